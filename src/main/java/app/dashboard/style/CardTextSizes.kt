/*
 * Shared title size in sp, which follows the user's font scale.
 */
package app.dashboard.style

import androidx.compose.ui.unit.sp

object CardTextSizes {
    val titleFontSize = 24.sp
}
