/*
 * Gson request body pairing an auth UUID with an identifier, both required and non-null.
 */
package auth

import com.google.gson.annotations.SerializedName

class AuthIdentifierRequest(
    @SerializedName("auth_uuid")private val authUuid: String,
    @SerializedName("identifier")private val identifier: String
)
