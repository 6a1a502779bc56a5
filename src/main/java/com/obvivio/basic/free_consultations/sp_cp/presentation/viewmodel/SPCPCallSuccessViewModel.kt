/*
 * Loads booking slot details for a slot id on the IO dispatcher and exposes the outcome through
 * `slotInfo` as Loading, then Success or Error. `dateSerializer` is created on first access, using
 * the device's default time zone.
 */
package com.obvivio.basic.free_consultations.sp_cp.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import booking.BookingInfoApi
import com.obvivio.base.UiState
import com.obvivio.base.utils.DateSerializer
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import dispatchers.DispatcherProvider
import kotlinx.coroutines.launch
import videocall.SpcpBookingSlotInfo
import java.util.TimeZone

class SPCPCallSuccessViewModel(
    private val dispatcher: DispatcherProvider,
    private val spCpBookingAPIService: BookingInfoApi
) : ViewModel() {

    private val slotInfoLiveData = MutableLiveData<UiState<SpcpBookingSlotInfo>>()
    val slotInfo: LiveData<UiState<SpcpBookingSlotInfo>> = slotInfoLiveData

    val dateSerializer by lazy {
        DateSerializer(TimeZone.getDefault())
    }

    fun fetchBookingSlotInfo(slotId: Int) {
        // `postValue` is used because this block runs off the main thread. If Loading and the
        // result are both posted before the main thread handles them, observers may see only the
        // result.
        viewModelScope.launch(dispatcher.io(), block = {
            slotInfoLiveData.postValue(UiState.Loading)
            try {
                val result = spCpBookingAPIService.fetchBookingInfo(slotId)
                slotInfoLiveData.postValue(UiState.Success(result))
            } catch (t: Exception) {
                ErrorLogger.logException(t)
                slotInfoLiveData.postValue(UiState.Error(message = t.message))
            }
        })
    }
}
