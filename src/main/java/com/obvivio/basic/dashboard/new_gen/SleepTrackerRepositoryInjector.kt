/*
 * Resolves a SleepTrackerRepository from Koin for a given owner, using an optional qualifier and
 * optional parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.obvivio.basic.dashboard.new_gen

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.sleep.tracker.SleepTrackerRepository

internal class SleepTrackerRepositoryInjector(
    private val owner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) {

    operator fun invoke(): SleepTrackerRepository {
        // Scoped components resolve from their own scope, others from the root scope
        val localScope = if (owner is KoinScopeComponent) {
            owner.scope
        } else {
            owner.getKoin().scopeRegistry.rootScope
        }

        // The qualifier and parameters go unchanged to the chosen scope. A null qualifier asks for
        // the unqualified definition, and Koin throws if none exists.
        val instance: SleepTrackerRepository = localScope.get(SleepTrackerRepository::class, qualifier, parameters)
        return instance
    }
}
