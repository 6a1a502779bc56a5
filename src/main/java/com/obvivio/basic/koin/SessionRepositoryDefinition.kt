/*
 * Koin definition assembling SessionRepositoryImpl from Koin's Android context plus static
 * sources: AuthPreference through its lazy accessor, the HmePref instance and the app profile.
 */
package com.obvivio.basic.koin

import com.obvivio.auth.AuthPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.HmePref
import tracking.SessionRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import trackingdata.SessionRepositoryImpl

internal object SessionRepositoryDefinition :
    Function2<Scope, ParametersHolder, SessionRepository> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SessionRepository {
        // The profile is read from ObvivioApp on each invoke, so the repository holds whatever
        // profile exists when Koin builds it.
        return SessionRepositoryImpl(
            context = scope.androidContext(),
            authPreference = AuthPreference.getInstanceLazy(),
            hmePref = HmePref.getInstance(),
            profile = ObvivioApp.getInstance().profile
        )
    }
}
