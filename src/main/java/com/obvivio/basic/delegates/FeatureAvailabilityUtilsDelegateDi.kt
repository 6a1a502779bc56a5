/*
 * Supplies an AnalyticsDelegate by creating a new FeatureAvailabilityUtilsDelegateImpl on each
 * call.
 */
package com.obvivio.basic.delegates

import com.obvivio.base.utils.AnalyticsDelegate

class FeatureAvailabilityUtilsDelegateDi {

    fun provideFeatureAvailabilityDelegate() : AnalyticsDelegate {
        return FeatureAvailabilityUtilsDelegateImpl()
    }
}
