package app.bridges

import com.obvivio.base.utils.DataSyncer
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import io.reactivex.Single as b0_2

/**
 * Holds no state; every DataSyncer call goes straight to FeatureAvailabilityUtils.
 */
class FeatureAvailabilityHandler() : DataSyncer {
    override suspend fun awaitResult(requestId: Int): Boolean =
        FeatureAvailabilityUtils.fetchAndSaveFeatureAvailabilityDataSuspending(requestId)

    override fun getResultObservable(): b0_2<Boolean> =
        FeatureAvailabilityUtils.fetchCombinedStatus()

    /**
     * Clearing here means asking for a refresh of feature availability.
     */
    override fun clear() =
        FeatureAvailabilityUtils.refreshFeatureAvailability()
}
