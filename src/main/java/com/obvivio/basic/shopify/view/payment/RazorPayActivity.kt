package com.obvivio.basic.shopify.view.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.obvivio.basic.BaseActivity3
import com.obvivio.basic.shopify.domain.model.Checkout2
import com.obvivio.basic.shopify.view.address.Address2
import com.obvivio.basic.shopify.util.CheckoutUtils
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import org.json.JSONObject
import kotlin.math.roundToLong

/**
 * Takes the payment of a draft order for the payment screen (ShopifyCheckoutActivity): cash on delivery needs
 * none and is answered at once; an online payment runs Razorpay's checkout. The answer goes back as the
 * screen reads it: "result" (the payment id), "is_cod_payment_mode", "draft_order_id", or "error_message".
 */
class RazorPayActivity : BaseActivity3(), PaymentResultWithDataListener {

    private var draftOrderId = 0L
    private var checkout: Checkout2? = null
    private var isCod = false

    override fun readArguments(arguments: Bundle) {
        draftOrderId = arguments.getLong("draft_order_id", 0L)
        checkout = arguments.getParcelable("checkout")
        isCod = arguments.getBoolean("is_cod_payment_mode", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        if (isCod) {
            finishWith(Activity.RESULT_OK, null, null)
            return
        }
        val options = JSONObject()
        options.put("amount", ((checkout?.let { CheckoutUtils.getTotalAmount(it) } ?: 0.0) * 100).roundToLong())
        options.put("currency", "INR")
        options.put("notes", JSONObject().put("draft_order_id", draftOrderId))
        Checkout().open(this, options)
    }

    override fun onPaymentSuccess(razorpayPaymentID: String?, paymentData: PaymentData?) {
        finishWith(Activity.RESULT_OK, razorpayPaymentID, null)
    }

    override fun onPaymentError(errorCode: Int, message: String?, paymentData: PaymentData?) {
        finishWith(Activity.RESULT_CANCELED, null, message)
    }

    private fun finishWith(resultCode: Int, paymentId: String?, error: String?) {
        setResult(resultCode, Intent()
            .putExtra("result", paymentId)
            .putExtra("is_cod_payment_mode", isCod)
            .putExtra("draft_order_id", draftOrderId)
            .putExtra("error_message", error))
        finish()
    }

    companion object {
        fun launch(
            activity: Activity, requestCode: Int, draftOrderId: Long, checkout: Checkout2, address: Address2?,
            discountCode: String?, isCod: Boolean
        ) {
            activity.startActivityForResult(Intent(activity, RazorPayActivity::class.java)
                .putExtra("draft_order_id", draftOrderId)
                .putExtra("checkout", checkout)
                .putExtra("address", address)
                .putExtra("discount_code", discountCode)
                .putExtra("is_cod_payment_mode", isCod), requestCode)
        }
    }
}
