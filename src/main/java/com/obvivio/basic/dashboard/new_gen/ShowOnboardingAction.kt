/*
 * Running this action marks the FAB as closed by passing true to the dashboard response use case's
 * setFabClosed.
 */
package com.obvivio.basic.dashboard.new_gen

import kotlinx.coroutines.CoroutineScope

internal class ShowOnboardingAction(private val model: NewGenDashboardViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.dashboardResponseUseCase.setFabClosed(true)
    }
}
