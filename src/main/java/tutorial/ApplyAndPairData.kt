/*
 * Gson model for an apply-and-pair screen: title, sub-text, image URL, a main button and a
 * dismiss-screen button, both ButtonConfigData.
 */
package tutorial

import com.google.gson.annotations.SerializedName

data class ApplyAndPairData(
    @SerializedName("button_config") val buttonConfig: ButtonConfigData? = null,
    @SerializedName("dismiss_screen_button_config") val dismissScreenButtonConfig: ButtonConfigData? = null,
    @SerializedName("img_url") val imgUrl: String? = null,
    @SerializedName("sub_text") val subText: String? = null,
    @SerializedName("title") val title: String? = null
)
