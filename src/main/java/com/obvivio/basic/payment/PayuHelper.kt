/*
 * Turns the app's payment request and PayU gateway data into PayU SDK objects and drives two PayU
 * flows from them. fetchPaymentDetails and requestPaymentRelatedDetails both lead into
 * postPayuCommand, which builds post params for a command string and starts the matching PayU task
 * on the PaymentActivity. startPayuBrowser builds post params for one payment mode, sends them
 * through the PayU custom browser, and turns the browser callbacks into an activity result before
 * finishing the activity. The object has no fields, so every call builds fresh SDK objects and
 * nothing carries over between calls.
 */
package com.obvivio.basic.payment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.webkit.WebView
import com.obvivio.base.rest.ServerConfig
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.payment.models.PayuGateway
import com.obvivio.basic.payment.models.PaymentRequest
import com.obvivio.basic.utils.ToastUtils
import com.payu.custombrowser.Bank
import com.payu.custombrowser.CustomBrowser
import com.payu.custombrowser.PayUCustomBrowserCallback
import com.payu.custombrowser.PayUWebChromeClient
import com.payu.custombrowser.bean.CustomBrowserConfig
import com.payu.india.Model.c
import com.payu.india.Model.e
import com.payu.india.Model.f
import com.payu.india.Model.h

object PayuHelper {

    /**
     * Sends the payment_page analytics event. plan_name is added only when it is non-null, so the
     * map holds two or three entries, which is why it is sized at 3.
     */
    private fun sendPaymentPageEvent(planName: String?, planAmount: Int) {
        val eventMap = HashMap<String, Any>(3)
        planName?.let {
            eventMap["plan_name"] = it
        }
        eventMap["plan_amount"] = planAmount
        eventMap["screen_name"] = "gateway_payu"
        AnalyticsUtils.sendEventWithMap("payment_page", eventMap)
    }

    /**
     * The hash name falls back when the params are null, and the key comes from the payment
     * option. The request then goes out with the "getting payment info" progress text and the
     * payment-info error format.
     */
    fun fetchPaymentDetails(activity: PaymentActivity, payuPaymentParams: e?, paymentOption: h?) {
        val hashName = payuPaymentParams?.g0() ?: ""
        val key = paymentOption?.c()
        requestPaymentRelatedDetails(
            activity,
            payuPaymentParams,
            hashName,
            key,
            activity.getString(R.string.getting_payment_info),
            R.string.payment_info_error_code
        )
    }

    /**
     * Builds post params for one PayU command and, when they are valid, starts the PayU task that
     * matches the command on the activity. Only two command strings start a task, so any other
     * command with valid params does nothing more.
     */
    fun postPayuCommand(
        activity: PaymentActivity,
        payuPaymentParams: e?,
        command: String,
        hashName: String?,
        key: String?,
        progressMessage: String,
        errorMsg: Int
    ) {
        val payuHashes = c().apply {
            q(payuPaymentParams?.w())
            o(command)
            r(hashName)
        }

        // The value passed to d() depends only on ServerConfig.isProd(). startPayuBrowser makes
        // the same choice.
        val payuConfig = f().apply {
            d(if (ServerConfig.isProd()) 0 else 2)
        }

        payuHashes.p(key)

        val postParamService = com.payu.india.PostParams.a(payuHashes)
        val postParams = postParamService.v()

        // A zero a() code is the only path that starts a task. Its b() value is passed to the
        // config's c() before the task runs.
        if (postParams.a() == 0) {
            payuConfig.c(postParams.b())
            // Only the details command shows a progress dialog before its task starts, which is
            // also why the failure branch hides the dialog only for this command.
            if ("payment_related_details_for_mobile_sdk" == command) {
                activity.showProgressDialog(activity.getString(R.string.please_wait), progressMessage, false)
                com.payu.india.Tasks.c(activity).execute(payuConfig)
            } else if ("getEmiAmountAccordingToInterest" == command) {
                com.payu.india.Tasks.b(activity).execute(payuConfig)
            }
        } else {
            // errorMsg must be a format string resource that takes the nonzero a() code as its
            // single argument.
            ToastUtils.showMessage(activity.getString(errorMsg, postParams.a()))
            if ("payment_related_details_for_mobile_sdk" == command) {
                activity.hideProgressDialog()
            }
        }
    }

    /**
     * A thin wrapper that fixes the command to the payment-related-details call, so on success it
     * always shows the progress dialog and starts that task.
     */
    fun requestPaymentRelatedDetails(
        activity: PaymentActivity,
        payuPaymentParams: e?,
        hashName: String?,
        key: String?,
        progressMessage: String,
        errorMsg: Int
    ) {
        postPayuCommand(
            activity,
            payuPaymentParams,
            "payment_related_details_for_mobile_sdk",
            hashName,
            key,
            progressMessage,
            errorMsg
        )
    }

    /**
     * Convert to PayU mobile sdk Model.
     */
    fun toPayuPaymentOption(paymentGateway: PayuGateway): h {
        // Copies the gateway's hashes into a new option object with one setter call per hash,
        // eleven in all.
        return h().also {
            it.j(paymentGateway.paymentHash)
            it.i(paymentGateway.vasForMobileSdkHash)
            it.n(paymentGateway.paymentRelatedDetailsHash)
            it.k(paymentGateway.deleteCardHash)
            it.f(paymentGateway.editCardHash)
            it.m(paymentGateway.saveCardHash)
            it.g(paymentGateway.storedCardsHash)
            it.l(paymentGateway.checkOfferStatusHash)
            it.e(paymentGateway.emiAmountHash)
            it.d(paymentGateway.checkIsDomesticHash)
            it.h(paymentGateway.merchantCodesHash)
        }
    }

    /**
     * Extract required data and convert to PayU params.
     */
    fun toPayuPaymentParams(paymentRequest: PaymentRequest?): e? {
        // Returns null when the request, its gateway details or its payu entry is missing, so
        // callers never get a partly filled object.
        val payuGateway = paymentRequest?.gatewayDetails?.payu ?: return null

        return e().also {
            it.I0(payuGateway.txnId)
            it.x0(payuGateway.firstName)

            // amount, productInfo and email come from the request itself; every other field comes
            // from the payu gateway entry.
            it.j0(paymentRequest.amount)

            it.r0(paymentRequest.productInfo)
            it.E0(payuGateway.surl)
            it.y0(payuGateway.furl)
            it.K0(payuGateway.phone)

            it.H0(1)

            it.v0(paymentRequest.email)
            it.C0(payuGateway.merchantKey)

            it.F0(payuGateway.notifyUrl)

            it.M0("")
            it.O0("")
            it.P0("")
            it.Q0("")
            it.S0("")

            // Merchant key and user id joined by ':'
            val userCredentials = payuGateway.merchantKey + ":" + ObvivioApp.getInstance().profile.userId
            // The user id is read from the app's current profile at conversion time. For example,
            // key abc and user 42 produce abc:42.
            it.T0(userCredentials)
        }
    }

    /**
     * Opens the PayU custom browser for the given payment mode. Any exception thrown while
     * building params or launching is caught, shown as a generic toast and logged, so the caller
     * never sees it.
     */
    fun startPayuBrowser(
        activity: Activity,
        planName: String?,
        planAmount: Int,
        payuPaymentParams: e?,
        paymentMode: String
    ) {
        try {
            val postParams = com.payu.india.PostParams.b(payuPaymentParams, paymentMode).w()

            val payuConfig = f().apply {
                d(if (ServerConfig.isProd()) 0 else 2)
            }

            // On a nonzero a() code, the b() text is shown as a toast and nothing is tracked or
            // launched. Unlike postPayuCommand, no formatted resource is used here.
            if (postParams.a() == 0) {
                payuConfig.c(postParams.b())
            } else {
                ToastUtils.showMessage(postParams.b())
                return
            }

            // The endpoint is chosen from the config's b() code. The same url is used both for the
            // WebView post and for setPostURL, so the two always agree.
            val url = if (payuConfig.b() == 0) {
                "https://secure.payu.in/_payment"
            } else {
                "https://test.payu.in/_payment"
            }

            // The event is sent once the params are valid but before the url check below, so it is
            // logged even when that check stops the browser from opening.
            sendPaymentPageEvent(planName, planAmount)

            val surl: String? = payuPaymentParams?.W()
            val furl: String? = payuPaymentParams?.w()

            // Both urls are required: furl is handed to PayuWebViewClient, and both go into
            // CustomBrowserConfig.
            if (surl == null || furl == null) {
                ToastUtils.showMessage(activity.getString(R.string.some_error_occured))
                return
            }

            // Success finishes with RESULT_OK. Payment failure and browser errors finish with
            // RESULT_CANCELED and a "result" extra holding the payment id or the error message.
            val callback = object : PayUCustomBrowserCallback() {
                override fun setCBProperties(webView: WebView?, bank: Bank?) {
                    // The payload is posted first. The chrome and web view clients are replaced
                    // only when the SDK supplies a bank.
                    webView?.postUrl(url, payuConfig.a().toByteArray())
                    bank?.let { currentBank ->
                        webView?.apply {
                            webChromeClient = PayUWebChromeClient(currentBank)
                            webViewClient = PayuWebViewClient(currentBank, furl)
                        }
                    }
                }

                override fun onPaymentSuccess(paymentId: String?, reason: String?) {
                    super.onPaymentSuccess(paymentId, reason)
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }

                override fun onPaymentFailure(paymentId: String?, reason: String?) {
                    super.onPaymentFailure(paymentId, reason)
                    // Failures are reported as logged exceptions that carry the payment id and the
                    // reason.
                    ErrorLogger.logException(Exception("Payment failed $paymentId : $reason"))
                    val returnIntent = Intent()
                    returnIntent.putExtra("result", paymentId)
                    activity.setResult(Activity.RESULT_CANCELED, returnIntent)
                    activity.finish()
                }

                override fun onCBErrorReceived(errorCode: Int, errorMessage: String?) {
                    super.onCBErrorReceived(errorCode, errorMessage)

                    ErrorLogger.logException(Exception("onCBErrorReceived $errorCode : $errorMessage"))

                    val returnIntent = Intent()
                    returnIntent.putExtra("result", errorMessage)
                    activity.setResult(Activity.RESULT_CANCELED, returnIntent)
                    activity.finish()
                }

                // Sets a cancelled result with an error_message extra but, unlike the other
                // callbacks, does not call finish().
                override fun onBackApprove() {
                    super.onBackApprove()
                    val returnIntent = Intent()
                    returnIntent.putExtra(
                        "error_message",
                        activity.getString(R.string.transaction_cancelled_back_press)
                    )
                    activity.setResult(Activity.RESULT_CANCELED, returnIntent)
                }
            }

            // Wide viewport is turned on only for the NB mode, and the SMS permission flag is set
            // only on API level M and above.
            CustomBrowserConfig(furl, surl).apply {
                setSdkVersionName(com.payu.india.Extras.a().a())

                setViewPortWideEnable(paymentMode.contentEquals("NB"))
                setAutoApprove(false)
                setAutoSelectOTP(true)
                setDisableBackButtonDialog(false)
                setMerchantSMSPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                setPostURL(url)
                setPayuPostData(payuConfig.a())
            }.let {
                // The browser gets the same url and post data that the callback posts into its
                // WebView.
                CustomBrowser().addCustomBrowser(activity, it, callback)
            }
        } catch (exception: Exception) {
            ToastUtils.showMessage(activity.getString(R.string.some_error_occured))
            ErrorLogger.logException(exception)
        }
    }

}
