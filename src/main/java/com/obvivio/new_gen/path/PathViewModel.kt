/*
 * Feeds the daily goals section of a path screen by pushing PathUiState values into a
 * GoalFlowController. checkAndFetchDailyGoals picks the hidden, summary or active state from the
 * date and the path status, and for an active path loads goals on the IO dispatcher. Goal clicks
 * come back through the controller, toggle completion in the repository, then reload the goals
 * with the stored path data or restore the goal's row.
 */
package com.obvivio.new_gen.path

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dailygoals.ui.DailyGoalUIData
import app.dailygoals.ui.PathUiState
import dispatchers.DispatcherProvider
import pathdata.PathData
import app.pathmapping.PathGoalMapper
import pathrepo.PathRepo
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.path.domain.PathStatus
import goal.flow.GoalFlowController
import kotlinx.coroutines.launch
import java.util.Calendar

class PathViewModel(
    private val pathRepo: PathRepo,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel() {

    /**
     * The controller is given onGoalClick as its callback, so every goal click lands in this
     * class.
     */
    val pathController: GoalFlowController = GoalFlowController(::onGoalClick)

    /**
     * Set on each check call, even when null, and read again after a goal toggle to reload the
     * goals.
     */
    private var pathData: PathData? = null

    fun checkAndFetchDailyGoals(date: Calendar, pathData: PathData?) {
        AppLogger.debugInternal("debug-path", "checkAndFetchDailyGoals: ${date.time}, Has pathData: ${pathData != null}")
        this.pathData = pathData
        // Only today's date with path data present can show the section; any other case hides it.
        if (!DateUtils2.isToday(date) || (pathData == null)) {
            pathController.setState(PathUiState.HiddenState)
            return
        }

        val status = pathData.status

        // Check if Path is in "not started" or "in-creation" state
        if (status == PathStatus.NOT_CREATED.status || status == PathStatus.CREATED.status) {
            val summaryState = PathGoalMapper.instance.mapPathSummary(pathData)
            pathController.setState(summaryState)
        }
        // Path is not in "not started" or "in-creation" state
        else if (status == PathStatus.ACTIVE.status) {
            loadDailyGoals(pathData)
        }
        // Path is in none of the crucial states so hiding Path section
        else {
            pathController.setState(PathUiState.HiddenState)
        }
    }

    private fun updateGoalInState(current: PathUiState.ActiveState, goal: DailyGoalUIData, isUpdating: Boolean) {
        // Only the goal whose goalId matches gets the new isUpdating flag; every other item is
        // kept unchanged.
        val goals = rj1.a_2.f(current.data.dailyGoals.map { item ->
            if (item.goalId == goal.goalId) item.copy(isUpdating = isUpdating) else item
        })

        pathController.setState(
            PathUiState.ActiveState(
                current.headerData,
                current.data.copy(dailyGoals = goals)
            )
        )
    }

    private fun loadDailyGoals(pathData: PathData?) {
        viewModelScope.launch(dispatcherProvider.io) {
            try {
                // The inner catch turns a fetch failure into null, so the section is hidden; the
                // outer catch only logs errors from mapping or setting the state.
                val response = try {
                    pathRepo.fetchDailyGoals()
                } catch (e: Throwable) {
                    ErrorLogger.logException(e)
                    null
                }

                if (response == null) {
                    pathController.setState(PathUiState.HiddenState)
                } else {
                    pathController.setState(PathGoalMapper.instance.mapGoalsResult(response, pathData))
                }
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
        }
    }

    private var isGoalClickInProgress = false

    /**
     * The flag drops further clicks until the launched coroutine reaches its end.
     */
    private fun onGoalClick(goal: DailyGoalUIData) {
        if (isGoalClickInProgress) {
            return
        }

        isGoalClickInProgress = true

        viewModelScope.launch(dispatcherProvider.io) {
            // This state is captured before the spinner is set, so a later rollback rebuilds from
            // it.
            val updatedState = pathController.state.value
            if (updatedState is PathUiState.ActiveState) {
                updateGoalInState(updatedState, goal, true)
            }
            // A completed goal is marked incomplete and an open goal is marked complete.
            val success = if (goal.completed) {
                pathRepo.markGoalIncomplete(goal.goalId)
            } else {
                pathRepo.markGoalComplete(goal.goalId)
            }
            if (success) {
                // After a successful toggle the goals are reloaded from the stored path data, or a
                // data sync is requested when none is stored.
                val currentPathData = pathData
                if (currentPathData != null) {
                    loadDailyGoals(currentPathData)
                } else {
                    // No local path data to reload the goals with
                    BaseApplication.AppComponentHolder.requestDataSync()
                }
            } else {
                // On failure the snapshot is reused with isUpdating false, which clears the
                // spinner before the sample path is set.
                if (updatedState is PathUiState.ActiveState) {
                    updateGoalInState(updatedState, goal, false)
                }
                pathController.setSamplePath()
            }

            isGoalClickInProgress = false
        }
    }
}
