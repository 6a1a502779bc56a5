/*
 * Request body that Gson serializes as a single key_names list.
 */
package app.config.api

import com.google.gson.annotations.SerializedName

class AppConfigRequest(
    @SerializedName("key_names") private val keyNames: List<String>
)
