/*
 * Handles a consultation result for the dashboard. On a true result while the activity is still
 * alive, it opens the smart plan consultation screen or the feedback call screen, depending on a
 * feature flag.
 */
package com.obvivio.basic.activities

import com.obvivio.basic.consultation_calls.FeedbackCallActivity
import com.obvivio.basic.consultation_calls.smart_plan.presentation.activity.SmartPlanConsultationActivity
import com.obvivio.basic.utils.ObvivioUtils
import app.async.ResultCallback

class ConsultationResultListener(private val activity: DashboardActivity) : ResultCallback<Boolean> {
    override fun onResult(result: Boolean) {
        // A false result or a finished activity leads to no navigation.
        if (!ObvivioUtils.isFinished(activity) && result) {
            val smartFoodPwaEnabled = DashboardActivity.getFeatureConfigOf(activity).smartFoodPwaEnabled
            if (smartFoodPwaEnabled) {
                SmartPlanConsultationActivity.start(activity)
            } else {
                FeedbackCallActivity.start(activity, 0, "diy_tab")
            }
        }
    }
}
