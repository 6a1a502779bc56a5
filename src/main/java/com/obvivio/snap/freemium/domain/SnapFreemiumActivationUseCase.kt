package com.obvivio.snap.freemium.domain

import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import app.coroutines.dispatchers.DispatcherProvider
import stats.repository.StatsRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * Use case responsible for activating the Snap Freemium feature.
 *
 * @property snapFreemiumConfig The repository implementation used to perform activation and fetch config.
 * @property dispatchProvider Dispatcher provider for coroutine execution.
 * @property baseApplication Used to trigger profile updates after successful activation.
 */
class SnapFreemiumActivationUseCase(
    private val snapFreemiumConfig: StatsRepository,
    private val dispatchProvider: DispatcherProvider,
    private val baseApplication: BaseApplication,
) {
    /**
     * Activates the freemium state by:
     * 1. Calling the activation API.
     * 2. Refreshing the user profile.
     * 3. Fetching the initial dashboard configuration.
     *
     * @return The deep link from the dashboard card config if available, or `null`.
     */
    suspend fun activateSnapFreemium(): String? {
        // The network calls and the profile refresh run on the IO dispatcher.
        return withContext(dispatchProvider.getIoDispatcher()) {
            try {
                val response = snapFreemiumConfig.getSummary()
                // Only an explicit success continues. A null or unsuccessful response just falls
                // through to null.
                if (response?.success == true) {
                    IxtevoLogger.debug("SnapFreemiumUseCase", "activateSnapFreemium true fetching profile")
                    // The profile is refreshed before the dashboard config is fetched. The config
                    // is never fetched unless activation succeeded.
                    baseApplication.refreshSettings(false, true)

                    IxtevoLogger.debug("SnapFreemiumUseCase", "fetching snap freemium config")
                    // No date is passed here. The repository caches this config and returns null
                    // on failure, so the deep link may be null.
                    return@withContext snapFreemiumConfig
                        .getStatsForDate(null)?.cardConfig?.deeplink
                } else {
                    IxtevoLogger.debug("SnapFreemiumUseCase", "activateSnapFreemium failed")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any failure during activation results in no deep link
                IxtevoLogger.debug("SnapFreemiumUseCase", "activateSnapFreemium error: ${e.message}")
            }
            return@withContext null
        }
    }
}
