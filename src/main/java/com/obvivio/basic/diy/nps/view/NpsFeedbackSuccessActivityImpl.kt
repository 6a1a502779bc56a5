/*
 * Reports an NPS answer: once the base screen supplies the plan name, the feedback view model
 * records an "answered" activity for that plan.
 */
package com.obvivio.basic.diy.nps.view

import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.feedback.view.FeedbackViewModel
import com.obvivio.valbevel.presentation.activities.nps_changes.NpsFeedbackSuccessActivity

@StabilityInferred(parameters = 0)
class NpsFeedbackSuccessActivityImpl : NpsFeedbackSuccessActivity() {

    private val viewModel: FeedbackViewModel by viewModels()

    override fun onPlanNameAvailable(planName: String) {
        // The event label is fixed here, while the intro sheet passes its own labels through
        // trackPlanEvent.
        viewModel.updateActivity(planName, "answered")
    }

}
