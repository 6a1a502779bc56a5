/*
 * Holds cancellation details read through Gson keys; the defaults fill any field the JSON omits.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class CancellationInfo(
    @SerializedName("order") val order: Int = -1,
    @SerializedName("reason") val reason: String = "",
    @SerializedName("should_ask_confirmation") val shouldAskConfirmation: Boolean = true
)
