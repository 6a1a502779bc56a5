/*
 * Sends each inbound-call-flow action to two sinks: first a single-key event through the aliased
 * CleverTap utility, then an HME analytics record that carries the VelnoRex config ids.
 */
package app.velnorex

import app.velnorex.model.VelnoRex
import app.velnorex.model.InboundHmeAnalytics
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2

object VelnoRexAnalytics {

    fun trackAction(action: String, data: VelnoRex?) {
        AnalyticsUtils2.sendEventWithExtra("inbound_call_flow", "action", action)
        logVelnoRexEvent(action, data)
    }

    private fun logVelnoRexEvent(action: String, data: VelnoRex?) {
        // When data or an id is missing, the record carries -1, so such events stay
        // distinguishable.
        val configId = data?.configId ?: -1
        val configHistoryId = data?.configHistoryId ?: -1

        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "inbound_call_flow",
            InboundHmeAnalytics(configId, configHistoryId, action)
        )
    }
}
