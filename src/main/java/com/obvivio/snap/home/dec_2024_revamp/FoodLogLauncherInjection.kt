package com.obvivio.snap.home.dec_2024_revamp

import diary.share.FoodLogLauncher
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [FoodLogLauncher] from the owner's own scope, or from the root scope when the owner has none.
 */
@OptIn(KoinInternalApi::class)
class FoodLogLauncherInjection(
    private val owner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> FoodLogLauncher {

    override fun invoke(): FoodLogLauncher {
        // An owner with its own scope resolves from that scope, so scope-bound definitions are
        // found. Other owners fall back to the root scope.
        val scope = when (owner) {
            is KoinScopeComponent -> owner.scope
            else -> owner.getKoin().scopeRegistry.rootScope
        }
        // Resolution throws if no definition matches the type and qualifier.
        return scope.get(FoodLogLauncher::class, qualifier, parameters)
    }
}
