/*
 * Gson response model whose nullable apiKey is read from the JSON key "apikey".
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

data class SetPasswordResponse(
    @SerializedName("apikey") val apiKey: String?,
)
