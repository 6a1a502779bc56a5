/*
 * Runs one payment through the Dortarix SDK and reports the outcome to the calling activity. The
 * payload arrives as the dortarix_param extra. Unless the SDK already has a pending payment, the
 * view model first initiates the SDK, and a successful initiate_result then starts the SDK payment
 * UI inside the bound container. A successful process_result hands the order id to
 * DortarixChargePaymentActivity, whose OK or CANCELED result is passed back with its data.
 * Failures end through finishWithError, which returns RESULT_CANCELED with an error_message extra;
 * dortarixCallback receives events from both the initiation and payment phases.
 */
package com.obvivio.dortarix.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.dortarix.data.model.DortarixPayload
import com.obvivio.dortarix.data.model.DortarixPostParam
import dortarix.DortarixViewModel
import payment.link.DortarixSdk
import payment.link.DortarixSdk.DortarixErrorResult
import payment.link.DortarixSdk.DortarixEventListener
import payment.link.DortarixSdk.DortarixSuccessResult
import databinding.JuspayPaymentBinding

class DortarixPaymentActivity : BindingActivity<JuspayPaymentBinding>() {

    /**
     * True only when this activity started the initiation itself. It lets a successful
     * initiate_result open the SDK UI, and it is false when a pending payment is resumed.
     */
    private var nativeFlowEnabled = false
    private var isSpPlan = false
    private var dortarixPayload: DortarixPayload? = null
    /**
     * Moves the flow forward on SDK events; event names and error codes are compared ignoring
     * case.
     */
    private val dortarixCallback = object : DortarixEventListener {

        override fun onPaymentStarting(isPaymentProcess: Boolean) {
            startProgressDialog("", getString(R.string.loading), false)
        }

        override fun onPaymentStarted(isPaymentProcessStarted: Boolean) {
            if (isPaymentProcessStarted) dismissProgressDialog()
        }

        // Example: a successful initiate_result with nativeFlowEnabled opens the SDK UI, while the
        // same event with nativeFlowEnabled false is ignored. A successful process_result starts
        // the charge. Any other event name only dismisses the dialog and is reported.
        override fun onSuccess(dortarixSuccess: DortarixSuccessResult) {
            when {
                "initiate_result".equals(
                    dortarixSuccess.eventName, ignoreCase = true
                ) -> {
                    if (nativeFlowEnabled) {
                        dismissProgressDialog()
                        if (dortarixSuccess.isSuccess) {
                            launchDortarixSdk()
                        } else {
                            finishWithError(getString(R.string.genericError))
                        }
                    }
                }

                "process_result".equals(
                    dortarixSuccess.eventName, ignoreCase = true
                ) -> {
                    dismissProgressDialog()
                    if (dortarixSuccess.isSuccess) {
                        startDortarixCharge()
                    } else {
                        finishWithError(getString(R.string.genericError))
                    }
                }

                else -> {
                    dismissProgressDialog()
                    CrashReporter.logException(Exception("onSuccess called without proper event name - Event: ${dortarixSuccess.eventName}"))
                }
            }
        }

        // Only process_result and initiate_result errors end the activity; other events are
        // reported and the screen stays open. For process_result, JP_002 finishes without setting
        // a result, so the caller gets RESULT_CANCELED with no data. JP_006 is reported but still
        // goes on to the charge.
        override fun onError(dortarixError: DortarixErrorResult) {
            if ("process_result".equals(dortarixError.eventName, ignoreCase = true)) {
                when {
                    "JP_002".equals(
                        dortarixError.errorCode,
                        ignoreCase = true
                    ) -> {
                        finish()
                    }

                    "JP_006".equals(
                        dortarixError.errorCode, ignoreCase = true
                    ) -> {
                        reportPaymentError(dortarixError.eventName, dortarixError)
                        startDortarixCharge()
                    }

                    else -> {
                        reportPaymentError(dortarixError.eventName, dortarixError)
                        finishWithError(dortarixError.errorMessage)
                    }
                }
            } else if ("initiate_result".equals(dortarixError.eventName, ignoreCase = true)) {
                reportPaymentError("initiate_result", dortarixError)
                finishWithError(dortarixError.errorMessage)
            } else {
                reportPaymentError(dortarixError.eventName, dortarixError)
            }
        }
    }

    /**
     * Built on first use from ViewModelProvider with its default factory, scoped to this activity.
     */
    private val viewModel: DortarixViewModel by lazy {
        createViewModel(this)
    }

    private fun createViewModel(activity: DortarixPaymentActivity): DortarixViewModel {
        return ViewModelProvider(activity).get(DortarixViewModel::class.java)
    }

    /**
     * The binding wraps a view found in the content already set up, so super.onCreate has to run
     * first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = JuspayPaymentBinding.bind(findViewById(R.id.dortarixContainer))

        // A pending SDK payment is resumed directly in the SDK UI, skipping the view model, and
        // successful initiate_result events are then ignored.
        if (DortarixSdk.getInstance().isPaymentPending()) {
            nativeFlowEnabled = false
            launchDortarixSdk()
        } else {
            nativeFlowEnabled = true
            observeViewModel()
            viewModel.launchDortarix(this, dortarixCallback, isSpPlan)
        }
    }

    /**
     * Back is swallowed while the SDK reports a payment in progress, so the screen cannot be left
     * mid-charge.
     */
    override fun onBackPressed() {
        if (DortarixSdk.getInstance().isPaymentProcessing()) return
        super.onBackPressed()
    }

    /**
     * Example: a null or empty orderId is reported and ends with the generic error. Otherwise the
     * id is wrapped in DortarixPostParam and the charge screen opens with request code 12545,
     * which onActivityResult matches.
     */
    private fun startDortarixCharge() {
        val orderId = dortarixPayload?.orderId
        if (orderId.isNullOrEmpty()) {
            CrashReporter.logException(Exception("order id is null/empty"))
            finishWithError(getString(R.string.genericError))
        } else {
            val postParam = DortarixPostParam(orderId)
            DortarixChargePaymentActivity.start(
                this, 12545, postParam
            )
        }
    }

    /**
     * Only OK and CANCELED from the charge screen are forwarded with their data; other result
     * codes or request codes leave this activity open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (12545 == requestCode) {
            when (resultCode) {
                RESULT_OK -> {
                    setResult(RESULT_OK, data)
                    finish()
                }

                RESULT_CANCELED -> {
                    setResult(RESULT_CANCELED, data)
                    finish()
                }
            }
        }
    }

    private fun launchDortarixSdk() {
        val payload = dortarixPayload
        // dortarixPayload is null when the launch intent lacked the extra, so the flow ends with a
        // generic error.
        if (payload == null) {
            finishWithError(getString(R.string.genericError))
        } else {
            // The SDK draws its UI into clDortarixParent and sends every event to
            // dortarixCallback.
            DortarixSdk.getInstance().startPayment(
                this, binding.clDortarixParent, payload, dortarixCallback, isSpPlan
            )
        }
    }

    private fun observeViewModel() {
        viewModel.getPayloadLiveData().observe(this) { handleViewModelState(it) }
    }

    /**
     * Success does nothing because the next step comes from the SDK callback; an error dismisses
     * the dialog and returns the mapped message.
     */
    private fun handleViewModelState(uiState: UiState<*>) {
        when (uiState) {
            is UiState.Loading -> {
                startProgressDialog("", getString(R.string.loading), false)
            }

            is UiState.Success<*> -> {}

            is UiState.Error -> {
                dismissProgressDialog()
                finishWithError(ErrorMessageUtils.getErrorMessage(uiState.exception))
            }
        }
    }

    /**
     * A null message becomes the generic error, so a caller reading error_message after this path
     * finds a non-null value.
     */
    private fun finishWithError(errorMsg: String?) {
        val intent = Intent()
        intent.putExtra("error_message", errorMsg ?: getString(R.string.genericError))
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    /**
     * SDK cleanup runs before the base onDestroy on every destroy, including the pending-payment
     * path.
     */
    override fun onDestroy() {
        DortarixSdk.getInstance().cleanup(this)
        super.onDestroy()
    }

    override fun inflateBinding(): JuspayPaymentBinding {
        return JuspayPaymentBinding.inflate(layoutInflater)
    }

    /**
     * API 33 and above use the typed getParcelable overload, and older versions use the untyped
     * one. A missing extra leaves dortarixPayload null, which launchDortarixSdk and
     * startDortarixCharge both turn into the generic error.
     */
    override fun extractArguments(arguments: Bundle) {
        dortarixPayload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(
                "dortarix_param", DortarixPayload::class.java
            )
        } else {
            arguments.getParcelable("dortarix_param")
        }
        isSpPlan = arguments.getBoolean("is_sp_plan", false)
    }

    /**
     * The same text goes to the crash log and to the dortarix_error analytics event; a null
     * errorDetails prints its fields as null.
     */
    private fun reportPaymentError(eventName: String, errorDetails: DortarixErrorResult?) {
        val errorStr =
            "$eventName ERROR: errorCode: ${errorDetails?.errorCode} - errorMessage: ${errorDetails?.errorMessage} - errorReason: ${errorDetails?.errorReason}"
        CrashReporter.logException(Exception(errorStr))
        EventLogger.logEventWithParam("dortarix_error", "error", errorStr)
    }

    /**
     * The extra keys must match extractArguments. isSPPlan defaults to false, and the outcome
     * returns to the caller's onActivityResult under requestCode.
     */
    companion object PaymentLauncher {
        fun launch(
            activity: Activity,
            dortarixParam: DortarixPayload,
            requestCode: Int,
            isSPPlan: Boolean = false
        ) = activity.startActivityForResult(
            Intent(activity, DortarixPaymentActivity::class.java).putExtra(
                "dortarix_param", dortarixParam
            ).putExtra("is_sp_plan", isSPPlan), requestCode
        )
    }

}
