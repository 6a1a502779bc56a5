/*
 * Returns the GrowthTriggerPreference and Tracking accessors, and builds a new
 * WeightTrackerHelper, typed as GarbeRioActions, on each provideChatHelper call.
 */
package com.obvivio.basic

import com.obvivio.basic.helpers.WeightTrackerHelper
import app.growth4.GrowthTriggerPreference
import app.garberio.GarbeRioActions
import tracking.Tracking

class ServiceProvidesModule {

    fun provideBridge(): GrowthTriggerPreference = GrowthTriggerPreference.getInstance()

    fun provideTracking(): Tracking = Tracking.get()

    fun provideChatHelper(): GarbeRioActions = WeightTrackerHelper()
}
