/*
 * Loads sensor card data from CgmRepo and exposes it as Compose State holding Loading, Success or
 * Error. Callers run getSensorsData to refresh and observe getSensorsState.
 */
package com.obvivio.cgm.device_manager.domain

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.obvivio.base.UiState
import devicedata.DeviceCardData
import repository.CgmRepo

class DeviceManagerUseCase(private val repository: CgmRepo) {

    private val _sensorsState = mutableStateOf<UiState<DeviceCardData>>(UiState.Loading)

    suspend fun getSensorsData() {
        // Resets to Loading on every call, replacing any earlier result while the fetch runs.
        _sensorsState.value = UiState.Loading
        try {
            val data = repository.getSensorsData()
            _sensorsState.value = UiState.Success(data)
        } catch (e: Exception) {
            _sensorsState.value = UiState.Error(exception = e)
        }
    }

    fun getSensorsState(): State<UiState<DeviceCardData>> = _sensorsState
}
