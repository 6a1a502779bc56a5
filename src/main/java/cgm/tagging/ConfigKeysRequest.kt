/*
 * Request body that lists config key names, sent as key_names to the app-config endpoints.
 */
package cgm.tagging

import com.google.gson.annotations.SerializedName

class ConfigKeysRequest(
    @field:SerializedName("key_names")
    private val keyNames: List<String>
)
