/*
 * Koin definition constructing RalreRiaPreference from the Android context Koin was started with;
 * androidContext() fails if none was registered, and obviVioKoinModule keeps one instance as a
 * single.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaPreference
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RalreRiaPreferenceDefinition :
    Function2<Scope, ParametersHolder, RalreRiaPreference> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): RalreRiaPreference {
        return RalreRiaPreference(scope.androidContext())
    }
}
