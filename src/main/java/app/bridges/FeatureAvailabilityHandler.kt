/*
 * Implements DataSyncer by passing each call to FeatureAvailabilityUtils: awaitResult fetches and
 * saves for a request id, getResultObservable returns the combined status Single, and clear
 * triggers a refresh.
 */
package app.bridges

import com.obvivio.base.utils.DataSyncer
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import io.reactivex.Single

class FeatureAvailabilityHandler() : DataSyncer {
    override suspend fun awaitResult(requestId: Int): Boolean =
        FeatureAvailabilityUtils.fetchAndSaveFeatureAvailabilityDataSuspending(requestId)

    override fun getResultObservable(): Single<Boolean> =
        FeatureAvailabilityUtils.fetchCombinedStatus()

    override fun clear() =
        FeatureAvailabilityUtils.refreshFeatureAvailability()
}
