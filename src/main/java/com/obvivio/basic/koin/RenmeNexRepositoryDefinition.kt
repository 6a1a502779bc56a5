package com.obvivio.basic.koin

import healthlogdata.RenmeNexRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import renmenex.RenmeNexRepository

/**
 * Builds a RenmeNexRepositoryImpl with no dependencies; the single registration makes this one
 * instance per Koin application.
 */
internal object RenmeNexRepositoryDefinition :
    Function2<Scope, ParametersHolder, RenmeNexRepository> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): RenmeNexRepository {
        return RenmeNexRepositoryImpl()
    }
}
