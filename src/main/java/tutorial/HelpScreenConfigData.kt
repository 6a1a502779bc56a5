/*
 * Gson model for the help screen: title, sub-text, one button and the list of feedback options
 * offered.
 */
package tutorial

import com.google.gson.annotations.SerializedName

data class HelpScreenConfigData(
    @SerializedName("button_config") val buttonConfig: ButtonConfigData? = null,
    @SerializedName("options") val options: List<FeedbackOption>? = null,
    @SerializedName("sub_text") val subText: String? = null,
    @SerializedName("title") val title: String? = null
)
