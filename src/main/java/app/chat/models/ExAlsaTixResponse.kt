/*
 * Top-level response whose nudge data Gson reads from the ex_premium_one_connect_nudge key.
 */
package app.chat.models

import com.google.gson.annotations.SerializedName

data class ExAlsaTixResponse(
        @SerializedName("ex_premium_one_connect_nudge")
        val data : ExAlsaTixData,
        ) {
    companion object
}
