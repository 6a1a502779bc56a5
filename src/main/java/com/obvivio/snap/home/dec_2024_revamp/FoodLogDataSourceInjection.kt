package com.obvivio.snap.home.dec_2024_revamp

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.cgm.settings.FoodLogDataSource

/**
 * Resolves a [FoodLogDataSource] from the owner's own scope, or from the root scope when the owner has none.
 */
@OptIn(KoinInternalApi::class)
class FoodLogDataSourceInjection(
    private val owner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> FoodLogDataSource {

    override fun invoke(): FoodLogDataSource {
        // An owner with its own scope resolves from that scope, so scope-bound definitions are
        // found. Other owners fall back to the root scope.
        val scope = when (owner) {
            is KoinScopeComponent -> owner.scope
            else -> owner.getKoin().scopeRegistry.rootScope
        }
        // The qualifier and parameters pass through unchanged. Resolution throws if no definition
        // matches.
        return scope.get(FoodLogDataSource::class, qualifier, parameters)
    }
}
