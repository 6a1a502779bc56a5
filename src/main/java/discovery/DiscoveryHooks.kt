package discovery

import discovery.feedback.DiscoveryHooksV1Model
import io.reactivex.Single

/**
 * Sets and checks whether discovery hooks are allowed, and fetches the hook model.
 */
internal interface DiscoveryHooks {

    fun setDiscoveryEnabled(value: Boolean)

    fun isAllowed(source: String?): Boolean

    fun observeHooks(): Single<DiscoveryHooksV1Model>
}
