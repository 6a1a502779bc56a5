/*
 * Handles the low cost upgrade flow result for the dashboard. When the activity can handle the
 * result's deeplink and flow type, it stores the flow type, opens the deeplink, tracks a popup and
 * logs the call as shown.
 */
package com.obvivio.basic.activities

import app.analytics5.AppEventTracker
import com.obvivio.base.BaseApplication
import com.obvivio.basic.utils.ObvivioUtils
import app.async.ResultCallback
import app.lowcost.LowCostUpgradeFlow
import snap.lowcost.LowCostPrefs
import app.lowcost2.logCallShown

class LowCostConsultationResultListener(private val activity: DashboardActivity) : ResultCallback<LowCostUpgradeFlow> {
    override fun onResult(result: LowCostUpgradeFlow?) {
        // A null result, a finished activity, or a missing deeplink or flow type ends handling
        // without any effect.
        if (result == null || ObvivioUtils.isFinished(activity)) return
        val deepLink = result.deeplink ?: return
        val flowType = result.flowType ?: return
        if (DashboardActivity.canHandleDeeplink(activity, deepLink, flowType)) {
            LowCostPrefs().setFlowType(flowType)
            BaseApplication.getAppComponent().openDeepLink(activity, deepLink, null)
            AppEventTracker.trackPopup(deepLink, "LowCost Consultation")
            logCallShown(flowType)
        }
    }
}
