/*
 * Gson request body carrying the password under the JSON key "password".
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

data class SetPasswordRequest(
    @SerializedName("password") val password: String,
)
