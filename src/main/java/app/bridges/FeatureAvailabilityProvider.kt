/*
 * Supplies DataSyncer instances, each a new FeatureAvailabilityHandler with no shared state.
 */
package app.bridges

import com.obvivio.base.utils.DataSyncer

class FeatureAvailabilityProvider() {
    fun createAvailabilityHandler(): DataSyncer =
        FeatureAvailabilityHandler()
}
