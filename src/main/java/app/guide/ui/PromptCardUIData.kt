/*
 * Prompt card title and description, both mutable and annotated @Stable for Compose.
 */
package app.guide.ui

import androidx.compose.runtime.Stable

@Stable
data class PromptCardUIData(
    var title: String,
    var description: String,
)
