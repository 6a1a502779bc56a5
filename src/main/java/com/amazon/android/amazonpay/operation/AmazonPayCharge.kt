/*
 * Builds the Intent that starts a payment for an AmazonPaymentRequest, exposed as a static call
 * through a companion object implementing Charge. Only UPI requests are accepted; any other
 * instrument type is rejected before a PaymentManager is created.
 */
package com.amazon.android.amazonpay.operation

import android.app.Activity
import android.content.Intent
import com.amazon.android.apay.common.exception.APayException
import com.amazon.android.apay.common.model.AmazonPaymentRequest
import com.amazon.android.apay.common.model.constant.PaymentInstrumentType
import com.amazon.android.apay.common.resource.Charge
import com.amazon.android.apay.upi.manager.PaymentManager
import kotlin.jvm.JvmStatic

class AmazonPayCharge {
    companion object : Charge {
        @JvmStatic
        @Throws(APayException::class)
        override fun getChargeIntent(
            amazonPaymentRequest: AmazonPaymentRequest,
            activity: Activity
        ): Intent {
            // The check compares the instrument's value with UPI's type field rather than
            // comparing enum entries, and a mismatch throws UnsupportedOperationException rather
            // than the declared APayException.
            if (amazonPaymentRequest.paymentInstrumentType.value != PaymentInstrumentType.UPI.type) {
                throw UnsupportedOperationException("Payment instrument is not supported: ${amazonPaymentRequest.paymentInstrumentType}")
            }
            return PaymentManager().getAmazonPayIntent(amazonPaymentRequest, activity)
        }
    }
}
