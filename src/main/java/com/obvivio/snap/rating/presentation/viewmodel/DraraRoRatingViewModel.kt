/*
 * Fetches a snap popup response for a config key and exposes its state as LiveData holding
 * Loading, Success or Error. Callers observe getSnapHookLiveData and trigger getSnapHookData,
 * which runs the fetch in viewModelScope, so it is cancelled when the view model is cleared.
 */
package com.obvivio.snap.rating.presentation.viewmodel

import analytics.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.snap3.SnapPopupResponse
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.launch
import com.obvivio.food_ui.food_logs.domain.SnapHookUseCase

class DraraRoRatingViewModel(
    private val getSnapHookUseCase: SnapHookUseCase
) : BaseViewModel() {

    /**
     * Starts as Loading so observers that attach before any fetch see a loading state rather than
     * nothing.
     */
    private val snapHookData = MutableLiveData<UiState<SnapPopupResponse>>(UiState.Loading)

    private suspend fun getSnapHookDataInternal(configKey: String) {
        // Reset to Loading on every call so a repeat fetch replaces an earlier Success or Error.
        snapHookData.value = UiState.Loading
        try {
            val response = getSnapHookUseCase(configKey)
            snapHookData.value = UiState.Success(response)
        } catch (e: Exception) {
            CrashReporter.logExceptionWithTag(e, "snap_tag")
            snapHookData.value = UiState.Error(throwable = e)
        }
    }

    fun getSnapHookLiveData(): LiveData<UiState<SnapPopupResponse>> = snapHookData

    fun getSnapHookData(configKey: String) {
        viewModelScope.launch {
            getSnapHookDataInternal(configKey)
        }
    }
}
