/*
 * Gson model for a payment status reply; its four fields keep false or null when the JSON omits
 * their keys.
 */
package com.obvivio.dortarix.data.model

import com.google.gson.annotations.SerializedName

class DortarixPaymentStatusResponse {
    @SerializedName("verification_success")
    private var verificationSuccess: Boolean = false

    @SerializedName("payment_success")
    var paymentSuccess: Boolean = false

    @SerializedName("errorMessage")
    var errorMessage: String? = null

    @SerializedName("errorCode")
    private var errorCode: String? = null
}
