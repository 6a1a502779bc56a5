/*
 * Looks up a BooleanStateProvider in Koin each time it is invoked, using the Koin instance reached
 * through the component callbacks together with the optional qualifier and parameter supplier.
 */
package com.obvivio.food_ui.food_logs.view

import android.content.ComponentCallbacks
import com.obvivio.base.utils.BooleanStateProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder

class BooleanStateProviderInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BooleanStateProvider {

    override fun invoke(): BooleanStateProvider {
        // The lookup runs on every call, so nothing is cached by this class.
        return callbacks.getKoin().get(
            BooleanStateProvider::class,
            qualifier,
            parameters
        )
    }
}
