/*
 * Hands out the expert repository and coach onboarding preferences to callers outside injection,
 * returning a held instance whenever one is set.
 */
package app.api2

import app.coach.onboarding.CoachOnboardingDataSource
import app.expert.ExpertRepository
import app.expert.ExpertRepositoryImpl
import app.expert.api2.ExpertConnectApi2
import com.obvivio.base.utils.BaseApiUtils
import org.koin.java.KoinJavaComponent

object ApiLocator {
    private var cachedApi: ExpertRepository? = null
    private var cachedPreferences: CoachOnboardingDataSource? = null

    /**
     * When cachedApi is null, wraps a new ExpertConnectApi2 Retrofit service from the authorized
     * adapter in ExpertRepositoryImpl.
     */
    fun provideApi(): ExpertRepository =
            cachedApi ?: ExpertRepositoryImpl(BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ExpertConnectApi2::class.java))

    fun provideUserPreferences(): CoachOnboardingDataSource {
        return cachedPreferences ?: KoinJavaComponent.inject<CoachOnboardingDataSource>(CoachOnboardingDataSource::class.java).value
    }
}
