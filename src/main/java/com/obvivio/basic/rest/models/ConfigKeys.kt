/*
 * Wraps a list of configuration key names under the key key_names.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

data class ConfigKeys(
    @SerializedName("key_names")
    val keyNames: List<String>
)
