/*
 * Wraps the HyperServices payment SDK behind one shared instance, from getInstance. initiate
 * builds a HyperServices and initiates it with a JSON copy of a DortarixParam.
 * checkAndProcessPayment later sends the payment payload to that same instance. All SDK events
 * come back through the single adapter built in startInitiate. That adapter maps result events to
 * onSuccess or onError, and loader events to showLoader or hideLoader, on whichever callback was
 * stored last. Processing needs a completed initiate first; terminate drops the instance, while
 * warmUp and prefetchIfEnabled only build the refresh JSON and prefetch with it.
 */
package com.obvivio.dortarix

import android.app.Activity
import android.os.Build
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.fa.FaPreference
import com.obvivio.dortarix.data.model.DortarixParam
import com.obvivio.dortarix.data.model.DortarixPayload
import com.obvivio.dortarix.data.model.DortarixSDKRefresh
import com.obvivio.dortarix.data.model.DortarixSDKRefreshPayload
import com.obvivio.dortarix.view.DortarixPaymentActivity
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallbackAdapter
import `in`.dortarix.services.HyperServices
import juspayutils.DortarixUtils.isDortarixEnabled
import juspayutils.DortarixUtils.isDortarixEnabledSp
import juspayutils.DortarixUtils.toDortarixProcessPayload
import org.json.JSONObject

class DortarixHelper {
    /**
     * The single receiver for every SDK event. initiate replaces it only when the SDK is not yet
     * initialised, and each processPaymentPayload replaces it, so events go to the caller that set
     * it last.
     */
    private var callback: DortarixCallback? = null
    /**
     * False from startInitiate and true from processPaymentPayload. It decides whether show_loader
     * reaches the callback and is passed to hideLoader, so the UI can tell initiation loaders from
     * payment loaders.
     */
    private var paymentInProgress = false
    /**
     * Created in startInitiate and cleared when initiation throws or on terminate.
     * isSdkInitialised reads its isInitialised flag, so an instance can exist while still counting
     * as not initialised.
     */
    private var hyperServices: HyperServices? = null

    private val faPreference = FaPreference.instance

    private val gsonLazy = lazy { Gson() }

    private val gson: Gson
        get() = gsonLazy.value

    /**
     * Built once per helper, and the helper is a lazy singleton, so in practice it is built once
     * per process.
     */
    private val refreshPayloadLazy = lazy {
        DortarixSDKRefresh(
            "in.dortarix.hyperpay",
            DortarixSDKRefreshPayload("CLIENT_ID_PLACEHOLDER")
        )
    }

    private val refreshPayload: DortarixSDKRefresh
        get() = refreshPayloadLazy.value

    /**
     * Computed once from the Gson form of refreshPayload, so every caller receives the same
     * JSONObject instance.
     */
    private val refreshPayloadJsonLazy: Lazy<JSONObject> = lazy {
        JSONObject(gson.toJson(refreshPayload))
    }

    private fun getCachedRefreshPayloadJson(): JSONObject {
        return refreshPayloadJsonLazy.value
    }

    fun getRefreshPayloadJson(): JSONObject {
        return getCachedRefreshPayloadJson()
    }

    /**
     * Success needs both a false or missing error flag and payload.status equal to "success"
     * ignoring case; optBoolean gives false for a missing key. For example,
     * {"error":false,"payload":{"status":"SUCCESS"}} reaches onSuccess. A missing payload yields a
     * null status, which goes to onError, with optString giving "" for an absent errorCode or
     * errorMessage.
     */
    private fun handleInitiateResponse(response: JSONObject) {
        val isError = response.optBoolean("error")
        val payload = response.optJSONObject("payload")
        val status = payload?.optString("status")

        if (!isError && "success".equals(status, true)) {
            callback?.onSuccess(
                dortarixSuccess = DortarixSuccess(
                    isSuccess = true,
                    successEventName = "initiate_result",
                    successStatus = status
                )
            )
        } else {
            callback?.onError(
                dortarixError = DortarixError(
                    errorEventName = "initiate_result",
                    errorCode = response.optString("errorCode"),
                    errorMessage = response.optString("errorMessage"),
                    errorReason = status
                )
            )
        }
    }

    /**
     * Uses the same rules as handleInitiateResponse, except that the status must be "charged",
     * ignoring case. For example, status "pending" with no error is still reported through onError
     * with errorReason "pending".
     */
    private fun handleProcessResponse(response: JSONObject) {
        val isError = response.optBoolean("error")
        val payload = response.optJSONObject("payload")
        val status = payload?.optString("status")

        if (!isError && "charged".equals(status, true)) {
            callback?.onSuccess(
                dortarixSuccess = DortarixSuccess(
                    isSuccess = true,
                    successEventName = "process_result",
                    successStatus = status
                )
            )
        } else {
            callback?.onError(
                dortarixError = DortarixError(
                    errorEventName = "process_result",
                    errorCode = response.optString("errorCode"),
                    errorMessage = response.optString("errorMessage"),
                    errorReason = status
                )
            )
        }
    }

    private fun startInitiate(
        fragmentActivity: FragmentActivity,
        initiationPayload: DortarixParam
    ) {
        // Initiation is not a payment, so show_loader events raised during initiate are not
        // forwarded.
        paymentInProgress = false
        try {
            // Any failure from here through initiate, during serialisation, construction or the
            // initiate call, lands in the catch below as HME_ERROR.
            val payload = JSONObject(Gson().toJson(initiationPayload))
            // An instance that exists but never finished initialising is reused rather than
            // rebuilt.
            if (hyperServices == null) {
                hyperServices = HyperServices(fragmentActivity)
            }
            hyperServices?.initiate(fragmentActivity, payload,
                object : HyperPaymentsCallbackAdapter() {
                    override fun onEvent(data: JSONObject, handler: DortarixResponseHandler?) {
                        // Event names other than the four handled below are ignored.
                        when (data.getString("event")) {
                            "initiate_result" -> {
                                handleInitiateResponse(data)
                            }
                            "process_result" -> {
                                Logger.d("initiatePayload", "process_result")
                                handleProcessResponse(data)
                            }
                            "show_loader" -> {
                                if (paymentInProgress) {
                                    callback?.showLoader(true)
                                }
                                Logger.d("initiatePayload", "show_loader")
                            }
                            "hide_loader" -> {
                                Logger.d("initiatePayload", "hide_loader")
                                // hide_loader is always forwarded, unlike show_loader, and carries
                                // the flag so the callback can decide what to hide.
                                callback?.hideLoader(paymentInProgress)
                            }
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // Clearing the instance makes the next initiate construct a new HyperServices.
            hyperServices = null
            callback?.onError(
                dortarixError = DortarixError(
                    errorEventName = "other_issue",
                    errorCode = "HME_ERROR",
                    errorMessage = null,
                    errorReason = null
                )
            )
        }
    }

    private fun processPaymentPayload(
        fragmentActivity: FragmentActivity,
        parentView: ViewGroup,
        payload: DortarixPayload,
        callBack: DortarixCallback?
    ) {
        // The flag and callback are set before the initialisation check, so even the error path
        // below reports to the new callback. That error path follows a showLoader(true) call.
        paymentInProgress = true
        callback = callBack
        callback?.showLoader(true)
        // Precondition: a completed initiate. Without one, no process call is made and the
        // callback gets HME_ERROR.
        if (isSdkInitialised().not()) {
            ErrorLogger.logException(Exception("Dortarix SDK not initialized on processPaymentPayload"))
            callback?.onError(
                dortarixError = DortarixError(
                    errorEventName = "other_issue",
                    errorCode = "HME_ERROR",
                    errorMessage = null,
                    errorReason = null
                )
            )
            return
        }
        try {
            // The outcome is not returned here. It arrives later as a process_result event through
            // the adapter registered in startInitiate.
            hyperServices?.process(
                fragmentActivity,
                parentView,
                JSONObject(Gson().toJson(payload.toDortarixProcessPayload())),
            )
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            callback?.onError(
                dortarixError = DortarixError(
                    errorEventName = "other_issue",
                    errorCode = "HME_ERROR",
                    errorMessage = null,
                    errorReason = null
                )
            )
        }
    }

    fun initiate(
        fragmentActivity: FragmentActivity,
        initiationPayload: DortarixParam,
        callBack: DortarixCallback?,
        isSPPlan: Boolean
    ) {
        // Nothing happens unless Dortarix is enabled for this plan type. An SDK that is already
        // initialised is not initiated again, and the previous callback is kept in that case.
        if (isSPPlan.isDortarixEnabledSp(faPreference).not()) return
        if (isSdkInitialised()) {
            return
        }
        // The callback is replaced only on this path; a rejected or repeated initiate leaves it
        // unchanged.
        callback = callBack
        startInitiate(fragmentActivity, initiationPayload)
    }

    fun checkAndProcessPayment(
        fragmentActivity: FragmentActivity,
        parentView: ViewGroup,
        payload: DortarixPayload,
        callBack: DortarixCallback,
        isSPPlan: Boolean
    ) {
        // This early return sends nothing to callBack, so the caller gets no loader, success or
        // error event.
        if (isSPPlan.isDortarixEnabledSp(faPreference).not()) {
            ErrorLogger.logException(Exception("reached checkAndProcessDortarixPayment without Dortarix Enabled"))
            return
        }
        processPaymentPayload(fragmentActivity, parentView, payload, callBack)
    }

    fun handleBackPressed(): Boolean {
        // This returns false both when no SDK instance exists and when the SDK did not consume the
        // press.
        return hyperServices?.onBackPressed() == true
    }

    fun isSdkInitialised(): Boolean {
        return hyperServices?.isInitialised == true
    }

    fun resetActivity(activity: DortarixPaymentActivity) {
        if (isSdkInitialised()) {
            try {
                // This rebinds the SDK to the given activity. Failures are logged and not
                // rethrown, and nothing happens before initialisation.
                hyperServices?.resetActivity(activity)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
    }

    fun terminate() {
        if (isSdkInitialised()) {
            try {
                hyperServices?.terminate()
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            // The instance is cleared even when terminate threw. An instance that never finished
            // initialising is kept and reused by the next initiate.
            hyperServices = null
        }
    }

    fun prefetchIfEnabled() {
        if (isDortarixEnabled(faPreference)) {
            // This only builds and caches the refresh JSON; no SDK call is made.
            getRefreshPayloadJson()
        }
    }

    fun warmUp(activity: Activity, isIdleLaunchEnabled: Boolean) {
        if (!isDortarixEnabled(faPreference)) return
        try {
            // MessageQueue is read through Looper.getQueue, which exists only from API 23 (M). On
            // older versions, or without idle launch, the prefetch runs immediately.
            if (isIdleLaunchEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.mainLooper.queue.addIdleHandler {
                    HyperServices.preFetch(BaseApplication.getInstance(), getRefreshPayloadJson())
                    // Returning false removes the idle handler, so the prefetch runs once, when
                    // the main thread first goes idle.
                    false
                }
            } else {
                HyperServices.preFetch(BaseApplication.getInstance(), getRefreshPayloadJson())
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    companion object  {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still share one helper.
         */
        private val instanceLazy = lazy { DortarixHelper() }

        fun getInstance(): DortarixHelper {
            return instanceLazy.value
        }
    }

    /**
     * Every SDK outcome for both initiate and process reaches the app through these four methods.
     */
    interface DortarixCallback {
        fun onSuccess(dortarixSuccess: DortarixSuccess)
        fun showLoader(isPaymentProcess: Boolean)
        fun hideLoader(isPaymentProcessStarted: Boolean)
        fun onError(dortarixError: DortarixError)
    }

    class DortarixSuccess(
        val isSuccess: Boolean,
        val successEventName: String?,
        private val successStatus: String?,
    )

    /**
     * For HME_ERROR cases, errorMessage and errorReason are null. For SDK results, errorCode and
     * errorMessage may be empty strings.
     */
    class DortarixError(
        val errorEventName: String?,
        val errorCode: String?,
        val errorMessage: String?,
        val errorReason: String?
    )
}
