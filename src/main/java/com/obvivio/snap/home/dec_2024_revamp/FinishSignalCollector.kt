/*
 * Collects a Boolean flow and ignores false values. On each true value it sends the review sheet
 * event on the main thread. It then returns the first meal's id and name to the caller in a
 * RESULT_OK intent and finishes the activity.
 */
package com.obvivio.snap.home.dec_2024_revamp

import android.app.Activity.RESULT_OK
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class FinishSignalCollector(private val activity: SnapReviewSheetActivity) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        this.handleShouldFinish(value)
    }

    private suspend fun handleShouldFinish(shouldFinish: Boolean) {
        if (shouldFinish.not()) return

        // Only the event send moves to Dispatchers.Main; building the result and finishing run in
        // the collector's own context.
        withContext(Dispatchers.Main) {
            activity.viewModel.sendReviewSheetEvent()
        }
        val data = Intent()
        data.putExtra("track_date_ts", activity.viewModel.getFirstMealId())
        data.putExtra(
            "track_meal_type",
            activity.viewModel.getFirstMealName()
        )
        activity.setResult(RESULT_OK, data)
        activity.finish()
    }
}
