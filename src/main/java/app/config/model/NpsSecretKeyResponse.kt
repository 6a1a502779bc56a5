/*
 * Response model holding a verification id, null when that key is absent.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

data class NpsSecretKeyResponse(
    @SerializedName("verification_id")
    val verificationId: String? = null
)
