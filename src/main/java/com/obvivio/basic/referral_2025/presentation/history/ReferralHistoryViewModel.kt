/*
 * Keeps the referral history screen's state. uiState follows the use case's history flow through
 * loading, success and error. bottomSheetState records which past referral's progress sheet is
 * open, while open and close actions for the sheet are sent separately through the effects flow.
 * The history load starts in init and runs again on retry. UI events arrive through handleEvent.
 */
package com.obvivio.basic.referral_2025.presentation.history

import app.referral3.ReferralAnalytics
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.referral.ReferralUtils
import referral.domain.ReferralUseCases
import format.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ReferralHistoryViewModel(private val referralUseCases: ReferralUseCases) :
    ViewModel() {

    // State to manage the [ReferralDetails] and handle success, loading and error states
    private val mutableUiState: MutableState<ReferralHistoryState> =
        mutableStateOf(ReferralHistoryState.LoadingState)
    val uiState: State<ReferralHistoryState> = mutableUiState

    // State to manage bottom sheet
    private val mutableBottomSheetState: MutableState<BottomSheetState2> =
        mutableStateOf(BottomSheetState2.None)
    val bottomSheetState: State<BottomSheetState2> = mutableBottomSheetState

    /**
     * With no replay or buffer, an action emitted while nothing collects effects is lost.
     * Otherwise emit suspends until collectors take it, which is why every emit runs in a launched
     * coroutine.
     */
    private val events = MutableSharedFlow<BottomSheetAction>() // Emits bottom sheet open/close actions
    val effects: SharedFlow<BottomSheetAction> = events.asSharedFlow()

    init {
        // Loading starts when the view model is created. uiState leaves LoadingState with the
        // flow's first non-loading emission.
        getReferralHistoryDetails()
    }

    private fun shareReferral(packageName: String?, context: Context) {
        ReferralUtils.shareReferralLink(packageName, context)
    }

    /**
     * Fetch history details and update the state respectively
     */
    private fun getReferralHistoryDetails() {
        // Every Resource overwrites uiState, so the latest emission decides what the screen shows.
        // Collection lasts until the flow completes or the view model is cleared.
        referralUseCases.referralHistoryDetailsUseCase.getReferralHistoryDetails()
            .onEach {
                when (it) {
                    is Resource.Error -> {
                        CrashReporter.logException(Throwable(it.message))
                        ReferralAnalytics.sendReferralHistoryEvent(
                            "error_screen",
                            null
                        )
                        // A null message gives an ErrorState with an empty string.
                        mutableUiState.value = ReferralHistoryState.ErrorState(
                            it.message ?: ""
                        )
                    }

                    is Resource.Loading -> mutableUiState.value = ReferralHistoryState.LoadingState

                    is Resource.Success -> {
                        // Success with null data counts as an error. It is reported and shown as
                        // ErrorState with an empty message.
                        val data = it.data
                        data?.let {
                            mutableUiState.value = ReferralHistoryState.SuccessState(data)
                        } ?: run {
                            CrashReporter.logException(Throwable("History details is null"))
                            mutableUiState.value = ReferralHistoryState.ErrorState("")
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Handle events from [ReferralHistoryScreen]
     * @param event ReferralHistoryEvent
     */
    fun handleEvent(event: ReferralHistoryEvent) {
        when (event) {
            // Back presses are handled by the activity's dispatcher callback, so this event does
            // nothing.
            ReferralHistoryEvent.BackPressed -> Unit

            ReferralHistoryEvent.RetryPressed -> {
                ReferralAnalytics.sendReferralHistoryEvent(
                    "try_again_click",
                    null
                )
                getReferralHistoryDetails()
            }

            // Open bottom sheet with past referral details when the user taps on any progress status
            is ReferralHistoryEvent.ReferralStatusPressed -> {
                // The open action goes out through effects, and the tapped past referral is stored
                // in bottomSheetState as the sheet's content.
                viewModelScope.launch {
                    events.emit(BottomSheetAction.OpenBottomSheetAction)
                }
                mutableBottomSheetState.value =
                    BottomSheetState2.ProgressBottomSheet(
                        pastReferral = event.pastReferral
                    )
            }

            ReferralHistoryEvent.CollapseBottomSheet -> {
                // This only resets the state to None and emits no action. The activity's back
                // handler reads this state to choose between closing the sheet and finishing.
                mutableBottomSheetState.value = BottomSheetState2.None
            }

            is ReferralHistoryEvent.ShareCodeClicked -> {
                // It uses the Context carried by the event, so the view model holds no Context.
                shareReferral(null, event.context)
            }
        }
    }

    /**
     * Emit event to close bottom sheet
     */
    fun dismissBottomSheet() {
        // This only emits the close action. bottomSheetState keeps its ProgressBottomSheet value
        // until CollapseBottomSheet arrives.
        viewModelScope.launch {
            events.emit(BottomSheetAction.CloseBottomSheetAction)
        }
    }
}
