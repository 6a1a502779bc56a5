/*
 * Loads a persona's personality info, lets the user save a chosen config, and reports progress to
 * a screen through flows. infoState and selectedIdState hold the last info received and the
 * headerTitle of its selected config. fetchRiaPersonalityInfo fills both; savePersonality saves,
 * refetches, fills both and emits InProgress, then Success or Failure, on events. After a
 * successful save, closeAfterSec emits Finished four seconds later unless setClosing(false) runs
 * first.
 */
package com.obvivio.basic.assistant.personality.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.binding3.CheckableItemBinding7
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.basic.assistant.personality.domain.model.RiaPersonalityInfo
import com.obvivio.basic.assistant.personality.domain.model.RiaPersonalityInfo.PersonalityConfig
import com.obvivio.basic.utils.CleverTapUtils
import dispatchers.DispatcherProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.assistant.personality.RiaPersonalityRepository
import app.assistant.state.AssistantState

class RiaPersonalityViewModel(
    private val repo: RiaPersonalityRepository,
    private val dispatcher: DispatcherProvider
) : BaseViewModel() {

    /**
     * Created with no replay, so an event emitted while nothing collects eventFlow is lost.
     */
    private val events = MutableSharedFlow<AssistantState>()

    private val infoState = MutableStateFlow<RiaPersonalityInfo?>(null)
    /**
     * Null when info is absent or no config in it has isSelected set.
     */
    private val selectedIdState = MutableStateFlow<String?>(null)
    val selectedIdFlow: Flow<String?> = selectedIdState.asStateFlow()
    val info: RiaPersonalityInfo?
        get() = infoState.value

    val infoFlow: Flow<RiaPersonalityInfo?> = infoState.asStateFlow()
    val eventFlow: Flow<AssistantState> = events.asSharedFlow()
    var host: CheckableItemBinding7? = null
    var selectedConfig: PersonalityConfig? = null

    private var closing: Boolean = false

    /** Whether the personality info, with the persona chosen, has come in. */
    fun isPersonaLoaded(): Boolean = info != null

    /**
     * Suspends on repo.hasPersonality(); isFirstTimeShownCached returns
     * repo.isPersonalityEnabled() without suspending.
     */
    suspend fun checkFirstTimeShown(): Boolean {
        return repo.hasPersonality()
    }

    fun isFirstTimeShownCached(): Boolean {
        return repo.isPersonalityEnabled()
    }

    suspend fun checkToolTipClosed(): Boolean {
        return repo.checkAvailable()
    }

    fun isToolTipClosedCached(): Boolean {
        return repo.isCacheEnabled()
    }

    /**
     * The work runs on the IO dispatcher and is not awaited: callers get no result or error, and
     * clearing the view model cancels it.
     */
    fun setRiaToolTipClosed() {
        viewModelScope.launch(dispatcher.io()) {
            repo.refreshPersonality()
        }
    }

    fun setRiaPersonalityFirstTimeShown() {
        viewModelScope.launch(dispatcher.io()) {
            repo.clearPersonalityCache()
        }
    }

    fun fetchRiaPersonalityInfo() {
        viewModelScope.launch {
            try {
                // stateIn starts with null, so the collect block may first run with null and set
                // both states to null before the repository emits; errors are logged by catch and
                // leave the last state in place.
                repo.fetchPersonalityInfo(true)
                    .flowOn(dispatcher.io())
                    .catch { ErrorLogger.logException(it) }
                    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)
                    .collect {
                        // If several configs are selected, the first in list order wins.
                        val config = it?.personalityConfig?.firstOrNull { _config -> _config.isSelected }
                        selectedIdState.emit(config?.headerTitle)
                        infoState.emit(it)
                    }
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
        }
    }

    fun savePersonality(info: RiaPersonalityInfo, selectedConfig: PersonalityConfig) {
        viewModelScope.launch(dispatcher.io()) {
            try {
                // A throw from repo.savePersonality skips the refetch and reaches the outer catch,
                // which emits Failure.
                events.emit(AssistantState.InProgress)
                repo.savePersonality(info, selectedConfig)
                repo.fetchPersonalityInfo(false)
                    .flowOn(dispatcher.io())
                    .catch {
                        // Errors from the refetch are logged and reported here, so the outer catch
                        // does not see them.
                        ErrorLogger.logException(it)
                        events.emit(AssistantState.Failure(ErrorMessageUtils.getErrorMessage(it)))
                    }
                    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), infoState.value)
                    .collectLatest { persoInfo ->
                        val config = persoInfo?.personalityConfig?.firstOrNull { _config -> _config.isSelected }
                        selectedIdState.emit(config?.headerTitle)
                        infoState.emit(persoInfo)
                        events.emit(AssistantState.Success(selectedConfig))
                        // orEmpty passes an empty id when no config is selected.
                        CleverTapUtils.updateRiaPersona(config?.id.orEmpty())
                        closeAfterSec()
                    }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                val message = ErrorMessageUtils.getErrorMessage(e)
                events.emit(AssistantState.Failure(message))
            }
        }
    }

    // Emits Finished after 4 seconds unless closing was reset in the meantime
    private fun closeAfterSec() {
        // closing is shared by every timer, and each call sets it true again.
        closing = true
        viewModelScope.launch {
            try {
                delay(4000L)
                // Read after the delay, so setClosing(false) within the 4000 ms suppresses
                // Finished, unless a later closeAfterSec call has set closing true again.
                if (closing) {
                    events.emit(AssistantState.Finished)
                }
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
        }
    }

    fun setClosing(close: Boolean) {
        this.closing = close
    }
}
