package com.obvivio.basic.handlers

import android.os.Bundle
import com.obvivio.basic.payment.models.PaymentDetails
import com.payu.india.c.k

/**
 * The screen a PaymentHandler reports to: the payment details (null when none came), an error
 * bundle, progress, the PayU answer and a PayU transaction's result.
 */
interface PaymentHandlerCallback {
    fun onPaymentDetailsReceived(paymentHandler: PaymentHandler, paymentDetails: PaymentDetails?)

    fun onPaymentCallbackBundle(paymentHandler: PaymentHandler, bundle: Bundle?)

    fun onPaymentError(paymentHandler: PaymentHandler, message: String)

    fun onPaymentProcessFinished(paymentHandler: PaymentHandler)

    fun onPayuResponseReceived(payuResponse: k)

    fun onPayuTransactionResult(paymentId: String?, transactionId: String?, amount: String?, status: String?,
                                mode: String?, message: String?, hash: String?, isSuccess: Boolean)
}
