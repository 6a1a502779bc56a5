/*
 * Models the profile entry of the more tab, which Gson fills from a "details" JSON object with
 * thumbnail, name, info, icon and deeplink strings, each null when absent.
 */
package app.moretab

import com.google.gson.annotations.SerializedName

data class MoreTabProfileData(
    @SerializedName("details")
    val detail: ProfileDetail?
): MoreTabData {
    data class ProfileDetail(
        @SerializedName("thumbnail")
        val thumbnail: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("info")
        val info: String?,
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("deeplink")
        val deeplink: String?,
    ) {
        /**
         * The printed form labels icon as iconUrl.
         */
        override fun toString(): String {
            return "Detail(thumbnail=$thumbnail, name=$name, info=$info, iconUrl=$icon, deeplink=$deeplink)"
        }
    }
}
