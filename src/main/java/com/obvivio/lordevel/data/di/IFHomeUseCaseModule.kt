/*
 * Provides the IF home repository and the use case that combines it with plan logs, each returned
 * as a Lazy from c.b.
 */
package com.obvivio.lordevel.data.di

import com.obvivio.lordevel.data.IFPlanLogsRepo
import com.obvivio.lordevel.data.remote.IFHomeApi
import com.obvivio.lordevel.domain.IFHomeUseCase
import kotlin.c
import kotlin.Lazy
import repo.IFHomeRepo

class IFHomeUseCaseModule {

    fun provideIFHomeRepository(): Lazy<IFHomeRepo> = c.b { IFHomeRepo(IFHomeApi()) }

    /**
     * The use case gets the two Lazy handles as given, not their values.
     */
    fun provideIFHomeUseCase(
        ifHomeLazy: Lazy<IFHomeRepo>,
        ifPlanLogsRepoLazy: Lazy<IFPlanLogsRepo>
    ): Lazy<IFHomeUseCase> = c.b {
        IFHomeUseCase(ifHomeLazy, ifPlanLogsRepoLazy)
    }
}
