/*
 * Gson request body that sends the list of key names as key_names.
 */
package app.vitals.sync

import com.google.gson.annotations.SerializedName

class ConfigKeysPostBody constructor(
    @SerializedName("key_names")
    private val keyNames: List<String>
)
