package com.obvivio.basic.handlers

/**
 * Fetches what a payment needs (the payment details for the plan being bought) and reports to its
 * PaymentHandlerCallback.
 */
interface PaymentHandler {
    fun fetchPaymentDetails()
}
