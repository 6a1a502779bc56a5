/*
 * Maps the request-help JSON: a main and a dismiss button config, description lines, an image URL
 * and a title. Every field defaults to null, so absent keys stay null.
 */
package tutorial

import tutorial.ButtonConfigData as ButtonConfig2
import com.google.gson.annotations.SerializedName

data class RequestHelpConfigData(
    @SerializedName("button_config")
    val buttonConfig: ButtonConfig2? = null,
    @SerializedName("descriptions")
    val descriptions: List<String>? = null,
    @SerializedName("dismiss_button_config")
    val dismissButtonConfig: ButtonConfig2? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("title")
    val title: String? = null
)
