/*
 * Supplies SettingsHelper by constructing a new SettingsHelperImpl with no arguments each time;
 * neither the Koin scope nor the parameters are consulted.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.helpers.SettingsHelperImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsHelper

internal object ObviVioKoinModule8 : Function2<Scope, ParametersHolder, SettingsHelper> {
    override fun invoke(scope: Scope, params: ParametersHolder): SettingsHelper {
        return SettingsHelperImpl()
    }
}
