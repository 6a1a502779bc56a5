/*
 * Immutable state for one text input field, plus a factory for a preset field.
 */
package app.guide.ui

import androidx.compose.runtime.Stable

@Stable
data class InputFieldUIData(
    val id: String,
    val hint: String,
    val showInputFieldAlways: Boolean = false,
    val inputText: String = "",
) {
    companion object {
        /**
         * Uses the fixed id "other_input", starts with empty text and is not always shown.
         */
        fun createOther(
            hint: String,
        ) = InputFieldUIData(
            id = "other_input",
            hint = hint
        )
    }
}
