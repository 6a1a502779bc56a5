/*
 * Implements AnalyticsDelegate by forwarding each of its three calls unchanged to the
 * FeatureAvailabilityUtils object. Return values, the requestId argument and any errors all pass
 * straight through, with no state kept here.
 */
package com.obvivio.basic.delegates

import com.obvivio.base.utils.AnalyticsDelegate
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import io.reactivex.Single

class FeatureAvailabilityUtilsDelegateImpl : AnalyticsDelegate {
    override fun resetFeatureAvailability() {
        FeatureAvailabilityUtils.resetFeatureAvailability()
    }

    override fun observeFeatureAvailability(): Single<Boolean> {
        return FeatureAvailabilityUtils.observeFeatureAvailability()
    }

    override suspend fun checkFeatureAvailability(requestId: Int): Boolean {
        return FeatureAvailabilityUtils.checkFeatureAvailability(requestId)
    }
}
