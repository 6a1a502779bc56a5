/*
 * Immutable selected-food record: nullable category, integer offset and size, optional tap offset.
 */
package app.sysaria

import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.IntOffset

data class DorvaTraSelectedFood(
    val foodId: String,
    val foodName: String,
    val offset: IntOffset,
    val size: IntSize,
    val categoryName: String?,
    val tapOffset: IntOffset? = null
)
