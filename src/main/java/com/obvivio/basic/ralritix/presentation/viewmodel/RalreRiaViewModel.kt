/*
 * Loads a coach model once when the view model is created and separately tracks the coach the user
 * picked. The use case runs on the main dispatcher and its result is published through coaches.
 * The selection can be read as LiveData or directly.
 */
package com.obvivio.basic.ralritix.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ralritix.domain.usecase.GetCoachesUseCase
import ralreria.RalreRiaUIModel
import kotlinx.coroutines.launch
import dispatchers.DispatcherProvider

internal class RalreRiaViewModel(
    private val dispatcher: DispatcherProvider,
    private val getCoachesUseCase: GetCoachesUseCase
) : ViewModel() {

    private val _coaches = MutableLiveData<RalreRiaUIModel>()
    private val _selectedCoach = MutableLiveData<RalreRiaUIModel.Coach?>(null)

    val coaches: LiveData<RalreRiaUIModel>
        get() = _coaches

    val selectedCoach: LiveData<RalreRiaUIModel.Coach?>
        get() = _selectedCoach

    /**
     * Runs once per view model instance. If the use case throws, the exception is reported and
     * logged, and coaches never receives a value, so observers see no update.
     */
    init {
        viewModelScope.launch(dispatcher.main()) {
            try {
                val uiModel = getCoachesUseCase()
                _coaches.value = uiModel
            } catch (e: Exception) {
                CrashReporter.logException(e)
                IxtevoLogger.error("RalreRiaViewModel", "Exception while getting coaches", e)
            }
        }
    }

    fun selectCoach(coach: RalreRiaUIModel.Coach) {
        IxtevoLogger.debug("RalreRiaViewModel", "onCoachSelected $coach")
        _selectedCoach.value = coach
    }

    /**
     * Reads the LiveData value synchronously. It stays null until selectCoach has been called.
     */
    fun getCurrentCoach(): RalreRiaUIModel.Coach? {
        return selectedCoach.value
    }
}
