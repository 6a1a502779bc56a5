package obflowtracker

import com.obvivio.base.utils.CleverTapUtils2
import obflow.ObFlowEvent

/**
 * Sends the onboarding flow the ob url API chose to analytics.
 */
class ObFlowTracker {

    fun track(event: ObFlowEvent) {
        val params = HashMap<String, Any>()
        event.delta?.let { params["delta"] = it }
        event.tfa?.let { params["tfa"] = it }
        event.diy?.let { params["diy"] = it }
        event.diyData?.let { params["diy_data"] = it.toString() }
        event.context?.let { params["context"] = it }
        event.render?.let { params["render"] = it }
        event.experiments?.let { params["experiments"] = it.toString() }
        CleverTapUtils2.sendEventWithMap(EVENT_OB_FLOW, params)
    }

    companion object {
        private const val EVENT_OB_FLOW = "ob_flow"
    }
}
