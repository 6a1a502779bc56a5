/*
 * Holds one selectable chip's state: id, title, selection, checkbox visibility and input-field
 * need.
 */
package app.guide.ui

import androidx.compose.runtime.Stable

@Stable
data class ChipUIData(
    val id: String,
    val title: String,
    val isSelected: Boolean = false,
    val showCheckBoxAlways: Boolean = true,
    val requireInputField: Boolean = false) {

    companion object {

    }
}
