/*
 * Call-to-action holding an optional deeplink and its message text.
 */
package app.chat.models

import com.google.gson.annotations.SerializedName

data class Cta(
    @SerializedName("deeplink")
    val deeplink: String? = null,
    @SerializedName("message")
    val message: String? = null
)
