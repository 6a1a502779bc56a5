/*
 * Four sheet states: EmptyState carries nothing, the other three carry FoodStateData, and
 * TimerState also holds a Compose String state.
 */
package com.obvivio.snap.full_screen_sheet

import androidx.compose.runtime.State

sealed interface FoodSheetState {
    object EmptyState : FoodSheetState

    data class TimerState(val data: FoodStateData, val timerState: State<String>) : FoodSheetState

    data class FoodDetectedState(val data: FoodStateData) : FoodSheetState

    data class NoFoodDetectedState(val data: FoodStateData) : FoodSheetState
}
