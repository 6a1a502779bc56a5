/*
 * Asks the dashboard response use case to clear the snack bar.
 */
package com.obvivio.basic.dashboard.new_gen

internal class ClearSnackBarTask(
    private val model: NewGenDashboardViewModel,
) {

    suspend operator fun invoke() {
        model.dashboardResponseUseCase.clearSnackBar()
    }
}
