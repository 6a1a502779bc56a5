/*
 * Gson body for a pre-auth event: event name, its set of strings under the key values, timestamp,
 * variant type and pre-auth key.
 */
package auth

import com.google.gson.annotations.SerializedName

data class PreAuthPostData(
    @SerializedName("event") val event: String?,
    @SerializedName("values") val value: Set<String>?,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("variant_type") val variantType: Int,
    @SerializedName("pre_auth_key") val preAuthKey: String?,
)
