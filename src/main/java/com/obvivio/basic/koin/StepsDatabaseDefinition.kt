package com.obvivio.basic.koin

import com.obvivio.cgm.data.db.StepsDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object StepsDatabaseDefinition : (Scope, DefinitionParameters) -> StepsDatabase {
    /**
     * The database is built from the Koin Android context, so androidContext must be set when Koin
     * starts or resolution fails.
     */
    override operator fun invoke(scope: Scope, params: DefinitionParameters): StepsDatabase = StepsDatabase.createDatabase(scope.androidContext())
}
