/*
 * Holds a title, subtitle, nested call-to-action and image URL filled by Gson.
 */
package app.coach3

import com.google.gson.annotations.SerializedName

data class NoAppointmentInfo(
    @SerializedName("title") var title :String?,
    @SerializedName("sub_title") var subTitle :String?,
    @SerializedName("cta") var cta :CTA?,
    @SerializedName("image_url") var imageUrl :String?
    ) {


    /**
     * True only if all four are null or empty; a non-null cta counts as content even when its own
     * fields are null.
     */
    fun isEmpty(): Boolean {
        return title.isNullOrEmpty() && subTitle.isNullOrEmpty() && cta == null && imageUrl.isNullOrEmpty()
    }

    data class CTA(
        @SerializedName("title") var title :String?,
        @SerializedName("deeplink") var deeplink :String?
    )
}
