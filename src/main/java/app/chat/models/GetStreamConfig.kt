/*
 * Config response: a nullable list of entries, each with an optional base URL.
 */
package app.chat.models

import com.google.gson.annotations.SerializedName

data class GetStreamConfig(
    @SerializedName("configs")
    val configs: List<Config>? = null
) {
    data class Config(
        @SerializedName("base_url")
        val baseUrl: String? = null
    )
}
