/*
 * Supplies Koin with an IProfileProvider that wraps the application's current profile; the scope
 * and parameters are not used.
 */
package com.obvivio.basic.koin

import com.obvivio.base.utils.IProfileProvider
import com.obvivio.basic.ObvivioApp
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profileprovider.ProfileProviderImpl

class ProfileProviderDefinition private constructor() : Function2<Scope, ParametersHolder, IProfileProvider> {
    companion object {
        val instance = ProfileProviderDefinition()
    }

    override fun invoke(single: Scope, params: ParametersHolder): IProfileProvider {
        // The profile is fetched from ObvivioApp when Koin runs this definition, so the provider
        // wraps whatever profile the app held at that moment.
        return ProfileProviderImpl(ObvivioApp.getInstance().profile)
    }
}
