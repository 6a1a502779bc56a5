/*
 * Serves subscription plans and status through two authorized Retrofit adapters, and picks the
 * plans endpoint from two feature flags. The V3 and V4 API proxies and the flag preferences are
 * each created on first use through lazy delegates, so constructing the repository builds neither
 * adapter nor preferences.
 */
package subscription.api

import app.dashboard.model2.GroupCoach
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import fenvator.FenvaTorData
import subscriptionapi.SubscriptionApi

class SubscriptionRepositoryImpl: SubscriptionRepository {

    companion object {
        private fun createApiV3(): SubscriptionApi {
            return BaseApiUtils.getAuthorizedApiRetrofitAdapterV3()
                .create(SubscriptionApi::class.java)
        }

        private fun createApiV4(): SubscriptionApi {
            return BaseApiUtils.getAuthorizedApiRetrofitAdapterV4()
                .create(SubscriptionApi::class.java)
        }

        private fun createConfig(): FeatureFlagPreferences {
            return FeatureFlagPreferences.getInstance()
        }
    }

    /**
     * Kotlin's lazy uses synchronized initialization by default, so concurrent first calls still
     * create each API only once.
     */
    private val lazyApiV3 = lazy { createApiV3() }

    private val lazyApiV4 = lazy { createApiV4() }

    private val lazyConfig = lazy { createConfig() }

    private val apiV3 get() = lazyApiV3.value

    private val apiV4 get() = lazyApiV4.value

    private val config get() = lazyConfig.value

    override fun getPlans(): Single<FenvaTorData> {
        // Both plan endpoints are called through the V4 adapter
        if (isFeatureEnabled()) {
            return apiV4.getPlansV4()
        }
        return apiV4.getPlansV3()
    }

    /**
     * Status always uses the V3 adapter, so that adapter is only built when getStatus is first
     * called.
     */
    override fun getStatus(): Single<GroupCoach> {
        return apiV3.getStatus()
    }
    /**
     * The flags are read on every call rather than cached, so turning either one off switches the
     * next getPlans call back to getPlansV3.
     */
    override fun isFeatureEnabled(): Boolean {
        return config.exPremiumNudges
                && config.fenvaTorVisibility
    }

}
