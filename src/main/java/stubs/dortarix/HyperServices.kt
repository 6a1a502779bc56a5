// Stand-in for the Dortarix payment SDK's HyperServices (package in.dortarix.services), which no
// registry here serves. Only the members DortarixHelper calls, written from its callers. No payment
// can be made: initiate reports success so the screens can open, and every process call answers
// with an unpaid, failed result.
package `in`.dortarix.services

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallbackAdapter
import org.json.JSONObject

class HyperServices(private var activity: FragmentActivity) {

    private var callback: HyperPaymentsCallbackAdapter? = null

    /** True once initiate has run and until terminate. */
    var isInitialised: Boolean = false
        private set

    fun initiate(activity: FragmentActivity, payload: JSONObject, callback: HyperPaymentsCallbackAdapter) {
        this.activity = activity
        this.callback = callback
        isInitialised = true
        callback.onEvent(
            JSONObject()
                .put("event", "initiate_result")
                .put("error", false)
                .put("payload", JSONObject().put("status", "success")),
            null
        )
    }

    /** Payments are not available: the result is always a failed, unpaid one. */
    fun process(activity: FragmentActivity, parent: ViewGroup, payload: JSONObject) {
        this.activity = activity
        val listener = callback ?: return
        listener.onEvent(JSONObject().put("event", "hide_loader"), null)
        listener.onEvent(
            JSONObject()
                .put("event", "process_result")
                .put("error", true)
                .put("errorCode", "payment_unavailable")
                .put("errorMessage", "Payments are not available in this build")
                .put("payload", JSONObject().put("status", "unpaid")),
            null
        )
    }

    /** No SDK screen is ever shown, so a back press is never consumed here. */
    fun onBackPressed(): Boolean = false

    fun resetActivity(activity: FragmentActivity) {
        this.activity = activity
    }

    fun terminate() {
        isInitialised = false
        callback = null
    }

    companion object {
        /** Nothing to download ahead of time. */
        @JvmStatic
        fun preFetch(context: Context, payload: JSONObject?) {
        }
    }
}
