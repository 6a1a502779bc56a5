/*
 * Fetches the guide selection on the IO dispatcher and exposes it as Compose state that starts as
 * Loading. If selectedGuideId matches a guide in the sorted list, a follow-up event is emitted and
 * the state is left unchanged. With no id or no match, the list is published as Success. Any
 * exception is reported and sets Error.
 */
package com.ixtevo.ai_diet_plan.presentation.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixtevo.ai_diet_plan.data.model.GuideSelectionData
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.guide.ui2.toSortedGuideTypes as toGuideList
import diet.plan.repository.DietRepository
import app.ui.state2.GuideSelectionState

class GuideSelectionViewModel(private val repo: DietRepository) : ViewModel() {

    var isGuideSelectionChanged: Boolean = false

    /**
     * Read inside the coroutine, so it must be set before fetchGuides is called to steer the
     * result towards the follow-up event.
     */
    var selectedGuideId: String? = null
    var guideSelectionData: GuideSelectionData? = null
        private set

    private val _state: MutableState<GuideSelectionState> = mutableStateOf(GuideSelectionState.Loading)
    val state: State<GuideSelectionState> = _state

    /**
     * With no replay or buffer, emit suspends until each current collector takes the event, and an
     * event sent while nobody collects is lost.
     */
    private val _events = MutableSharedFlow<FollowUpScreenState>()
    val events: SharedFlow<FollowUpScreenState> = _events

    // Fetch guides, handle follow-up or content state
    fun fetchGuides() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Fetch guide selection data from the repository
                val guideSelection = repo.getGuideSelection()
                // Stored before the branch, so it is kept on both the event path and the Success
                // path.
                guideSelectionData = guideSelection
                val newGuideList = guideSelection.toGuideList()

                when {
                    // If no guide ID is provided, update state with the fetched guide list
                    selectedGuideId == null -> _state.value =
                        GuideSelectionState.Success(newGuideList)

                    // Guide ID is provided
                    else ->newGuideList.firstOrNull { it.id == selectedGuideId }?.let {
                        _events.emit(FollowUpScreenState.ShowFollowUpScreen(it))
                    } ?: run { _state.value = GuideSelectionState.Success(newGuideList) }
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                _state.value = GuideSelectionState.Error
            }
        }
    }
}
