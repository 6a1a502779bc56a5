/*
 * Reads the use case's sensor state once at construction and hands it to the UI. Each
 * getDeviceInfo call starts a sensor data load in viewModelScope, which is cancelled when the view
 * model is cleared.
 */
package com.obvivio.cgm.device_manager.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.obvivio.cgm.device_manager.domain.DeviceManagerUseCase
import kotlinx.coroutines.launch
import analytics.BaseViewModel

class SmartDeviceViewModel(private val deviceManagerUseCase: DeviceManagerUseCase) : BaseViewModel() {

    private val deviceInfoState = deviceManagerUseCase.getSensorsState()

    fun getDeviceInfo() {
        viewModelScope.launch {
            deviceManagerUseCase.getSensorsData()
        }
    }

    fun getDeviceInfoState() = deviceInfoState
}
