/*
 * Loads the allocated experts, keeps only those of certain types, and then fetches audio call
 * slots for them, publishing both results as Compose state. fetchSlotsForExperts drives the whole
 * path: it reads experts on the IO dispatcher, writes expertsState, then sets callSlotState to
 * Success or Error. The UI reads both through the read-only getters. callSlotState starts as
 * Loading and goes back to Loading on every call, so a retry shows the spinner again.
 */
package com.obvivio.basic.expert_selection.paid_user.viewmodel

import androidx.annotation.WorkerThread
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import analytics.BaseViewModel
import app.coroutines.dispatchers.DispatcherProvider
import ralreria.CallSlotsWrapper
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ralritix.domain.usecase.GetCallSlotUseCase
import com.obvivio.basic.constants.BookingConstants
import com.obvivio.basic.expert_selection.model.ExpertsInfo
import com.obvivio.basic.helpers.ExpertConnectHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoachCallPreferenceViewModel(
    private val getCallSlotUseCase: GetCallSlotUseCase,
    private val dispatcher: DispatcherProvider
) : BaseViewModel() {

    /**
     * Holds the slot result that the UI observes; it stays Loading until fetchSlotsForExperts
     * settles it to Success or Error.
     */
    private val callSlotState: MutableState<UiState<CallSlotsWrapper>> =
        mutableStateOf<UiState<CallSlotsWrapper>>(UiState.Loading)
    /**
     * Holds the experts that passed the type filter; it is set to an empty list when none pass.
     */
    private val expertsState: MutableState<List<ExpertsInfo>> = mutableStateOf<List<ExpertsInfo>>(emptyList())

    var isGroupSlotSelected: Boolean = false
    var currentIndex: Int = 0
    var hasNavigated: Boolean = false
    var isBookingComplete: Boolean = false
    var isLandingTracked: Boolean = false

    @WorkerThread
    private fun loadExperts(): List<ExpertsInfo> {
        // blockingGet blocks the calling thread, so this must run off the main thread. Any failure
        // is logged and becomes an empty list, which the caller then reports as an error.
        return try {
            ExpertConnectHelper.fetchAllocatedExpertInfo().blockingGet()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun fetchSlotsForExperts() {

        // Runs on the main dispatcher so that every state write happens on the main thread; only
        // the expert load is moved to IO.
        viewModelScope.launch(dispatcher.getMainDispatcher()) {

            callSlotState.value = UiState.Loading

            try {
                // Load experts in IO thread
                val loadedExperts = withContext(dispatcher.getIoDispatcher()) {
                    // expertInfoType is a string. A non-numeric value parses to null and is
                    // dropped, so "5" is kept while "3" or "x" is removed.
                    loadExperts().filter { expert ->
                        val expertType = expert.expertInfoType.toIntOrNull()
                        expertType == 1 ||
                                expertType == 2 ||
                                expertType == 5
                    }
                }

                // With no experts there is nothing to ask slots for, so the method stops early
                // with an Error state and skips the slot request.
                if (loadedExperts.isEmpty()) {
                    expertsState.value = emptyList()
                    val exception = Exception(
                        "Not able to generate experts info list"
                    )

                    CrashReporter.logException(exception)
                    callSlotState.value = UiState.Error(exception = exception)
                    return@launch
                }

                expertsState.value = loadedExperts

                // Copies the expert ids into an ArrayList for the use case, in the same order as
                // the filtered experts.
                val expertIds = ArrayList(loadedExperts.map { it.expertId })

                val callSlotWrapper =
                    getCallSlotUseCase.getCallSlots(expertIds, BookingConstants.CallType.CALL_TYPE_AUDIO.value)

                // A null wrapper and a null or empty slotsData list both count as an error, so
                // Success always carries at least one slot entry.
                callSlotState.value =
                    if (callSlotWrapper == null || callSlotWrapper.slotsData.isNullOrEmpty()) {

                        val exception = Exception("callSlotWrapper is null or empty")
                        CrashReporter.logException(exception)
                        UiState.Error(exception = exception)

                    } else {
                        UiState.Success(
                            data = callSlotWrapper
                        )
                    }

            } catch (exception: Exception) {

                // Wraps the cause under a fixed message, so logged reports show this method while
                // keeping the original stack.
                val finalException = Exception(
                    "fetchSlotsForExperts Exception",
                    exception
                )

                CrashReporter.logException(finalException)
                callSlotState.value = UiState.Error(exception = finalException)
            }
        }
    }

    fun getCallSlotState(): State<UiState<CallSlotsWrapper>> = callSlotState

    fun getExpertsState(): State<List<ExpertsInfo>> = expertsState

}
