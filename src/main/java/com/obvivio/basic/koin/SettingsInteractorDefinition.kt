/*
 * Supplies Koin with a CoachScreenPresenter, named locally by the alias ISettingsInteractor,
 * implemented by SettingsInteractor; the companion holds the only definition object.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.settings.SettingsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.contract.CoachScreenPresenter as ISettingsInteractor

class SettingsInteractorDefinition private constructor() : Function2<Scope, ParametersHolder, ISettingsInteractor> {
    companion object {
        val instance = SettingsInteractorDefinition()
    }

    override fun invoke(p1: Scope, p2: ParametersHolder): ISettingsInteractor {
        // Takes nothing from the scope, so each run returns a new SettingsInteractor with no
        // injected dependencies.
        return SettingsInteractor()
    }
}
