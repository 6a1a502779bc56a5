/*
 * Credentials response carrying a token and an API key, both nullable.
 */
package app.chat.models

import com.google.gson.annotations.SerializedName

data class GetStreamModel(
        @SerializedName("token")
        val token: String? = null,
        @SerializedName("api_key")
        val apiKey: String? = null
)
