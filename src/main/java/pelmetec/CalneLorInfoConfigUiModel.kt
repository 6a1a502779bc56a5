/*
 * UI state for an info screen; every field but list is nullable.
 */
package pelmetec

data class CalneLorInfoConfigUiModel(
    val imageUrl: String?,
    val title: String?,
    val list: List<CalneLorInfoListItem>,
    val ctaText: String?,
    val deeplink: String?,
    val subtext: String?
)
