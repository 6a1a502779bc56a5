/*
 * Creates the StepsDatabase by handing the scope's Android context to
 * StepsDatabase.createDatabase, so Koin must have an Android context registered.
 */
package com.obvivio.basic.koin

import com.obvivio.cgm.data.db.StepsDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StepsDatabaseDefinition : (Scope, ParametersHolder) -> StepsDatabase {
    override operator fun invoke(scope: Scope, params: ParametersHolder): StepsDatabase = StepsDatabase.createDatabase(scope.androidContext())
}
