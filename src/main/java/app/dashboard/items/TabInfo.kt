/*
 * Describes one tab by title, deeplink and selection state, with an optional tag whose preview
 * text may be absent.
 */
package app.dashboard.items

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class TabInfo(
    val title: String,
    val deeplink: String,
    val isSelected: Boolean,
    val tag: Tag?,
) {

    @StabilityInferred(parameters = 1)
    data class Tag(
        val text: String,
        val previewText: String?,
    )
}
