package com.obvivio.basic.payment

import android.os.Bundle
import com.obvivio.basic.models.PaymentItem
import gateway.PaymentHandler
import gateway.PaymentHandlerListener

/**
 * Stand-in for the payment gateway handler: no payment gateway can be reached from this build, so
 * every purchase it is asked to start answers unpaid, as a payment error with no gateway parameters.
 */
class PaymentGatewayHandler(
    private val paymentItem: PaymentItem,
    listener: PaymentHandlerListener?
) : PaymentHandler(listener) {

    fun startPayment(couponCode: String?, recurring: Boolean, extraGateways: Array<String>, showProgress: Boolean) {
        val result = Bundle()
        result.putString(ERROR_MESSAGE_KEY, null)
        listener?.onPaymentError(this, result)
    }

    companion object {
        private const val ERROR_MESSAGE_KEY = "payment_error_message"

        @JvmStatic
        fun getErrorMessageKey(): String = ERROR_MESSAGE_KEY
    }
}
