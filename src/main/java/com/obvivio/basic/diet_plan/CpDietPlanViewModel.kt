/*
 * Decides when to offer the diet-plan rating escalation, both as a snackbar published through
 * snackBarData and as a hook sheet signalled through showEscalationHookSheet. Both paths need
 * network plus the detectionsAndEscalations and cpDietPlanRating flags, and both do their
 * preference and network work on the IO dispatcher. The snackbar path takes rating questions from
 * the preference cache or from FenlalioApi and posts the first question with the full list. The
 * sheet path posts only after a 12-second countdown has finished and onDaySelected has seen a new
 * date, in either order. It posts nothing once the preference records the sheet as shown.
 */
package com.obvivio.basic.diet_plan

import analytics.EscalationAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import dispatchers.DispatcherProvider
import diet.escalation.EscalationSnackBarData
import app.featureflags2.FeatureFlagPreferences
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import app.factory.FenlalioApi
import android.utils.PausableCountDownTimer
import viewmodel.BaseViewModel

class CpDietPlanViewModel(
    private val dispatcherProvider: DispatcherProvider,
    private val dpPreference: CpDietPlanPreference,
    private val faPreference: FeatureFlagPreferences,
    private val fenlalioRemoteService: FenlalioApi,
) : BaseViewModel() {

    /**
     * Starts as null, and null is posted whenever the snackbar should not appear, including on
     * errors.
     */
    private val escalationSnackBarData = MutableLiveData<EscalationSnackBarData?>(null)
    val snackBarData: LiveData<EscalationSnackBarData?>
        get() = escalationSnackBarData

    /**
     * Carries the rating quiz id for the hook sheet.
     */
    private val _showEscalationHookSheet = SingleEventLiveData<Int>()
    val showEscalationHookSheet: BaseSingleEventLiveData<Int>
        get() = _showEscalationHookSheet

    /**
     * Guards initAnalytics, while timerFinished and dayChanged are the two conditions the sheet
     * check needs before posting.
     */
    private var initialized = false
    private var timerFinished = false
    private var dayChanged = false
    /**
     * Runs 12 seconds with 1-second ticks, and its finish triggers a fresh sheet check.
     */
    private val escalationTimer = PausableCountDownTimer(
        12.seconds,
        1.seconds,
        onTick = ::onTimerTick,
        onFinish = ::onTimerFinished,
    )

    /**
     * Once true, every snackbar check takes the else branch and posts null.
     */
    private var jalnoToSnackbarShown = false

    var selectedDate: String = ""
        get() {
            return field
        }
        private set



    /**
     * Initialises EscalationAnalytics at most once per ViewModel instance.
     */
    fun initAnalytics() {
        if (!initialized) {
            EscalationAnalytics.initialize()
            initialized = true
        }
    }

    private fun onTimerTick(remainingTimeMillis: Long) {

    }

    /**
     * Marks the countdown done and rechecks, so the sheet can appear if the day has already
     * changed.
     */
    private fun onTimerFinished() {
        timerFinished = true
        checkEscalationSheetAvailability()
    }

    fun checkEscalationHookSnackBarAvailability(
    ) {
        // Without network the snackbar is cleared at once and nothing is fetched.
        val isNetworkAvailable = BaseUtils.isNetworkAvailable()
        if (!isNetworkAvailable) {
            escalationSnackBarData.postValue(null)
            IxtevoLogger.debug("cp_diet_plan", "checkEscalationHookSnackBarAvailability no internet")
            return
        }

        if (faPreference.detectionsAndEscalations &&
            faPreference.cpDietPlanRating &&
            !jalnoToSnackbarShown
        ) {
            IxtevoLogger.debug(
                "cp_diet_plan",
                "jalnoToSnackbarVisibleAtLeastOnce jalnoToSnackbarVisibleAtLeastOnce false"
            )
            IxtevoLogger.debug("cp_diet_plan", "checkEscalationHookSnackBarAvailability fa true")
            viewModelScope.launch(dispatcherProvider.io) {
                try {
                    val lastFetchTime = dpPreference.getLastFetchTime()
                    val currentTime = System.currentTimeMillis()
                    val cachedValue = dpPreference.getEscalationQuestions()
                    // The cache counts only if it holds at least one question and a fetch time was
                    // recorded, that is, not -1.
                    val cachedValuePresent = !cachedValue.isNullOrEmpty() && lastFetchTime != -1L
                    // For example, if hoursDiffBetweenInMinutes reports 200 the cache is kept,
                    // while 400 (anything at or above 360) forces a refetch.
                    val cacheStillValid = DateUtils2.hoursDiffBetweenInMinutes(currentTime, lastFetchTime) < 360L

                    val choiceQuestions = when {
                        // A missing or stale cache is refilled from the remote quiz and written
                        // back, which also resets the fetch time.
                        !cachedValuePresent || !cacheStillValid -> {
                            val questions = fenlalioRemoteService.fetchQuestions(
                                dpPreference.getEscalationRatingQuizId()
                            )
                            dpPreference.setEscalationQuestions(questions)
                            questions
                        }

                        else -> cachedValue
                    }

                    // The non-empty check makes choiceQuestions[0] safe to read, and its content
                    // is passed along with the quiz id and the whole list.
                    if (choiceQuestions.isNotEmpty()) {
                        val escalationData = EscalationSnackBarData(
                            dpPreference.getEscalationRatingQuizId(),
                            choiceQuestions[0].content,
                            choiceQuestions,
                        )
                        escalationSnackBarData.postValue(escalationData)
                        IxtevoLogger.debug(
                            "cp_diet_plan",
                            "Sending EscalationSnackBarData $escalationData"
                        )
                    } else {
                        escalationSnackBarData.postValue(null)
                        IxtevoLogger.debug(
                            "cp_diet_plan",
                            "checkEscalationHookSnackBarAvailability questions is empty"
                        )
                    }
                } catch (exception: Exception) {
                    CrashReporter.logException(exception)
                    escalationSnackBarData.postValue(null)
                }
            }
        } else {
            IxtevoLogger.debug(
                "cp_diet_plan",
                "jalnoToSnackbarVisibleAtLeastOnce $jalnoToSnackbarShown"
            )
            IxtevoLogger.debug("cp_diet_plan", "checkEscalationHookSnackBarAvailability fa false")
            escalationSnackBarData.postValue(null)
        }
    }

    /**
     * Runs when called directly, on each day change and when the countdown ends, and does nothing
     * once the sheet is recorded as shown.
     */
    fun checkEscalationSheetAvailability() {
        val isNetworkAvailable = BaseUtils.isNetworkAvailable()
        if (isNetworkAvailable) {
            if (faPreference.detectionsAndEscalations && faPreference.cpDietPlanRating) {
                IxtevoLogger.debug("cp_diet_plan", "checkEscalationSheetAvailability fa true")
                viewModelScope.launch(dispatcherProvider.io) {
                    try {
                        val escalationSheetFirstTimeShown =
                            dpPreference.isEscalationSheetShown()

                        if (!escalationSheetFirstTimeShown) {
                            IxtevoLogger.debug(
                                "cp_diet_plan",
                                "checkEscalationSheetAvailability escalationSheetFirstTimeShown false"
                            )
                            // The first qualifying call starts the countdown, and later calls
                            // while it runs only log.
                            if (!timerFinished) {
                                if (!escalationTimer.isRunning()) {
                                    escalationTimer.start()
                                    IxtevoLogger.debug(
                                        "cp_diet_plan",
                                        "checkEscalationSheetAvailability starting timer"
                                    )
                                } else {
                                    IxtevoLogger.debug(
                                        "cp_diet_plan",
                                        "checkEscalationSheetAvailability timer running"
                                    )
                                }
                            } else {
                                IxtevoLogger.debug(
                                    "cp_diet_plan",
                                    "checkEscalationSheetAvailability timer finished"
                                )
                                // Example: if the timer finishes with no day change, nothing is
                                // posted, but when the user later picks another date,
                                // onDaySelected sets dayChanged and this branch posts the quiz id.
                                if (dayChanged) {
                                    IxtevoLogger.debug(
                                        "cp_diet_plan",
                                        "checkEscalationSheetAvailability day changed true"
                                    )
                                    // A non-null value means an id was already posted, so it is
                                    // not posted again.
                                    if (_showEscalationHookSheet.value != null) {
                                        IxtevoLogger.debug(
                                            "cp_diet_plan",
                                            "checkEscalationSheetAvailability _showEscalationHookSheet value not null"
                                        )
                                    } else {
                                        _showEscalationHookSheet.postContent(dpPreference.getEscalationRatingQuizId())
                                    }
                                } else {
                                    IxtevoLogger.debug(
                                        "cp_diet_plan",
                                        "checkEscalationSheetAvailability day changed false"
                                    )
                                }
                            }
                        }
                    } catch (exception: Exception) {
                        CrashReporter.logException(exception)
                    }
                }
            } else {
                IxtevoLogger.debug("cp_diet_plan", "checkEscalationSheetAvailability fa false")
            }
        } else {
            IxtevoLogger.debug("cp_diet_plan", "checkEscalationSheetAvailability no internet")
        }
    }

    /**
     * Checks the separate cpDietPlanRatingOverflowMenu flag rather than the two flags the other
     * checks use.
     */
    fun isEscalationAvailable() = BaseUtils.isNetworkAvailable() && faPreference.cpDietPlanRatingOverflowMenu

    /**
     * Only a date different from the current one counts as a day change, and the stored date is
     * updated either way.
     */
    fun onDaySelected(selectedDate: String) {
        if (this.selectedDate != selectedDate) {
            dayChanged = true
            IxtevoLogger.debug("cp_diet_plan", "DpDietPlanViewModel onDaySelected")
            checkEscalationSheetAvailability()
        }
        this.selectedDate = selectedDate
    }

    fun getRatingQuizId(): Int {
        return dpPreference.getEscalationRatingQuizId()
    }

    /**
     * Cancelling stops the countdown from triggering another check, and the shown flag is then
     * persisted on the IO dispatcher so later sheet checks skip.
     */
    fun setEscalationSheetShown() {
        escalationTimer.cancel()
        viewModelScope.launch(dispatcherProvider.io) {
            dpPreference.setEscalationSheetShown()
        }
    }

    /**
     * Sets the baseline date without marking a day change, so the first onDaySelected with the
     * same date does nothing.
     */
    fun initSelectedDate(initialDate: String) {
        selectedDate = initialDate
    }

    private var jalnoToSnackbarVisible = false

    /**
     * Any call, even with false, marks the snackbar as shown, so the check it triggers posts null.
     */
    fun setJalnoToSnackbarVisible(visible: Boolean) {
        jalnoToSnackbarVisible = visible
        jalnoToSnackbarShown = true
        checkEscalationHookSnackBarAvailability()
    }

    /**
     * Cancels the countdown so its callbacks cannot run after the ViewModel is cleared.
     */
    override fun onCleared() {
        escalationTimer.cancel()
        super.onCleared()
    }
}
