package com.obvivio.dortarix.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * Both booleans default to false, so a response lacking either field reads as unsuccessful.
 */
class DortarixPaymentStatusResponse {
    @c("verification_success")
    private var verificationSuccess: Boolean = false

    @c("payment_success")
    var paymentSuccess: Boolean = false

    @c("errorMessage")
    var errorMessage: String? = null

    @c("errorCode")
    private var errorCode: String? = null
}
