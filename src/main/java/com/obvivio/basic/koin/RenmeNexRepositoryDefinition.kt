package com.obvivio.basic.koin

import renmenex.repository.LocalRenmeNexRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import renmenex.repository.RenmeNexRepository

/**
 * Builds the local RenmeNex repository (LocalRenmeNexRepository) with no dependencies; the single registration makes this one
 * instance per Koin application.
 */
internal object RenmeNexRepositoryDefinition :
    Function2<Scope, ParametersHolder, RenmeNexRepository> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): RenmeNexRepository {
        return LocalRenmeNexRepository()
    }
}
