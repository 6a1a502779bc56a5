/*
 * Request body that Gson serializes as a key_names list holding the single cgm_offset_config key.
 */
package com.obvivio.cgm.offset.data.model

import com.google.gson.annotations.SerializedName

class OffsetConfigPostBody {
    @SerializedName("key_names")
    private val keyNames = listOf("cgm_offset_config")
}
