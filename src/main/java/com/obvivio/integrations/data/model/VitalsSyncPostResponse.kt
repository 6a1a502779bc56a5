/*
 * Gson model of a vitals sync reply, holding a list of string-keyed maps of raw JSON arrays.
 */
package com.obvivio.integrations.data.model

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

class VitalsSyncPostResponse {

    @SerializedName("data")
    val data: List<Map<String, JsonArray>> = emptyList()
}
