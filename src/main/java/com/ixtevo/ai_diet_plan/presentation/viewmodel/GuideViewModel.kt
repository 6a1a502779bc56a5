/*
 * Drives the meal guide screen by reading the user profile, turning it into a guide status and
 * publishing a matching MealGuideState through a Compose State. checkGuideStatus is the entry
 * point, and applyStatus maps each status to a screen state. While the guide is generating, a
 * delayed re-check calls applyStatus again, so checks loop until the status leaves GENERATING.
 * Once the guide is generated, the summary is fetched separately and shown as guide content.
 */
package com.ixtevo.ai_diet_plan.presentation.viewmodel

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixtevo.ai_diet_plan.domain.constants.GuideStatus
import com.ixtevo.ai_diet_plan.presentation.screens.MealGuideState
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.guide.ui2.buildRegenerateDialog
import app.guide.ui2.toGuideStatus
import app.guide.ui2.toGuideStepUi
import diet.plan.repository.DietRepository

open class GuideViewModel(
    private val repo: DietRepository
) : ViewModel() {

    /**
     * Starts as Loading so a loader shows before the first check finishes; the read-only state
     * exposes it to composables.
     */
    private val _state = mutableStateOf<MealGuideState>(MealGuideState.Loading)
    val state: State<MealGuideState> = _state

    var isPending = false

    companion object

    fun checkGuideStatus(context: Context, isRegenerating: Boolean, showInitialLoader: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // When the plan is unavailable, the state becomes ComingSoon and no profile is read.
            if (!repo.isDietPlanAvailable()) {
                _state.value = MealGuideState.ComingSoon
                return@launch
            }
            // Only reassigns Loading when the current state differs, so a screen that is already
            // loading is left untouched.
            if (showInitialLoader && _state.value != MealGuideState.Loading) {
                _state.value = MealGuideState.Loading
            }
            try {
                val data = repo.getUserProfile()
                val newStatus = data.toGuideStatus()
                applyStatus(context, isRegenerating, newStatus)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                _state.value = MealGuideState.Error(generationFailed = false)
            }
        }
    }

    /**
     * Shared by the first check and every poll, so each profile read goes through the same
     * mapping.
     */
    private fun applyStatus(context: Context, isRegenerating: Boolean, newStatus: GuideStatus) {
        when (newStatus) {
            GuideStatus.NOT_GENERATED -> {
                _state.value = MealGuideState.NoGuideAvailable
            }
            GuideStatus.GENERATING -> {
                _state.value = MealGuideState.Generating(
                    buildRegenerateDialog(context = context, isRegenerating = isRegenerating)
                )
                // Each GENERATING result schedules one more poll, so re-checks repeat until
                // another status is read.
                startPolling(context, isRegenerating)
            }
            GuideStatus.GENERATED -> {
                // The state is not changed here; it keeps its previous value, such as Loading or
                // Generating, until the summary fetch finishes.
                fetchGuideContent()
            }
            GuideStatus.FAILED -> {
                _state.value = MealGuideState.Error(generationFailed = true)
            }
        }
    }

    /**
     * Runs in its own coroutine. Success replaces the state with the mapped summary, and any
     * failure is logged and shown as a non-generation Error.
     */
    private fun fetchGuideContent() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val data = repo.getDietSummary()
                val guideUIData = data.toGuideStepUi()
                _state.value = MealGuideState.GuideContent(data = guideUIData)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                _state.value = MealGuideState.Error(generationFailed = false)
            }
        }
    }

    // Re-checks the status after a short wait while the guide is still being generated
    private fun startPolling(context: Context, isRegenerating: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Waits 3000 ms per round. For example, a guide still generating after two polls is
            // read again about 6 s after the first check.
            delay(3000)
            try {
                val data = repo.getUserProfile()
                val newStatus = data.toGuideStatus()
                applyStatus(context, isRegenerating, newStatus)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                _state.value = MealGuideState.Error(generationFailed = false)
            }
        }
    }
}
