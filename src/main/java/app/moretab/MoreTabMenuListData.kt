/*
 * Models a menu-list entry of the more tab whose "items" array Gson turns into rows of icon, text,
 * deeplink and "tag_icon". The list and every field may be null when keys are missing.
 */
package app.moretab

import com.google.gson.annotations.SerializedName

data class MoreTabMenuListData(
    @SerializedName("details")
    val detail: MenuListDetail?
) : MoreTabData {
    data class MenuListDetail(
        @SerializedName("items")
        val items: List<MenuItem2>?
    ) {
        override fun toString(): String {
            return "Detail(items=$items)"
        }

        data class MenuItem2(
            @SerializedName("icon")
            val icon: String?,
            @SerializedName("text")
            val text: String?,
            @SerializedName("deeplink")
            val deeplink: String?,
            @SerializedName("tag_icon")
            val tagIcon: String?
        ) {
            /**
             * The printed form labels icon as iconUrl.
             */
            override fun toString(): String {
                return "Item(iconUrl=$icon, text=$text, deeplink=$deeplink, tagIcon=$tagIcon)"
            }
        }
    }
}
