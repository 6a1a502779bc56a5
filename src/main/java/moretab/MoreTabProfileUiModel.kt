/*
 * Describes the more-tab profile row: an optional thumbnail, name, info, icon and deeplink, a
 * required nameChar string and a placeholder drawable resource.
 */
package moretab

import androidx.annotation.DrawableRes

data class MoreTabProfileUiModel(
        val thumbnail: String?,
        val name: String?,
        val nameChar: String,
        val info: String?,
        val iconUrl: String?,
        val deeplink: String?,
        @DrawableRes val placeholderRes: Int
) : MoreTabUiModel {

    override fun toString(): String {
        return "MoreTabProfileUIModel(thumbnail=$thumbnail, name=$name, nameChar=$nameChar, info=$info, iconUrl=$iconUrl, deeplink=$deeplink, placeholderRes=$placeholderRes)"
    }
}
