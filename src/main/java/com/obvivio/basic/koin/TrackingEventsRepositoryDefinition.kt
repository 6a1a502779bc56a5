/*
 * Koin definition assembling TrackingEventsRepositoryImpl from the app profile, lazily obtained
 * AuthPreference, one Koin-resolved dependency, and the WeightPrefs and FaPreference instances.
 */
package com.obvivio.basic.koin

import com.obvivio.auth.AuthPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.WeightPrefs
import com.obvivio.fa.FaPreference
import tracking.TrackingEventsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import trackingdata.TrackingEventsRepositoryImpl

internal object TrackingEventsRepositoryDefinition :
    Function2<Scope, ParametersHolder, TrackingEventsRepository> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TrackingEventsRepository {
        // Arguments are positional, so their order must match the constructor; the third is
        // resolved by type from Koin and needs a loaded definition.
        return TrackingEventsRepositoryImpl(
            ObvivioApp.getInstance().profile,
            AuthPreference.getInstanceLazy(),
            scope.get(),
            WeightPrefs.getInstance(),
            FaPreference.getInstance()
        )
    }
}
