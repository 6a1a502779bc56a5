/*
 * Loads the settings through the use case and exposes the result as observable UI state, which
 * starts as Loading. It also sends analytics events for clicks on settings. The fetch runs in
 * viewModelScope and posts either Success or Error.
 */
package com.obvivio.food_ui.settings.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.BaseViewModel
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.food_ui.settings.domain.usecase.ElsaLorSettingsUseCase
import kotlinx.coroutines.launch
import model.FoodTrackSettings as ElsaLorSettings
import java.util.HashMap

class ElsaLorSettingsViewModel(
    private val useCase: ElsaLorSettingsUseCase
) : BaseViewModel() {

    private val mutableState = MutableLiveData<UiState<ElsaLorSettings>>(UiState.Loading)

    val state: LiveData<UiState<ElsaLorSettings>>
        get() = mutableState

    /**
     * Each call starts a new fetch without resetting the state to Loading, so observers keep the
     * previous value until this result is posted.
     */
    fun loadSettingsData() {
        viewModelScope.launch {
            mutableState.postValue(
                try {
                    UiState.Success(useCase.fetchSettingsData())
                } catch (ex: Exception) {
                    UiState.Error(exception = ex)
                }
            )
        }
    }

    fun trackSettingClick(titleText: String?, userType: String) {
        // A null title produces the event "null_click" through string templating.
        val event = "${titleText}_click"
        val extras = HashMap<String, String>(2).apply {
            put("user_type", userType)
            put("user_actions", event)
        }
        CleverTapUtils2.sendEventWithMap("overall_food_tracker_settings", extras)
    }
}
