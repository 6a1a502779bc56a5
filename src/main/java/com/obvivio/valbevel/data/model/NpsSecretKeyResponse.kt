/*
 * Response carrying a verification id; being a data class gives value equality and copy.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

data class NpsSecretKeyResponse(
    @SerializedName("verification_id")
    val verificationId: String? = null
)
