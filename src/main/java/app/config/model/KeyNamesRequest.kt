/*
 * Request body that serializes the given non-null key names under "key_names".
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class KeyNamesRequest(
    @SerializedName("key_names")
    private val keyNames: List<String>
)
