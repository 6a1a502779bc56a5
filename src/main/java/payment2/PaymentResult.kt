package payment2

import com.google.gson.annotations.SerializedName as c

/**
 * Result fields are read from JSON by the wire names in the annotations, not the property names.
 */
class PaymentResult {
    @c("verification_success")
    private var verificationSuccess: Boolean = false

    @c("payment_success")
    var paymentSuccess: Boolean = false
        private set

    @c("errorMessage")
    var errorMessage: String? = null
        private set

    @c("errorCode")
    private var errorCode: String? = null
}
