/*
 * Turns FoodStateData into a FoodSheetState. For the timer state, it counts down once per second
 * into a Compose text state that is shared with that state object. Any state change cancels the
 * running countdown before a new one may start.
 */
package com.obvivio.snap.full_screen_sheet

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class DraraRoFullSheetViewModel : ViewModel() {
    private val stateFlow = MutableStateFlow<FoodSheetState>(FoodSheetState.EmptyState)
    val state: StateFlow<FoodSheetState>
        get() = stateFlow

    private var timerJob: Job? = null
    private val timerText = mutableStateOf("")

    /**
     * Splits seconds into zero-padded minutes and seconds, so 125 gives 02:05. On a formatting
     * failure it logs and returns an empty string.
     */
    private fun formatTime(remainingTimer: Int): String {
        val minutes: Int = remainingTimer / 60
        val seconds: Int = remainingTimer % 60

        return try {
            String.format("%02d:%02d", minutes, seconds)
        } catch (throwable: Throwable) {
            ErrorLogger.logException(throwable)
            ""
        }
    }

    private fun startTimer(remainingTimer: Int) {
        timerJob = viewModelScope.launch(Dispatchers.Default) {
            // The range includes zero, so a start of 3 shows 00:03, 00:02, 00:01 and 00:00, about
            // one second apart.
            for (i in remainingTimer downTo 0) {
                // Stops the countdown once another state has replaced the timer state.
                if (state.value !is FoodSheetState.TimerState) {
                    timerJob?.cancel()
                    return@launch
                }
                timerText.value = formatTime(i)
                delay(1_000)
            }
        }
    }

    private fun updateState(state: FoodSheetState) {
        // The flow is set before startTimer, so the loop's first check already sees the new
        // TimerState.
        stateFlow.value = state
        timerJob?.cancel()
        if (state is FoodSheetState.TimerState) {
            startTimer(state.data.remainingTimer)
        }
    }

    fun openDeeplink(context: Context, deeplink: String) {
        BaseApplication.getInstance().handleDeepLink(context, deeplink, null)
    }

    fun onFoodStateData(data: FoodStateData) {
        // Codes other than 1, 2 and 3 are logged and leave the current state and any running timer
        // unchanged.
        when (data.state) {
            1 -> updateState(FoodSheetState.TimerState(data, timerText))
            2 -> updateState(FoodSheetState.FoodDetectedState(data))
            3 -> updateState(FoodSheetState.NoFoodDetectedState(data))
            else -> {
                ErrorLogger.logExceptionWithTag(Exception("Invalid state"), "Invalid state")
            }
        }
    }

    companion object
}
