/*
 * Builds the home fasting repository and use case inside Kotlin lazy wrappers, so each is
 * constructed only on first access.
 */
package app.valtaria.di

import com.obvivio.lordevel.data.IFPlanLogsRepo
import com.obvivio.lordevel.domain.IFHomeUseCase
import fasting.HomeRepository
import valtaria.FastingStatsRepository

class IFHomeModule {

    private fun createHomeRepository(): HomeRepository {
        return HomeRepository(
            FastingStatsRepository()
        )
    }

    private fun createHomeUseCase(
        ifHomeLazy: Lazy<HomeRepository>,
        ifPlanLogsRepoLazy: Lazy<IFPlanLogsRepo>
    ): IFHomeUseCase {
        return IFHomeUseCase(ifHomeLazy, ifPlanLogsRepoLazy)
    }

    /**
     * Each call returns a new Lazy, so callers that must share one repository have to share the
     * returned instance.
     */
    fun homeRepositoryLazy(): Lazy<HomeRepository> = lazy { createHomeRepository() }

    /**
     * Passes both lazies through without reading them, leaving when they are initialized to the
     * use case.
     */
    fun homeUseCaseLazy(
        ifHomeLazy: Lazy<HomeRepository>,
        ifPlanLogsRepoLazy: Lazy<IFPlanLogsRepo>
    ): Lazy<IFHomeUseCase> = lazy { createHomeUseCase(ifHomeLazy, ifPlanLogsRepoLazy) }
}
