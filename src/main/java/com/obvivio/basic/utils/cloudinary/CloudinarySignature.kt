/*
 * Gson model for the signature response, holding an optional result payload.
 */
package com.obvivio.basic.utils.cloudinary

import com.google.gson.annotations.SerializedName

data class CloudinarySignature(
    @SerializedName("result") var result: SignatureData? = null
)
