/*
 * Builds the DietPlanRepository for Koin as a Retrofit proxy from the authorized API adapter,
 * which means the repository is itself a Retrofit service interface.
 */
package com.obvivio.basic.koin

import com.obvivio.base.utils.BaseApiUtils
import eg.DietPlanRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DietPlanRepositoryDefinition : (Scope, ParametersHolder) -> DietPlanRepository {
    override operator fun invoke(scope: Scope, params: ParametersHolder): DietPlanRepository =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DietPlanRepository::class.java)
}
