/*
 * Koin definition constructing TrackingDataSource from the Android context supplied to Koin at
 * startup; without a registered androidContext, resolution fails.
 */
package com.obvivio.basic.koin

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import trackingdata.TrackingDataSource

internal object TrackingDataSourceDefinition :
    Function2<Scope, ParametersHolder, TrackingDataSource> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): TrackingDataSource {
        return TrackingDataSource(scope.androidContext())
    }
}
