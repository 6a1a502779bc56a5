/*
 * Supplies Koin with an IProfileUtils built around the application's current profile; neither the
 * scope nor the parameters are consulted.
 */
package com.obvivio.basic.koin

import com.obvivio.base.utils.IProfileUtils
import com.obvivio.basic.ObvivioApp
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profileutils.ProfileUtilsImpl

class ProfileUtilsDefinition private constructor() : Function2<Scope, ParametersHolder, IProfileUtils> {
    companion object {
        val instance = ProfileUtilsDefinition()
    }

    override fun invoke(single: Scope, params: ParametersHolder): IProfileUtils {
        // Each run builds a new ProfileUtilsImpl over the profile ObvivioApp returns at that
        // moment.
        return ProfileUtilsImpl(ObvivioApp.getInstance().profile)
    }
}
