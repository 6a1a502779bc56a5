/*
 * Three screen states: Loading while fetching, Success carrying the fetched maintenance info, and
 * Error with no details.
 */
package com.obvivio.app_maintenance

import com.obvivio.app_maintenance.data.OngoingMaintenanceInfo

sealed interface MaintenanceState {
    data object Error : MaintenanceState
    data object Loading : MaintenanceState
    data class Success(
        val data: OngoingMaintenanceInfo
    ) : MaintenanceState
}
