/*
 * Guide header content: title, icon URL, subtitle and whether editing is enabled.
 */
package app.guide.ui

data class GuideHeaderUIData(
    val title: String,
    val iconUrl: String,
    val subtitle: String,
    val editEnabled: Boolean,
)
