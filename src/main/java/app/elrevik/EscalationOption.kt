package app.elrevik

import com.google.gson.annotations.SerializedName

/**
 * One button of an escalation screen: its label and the deeplink it opens.
 */
data class EscalationOption(
    @SerializedName("text") var text: String,
    @SerializedName("deeplink") var deeplink: String
)
