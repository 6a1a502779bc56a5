/*
 * Provides a new WeightTrackerHelper, typed as GarbeRioActions, on each call.
 */
package com.obvivio.basic

import com.obvivio.basic.helpers.WeightTrackerHelper
import app.garberio.GarbeRioActions

class HelperProvidesModule {

    fun provideHelper(): GarbeRioActions = WeightTrackerHelper()
}
