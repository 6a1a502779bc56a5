/*
 * Gson model holding a nullable token and API key.
 */
package com.obvivio.basic.unified_coach_chat.data.model

import com.google.gson.annotations.SerializedName

data class GetStreamModel(
    @SerializedName("token") val token: String? = null,
    @SerializedName("api_key") val apiKey: String? = null
)
