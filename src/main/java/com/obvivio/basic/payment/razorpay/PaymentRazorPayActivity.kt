/*
 * Runs a Razorpay checkout for the RazorPayParams passed under "razor_pay_params" and routes its
 * outcome. Creation opens the checkout once, and the Razorpay SDK then calls back onPaymentSuccess
 * or onPaymentError on this activity as its listener. On success, the gateway fields, the
 * recurring flag and the transaction id go to ChargePaymentActivity through resultLauncher. On
 * error, a failure event is published and logged. Both an error and invalid params finish with
 * RESULT_CANCELED and an "error_message" extra.
 */
package com.obvivio.basic.payment.razorpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher

import com.obvivio.basic.BaseActivity3 as BaseCoreActivity
import com.obvivio.base.utils.CrashReporter as ErrorReporter
import com.obvivio.basic.payment.ChargePaymentActivity
import com.obvivio.basic.payment.models.RazorPayParams
import com.obvivio.basic.utils.JSONUtil
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import com.obvivio.basic.R

import org.json.JSONObject

import paymentevents.PaymentErrorInfo
import paymentevents.PaymentEventPublisher
import paymentevents.PaymentStatusEvent

import resultlauncher.ActivityResultHelper

import com.obvivio.base.utils.EventLogger as AnalyticsLogger

class PaymentRazorPayActivity : BaseCoreActivity(), PaymentResultWithDataListener {

    private var razorPayParams: RazorPayParams? = null
    /**
     * Created as a field initializer, so the launcher exists before onCreate and before any
     * success callback uses it.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> =
        ActivityResultHelper.registerLauncher(this)

    override fun readArguments(arguments: Bundle) {
        razorPayParams = arguments.getParcelable("razor_pay_params")
    }

    override fun getLayoutResId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation savedInstanceState is non-null, so the checkout
        // is not opened a second time.
        if (savedInstanceState == null) {
            startCheckout()
        }
    }

    private fun startCheckout() {
        val key = razorPayParams?.getKey()
        val options = razorPayParams?.getOptions()
        val razorPayParams = razorPayParams
        // isInvalid is true when the key is null or empty or options is null or blank, so past
        // this check options holds non-blank text.
        if (razorPayParams == null || razorPayParams.isInvalid) {
            finishWithError(getString(R.string.paymentErrorMessage))
            return
        }
        val checkout = Checkout()
        checkout.setKeyID(key)
        checkout.open(this, JSONObject(options.toString()))
    }

    override fun onPaymentSuccess(razorpayPaymentID: String?, paymentData: PaymentData?) {
        val jsonData = paymentData?.data
        // Fields absent from the payment data are read with a null default.
        val gatewayParams = RazorPayPostParams(
            JSONUtil.getString(jsonData, "razorpay_payment_id", null),
            JSONUtil.getString(jsonData, "razorpay_signature", null),
            JSONUtil.getString(jsonData, "razorpay_subscription_id", null),
        )
        val razorPayPaymentPostBody =
            RazorPayPaymentPostBody(
                gatewayParams,
                isRecurring = razorPayParams?.isRecurring(),
                transactionId = razorPayParams?.getTransactionId()
            )
        val intent = ChargePaymentActivity.newIntent(this, razorPayPaymentPostBody)
        resultLauncher.launch(intent)
    }

    override fun onPaymentError(errorCode: Int, message: String?, paymentData: PaymentData?) {

        PaymentEventPublisher.publish(
            "payment_transaction",
            "status_update",
            createFailureEvent(errorCode, message)
        )

        val msg = "Payment error : $message : ${paymentData?.data.toString()}"
        ErrorReporter.logException(Exception(msg))
        AnalyticsLogger.logEvent("razorpay_payment_error", "error", message)
        finishWithError(message)
    }

    private fun finishWithError(msg: String?) {
        val resultIntent = Intent()
        resultIntent.putExtra("error_message", msg)
        // The caller that used start receives this result with its request code, and the message
        // under "error_message".
        setResult(RESULT_CANCELED, resultIntent)
        finish()
    }

    private fun createFailureEvent(error: Int, errorMessage: String?): PaymentStatusEvent {
        // With no params the event carries an empty transaction id; the code is sent as text, so
        // error 2 becomes "2".
        val tid = razorPayParams?.getTransactionId() ?: ""
        return PaymentStatusEvent(
            "RAZORPAY_B2C",
            "failed",
            tid,
            PaymentErrorInfo("$error", errorMessage)
        )
    }

    companion object {
        /**
         * Starts a new instance of PaymentRazorPayActivity activity
         */
        fun start(activity: Activity, razorPayParams: RazorPayParams?, code: Int) {
            val i = Intent(activity, PaymentRazorPayActivity::class.java)
            // This extra key must match the one readArguments reads.
            i.putExtra("razor_pay_params", razorPayParams)
            activity.startActivityForResult(i, code)
        }
    }

}
