/*
 * Creates the fasting plan log repository from the database instance for a context and the shared
 * feature flag preferences, plus a start/end use case that wraps a given repository.
 */
package app.valtaria.di

import android.content.Context
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.lordevel.data.IFPlanLogsRepo
import com.obvivio.lordevel.data.local.IFDatabase
import com.obvivio.lordevel.domain.IFStartEndUseCase

class IFPlanLogsModule {

    private fun createPlanLogsRepo(context: Context): IFPlanLogsRepo {
        return IFPlanLogsRepo(IFDatabase.getInstance(context), FeatureFlagPreferences.instance)
    }

    private fun createStartEndUseCase(repo: IFPlanLogsRepo): IFStartEndUseCase {
        return IFStartEndUseCase(repo)
    }

    /**
     * Builds a new repository on every call, whereas planLogsRepoLazy builds once per returned
     * Lazy.
     */
    fun providePlanLogsRepo(context: Context): IFPlanLogsRepo {
        return IFPlanLogsRepo(IFDatabase.getInstance(context), FeatureFlagPreferences.instance)
    }

    fun planLogsRepoLazy(context: Context): Lazy<IFPlanLogsRepo> = lazy { createPlanLogsRepo(context) }

    /**
     * The use case wraps the repository passed in here, not one from planLogsRepoLazy.
     */
    fun startEndUseCaseLazy(context: Context, planLogsRepo: IFPlanLogsRepo): Lazy<IFStartEndUseCase> = lazy {
        createStartEndUseCase(planLogsRepo)
    }
}
