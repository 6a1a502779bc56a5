/*
 * Title and message pair shown for a conflict error.
 */
package app.guide.ui

import androidx.compose.runtime.Stable

@Stable
data class ConflictErrorUIData(val title: String, val message: String)
