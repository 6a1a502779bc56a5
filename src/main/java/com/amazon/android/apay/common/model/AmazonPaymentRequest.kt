/*
 * Holds an instrument type and payment URL; the nested Builder keeps mutable values that build()
 * passes into a new request.
 */
package com.amazon.android.apay.common.model

import com.amazon.android.apay.common.model.constant.PaymentInstrumentType

class AmazonPaymentRequest(val paymentInstrumentType: PaymentInstrumentType, val paymentUrl: String) {
    data class Builder(var paymentInstrumentType: PaymentInstrumentType, var paymentUrl: String) {

        /**
         * Setters return this Builder through apply, so calls chain.
         */
        fun paymentInstrumentType(paymentInstrumentType: PaymentInstrumentType) = apply { this.paymentInstrumentType = paymentInstrumentType}
        fun paymentUrl(paymentUrl: String) = apply { this.paymentUrl = paymentUrl}

        fun build() = AmazonPaymentRequest(paymentInstrumentType, paymentUrl)
    }
}
