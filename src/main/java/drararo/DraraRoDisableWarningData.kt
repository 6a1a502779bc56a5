/*
 * Holds an optional image, a title, a subtitle, and two button labels with their deeplinks.
 */
package drararo

data class DraraRoDisableWarningData(
    val imageUrl: String?,
    val title: String,
    val subtitle: String,
    val positiveCta: String,
    val positiveDeeplink: String,
    val negativeCta: String,
    val negativeDeeplink: String
)
