package com.obvivio.basic.utils.cloudinary

import com.google.gson.annotations.SerializedName as c

/**
 * Response wrapper holding the signature data under the result key.
 */
data class CloudinarySignature(
    @c("result") var result: SignatureData? = null
)
