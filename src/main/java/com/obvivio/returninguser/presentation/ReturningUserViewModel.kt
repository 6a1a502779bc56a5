/*
 * Drives a returning-user flow: a welcome screen, a profile step for weight goal and medical
 * conditions, swipeable quiz cards, and a consultation booking step with call-reject and language
 * forms. loadWelcomeScreenData fills welcomeState, conditions and quizzes, and the navigation
 * helpers and onBasicInformationContinueClick read those values to pick the next screen. Quiz
 * swipes add to quizHistory, which loadConsultationData then sends with the booking request. That
 * request also supplies the forms that onCallRejectSubmitClick and onLangSelectedSubmitClick
 * submit, so those calls report failure until consultation data has loaded once. Results reach
 * Compose through State holders, and one-off string-resource messages go through eventChannel.
 */
package com.obvivio.returninguser.presentation

import analytics.BaseViewModel
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.fenlalio.FenlalioAnswerSubmitter
import app.weight.goal.ProfileUseCaseExtensions
import app.weight.goal.WeightGoalRepository
import app.welcome.CoachCallUi
import app.welcome.CoachCallUi.FallbackState
import app.welcome.MedicalConditionSelection
import app.welcome.QuizOption
import app.welcome.WelcomeState
import app.welcome.WelcomeState.EmptyWelcomeState
import app.welcome.WelcomeState.ErrorWelcomeState
import app.welcome.WelcomeState.WelcomeInfoUiModel
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.DataSyncer
import com.obvivio.base.utils.FaSessionUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.math.geometry.Direction
import com.obvivio.profile.WeightPace
import com.obvivio.profile_units.WeightUnit
import com.obvivio.returninguser.domain.BookConsultationUseCase
import com.obvivio.returninguser.domain.GetWelcomeDataUseCase
import com.obvivio.returninguser.presentation.states.WeightGoalState
import dispatchers.DispatcherProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import medical.MedicalCondition
import survey.LanguageSelectionState
import survey.ReasonSurveyState
import com.obvivio.basic.R
import welcomeback.WelcomeBackAnalytics
import welcomeback2.WelcomeBackInfoResponse
import java.util.TimeZone

/**
 * Holds screen state for the returning-user flow as Compose State and snapshot lists, and runs
 * each data or save call in viewModelScope.
 */
class ReturningUserViewModel(
    private val dispatcher: DispatcherProvider,
    private val faDelegate: DataSyncer,
    private val getWelcomeDataUseCase: GetWelcomeDataUseCase,
    private val quizUseCase: FenlalioAnswerSubmitter,
    private val bookConsultationUseCase: BookConsultationUseCase,
    private val profileUseCase: WeightGoalRepository
) : BaseViewModel() {

    // Screen identifiers
    private var entryPoint = "returning_user"

    // Form states
    private var callRejectForm: ReasonSurveyState? = null
    /**
     * Both forms come from the last successful consultation load and stay null until then, so
     * their submit handlers call back with failure before that.
     */
    private var langSelectionForm: LanguageSelectionState? = null

    // Live UI states (Compose observed)
    private val welcomeState = mutableStateOf<WelcomeState>(ErrorWelcomeState)

    /**
     * Replaced as a whole by toggleCondition rather than edited in place, so every change swaps in
     * new copies of the items.
     */
    private val conditions = mutableStateListOf<MedicalConditionSelection>()

    private val quizzes = mutableStateListOf<QuizOption>()
    /**
     * Keeps every swipe in order, including cards that stayed on the stack, and is passed
     * unchanged to the consultation booking request.
     */
    private val quizHistory = arrayListOf<Pair<QuizOption, Direction>>()

    private val consultationState = mutableStateOf<CoachCallUi>(FallbackState)

    private val navigationState = mutableStateOf<SaveResult>(SaveResult.Idle)

    /**
     * Counts every swipe from either quiz handler and is never reset, so trackQuizStackSize
     * reports the total for the life of this ViewModel.
     */
    private var quizActionCount = 0

    /**
     * Emits R.string ids. It has no replay, so events emitted with no collector are
     * lost.
     */
    private val eventChannel = MutableSharedFlow<Int>()

    /**
     * Used only by getIntroScreenData when the welcome data has not loaded or carries no intro
     * config.
     */
    private fun createDefaultIntroScreen() = WelcomeBackInfoResponse.QuizIntroConfig(
        null,
        "We had a few questions that’ll help us find the best path for you.",
        "Before you restart your fitness journey,"
    )

    /**
     * Only clears the use case cache and starts no load, so callers must still call
     * loadWelcomeScreenData to refresh welcomeState.
     */
    fun reloadWelcomeData() {
        getWelcomeDataUseCase.clearCache()
    }

    fun observeConsultationState(): State<CoachCallUi> = consultationState

    fun loadConsultationData() {
        // FallbackState is set at the start of each load and LoadingState when the load throws, so
        // a retry through onConsultationRetryClick resets the screen first.
        viewModelScope.launch(dispatcher.io()) {
            try {
                consultationState.value = FallbackState
                val data = bookConsultationUseCase.loadConsultationBooking(entryPoint, quizHistory)
                // Forms are replaced only when the response carries them, so an earlier form stays
                // in place when a later response omits it.
                data.coachCallRejectionState?.let {
                    callRejectForm = it
                }
                data.languageSelectionState?.let {
                    langSelectionForm = it
                }
                consultationState.value = data
            } catch (e: Exception) {
                ErrorLogger.logExceptionWithTag(e, "returning_user")
                consultationState.value = CoachCallUi.LoadingState
            }
        }
    }

    fun getConditionList(): List<MedicalConditionSelection> = conditions

    fun observeNavigationState(): State<SaveResult> = navigationState

    fun getIntroScreenData(): WelcomeBackInfoResponse.QuizIntroConfig {
        return (welcomeState.value as? WelcomeInfoUiModel)?.quizIntroConfig ?: createDefaultIntroScreen()
    }

    /**
     * Returns null until welcome data is a WelcomeInfoUiModel; otherwise it picks "quiz_intro"
     * only when an intro config exists and at least one quiz card remains.
     */
    fun getPostWelcomeScreen(): String? {
        return (welcomeState.value as? WelcomeInfoUiModel)?.let {
            if (it.quizIntroConfig != null && quizzes.isNotEmpty()) {
                "quiz_intro"
            } else {
                "book_consultation"
            }
        }
    }

    /**
     * For example, with an intro config, two quiz cards and currentScreen "welcome_sheet" this
     * gives "quiz"; from any other screen, or once the cards are gone, it gives
     * "profile_collection" when profile data exists and "book_consultation" otherwise.
     */
    fun getNextScreenFor(currentScreen: String): String? {
        return (welcomeState.value as? WelcomeInfoUiModel)?.let {
            if (it.quizIntroConfig != null && quizzes.isNotEmpty() && currentScreen == "welcome_sheet") {
                "quiz"
            } else {
                if (it.welcomeData.profileData != null) {
                    "profile_collection"
                } else {
                    "book_consultation"
                }
            }
        }
    }

    fun observeEvents(): SharedFlow<Int> = eventChannel.asSharedFlow()

    fun getQuizList(): List<QuizOption> = quizzes

    fun loadWelcomeScreenData() {
        viewModelScope.launch(dispatcher.io()) {
            try {
                // ErrorWelcomeState marks the load in progress here, and EmptyWelcomeState is what
                // a failed load leaves behind.
                welcomeState.value = ErrorWelcomeState
                // The feature-availability sync runs alongside the welcome request and is never
                // awaited; its result is only logged, and any failure is reported and read as
                // false.
                async {
                    val featureAvailability = runCatching {
                        FaSessionUtils.awaitSync(faDelegate)
                    }.onFailure {
                        ErrorLogger.logException(it)
                    }.getOrDefault(false)
                    AppLogger.debugInternal(
                        "returning_user",
                        "FetchAndSaveFeatureAvailability Success : $featureAvailability"
                    )
                }
                // The welcome data is requested in the profile's current weight unit.
                val unit = profileUseCase.currentWeightUnit
                val response = getWelcomeDataUseCase.getWelcomeData(
                    entryPoint,
                    "returning_user_v2",
                    unit
                )

                // Both lists are cleared before refilling, so a retry never duplicates items and a
                // response with no profile or quiz data leaves them empty.
                conditions.clear()
                quizzes.clear()
                response.welcomeData.profileData?.let { conditions.addAll(it.medicalConditions) }
                WelcomeBackAnalytics.trackProfileView(response.welcomeData.profileData != null)
                response.quizDetails?.let { quizzes.addAll(it.options) }
                // welcomeState is set last, after the lists are filled, so observers of it find
                // conditions and quizzes already in place.
                welcomeState.value = response
            } catch (e: Exception) {
                ErrorLogger.logExceptionWithTag(e, "returning_user")
                welcomeState.value = EmptyWelcomeState
            }
        }
    }

    fun observeWelcomeState(): State<WelcomeState> = welcomeState

    fun onBasicInformationContinueClick() {
        viewModelScope.launch(dispatcher.io()) {
            try {
                // Failed marks the save in progress; saveWeightGoalChanges resets it to Idle on a
                // validation stop, and Dismissed marks an exception.
                navigationState.value = SaveResult.Failed
                val welcomeState =
                    observeWelcomeState().value as? WelcomeInfoUiModel
                // Without loaded welcome data nothing is saved, and navigation goes on with no
                // target screen.
                if (welcomeState == null) {
                    navigationState.value = SaveResult.SaveSuccess(null)
                    return@launch
                }
                // A false result means validation stopped the save and already reset
                // navigationState, so nothing more is set here.
                if (!saveWeightGoalChanges(welcomeState.weightGoalState)) {
                    return@launch
                }
                val segment =
                    getWelcomeDataUseCase.getUserTargetSegment()
                segment?.let {
                    // The consultation segment list is checked before the deeplink one, so a
                    // segment in both lists leads to the consultation path. Only the relogin entry
                    // point with an intro config and remaining quiz cards goes to "quiz_intro".
                    if (welcomeState.cpTargetSegments.contains(it)) {
                        val next = if (entryPoint == "relogin_user" &&
                            welcomeState.quizIntroConfig != null && quizzes.isNotEmpty()
                        ) {
                            "quiz_intro"
                        } else {
                            "book_consultation"
                        }
                        navigationState.value = SaveResult.SaveSuccess(next)
                        return@launch
                    } else if (welcomeState.spDeeplink != null && (
                                welcomeState.spTargetSegments.contains(
                                    segment
                                ) || welcomeState.spTargetSegments.contains("")
                                )
                    ) {
                        // This deeplink branch runs only when spDeeplink is set and
                        // spTargetSegments holds either the user's segment or an empty entry,
                        // which matches any segment. A null segment skips both branches.
                        navigationState.value =
                            SaveResult.SaveSuccessDeeplink(welcomeState.spDeeplink)
                        return@launch
                    }
                }
                navigationState.value = SaveResult.SaveSuccess(null)
            } catch (e: Exception) {
                ErrorLogger.logExceptionWithTag(e, "returning_user")
                navigationState.value = SaveResult.Dismissed
            }
        }
    }

    fun onCallRejectSubmitClick(callback: (success: Boolean) -> Unit) {
        callRejectForm?.let { form ->
            viewModelScope.launch(dispatcher.io()) {
                try {
                    // The form is held read-only while the answers are sent and released on both
                    // success and failure; the callback runs inside this coroutine on the io
                    // dispatcher.
                    form.getReadOnly().value = true
                    // Only reasons whose ids are among the selected ids are sent, in the order
                    // getReasons returns them, along with the free-text answer.
                    val options = form.getReasons()
                        .filter { it.id in form.getSelectedReasonIds() }

                    quizUseCase.submitAnswers(
                        form.getQuestionId(),
                        options,
                        form.getOtherText().value
                    )

                    WelcomeBackAnalytics.trackUserAction("consultation_call_dismiss_question_submitted")
                    form.getReadOnly().value = false
                    callback(true)
                } catch (e: Exception) {
                    ErrorLogger.logExceptionWithTag(e, "returning_user")
                    form.getReadOnly().value = false
                    callback(false)
                }
            }
        } ?: callback(false)
    }

    fun onConsultationRetryClick() {
        loadConsultationData()
    }

    fun onLangSelectedSubmitClick(submitLang: Boolean, callback: (success: Boolean, rtcEligible: Boolean) -> Unit) {
        // Declining the language step skips saving and reports success with rtcEligible true.
        if (!submitLang) {
            callback(true, true)
            return
        }
        langSelectionForm?.let { form ->
            viewModelScope.launch(dispatcher.io()) {
                try {
                    form.locked.value = true

                    // A missing or unmatched selected key throws here, so the catch below unlocks
                    // the form and reports (false, false).
                    val selectedLang = form.getLanguages()
                        .firstOrNull { it.key == form.getSelectedLanguageKey().value }
                        ?: throw NullPointerException("Language not selected")

                    profileUseCase.savePreferredLanguage(selectedLang.key)
                    // The language is saved locally and then synced, and rtcEligible is passed
                    // back only after both calls succeed.
                    profileUseCase.syncProfileToRemote()
                    WelcomeBackAnalytics.trackPreferredLanguage(selectedLang.displayName)
                    form.locked.value = false
                    callback(true, selectedLang.rtcEligible)
                } catch (e: Exception) {
                    ErrorLogger.logExceptionWithTag(e, "returning_user")
                    form.locked.value = false
                    callback(false, false)
                }
            }
        } ?: callback(false, false)
    }

    fun toggleCondition(condition: MedicalConditionSelection) {
        // Choosing the "none" item selects only the none entries and clears the rest. Choosing any
        // other item deselects none and flips every item with the same tag. For example, [None on,
        // Diabetes off] with Diabetes chosen becomes [None off, Diabetes on].
        val newConditions = if (condition.isNone) {
            conditions.toList().map { it.copy(selected = it.isNone) }
        } else {
            conditions.toList().map {
                when {
                    it.isNone -> it.copy(selected = false)
                    it.tag == condition.tag -> it.copy(selected = !it.selected)
                    else -> it
                }
            }
        }
        // Clearing and refilling the snapshot list makes Compose observers see the new copies.
        conditions.clear()
        conditions.addAll(newConditions)
    }

    fun trackQuizStackSize() {
        WelcomeBackAnalytics.trackQuestionSkip(quizActionCount)
    }

    /**
     * Swiping left answers with the first option and any other direction with the second;
     * getOrNull gives a null option when the card has too few. This handler also drops the card
     * from quizzes, unlike onQuizOptionSelected.
     */
    fun onQuizOptionRemovedFromStack(quiz: QuizOption, direction: Direction) {
        quizActionCount++
        viewModelScope.launch {
            quizHistory.add(quiz to direction)
            val option =
                if (direction == Direction.Left) quiz.options.getOrNull(0) else quiz.options.getOrNull(
                    1
                )
            quizzes.remove(quiz)
            try {
                // A tracking or submit failure is only logged, so the card stays removed and the
                // swipe stays in quizHistory.
                WelcomeBackAnalytics.trackQuestionSubmitted(quiz.id, option?.content)
                quizUseCase.submitQuizAnswer(quiz, option)
            } catch (e: Exception) {
                ErrorLogger.logExceptionWithTag(e, "returning_user")
            }
        }
    }

    /**
     * Records and submits the answer the same way as onQuizOptionRemovedFromStack but leaves the
     * card in quizzes.
     */
    fun onQuizOptionSelected(quiz: QuizOption, direction: Direction) {
        quizActionCount++
        viewModelScope.launch {
            quizHistory.add(quiz to direction)
            val option =
                if (direction == Direction.Left) quiz.options.getOrNull(0) else quiz.options.getOrNull(
                    1
                )
            try {
                WelcomeBackAnalytics.trackQuestionSubmitted(quiz.id, option?.content)
                quizUseCase.submitQuizAnswer(quiz, option)
            } catch (e: Exception) {
                ErrorLogger.logExceptionWithTag(e, "returning_user")
            }
        }
    }

    fun onWelcomeRetryClick() {
        loadWelcomeScreenData()
    }

    /**
     * The entry point is sent with welcome and consultation requests and decides whether
     * continuing can lead to "quiz_intro".
     */
    fun switchToReloginUser() {
        entryPoint = "relogin_user"
    }

    fun switchToReturningUser() {
        entryPoint = "returning_user"
    }

    /**
     * Returns true when there is nothing to validate or everything was saved, and false after a
     * validation message was emitted. Any thrown exception propagates to
     * onBasicInformationContinueClick.
     */
    private suspend fun saveWeightGoalChanges(weightGoalState: WeightGoalState?): Boolean {
        if (weightGoalState == null) return true
        val currentWeight = weightGoalState.getCurrentWeight()
        // Weights below 1 count as missing. Emitting suspends until active collectors take the
        // message, and the message is dropped when none are collecting.
        if (currentWeight < 1) {
            eventChannel.emit(R.string.CurrentWeightMissing)
            navigationState.value = SaveResult.Idle
            return false
        }
        val targetWeight = weightGoalState.getTargetWeight()
        if (targetWeight < 1) {
            eventChannel.emit(R.string.TargetWeightMissing)
            navigationState.value = SaveResult.Idle
            return false
        }
        // The current weight is tracked only when the save reports success.
        if (profileUseCase.saveCurrentWeightInKg(currentWeight)) {
            WelcomeBackAnalytics.trackCurrentWeight(currentWeight)
        }
        // The target check and the goal calculation treat the entered weights as kilograms at the
        // easy pace from now; an impossible target or goal gives null, and that null is saved as
        // the weight goal.
        val targetWeightKg =
            if (profileUseCase.checkTargetWeightPossible(
                    targetWeight,
                    WeightUnit.KG
                )
            ) {
                profileUseCase.getWeightGoal(
                    WeightPace.EASY,
                    currentWeight,
                    targetWeight,
                    System.currentTimeMillis(),
                    TimeZone.getDefault()
                ).takeIf { it1 ->
                    profileUseCase.isWeightGoalPossible(it1, true)
                }
            } else {
                null
            }
        val previousTargetWeight = profileUseCase.targetWeight
        profileUseCase.saveWeightGoal(targetWeightKg)
        // This compares the stored target weight from before the save, so the event fires only
        // when the entered value differs from the earlier stored one.
        if (previousTargetWeight != targetWeight) {
            WelcomeBackAnalytics.trackTargetWeight(targetWeight)
        }
        val conditionsList = conditions.toList()
        ProfileUseCaseExtensions.saveMedicalConditions(
            profileUseCase,
            if (conditionsList.firstOrNull { it.isNone }?.selected == true) {
                emptyList()
            } else {
                conditionsList.filter { it.selected }.mapNotNull {
                    if (it.isNone) {
                        null
                    } else {
                        MedicalCondition(
                            it.tag,
                            it.displayName
                        )
                    }
                }.apply {
                    WelcomeBackAnalytics.trackMedicalConditions(this)
                }
            }
        )
        // The profile is synced once, after the weight and condition saves.
        profileUseCase.syncProfileToRemote()
        return true
    }
}
