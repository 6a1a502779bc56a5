/*
 * Holds a payment outcome that Gson fills from JSON keys; outside code can read only
 * paymentSuccess and errorMessage and cannot set them.
 */
package payment2

import com.google.gson.annotations.SerializedName

class PaymentResult {
    @SerializedName("verification_success")
    private var verificationSuccess: Boolean = false

    @SerializedName("payment_success")
    var paymentSuccess: Boolean = false
        private set

    @SerializedName("errorMessage")
    var errorMessage: String? = null
        private set

    @SerializedName("errorCode")
    private var errorCode: String? = null
}
