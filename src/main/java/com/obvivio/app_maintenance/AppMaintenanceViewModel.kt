/*
 * Loads ongoing maintenance info once, when the view model is created, and exposes it as a
 * read-only state flow that goes from Loading to either Success or Error.
 */
package com.obvivio.app_maintenance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.app_maintenance.data.AppMaintenanceRepository
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class AppMaintenanceViewModel(private val repository: AppMaintenanceRepository) : ViewModel() {


    private val mutableState: MutableStateFlow<MaintenanceState> =
        MutableStateFlow(MaintenanceState.Loading)
    val uiState = mutableState.asStateFlow()

    init {
        loadMaintenanceData()
    }

    private fun loadMaintenanceData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                mutableState.value = MaintenanceState.Loading
                // A null result from the repository counts as an error and ends the coroutine
                // early, so Success is never set.
                val ongoingMaintenanceData =
                    repository.getOngoingMaintenanceData() ?: run {
                        mutableState.value = MaintenanceState.Error
                        return@launch
                    }
                mutableState.value = MaintenanceState.Success(ongoingMaintenanceData)
            } catch (e: Exception) {
                // Any exception is reported by its message only, and then the state switches to
                // Error.
                CrashReporter.logException(Exception(e.message))
                mutableState.value = MaintenanceState.Error
            }
        }
    }
}
