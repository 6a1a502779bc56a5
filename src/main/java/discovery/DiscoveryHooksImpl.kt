/*
 * Stores the discovery launch flag in preferences, checks whether a hook source is allowed, and
 * loads hooks from the API. The value written by setDiscoveryEnabled is read back only for the
 * "override_url" source.
 */
package discovery

import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.persistence.BaseHmePref
import discovery.feedback.DiscoveryHooksV1Model
import discoveryapi.DiscoveryHooksV1Api
import io.reactivex.Single

internal class DiscoveryHooksImpl(
    private val discoveryHooksV1Api: DiscoveryHooksV1Api,
    private val hmePref: BaseHmePref,
    private val faPreference: FeatureFlagPreferences
) : DiscoveryHooks {

    override fun setDiscoveryEnabled(value: Boolean) {
        hmePref.isDiscoveryHookScreenOnAppLaunch = value
    }

    override fun isAllowed(source: String?): Boolean {
        // When the feature flag is off, every source is refused, whatever the stored preference
        // holds.
        if (!faPreference.contextualFeedbackDiscovery()) {
            return false
        }

        // A null or any other source is allowed once the flag is on.
        return when (source) {
            "override_url" -> hmePref.isDiscoveryHookScreenOnAppLaunch
            else -> true
        }
    }


    override fun observeHooks(): Single<DiscoveryHooksV1Model> {
        return discoveryHooksV1Api.getDiscoveryHooks()
    }
}
