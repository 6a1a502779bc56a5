/*
 * Provides the plan logs repository, built from the context's IFDatabase and
 * FaPreference.instance, both as a Lazy and as a plain object, plus the start-end use case that
 * wraps a given repository.
 */
package com.obvivio.lordevel.data.di

import android.content.Context
import com.obvivio.fa.FaPreference
import com.obvivio.lordevel.data.IFPlanLogsRepo
import com.obvivio.lordevel.data.local.IFDatabase
import com.obvivio.lordevel.domain.IFStartEndUseCase
import kotlin.c
import kotlin.Lazy

class IFUseCaseModule {

    fun provideIFPlanLogsRepoLazy(context: Context): Lazy<IFPlanLogsRepo> = c.b {
        IFPlanLogsRepo(IFDatabase.getDatabase(context), FaPreference.instance)
    }

    /**
     * Unlike provideIFPlanLogsRepoLazy, this builds a new repository right away on every call.
     */
    fun providePlanLogsRepo(context: Context): IFPlanLogsRepo {
        return IFPlanLogsRepo(IFDatabase.getDatabase(context), FaPreference.instance)
    }

    fun provideIFStartEndUseCase(
        context: Context,
        planLogsRepo: IFPlanLogsRepo
    ): Lazy<IFStartEndUseCase> = c.b {
        // Uses the planLogsRepo argument instead of building another repository.
        IFStartEndUseCase(planLogsRepo)
    }
}
