/*
 * Creates the screen-content API client from the authorized Retrofit adapter. It then wraps that
 * client, together with the feature-flag preferences, in an ExPremiumRepoImpl that callers receive
 * as a ChatStateSource.
 */
package app.di.provider

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.unified_coach_chat.domain.ExPremiumRepoImpl
import chat2.ChatStateSource
import coach.api.ScreenContentApi
import app.featureflags2.FeatureFlagPreferences

class PremiumModule {

    fun createRemoteService(): ScreenContentApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ScreenContentApi::class.java)
    }

    fun createRepository(faPreference: FeatureFlagPreferences, remoteService: ScreenContentApi): ChatStateSource {
        return ExPremiumRepoImpl(faPreference, remoteService)
    }
}
