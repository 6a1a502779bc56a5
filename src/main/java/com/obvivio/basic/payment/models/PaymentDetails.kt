package com.obvivio.basic.payment.models

import com.google.gson.annotations.SerializedName

/**
 * The payment details the backend gives for a plan's payment: the payment's id and its gateway's
 * data (PayU's merchant key, the user's credentials and the hash of the stored-cards commands).
 */
class PaymentDetails(
    @SerializedName("payment_id") val paymentId: String? = null,
    @SerializedName("gateway_data") val gatewayData: GatewayData? = null
) {
    class GatewayData(@SerializedName("payu_data") val payuData: PayuData? = null)

    class PayuData(
        @SerializedName("key") val key: String? = null,
        @SerializedName("user_credentials") val userCredentials: String? = null,
        @SerializedName("stored_cards_hash") val storedCardsHash: String? = null
    )
}
