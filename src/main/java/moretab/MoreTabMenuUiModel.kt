/*
 * Carries a nullable list of more-tab menu rows, each with an icon, text, deeplink and right
 * image.
 */
package moretab

import androidx.annotation.DrawableRes

data class MoreTabMenuUiModel(val items: List<MenuItem>?) : MoreTabUiModel {

    /**
     * This is a plain class, so two menu models are equal only when they hold the same MenuItem
     * instances.
     */
    class MenuItem(
            val iconUrl: String?,
            val text: String?,
            val deeplink: String?,
            val rightImgUrl: String?,
            @DrawableRes val placeholderRes: Int
    )

    override fun toString(): String {
        return "MoreTabMenuUIModel(items=$items)"
    }
}
