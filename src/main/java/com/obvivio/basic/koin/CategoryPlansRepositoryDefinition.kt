/*
 * Koin definition supplying CategoryPlansRepository as a CategoryPlansRepositoryImpl backed by
 * CategoryPlansPreference.getInstance(); the preference is fetched directly, not from Koin, so no
 * module needs to register it.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import categoryplans.CategoryPlansRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import categoryplansdata.CategoryPlansRepositoryImpl

internal object CategoryPlansRepositoryDefinition :
    Function2<Scope, ParametersHolder, CategoryPlansRepository> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CategoryPlansRepository {
        return CategoryPlansRepositoryImpl(CategoryPlansPreference.getInstance())
    }
}
