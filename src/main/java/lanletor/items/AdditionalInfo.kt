/*
 * Gson-mapped holder for a call-to-action deeplink, an icon and a title, with JSON keys given by
 * @SerializedName. The fields are read through getters.
 */
package lanletor.items

import com.google.gson.annotations.SerializedName

data class AdditionalInfo(
    @SerializedName("cta_deeplink")
    private val ctaDeeplink: String,
    @SerializedName("icon")
    private val icon: String,
    @SerializedName("title")
    private val title: String,
) {
    fun getCtaDeeplink(): String {
        return ctaDeeplink
    }

    fun getIcon(): String {
        return icon
    }

    fun getTitle(): String {
        return title
    }
}
