/*
 * Describes one more-tab banner: an optional header, image, deeplink, description and name, plus a
 * drawable resource used as the placeholder.
 */
package moretab

import androidx.annotation.DrawableRes

data class MoreTabBannerUiModel(
        val header: Header?,
        val img: String?,
        val deeplink: String?,
        val description: String?,
        @DrawableRes val placeholderRes: Int,
        val bannerName: String?
) : MoreTabUiModel {

    data class Header(val text: String?, val imgUrl: String?)

    override fun toString(): String {
        return "MoreTabBannerUIModel(header=$header, img=$img, deeplink=$deeplink, description=$description, placeholderRes=$placeholderRes, bannerName=$bannerName)"
    }
}
