package app.elrevik

import com.google.gson.annotations.SerializedName as c

/**
 * One button of an escalation screen: its label and the deeplink it opens.
 */
data class EscalationOption(
    @c("text") var text: String,
    @c("deeplink") var deeplink: String
)
