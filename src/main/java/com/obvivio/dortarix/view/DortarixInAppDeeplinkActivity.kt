/*
 * Turns a deep link carrying plan arguments into a subscription payment. The arguments are read
 * into fields and validated, and then a payment link is requested. A non-blank link is handed off
 * outside this screen. A blank link or a failed request falls back to initiating an in-app
 * payment, whose payload opens DortarixPaymentActivity. That activity's result decides the exit:
 * success opens an app refresh deep link, while failure shows a message and may follow
 * redirection_url.
 */
package com.obvivio.dortarix.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModelProvider
import org.koin.core.context.GlobalContext
import com.obvivio.base.BaseActivity
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseUtils as AndroidIntentUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DataSyncer
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.BaseUrlUtils as UriUtils2
import com.obvivio.dortarix.data.model.DortarixPayload
import com.obvivio.dortarix.data.model.PaymentGenerateParamsResponse
import dortarix.DortarixSubscriptionViewModel
import dortarix.DortarixSubscriptionViewModelFactory
import payment.link.DeeplinkViewModelFactory
import payment.link.PaymentLinkViewModel
import com.obvivio.basic.R
import app.dortarix.network.DortarixRepository as DortarixDataSource

class DortarixInAppDeeplinkActivity : BaseActivity() {

    /**
     * -1 marks a missing numeric argument, and PlanArgsValidator treats that value or anything
     * lower as absent.
     */
    private var planId: Int = -1
    private var masterPlanId: Int = -1
    private var months: Int = -1
    private var days: Int = -1
    private var isBuddyPlan: Boolean = false
    private var isRecurring: Boolean = false
    /**
     * Deep link followed only after a failed payment; when it is null the activity just finishes.
     */
    private var redirectionUrl: String? = null
    /**
     * Passed as is to initiatePayment and may stay null.
     */
    private var transactionToken: String? = null

    /**
     * Built lazily on first access through the factory below, which creates a new repository and
     * pulls DataSyncer from the Koin global context.
     */
    private val paymentViewModel: DortarixSubscriptionViewModel by viewModels { createPaymentViewModelFactory(this) }

    private fun createPaymentViewModelFactory(activity: DortarixInAppDeeplinkActivity): ViewModelProvider.Factory {
        val application = activity.application
        val paymentSubscriptionDataSource = DortarixDataSource()
        val dataSyncer = GlobalContext.get().get(DataSyncer::class, null, null) as DataSyncer
        return DortarixSubscriptionViewModelFactory(application, paymentSubscriptionDataSource, dataSyncer)
    }

    private val deeplinkViewModel: PaymentLinkViewModel by viewModels { createDeeplinkViewModelFactory(this) }

    private fun createDeeplinkViewModelFactory(activity: DortarixInAppDeeplinkActivity): ViewModelProvider.Factory {
        val application = activity.application
        return DeeplinkViewModelFactory(application)
    }

    /**
     * Numeric keys fall back to -1 and flags to false when absent, so a link without plan ids
     * fails validation in onCreate. The URL and token strings are read straight from the bundle
     * and stay null when missing.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        planId = DeepLinkUtils.getIntFromDeeplink(arguments, "plan_id", -1)
        masterPlanId = DeepLinkUtils.getIntFromDeeplink(arguments, "master_plan_id", -1)
        months = DeepLinkUtils.getIntFromDeeplink(arguments, "months", -1)
        days = DeepLinkUtils.getIntFromDeeplink(arguments, "days", -1)
        isBuddyPlan = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_buddy_plan", false)
        isRecurring = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_recurring", false)
        redirectionUrl = arguments.getString("redirection_url", null)
        transactionToken = arguments.getString("transaction_token", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Example: plan_id=5, master_plan_id=2 and days=30 with no months passes, since only one
        // of months and days is needed; leaving out both fails.
        if (
            PlanArgsValidator.isInvalid(
                planId,
                masterPlanId,
                months,
                days
            )
        ) {
            // Every parsed value goes into the report so the bad link can be identified, and the
            // activity closes before any observer or request starts.
            CrashReporter.logException(
                Exception("Invalid ID Exception: planId: $planId masterPlanId: $masterPlanId - month: $months - days: $days")
            )
            showToast(StringResourceIds.invalidPlanMessage)
            finish()
            return
        }

        // Observers are attached first and then the link request runs; its outcome decides between
        // an external link and an in-app payment.
        observeViewModels()
        deeplinkViewModel.generatePaymentLink(planId, masterPlanId, months, days, isRecurring, isBuddyPlan)
    }

    override val defaultLayout: Int = 0

    private fun observeViewModels() {
        paymentViewModel.getPayloadLiveData.observe(this) { uiState ->
            handlePaymentResult(uiState)
        }

        deeplinkViewModel.result.observeEvents(this) { result ->
            handleDeeplinkResult(result)
        }
    }

    /**
     * Second stage: Success opens the payment screen with request code 123 and is_sp_plan set to
     * true, and does not finish. This activity then waits for the result in onActivityResult.
     * Error shows the mapped message and closes.
     */
    private fun handlePaymentResult(uiState: UiState<DortarixPayload>) {
        when (uiState) {
            is UiState.Loading -> {
                startProgressDialog("", getString(R.string.loading), false)
            }
            is UiState.Success -> {
                dismissProgressDialog()
                DortarixPaymentActivity.launch(this, uiState.data, 123, true)
            }
            is UiState.Error -> {
                dismissProgressDialog()
                showToast(ErrorMessageUtils.getErrorMessage(uiState.exception))
                finish()
            }
        }
    }

    /**
     * A non-blank link is passed to startActivitySafely and this activity ends. A null or blank
     * link, or a failed request, falls back to initiatePayment with the same arguments, so a link
     * error never ends the flow by itself. The exception is reported after the fallback starts,
     * and only when one is present.
     */
    private fun handleDeeplinkResult(result: UiState<PaymentGenerateParamsResponse>) {
        when (result) {
            is UiState.Loading -> {
                startProgressDialog("", getString(R.string.loading), false)
            }
            is UiState.Success -> {
                dismissProgressDialog()
                val response = result.data
                val paymentLink = response.paymentLink
                if (paymentLink.isNullOrBlank()) {
                    paymentViewModel.initiatePayment(planId, masterPlanId, months, days, isRecurring, isBuddyPlan, transactionToken)
                } else {
                    AndroidIntentUtils.startActivitySafely(this, UriUtils2.getActionViewIntent(Uri.parse(paymentLink)), "Unable to open page")
                    finish()
                }
            }
            is UiState.Error -> {
                dismissProgressDialog()
                paymentViewModel.initiatePayment(planId, masterPlanId, months, days, isRecurring, isBuddyPlan, transactionToken)
                result.exception?.let { CrashReporter.logException(it) }
            }
        }
    }

    /**
     * Exceptions from creating or showing the toast go to CrashReporter instead of propagating;
     * the looper check runs after show and only logs.
     */
    private fun showToast(message: CharSequence?) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            // Flags toasts shown off the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    /**
     * Same as the CharSequence overload, but resolves a string resource id.
     */
    private fun showToast(messageRes: Int) {
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            // Flags toasts shown off the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    /**
     * Dismissing here keeps a progress dialog from staying attached while the payment screen or an
     * opened link covers this activity.
     */
    override fun onStop() {
        dismissProgressDialog()
        super.onStop()
    }

    /**
     * The request code is not checked, so any result delivered here is handled as the payment
     * outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        IxtevoLogger.debug("Dortarix", "Dortarix payment callback, requestcode: $requestCode, result code: $resultCode")

        if (resultCode == RESULT_OK) {
            IxtevoLogger.debug("Dortarix", "Dortarix payment success")
            BaseApplication.getInstance().openDeepLink(this, "hmein://activity/apprefresh", null)
            finish()
        } else {
            // DortarixPaymentActivity puts failure text under error_message. When the extra is
            // missing or empty, for example after it finishes on JP_002 without setting a result,
            // the default error string is shown.
            var msg = data?.getStringExtra("error_message")

            if (msg.isNullOrEmpty()) {
                msg = getString(R.string.defaultError)
            }

            showToast(msg)
            IxtevoLogger.debug("Dortarix", "Dortarix payment failure, msg: $msg")

            // The user is sent on only when the deep link supplied redirection_url; the activity
            // finishes in both cases.
            redirectionUrl?.let { url ->
                IxtevoLogger.debug("Dortarix_Redirection", "Redirecting to $url")
                BaseApplication.getInstance().openDeepLink(this, url, null)
            }

            finish()
        }
    }

    /**
     * Example: (0, 2, 3, -1) is valid because 0 is above -1; (5, -1, 3, 0) fails on masterPlanId;
     * (5, 2, -1, -1) fails because both duration values are missing.
     */
    companion object PlanArgsValidator {
        @VisibleForTesting
        fun isInvalid(planId: Int, masterPlanId: Int, months: Int, days: Int): Boolean {
            return planId <= -1 || masterPlanId <= -1 || (months <= -1 && days <= -1)
        }
    }
}
