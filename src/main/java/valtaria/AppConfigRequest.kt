/*
 * Request body listing the config key names, serialized as key_names.
 */
package valtaria

import com.google.gson.annotations.SerializedName

class AppConfigRequest(
    @field:SerializedName("key_names") private val keyNames: List<String>,
)
