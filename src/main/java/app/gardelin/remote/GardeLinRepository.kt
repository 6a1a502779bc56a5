/*
 * Combines the preference, the feature flag and a lazily created Retrofit API into one access
 * point. fetchConfig and logDismissal suspend on network calls. The intro methods read and write
 * local state.
 */
package app.gardelin.remote

import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.gardelin.data.model.GardeLinConfig
import retrofit2.Response

class GardeLinRepository(
    private val pref: GardeLinPreference,
    private val faPref: FeatureFlagPreferences
) {
    /**
     * The API is built from the authorized Retrofit adapter only on first use, so creating the
     * repository does no network setup.
     */
    private val apiService = lazy { createApi() }

    private fun createApi(): GardeLinApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(GardeLinApi::class.java)

    private val api get() = apiService.value

    suspend fun fetchConfig(): GardeLinConfig =
        api.fetchAppConfigs(AppConfigRequest())

    fun markIntroShown() =
        pref.setIntroShown(true)

    fun shouldShowIntro(): Boolean =
        !pref.isIntroShown()

    fun isGardeLinEnabled(): Boolean =
        faPref.gardeLin

    /**
     * Always reports a fixed "dismissed" activity with meta data id 5.
     */
    suspend fun logDismissal(): Response<Unit> =
        api.logFeatureActivity(
            FeatureActivityLogRequest(
                activity = "dismissed",
                metaDataId = 5
            )
        )
}
