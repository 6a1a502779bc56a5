package tz0

import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils

/**
 * Brings the app's feature switches up to date when the dashboard starts: the feature
 * availability and kill-switch data, each fetched only when due.
 */
class FeatureSyncHelper {

    fun syncFeatures() {
        FeatureAvailabilityUtils.syncIfRequired()
    }
}
