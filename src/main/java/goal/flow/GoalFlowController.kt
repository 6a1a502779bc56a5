/*
 * Holds a Compose path UI state and a selected-path StateFlow, and forwards goal clicks to the
 * given callback.
 */
package goal.flow

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.dailygoals.ui.DailyGoalUIData
import app.dailygoals.ui.ErrorUIData
import app.dailygoals.ui.PathUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The controller does not handle clicks itself; goalClick is invoked for each one.
 */
class GoalFlowController(private val goalClick: (DailyGoalUIData) -> Unit) {

    private val stateHolder = mutableStateOf<PathUiState>(PathUiState.Hidden)
    /**
     * Exposed read-only, so only setState can change it.
     */
    val state: State<PathUiState> = stateHolder

    private val pathFlow = MutableStateFlow<ErrorUIData?>(null)

    val selectedPath: StateFlow<ErrorUIData?> = pathFlow

    fun onGoalClick(goal: DailyGoalUIData) {
        goalClick.invoke(goal)
    }

    fun clearPath() {
        pathFlow.value = null
    }

    fun setSamplePath() {
        // Replaces any current selection with a fixed sample ErrorUIData.
        pathFlow.value = ErrorUIData("path")
    }

    fun setState(pathState: PathUiState) {
        stateHolder.value = pathState
    }

}
