package cgmrequest

import com.google.gson.annotations.SerializedName

/**
 * Body of the app-config request: the names of the configs to fetch.
 */
class ConfigRequest(
    @field:SerializedName("key_names")
    val keys: List<String>
)
