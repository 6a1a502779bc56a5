/*
 * Koin definition answering requests for InsightSyncService with WaterEntry.getInstance() rather
 * than constructing anything; scope and parameters are unused.
 */
package com.obvivio.basic.koin

import water.WaterEntry
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import insights.InsightSyncService

internal object InsightSyncServiceDefinition :
    Function2<Scope, ParametersHolder, InsightSyncService> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): InsightSyncService {
        return WaterEntry.getInstance()
    }
}
