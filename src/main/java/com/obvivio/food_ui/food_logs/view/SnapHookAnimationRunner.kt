/*
 * Plays the snap hook animation from the list screen binding, then reports completion to the view
 * model and clears the stored job.
 */
package com.obvivio.food_ui.food_logs.view

import app.ui.binding4.ListScreenBinding

internal class SnapHookAnimationRunner(
    private val activity: FoodLogsActivity
) {

    suspend fun perform() {
        // The cast throws if the binding is not a ListScreenBinding.
        val snapHookBinding = (activity.binding as ListScreenBinding).includeSnapHook
        FoodLogsActivity.showSnapHookAnimationFrom(activity, snapHookBinding)
        FoodLogsActivity.getFoodLogsViewModelOf(activity).onSnapHookAnimationDone()
        FoodLogsActivity.setSnapHookJob(activity, null)
    }
}
