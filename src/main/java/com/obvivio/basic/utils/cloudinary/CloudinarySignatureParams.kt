package com.obvivio.basic.utils.cloudinary

import com.google.gson.annotations.SerializedName as c

/**
 * Request body carrying the upload parameters that need a signature.
 */
data class CloudinarySignatureParams(
    @c("params")
    var params: Map<*, *> = HashMap<Any, Any>(0)
)
