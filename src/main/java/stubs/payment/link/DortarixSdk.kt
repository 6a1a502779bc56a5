// Stand-in for the Dortarix payment SDK, which no registry serves. Payments get a plain stand-in:
// there is no payment service, so no payment ever starts or completes; every start answers with an
// error (unpaid). Only the members the app calls, written from its callers.
package payment.link

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.obvivio.dortarix.data.model.DortarixParam
import com.obvivio.dortarix.data.model.DortarixPayload

class DortarixSdk private constructor() {

    interface DortarixEventListener {
        fun onPaymentStarting(isPaymentProcess: Boolean)

        fun onPaymentStarted(isPaymentProcessStarted: Boolean)

        fun onSuccess(dortarixSuccess: DortarixSuccessResult)

        fun onError(dortarixError: DortarixErrorResult)
    }

    class DortarixSuccessResult(
        val eventName: String,
        val isSuccess: Boolean,
    )

    class DortarixErrorResult(
        val eventName: String,
        val errorCode: String?,
        val errorMessage: String?,
        val errorReason: String?,
    )

    /** No payment is ever left pending. */
    fun isPaymentPending(): Boolean = false

    /** No payment is ever in progress. */
    fun isPaymentProcessing(): Boolean = false

    /** Prepares a payment: answers that payments are not available. */
    fun launch(
        activity: FragmentActivity,
        param: DortarixParam,
        listener: DortarixEventListener?,
        gym: Boolean,
    ) {
        listener?.onError(unavailable(EVENT_INITIATE))
    }

    /** Starts a payment: answers that payments are not available, so nothing is paid. */
    fun startPayment(
        activity: Activity,
        container: ViewGroup,
        payload: DortarixPayload,
        listener: DortarixEventListener,
        isSpPlan: Boolean,
    ) {
        listener.onPaymentStarting(false)
        listener.onPaymentStarted(false)
        listener.onError(unavailable(EVENT_PROCESS))
    }

    fun cleanup(activity: Activity) = Unit

    private fun unavailable(eventName: String) = DortarixErrorResult(
        eventName = eventName,
        errorCode = ERROR_UNAVAILABLE,
        errorMessage = "Payments are not available in this build",
        errorReason = "no payment service",
    )

    companion object {
        private const val EVENT_INITIATE = "initiate_result"
        private const val EVENT_PROCESS = "process_result"
        private const val ERROR_UNAVAILABLE = "UNAVAILABLE"

        private val sdk by lazy { DortarixSdk() }

        @JvmStatic
        fun getInstance(): DortarixSdk = sdk
    }
}
