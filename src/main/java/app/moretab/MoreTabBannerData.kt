/*
 * Models a banner entry of the more tab that Gson fills from JSON, with an outer "details" object
 * holding a header, deeplink, image, description and banner name. Every property is nullable, so
 * absent keys leave null.
 */
package app.moretab

import com.google.gson.annotations.SerializedName

data class MoreTabBannerData(
    @SerializedName("details")
    val detail: BannerDetail?,
) : MoreTabData {

    data class BannerDetail(
        @SerializedName("header")
        val header: BannerHeader?,
        @SerializedName("deeplink")
        val deeplink: String?,
        @SerializedName("image")
        val image: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("banner_name")
        val bannerName: String?,
    ) {
        data class BannerHeader(
            @SerializedName("text")
            val text: String?,
            @SerializedName("image")
            val image: String?
        ) {
        /**
         * Replaces the generated data-class string so logs read "Header(...)" with image labelled
         * img.
         */
        override fun toString(): String {
            return "Header(text=$text, img=$image)"
        }
        }

        override fun toString(): String {
        return "Detail(header=$header, deeplink=$deeplink, img=$image, description=$description, bannerName=$bannerName)"
        }
    }
}
