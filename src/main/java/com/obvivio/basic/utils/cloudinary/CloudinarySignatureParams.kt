/*
 * Gson request body carrying the upload parameters to sign, empty by default.
 */
package com.obvivio.basic.utils.cloudinary

import com.google.gson.annotations.SerializedName

data class CloudinarySignatureParams(
    @SerializedName("params")
    var params: Map<*, *> = HashMap<Any, Any>(0)
)
