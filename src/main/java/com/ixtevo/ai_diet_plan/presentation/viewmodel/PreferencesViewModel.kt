/*
 * Loads user preferences from the repository, maps them to UI data and publishes Loading, Success
 * or Error through a Compose state. A load can be requested first and run later through
 * loadIfRequested.
 */
package com.ixtevo.ai_diet_plan.presentation.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import le.PreferencesMapper
import diet.plan.repository.DietRepository
import app.ui.state2.DataState

class PreferencesViewModel(
    private val repo: DietRepository
) : ViewModel() {
    private val _state = mutableStateOf<DataState>(DataState.Loading)
    val state: MutableState<DataState> = _state

    /**
     * Set by markLoadRequested and cleared before loading, so several marks made before one load
     * trigger only a single load.
     */
    private var loadRequested = false

    fun markLoadRequested() { loadRequested = true }

    fun loadIfRequested() {
        if (loadRequested) {
            loadRequested = false
            loadPreferencesData()
        }
    }

    fun loadPreferencesData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Resets to Loading on every call, including reloads after a Success or Error.
            _state.value = DataState.Loading
            try {
                val data = repo.getPreferences()
                _state.value = DataState.Success(PreferencesMapper.toPreferencesUIData(data))
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                // Error carries no details; the exception is only logged.
                _state.value = DataState.Error
            }
        }
    }
}
