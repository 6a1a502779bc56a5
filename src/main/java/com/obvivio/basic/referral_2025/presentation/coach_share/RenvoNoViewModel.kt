/*
 * Holds the state of the expert share screen: the allocated experts to show, which of them are
 * selected, whether a message is being fetched, and a one-shot flag for the share toast. Loading
 * starts in init and can be restarted by a retry event. onEvent is the single entry point through
 * which the screen toggles experts, retries or asks to share. Both loaders collect a use-case flow
 * of Resource values in viewModelScope and map each Loading, Error or Success value onto these
 * fields.
 */
package com.obvivio.basic.referral_2025.presentation.coach_share

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.basic.expert_selection.model.ExpertsInfo
import com.obvivio.basic.referral.ReferralUtils
import format.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import referral.domain.ReferralUseCases

class RenvoNoViewModel(
    private val referralUseCases: ReferralUseCases
) : ViewModel() {

    private val _uiState = mutableStateOf<RenvoNoState>(RenvoNoState.Loading)
    val uiState: State<RenvoNoState> = _uiState

    private val _expertIds = mutableStateOf(listOf<Int>())
    val expertIds: State<List<Int>> = _expertIds

    private val _isSharing = mutableStateOf(false)
    val isSharing: State<Boolean> = _isSharing

    /**
     * Unlike the Compose states above, this is a flow that the activity collects, and it stays
     * true until onShareFinished resets it.
     */
    private val _sharingFlow = MutableStateFlow(false)
    val sharingFlow: StateFlow<Boolean> = _sharingFlow

    init {
        getAllocatedExperts()
    }

    // Adds the expert to the selection, or removes it if already selected
    private fun toggleExpert(expertId: Int) {
        // For example, with [3, 5] selected, toggling 5 leaves [3] and toggling 7 gives [3, 5, 7].
        // The filter also drops any duplicates of the id.
        if (expertIds.value.contains(expertId)) {
            _expertIds.value = expertIds.value.filter { it != expertId }
        } else {
            _expertIds.value = expertIds.value + expertId
        }
    }

    private fun fetchAndShareExpertReferralMessage(context: Context, shareImageId: Int) {
        // The message is requested for the selection as it stands at the moment of the tap, so
        // later toggles don't change this request.
        referralUseCases.getRenvoNoMessageUseCase.getRenvoNoMessage(expertIds.value).onEach {
            when (it) {
                is Resource.Error -> {
                    _isSharing.value = false
                    // Clears the sending indicator and raises sharingFlow, which the activity
                    // answers with its toast.
                    _sharingFlow.value = true
                }

                is Resource.Loading<String> -> {
                    // Shown to the screen as isSending while the message is being fetched.
                    _isSharing.value = true
                }

                is Resource.Success -> {
                    _isSharing.value = false
                    // Shares the fetched message through WhatsApp
                    ReferralUtils.shareReferralLink(
                        "com.whatsapp", context,
                        shareText = it.data, imageId = shareImageId
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun getAllocatedExperts() {
        referralUseCases.getAllocatedExpertsUseCase.getAllocatedExperts().onEach {
            when (it) {
                is Resource.Error<List<ExpertsInfo>> -> {
                    // A missing error message becomes an empty string.
                    _uiState.value = RenvoNoState.Error(
                        it.message
                            ?: ""
                    )
                }

                is Resource.Loading<List<ExpertsInfo>> -> {
                    _uiState.value = RenvoNoState.Loading
                }

                is Resource.Success<List<ExpertsInfo>> -> {
                    val experts = it.data
                    // A Success without data is shown as the error state rather than as an empty
                    // list.
                    if (experts == null) {
                        _uiState.value =
                            RenvoNoState.Error("")
                    } else {
                        _uiState.value =
                            RenvoNoState.Success(experts)
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    fun onEvent(renvoNoScreenEvent: RenvoNoEvent) {
        when (renvoNoScreenEvent) {
            is RenvoNoEvent.OnWelriNexClicked -> {
                toggleExpert(renvoNoScreenEvent.expertId)
            }

            is RenvoNoEvent.OnSendMessageClicked -> {
                fetchAndShareExpertReferralMessage(renvoNoScreenEvent.context, renvoNoScreenEvent.shareImageId)
            }

            is RenvoNoEvent.OnRetryClicked -> {
                // Starts a fresh collection of the experts flow in viewModelScope.
                getAllocatedExperts()
            }
        }
    }

    fun onShareFinished() {
        _sharingFlow.value = false
    }
}
