/*
 * Gson body sending key_names, which defaults to the single highlight_config key.
 */
package com.obvivio.gardelin.data

import com.google.gson.annotations.SerializedName

class GardeLinAppConfigBody(
    @SerializedName("key_names") private val keyNames: List<String> = listOf("highlight_config")
)
