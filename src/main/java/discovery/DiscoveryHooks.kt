package discovery

import discovery.feedback.DiscoveryHooksV1Model
import io.reactivex.Single as b0_2

internal interface DiscoveryHooks {

    fun setDiscoveryEnabled(value: Boolean)

    /**
     * A null or unrecognised source counts as allowed whenever the feature flag is on.
     */
    fun isAllowed(source: String?): Boolean

    fun observeHooks(): b0_2<DiscoveryHooksV1Model>
}
