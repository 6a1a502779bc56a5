/*
 * Drives the referral landing screen. It loads referral details on creation and exposes them as
 * Compose state, together with the FAQs, the typed code and the apply-code result, and it sends
 * one-shot bottom-sheet events through a shared flow. User actions arrive through onEvent, which
 * records analytics, switches the selected sheet, or hands sharing and copying to ReferralUtils
 * once details have loaded. setReferralSource supplies the analytics source fields and an incoming
 * code. A successful load stores eligibility and, for a user not yet referred, prefills that code
 * and opens the apply sheet. applyCode submits the current code and reports the outcome through
 * both appliedCode and events.
 */
package com.obvivio.basic.referral_2025.presentation.landing

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.invitefriends.Faq
import app.invitefriends.ReferralDetails
import app.referral3.ReferralAnalytics
import com.obvivio.base.BaseApplication
import com.obvivio.basic.referral.ReferralUtils
import format.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import referral.domain.ReferralUseCases
import viewutils.TextUtils2

class ReferralLandingViewModel(private val referralUseCases: ReferralUseCases) : ViewModel() {

    private val mutableDetailsState: MutableState<LandingUiState> =
        mutableStateOf(LandingUiState.LoadingState)
    val detailsState: State<LandingUiState> = mutableDetailsState

    private val mutableBottomSheet: MutableState<LandingBottomSheet> =
        mutableStateOf(LandingBottomSheet.None)
    val bottomSheet: State<LandingBottomSheet> = mutableBottomSheet

    private val mutableFaqs: MutableState<Faq?> = mutableStateOf(null)
    val faqs: State<Faq?> = mutableFaqs

    private val mutableReferralCode: MutableState<String> = mutableStateOf("")
    val referralCode: State<String> = mutableReferralCode

    private val mutableAppliedCode: MutableState<String> = mutableStateOf("")
    val appliedCode: State<String> = mutableAppliedCode

    /**
     * Created with no replay and no buffer, so an event emitted while nothing is collecting is
     * dropped rather than queued.
     */
    private val eventChannel = MutableSharedFlow<BottomSheetEvent>()
    val events = eventChannel.asSharedFlow()

    /**
     * Analytics context set by setReferralSource. It is read only when a load succeeds or a share
     * starts, so a later change affects only later events.
     */
    private var sourceValue: String = "notification"
    private var deeplinkSource: String? = null
    private var triggerEvent: String? = null
    private var referralCodeValue: String? = null

    /**
     * Copied from details.isGotReferred on each successful load. It stays null until then, and
     * prefillCode acts only on an explicit false.
     */
    private var isEligible: Boolean? = null


    /**
     * Loading starts at construction, so values passed to setReferralSource reach the success
     * handler only if they are set before the first result arrives.
     */
    init {
        loadReferralDetails()
    }

    /**
     * Runs after each successful load, including retries. For example, code "ABC" with
     * isGotReferred false fills the input and opens the apply sheet. An eligibility of true or
     * null leaves both untouched.
     */
    private fun prefillCode() {
        if (TextUtils2.isNotNullOrEmpty(referralCodeValue) && isEligible == false) {
            mutableReferralCode.value = referralCodeValue.orEmpty()
            onEvent(LandingEvent.ShowApplyCodeBottomSheet)
        }
    }


    fun onEvent(event: LandingEvent) {
        when (event) {
            // Opening a sheet takes two signals: the bottomSheet state names which sheet, and a
            // ShowBottomSheet event on events asks for it to be shown.
            LandingEvent.ShowApplyCodeBottomSheet -> {
                ReferralAnalytics.sendNewUiActionEvent("apply_code", "current")
                viewModelScope.launch {
                    eventChannel.emit(BottomSheetEvent.ShowBottomSheet)
                }
                mutableBottomSheet.value = LandingBottomSheet.ApplyCodeBottomSheet
            }

            LandingEvent.HowItWorksClicked -> {
                ReferralAnalytics.sendNewUiActionEvent("learn_more_click", "current")
                viewModelScope.launch {
                    eventChannel.emit(BottomSheetEvent.ShowBottomSheet)
                }
                mutableBottomSheet.value = LandingBottomSheet.KnowMoreBottomSheet
            }

            is LandingEvent.ShareCodeClicked -> {
                ReferralAnalytics.sendNewUiActionEvent("share_click", "current")
                shareReferral(null, event.context)
            }

            is LandingEvent.CopyCodeClicked -> {
                ReferralAnalytics.sendNewUiActionEvent("copy_click", "current")
                copyCode(event.context)
            }

            is LandingEvent.FaqClicked -> {
                // Toggles expansion by copying the tapped question. Items are matched by question
                // text, so every entry with the same text is replaced, and nothing changes while
                // faqs is null.
                val updatedQuestion = event.question.copy(
                    isExpanded = !event.question.isExpanded
                )
                val updatedQuestions = faqs.value?.questions?.map {
                    if (it.question == updatedQuestion.question) updatedQuestion else it
                }
                mutableFaqs.value = faqs.value?.copy(questions = updatedQuestions)
            }

            // Only resets the state; unlike dismissBottomSheet, no CloseBottomSheet event is
            // emitted here.
            LandingEvent.CollapseAllBottomSheets -> {
                mutableBottomSheet.value = LandingBottomSheet.None
            }

            LandingEvent.RetryButtonClicked -> {
                loadReferralDetails()
            }

            LandingEvent.GetMoreAnswersClicked -> {
                viewModelScope.launch {
                    eventChannel.emit(BottomSheetEvent.ShowBottomSheet)
                }
                mutableBottomSheet.value = LandingBottomSheet.FaqBottomSheet
            }

            is LandingEvent.WhatsappCtaClicked -> {
                ReferralAnalytics.sendNewUiActionEvent("whatsapp_share", "current")
                // Follows the same path as ShareCodeClicked, but passes a package name instead of
                // null.
                shareReferral("com.whatsapp", event.context)
            }
        }
    }

    private fun copyCode(context: Context) {
        // Copying and sharing are ignored until details have loaded successfully, so they do
        // nothing while loading or after an error.
        if (detailsState.value !is LandingUiState.SuccessState) return
        ReferralUtils.copyReferralText(context)
    }

    /**
     * Submits the current referralCode value. Each call launches an independent collection in
     * viewModelScope.
     */
    fun applyCode() {
        referralUseCases.applyCodeUseCase(referralCode.value, "referral_landing")
            .onEach {
                when (it) {
                    is Resource.Error -> {
                        // appliedCode carries the error text for the UI; a null message becomes
                        // the string "null" through toString.
                        mutableAppliedCode.value = it.message.toString()
                        eventChannel.emit(BottomSheetEvent.CodeAppliedFailure(it.message.toString()))
                    }

                    is Resource.Success -> {
                        ReferralAnalytics.sendReferralAppliedEvent(
                            "current",
                            !BaseApplication.getInstance().getProfile().isPaidUser()
                        )
                        // A success clears any earlier error text before CodeAppliedSuccess is
                        // emitted.
                        mutableAppliedCode.value = ""
                        eventChannel.emit(BottomSheetEvent.CodeAppliedSuccess)
                    }

                    is Resource.Loading -> {
                        /* No-op */
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Lets the UI drop a shown error without making a new apply attempt.
     */
    fun clearAppliedCode() {
        mutableAppliedCode.value = ""
    }

    /**
     * Only emits CloseBottomSheet; bottomSheet keeps its value until CollapseAllBottomSheets
     * resets it.
     */
    fun dismissBottomSheet() {
        viewModelScope.launch {
            eventChannel.emit(BottomSheetEvent.CloseBottomSheet)
        }
    }

    private fun shareReferral(packageName: String?, context: Context) {
        if (detailsState.value !is LandingUiState.SuccessState) return

        ReferralUtils.shareReferralLink(
            packageName,
            context,
            triggerEvent,
            deeplinkSource,
            sourceValue
        )
    }

    /**
     * Used for both the first load and retries. Every call adds another collection without
     * cancelling earlier ones, and each emission overwrites detailsState.
     */
    fun loadReferralDetails() {
        referralUseCases.referralDetails.getReferralDetails()
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {
                        mutableDetailsState.value = LandingUiState.LoadingState
                    }

                    is Resource.Error -> showError(result)

                    is Resource.Success -> {
                        val details = result.data
                        // A success that carries null data is treated as an error with an empty
                        // message.
                        if (details != null) {
                            // Missing credits count as zero: remaining 3 gives true, while
                            // remaining 0 or null gives false.
                            val hasCredits = (details.credits?.remaining ?: 0) > 0
                            ReferralAnalytics.sendCreditsEvent(
                                triggerEvent,
                                deeplinkSource,
                                sourceValue,
                                "current",
                                details.referralBucketName,
                                hasCredits
                            )
                            ReferralAnalytics.sendNewUiActionEvent("view_screen", "current")
                            ReferralUtils.saveReferralDetails(details)

                            // detailsState, faqs and isEligible are all updated before
                            // prefillCode, which reads isEligible.
                            mutableDetailsState.value = LandingUiState.SuccessState(details)
                            mutableFaqs.value = details.sections?.faq
                            isEligible = details.isGotReferred
                            prefillCode()
                        } else showError(Resource.Error(""))
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Sets the code that applyCode will submit; prefillCode writes the same state.
     */
    fun setReferralCode(code: String) {
        mutableReferralCode.value = code
    }

    /**
     * Only stores the values and triggers no reload, so the code is prefilled only if this runs
     * before a load succeeds.
     */
    fun setReferralSource(
        sourceValue: String,
        deeplinkSource: String?,
        triggerEvent: String?,
        referralCode: String?
    ) {
        this.sourceValue = sourceValue
        this.deeplinkSource = deeplinkSource
        this.triggerEvent = triggerEvent
        this.referralCodeValue = referralCode
    }

    /**
     * Sends the error-screen analytics event, then maps a null message to an empty string.
     */
    private fun showError(result: Resource.Error<ReferralDetails>) {
        ReferralAnalytics.sendErrorScreenEvent("current")
        mutableDetailsState.value = LandingUiState.ErrorState(result.message.orEmpty())
    }

}
