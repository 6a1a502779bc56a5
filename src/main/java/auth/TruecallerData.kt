/*
 * Carries the Truecaller payload, its signature and the signature algorithm name, each nullable,
 * for LoginRequest2's truecaller field.
 */
package auth

import com.google.gson.annotations.SerializedName

data class TruecallerData(
    @SerializedName("payload") val payload: String?,
    @SerializedName("signature") val signature: String?,
    @SerializedName("signature_algorithm") val signatureAlgorithm: String?
)
