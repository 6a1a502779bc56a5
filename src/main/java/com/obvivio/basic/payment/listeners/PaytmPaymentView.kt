package com.obvivio.basic.payment.listeners

/** The Paytm payment screen, as its presenter tells it the payment's outcome. */
interface PaytmPaymentView {
    fun onPaymentSuccess()

    fun onPaymentFailed(message: String?)

    /** The payment went through Paytm but the app's server could not verify it: no retry is offered. */
    fun onVerificationFailed()
}
