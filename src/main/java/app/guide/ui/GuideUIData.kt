/*
 * Holds one guide option's image, text and whether it is selected.
 */
package app.guide.ui

data class GuideUIData(
    val id: String,
    val imageUrl: String,
    val title: String,
    val description: String,
    val isSelected: Boolean,
)
