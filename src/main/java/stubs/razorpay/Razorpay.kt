// Stand-in for Razorpay's checkout SDK (a payment gateway that can't be had here). Payments answer unpaid: opening
// the checkout takes no payment and tells the screen the payment was cancelled. Only the members the app calls.
package com.razorpay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/** What the gateway sends back with a payment's result. */
class PaymentData {
    var data: JSONObject? = null
}

/** The screen that opens the checkout hears its result here. */
interface PaymentResultWithDataListener {
    fun onPaymentSuccess(razorpayPaymentID: String?, paymentData: PaymentData?)

    fun onPaymentError(errorCode: Int, message: String?, paymentData: PaymentData?)
}

class Checkout {
    private var keyId: String? = null

    fun setKeyID(keyId: String?) {
        this.keyId = keyId
    }

    /** No gateway: the [activity] (a result listener) is told, on its main thread, that the payment was cancelled. */
    fun open(activity: Activity, options: JSONObject) {
        val listener = activity as? PaymentResultWithDataListener ?: return
        Handler(Looper.getMainLooper()).post { listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled", null) }
    }

    companion object {
        private const val PAYMENT_CANCELED = 0

        /** The SDK would warm its checkout page; there is none here. */
        @JvmStatic
        fun preload(context: android.content.Context) {
        }
    }
}
