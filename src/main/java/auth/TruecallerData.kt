package auth

import com.google.gson.annotations.SerializedName as c

/**
 * All three values are nullable.
 */
data class TruecallerData(
    @c("payload") val payload: String?,
    @c("signature") val signature: String?,
    @c("signature_algorithm") val signatureAlgorithm: String?
)
