/*
 * Gson model for the server's signature fields, with JSON key names held in private constants. The
 * defaults give empty strings and a zero timestamp when a value is unset.
 */
package com.obvivio.basic.utils.cloudinary

import com.google.gson.annotations.SerializedName

data class SignatureData(
    @SerializedName(
        APIKEY_KEY
    )
    var apiKey: String = "",
    @SerializedName(
        SIGNATURE_KEY
    )
    var signature: String = "",
    @SerializedName(
        TIMESTAMP_KEY
    )
    var timestamp: Long = 0
) {
    companion object {
        private const val APIKEY_KEY = "api_key"
        private const val SIGNATURE_KEY = "signature"
        private const val TIMESTAMP_KEY = "timestamp"
    }
}
