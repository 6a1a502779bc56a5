package com.obvivio.basic.expert_selection.paid_user.domain

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.extensions.Quintuple
import com.obvivio.base.persistence.BucketPreferences
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.R
import com.obvivio.basic.doctor.data.DoctorDataRepository
import com.obvivio.basic.doctor.data.getDoctorStatus
import com.obvivio.basic.doctor.data.model.DoctorStatus
import com.obvivio.basic.expert_selection.ExpertFetchApi
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.expert_selection.model.ExpertCategory
import com.obvivio.basic.expert_selection.paid_user.viewmodel.RalreRiaPreferencesViewModel
import com.obvivio.basic.expert_selection.paid_user.views.RalreRiaLandingActivity
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.CPQuestionnaireStatus
import com.obvivio.basic.models.Expert
import com.obvivio.basic.models.ExpertStatus
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.question_flow.model.ExtraInfo
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.basic.questionnaire.DietQuestionnaireLandingActivity
import com.obvivio.basic.questionnaire.FitnessQuestionnaireLandingActivity
import com.obvivio.basic.questionnaire.MedicalQuestionnaireLandingActivity
import com.obvivio.basic.rest.models.AppConfigData
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.SyncUtils
import com.obvivio.fa.FaPreference
import coachmodel.CoachCallBookingStatus
import coach.booking.RalreRiaData
import coachmodel.EventUtils
import coachmodel.PelmeTorItem
import coachmodel.ItemCallbacks
import coachmodel.WaterEntry
import coachrepo.FaDataGroup
import com.obvivio.diydietplanob.data.persisitence.DiyObPreference
import groupcall.GroupCallUtils
import io.reactivex.Single
import ordermanagement.OrderManagementRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import tracking.Calm
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Step resolution, filter and launch helpers for the paid-user coach selection flow.
 */
object RalreRiaUtils {

    /**
     * Resolves which onboarding step the user should land on given a snapshot of the
     * collected state:
     *
     *  1. If no experts to pick → defer to address/doctor/questionnaire resolution.
     *  2. If user details are missing or fewer preferences than experts to pick → user details step.
     *  3. Otherwise advance per nutritionist → trainer → yoga.
     */
    @VisibleForTesting
    internal fun determineStepFromRepo(
        ralreRiaRepo: FaDataGroup,
        expertStatus: ExpertStatus,
        doctorStatus: DoctorStatus,
        questionnaireStatus: CPQuestionnaireStatus,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean
    ): Int {
        // With nothing left to pick, the expert preferences no longer matter and routing continues
        // with address, doctor and questionnaires.
        if (expertStatus.expertToPickCount == 0) {
            return resolveAddressOrDoctorStep(
                isAddressCollectionRequired,
                isAddressCollectionDone,
                doctorStatus,
                questionnaireStatus
            )
        }

        if (!ralreRiaRepo.isUserDetailsAdded()) {
            return ADD_USER_DETAILS_STEP
        }

        val coachPref = ralreRiaRepo.getOptions(TRACKING_KEY_COACH_PREFERENCE)
        // From DEFAULT_PLAN_EXPERT_COUNT_THRESHOLD (3) plan experts upward, the saved answers are
        // ignored and all three kinds are assumed. Example: planExpertCount 3 gives [1, 2, 5] even
        // if the user ticked only one option.
        val coachPrefIds =
            if (expertStatus.planExpertCount >= DEFAULT_PLAN_EXPERT_COUNT_THRESHOLD) {
                defaultCoachPreferenceIds
            } else if (!coachPref.isNullOrEmpty()) {
                getPreferenceIds(coachPref)
            } else {
                emptyList()
            }
        // More experts to pick than kinds preferred means the preference answer is incomplete, so
        // the user is sent back to details. Example: 2 to pick and only [1] selected leads to
        // ADD_USER_DETAILS_STEP.
        if (expertStatus.expertToPickCount > coachPrefIds.size) {
            return ADD_USER_DETAILS_STEP
        }

        val isNutritionistRequired =
            expertStatus.canHaveNutritionExpert && !expertStatus.isNutritionExpertChosen
        val isTrainerRequired =
            expertStatus.canHaveFitnessExpert && !expertStatus.isFitnessExpertChosen
        val isYogaRequired =
            expertStatus.canHaveYogaExpert && !expertStatus.isYogaExpertChosen

        // The order nutritionist → trainer → yoga decides which expert is picked first. A kind is
        // offered only if the plan allows it, it is not yet chosen, and the user preferred it.
        return when {
            isNutritionistRequired && coachPrefIds.contains(COACH_PREFERENCE_NUTRITION_ID) ->
                CHOOSE_EXPERT_NUTRITION_STEP
            isTrainerRequired && coachPrefIds.contains(COACH_PREFERENCE_FITNESS_ID) ->
                CHOOSE_EXPERT_FITNESS_STEP
            isYogaRequired && coachPrefIds.contains(COACH_PREFERENCE_YOGA_ID) ->
                CHOOSE_EXPERT_YOGA_STEP
            else -> ADD_USER_DETAILS_STEP
        }
    }

    /**
     * Preference IDs used when the plan allows three or more experts
     * (1 = nutritionist, 2 = trainer, 5 = yoga).
     */
    private val defaultCoachPreferenceIds = listOf(
        COACH_PREFERENCE_NUTRITION_ID,
        COACH_PREFERENCE_FITNESS_ID,
        COACH_PREFERENCE_YOGA_ID
    )

    /**
     * Resolves the onboarding step when no further expert can be picked:
     * address collection first, then doctor selection, then the questionnaires.
     */
    private fun resolveAddressOrDoctorStep(
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean,
        doctorStatus: DoctorStatus,
        questionnaireStatus: CPQuestionnaireStatus
    ): Int {
        // Address comes before doctor, and doctor comes before questionnaires. Reordering these
        // branches changes which screen users land on first.
        return if (isAddressCollectionRequired && !isAddressCollectionDone) {
            ADD_USER_ADDRESS_STEP
        } else if (doctorStatus.isDoctorRequired() && !doctorStatus.isDoctorChosen()) {
            CHOOSE_EXPERT_DOCTOR_STEP
        } else {
            getQuestionnaireStep(questionnaireStatus)
        }
    }

    /**
     * Flow-data key of the coach preference question.
     */
    internal const val TRACKING_KEY_COACH_PREFERENCE = "coach_preference"

    internal const val COACH_PREFERENCE_NUTRITION_ID = 1
    internal const val COACH_PREFERENCE_FITNESS_ID = 2
    internal const val COACH_PREFERENCE_YOGA_ID = 5

    private const val DEFAULT_PLAN_EXPERT_COUNT_THRESHOLD = 3

    /** Resolves the first questionnaire step a user should land on. */
    @VisibleForTesting
    fun getQuestionnaireStep(questionnaireStatus: CPQuestionnaireStatus): Int {
        // A disabled questionnaire skips every per-questionnaire check and finishes allotment.
        if (!questionnaireStatus.isQuestionnaireEnabled) {
            return ALLOTMENT_DONE_STEP
        }
        // Extended → medical → diet → workout. The first eligible and unanswered one wins.
        return when {
            questionnaireStatus.eligibleForExtendedProfileQuestionnaire &&
                !questionnaireStatus.isExtendedProfileQuestionnaireAnswered -> EXTENDED_QUESTIONNAIRE_STEP

            questionnaireStatus.eligibleForMedicalQuestionnaire &&
                !questionnaireStatus.isMedicalQuestionnaireAnswered -> MEDICAL_QUESTIONNAIRE_STEP

            questionnaireStatus.eligibleForDietQuestionnaire &&
                !questionnaireStatus.isDietQuestionnaireAnswered -> DIET_QUESTIONNAIRE_STEP

            questionnaireStatus.eligibleForWorkoutQuestionnaire &&
                !questionnaireStatus.isWorkoutQuestionnaireAnswered -> WORKOUT_QUESTIONNAIRE_STEP

            else -> ALLOTMENT_DONE_STEP
        }
    }

    // ---------------------------------------------------------------------
    // Step constants
    // ---------------------------------------------------------------------
    private const val ADD_USER_DETAILS_STEP = 1
    private const val CHOOSE_EXPERT_NUTRITION_STEP = 2
    private const val CHOOSE_EXPERT_FITNESS_STEP = 3
    private const val CHOOSE_EXPERT_YOGA_STEP = 4
    private const val ADD_USER_ADDRESS_STEP = 5
    private const val CHOOSE_EXPERT_DOCTOR_STEP = 6
    private const val EXTENDED_QUESTIONNAIRE_STEP = 7
    private const val MEDICAL_QUESTIONNAIRE_STEP = 8
    private const val DIET_QUESTIONNAIRE_STEP = 9
    private const val WORKOUT_QUESTIONNAIRE_STEP = 10
    private const val ALLOTMENT_DONE_STEP = 11

    // Steps of the call-booking flow
    private const val GROUP_CALL_BOOKING_STEP = 1
    private const val GROUP_CALL_CHOOSE_EXPERT_DIET_STEP = 2
    private const val GROUP_CALL_CHOOSE_EXPERT_DIET_BOOK_CALL_STEP = 3
    private const val GROUP_CALL_CHOOSE_EXPERT_FITNESS_STEP = 4
    private const val GROUP_CALL_CHOOSE_EXPERT_FITNESS_BOOK_CALL_STEP = 5
    private const val GROUP_CALL_CHOOSE_EXPERT_YOGA_STEP = 6
    private const val GROUP_CALL_CHOOSE_EXPERT_YOGA_BOOK_CALL_STEP = 7
    private const val GROUP_CALL_ALLOTMENT_DONE_STEP = 8

    /** Whether [currentStep] is one of the questionnaires that opens its own screen. */
    fun isQuestionnaireStep(currentStep: Int): Boolean =
        currentStep in MEDICAL_QUESTIONNAIRE_STEP until ALLOTMENT_DONE_STEP

    /** Whether [currentStep] is any questionnaire step, extended profile included. */
    fun isQuestionnaireOrLaterStep(currentStep: Int): Boolean =
        currentStep in EXTENDED_QUESTIONNAIRE_STEP until ALLOTMENT_DONE_STEP

    /**
     * Resolves the step of the call-booking flow: expert picks first, then one call per
     * chosen expert, or the group call when every allocated expert still needs a call.
     */
    @VisibleForTesting
    internal fun determineStepWithCalls(
        ralreRiaRepo: FaDataGroup,
        expertStatus: ExpertStatus,
        isGroupCallFlow: Boolean,
        coachCallBookingStatus: CoachCallBookingStatus
    ): Int {
        val coachPreference = getCoachPreferenceIds(expertStatus, ralreRiaRepo)
        if (expertStatus.expertToPickCount == 0) {
            // This counts calls still unbooked, not calls booked. determineGroupCallStep compares
            // it with the allocated count to detect that nothing is booked yet.
            val pendingCallBooking = countPendingCallBookings(coachPreference, coachCallBookingStatus)
            return determineGroupCallStep(
                isGroupCallFlow,
                expertStatus.allocatedExpertCount,
                pendingCallBooking,
                expertStatus,
                coachCallBookingStatus
            )
        }

        // Requirement is driven only by the preference list here, not by the plan's canHave flags
        // as in determineStepFromRepo.
        val isNutritionistRequired = coachPreference.contains(COACH_PREFERENCE_NUTRITION_ID)
                && !expertStatus.isNutritionExpertChosen
        val isTrainerRequired = coachPreference.contains(COACH_PREFERENCE_FITNESS_ID)
                && !expertStatus.isFitnessExpertChosen
        val isYogaRequired = coachPreference.contains(COACH_PREFERENCE_YOGA_ID)
                && !expertStatus.isYogaExpertChosen

        // In the group-call flow, no per-expert call is booked here. Once the picks are done, the
        // user goes to the group booking step.
        return if (isGroupCallFlow) {
            when {
                isNutritionistRequired -> GROUP_CALL_CHOOSE_EXPERT_DIET_STEP
                isTrainerRequired -> GROUP_CALL_CHOOSE_EXPERT_FITNESS_STEP
                isYogaRequired -> GROUP_CALL_CHOOSE_EXPERT_YOGA_STEP
                else -> GROUP_CALL_BOOKING_STEP
            }
        } else {
            val isNutritionistCallPending = coachPreference.contains(COACH_PREFERENCE_NUTRITION_ID)
                    && expertStatus.isNutritionExpertChosen && !coachCallBookingStatus.isDietCallBooked()
            val isTrainerCallPending = coachPreference.contains(COACH_PREFERENCE_FITNESS_ID)
                    && expertStatus.isFitnessExpertChosen && !coachCallBookingStatus.isFitnessCallBooked()
            val isYogaCallPending = coachPreference.contains(COACH_PREFERENCE_YOGA_ID)
                    && expertStatus.isYogaExpertChosen && !coachCallBookingStatus.isYogaCallBooked()

            // Outside the group flow, a pending call for an already chosen expert comes before
            // picking the next expert.
            when {
                isNutritionistCallPending -> GROUP_CALL_CHOOSE_EXPERT_DIET_BOOK_CALL_STEP
                isTrainerCallPending -> GROUP_CALL_CHOOSE_EXPERT_FITNESS_BOOK_CALL_STEP
                isYogaCallPending -> GROUP_CALL_CHOOSE_EXPERT_YOGA_BOOK_CALL_STEP
                isNutritionistRequired -> GROUP_CALL_CHOOSE_EXPERT_DIET_STEP
                isTrainerRequired -> GROUP_CALL_CHOOSE_EXPERT_FITNESS_STEP
                isYogaRequired -> GROUP_CALL_CHOOSE_EXPERT_YOGA_STEP
                else -> GROUP_CALL_ALLOTMENT_DONE_STEP
            }
        }
    }

    /**
     * Counts how many of the user's preferred experts still have no booked call.
     */
    private fun countPendingCallBookings(
        coachPreference: List<Int>,
        coachCallBookingStatus: CoachCallBookingStatus
    ): Int {
        var pendingCount = 0
        // Each preferred kind without a booked call adds 1. Example: preferences [1, 2] with only
        // the diet call booked give 1.
        if (coachPreference.contains(COACH_PREFERENCE_YOGA_ID)) {
            if (!coachCallBookingStatus.isYogaCallBooked()) {
                pendingCount++
            }
        }
        if (coachPreference.contains(COACH_PREFERENCE_FITNESS_ID)) {
            if (!coachCallBookingStatus.isFitnessCallBooked()) {
                pendingCount++
            }
        }
        if (coachPreference.contains(COACH_PREFERENCE_NUTRITION_ID)) {
            if (!coachCallBookingStatus.isDietCallBooked()) {
                pendingCount++
            }
        }
        return pendingCount
    }

    /**
     * First-step gate once every expert is picked. In the group-call flow, when more than
     * one expert is allocated and none of their calls is booked yet, the user goes to the
     * group call step. Otherwise the per-expert call-booking chain applies.
     */
    @VisibleForTesting
    fun determineGroupCallStep(
        isGroupCallFlow: Boolean,
        allocatedExpert: Int,
        bookedExpertCount: Int,
        expertStatus: ExpertStatus,
        coachCallBookingStatus: CoachCallBookingStatus
    ): Int {
        // The count passed in is the number of preferred experts with no booked call, so equality
        // with the allocated count means no call is booked yet. Example: three allocated and three
        // pending lead to the group call step; three allocated and two pending fall through to the
        // per-expert chain. A single allocated expert never reaches the group call step.
        if (isGroupCallFlow && allocatedExpert > 1 && allocatedExpert == bookedExpertCount) {
            return GROUP_CALL_BOOKING_STEP
        }
        return when {
            expertStatus.isNutritionExpertChosen && !coachCallBookingStatus.isDietCallBooked() ->
                GROUP_CALL_CHOOSE_EXPERT_DIET_BOOK_CALL_STEP
            expertStatus.isFitnessExpertChosen && !coachCallBookingStatus.isFitnessCallBooked() ->
                GROUP_CALL_CHOOSE_EXPERT_FITNESS_BOOK_CALL_STEP
            expertStatus.isYogaExpertChosen && !coachCallBookingStatus.isYogaCallBooked() ->
                GROUP_CALL_CHOOSE_EXPERT_YOGA_BOOK_CALL_STEP
            else -> GROUP_CALL_ALLOTMENT_DONE_STEP
        }
    }

    /** Extracts the numeric preference IDs of the selected `coach_preference` options. */
    fun getPreferenceIds(option: List<Option>): List<Int> =
        option.filter { it.isSelected() }.mapNotNull { it.getExtraInfo()?.getExpertType() }

    /**
     * Filters a list of options down to the user-checked entries. Works on any Option list
     * (time or language) so we can share one helper.
     */
    fun filterSelectedOptions(options: List<Option>?): List<Option>? =
        options?.filter { it.isSelected() }

    /**
     * Finds the selected option in a list of options.
     * A selected option is one that is selected and whose time range extracted
     * by [getTimeRangeInfo] is valid (start or end time > 0).
     *
     * @return The selected [Option] if found, or `null` if no selected option exists or the list is null.
     */
    fun findSelectedOption(options: List<Option>?): Option? =
        options?.find { it.isSelected() && getTimeRangeInfo(it.getExtraInfo()).first }

    /**
     * Extracts time range information from [ExtraInfo].
     *
     * @param info The `ExtraInfo` containing 'startTime' and 'endTime'.
     * @return A [Triple] containing:
     *   - `first` (Boolean): `true` if a valid time range exists (startTime > 0 or endTime > 0), `false` otherwise.
     *   - `second` (Int): The extracted start time, or 0 if [info] is null or `startTime` is missing.
     *   - `third` (Int): The extracted end time, or 0 if [info] is null or `endTime` is missing.
     */
    fun getTimeRangeInfo(info: ExtraInfo?): Triple<Boolean, Int, Int> {
        if (info == null) return Triple(false, 0, 0)

        val startTime = info.getStartTime() ?: 0
        val endTime = info.getEndTime() ?: 0

        // 0 and missing are treated alike, so a range of 0–0 is not a time range.
        val hasTimeRange = startTime > 0 || endTime > 0

        return Triple(hasTimeRange, startTime, endTime)
    }

    // ---------------------------------------------------------------------
    // Filter builders
    // ---------------------------------------------------------------------

    /**
     * Builds the filter list from [filterData], preselecting the options that match the
     * user's saved time and language preferences.
     */
    @VisibleForTesting
    fun buildAppliedFilters(
        timePreferenceOptions: List<Option>?,
        languagePreferenceOptions: List<Option>?,
        filterData: EventUtils
    ): List<ItemCallbacks> {
        val selectedTimeOption = findSelectedOption(timePreferenceOptions)
        // -1 marks "no saved time". applyPreferenceMatch then leaves time options untouched.
        val selectedStartTime = selectedTimeOption?.getExtraInfo()?.getStartTime() ?: -1
        val selectedEndTime = selectedTimeOption?.getExtraInfo()?.getEndTime() ?: -1
        val selectedLanguages =
            filterSelectedOptions(languagePreferenceOptions)?.mapNotNull { it.getExtraInfo()?.getLanguageId() }
                ?: emptyList()

        return filterData.getCategories().map { category ->
            val categoryKey = category.getPreference()?.getKey()
            val optionList = ArrayList<WaterEntry.StatusModels>()
            // isMultiSelect = more than one selection allowed
            val waterEntry = WaterEntry(category.getDisplayName(), category.getMaxSelections() > 1, optionList)
            for (apiOption in category.getOptions()) {
                val optionExtraInfo = apiOption.getExtraInfo()
                val optionUi = WaterEntry.StatusModels(apiOption.getName(), optionExtraInfo, false)
                optionList.add(optionUi)
                // Already-matched preference selections from saved user preferences
                if (!optionExtraInfo.isNullOrEmpty() && categoryKey != null) {
                    applyPreferenceMatch(
                        optionUi,
                        optionExtraInfo,
                        categoryKey,
                        selectedStartTime,
                        selectedEndTime,
                        selectedLanguages
                    )
                }
            }

            ItemCallbacks(
                category.getCategoryEvents(),
                category.getExpandText(),
                waterEntry,
                optionList.any { it.isSelected() },
                false
            )
        }
    }

    /** Whether the option's `language_id` is in the user's language preferences (robust JSON). */
    @VisibleForTesting
    internal fun matchesLanguage(optionExtraInfo: Map<String, Any?>, languageIds: List<Int>): Boolean {
        val langRaw = optionExtraInfo["language_id"]
        // JSON numbers parsed into a map usually arrive as Double, so 3.0 is rounded to 3. Numeric
        // strings are parsed as well. A missing id becomes 0, which matches only if 0 is among the
        // ids.
        val optempLangIdInt = runCatching {
            when (langRaw) {
                is Int -> langRaw
                is Double -> langRaw.roundToInt()
                is String -> langRaw.toInt()
                null -> 0
                else -> langRaw as Int
            }
        }.onFailure { ErrorLogger.logError(it) }.getOrNull()
        return optempLangIdInt in languageIds
    }

    /** Whether the option's start/end times match the given time range (robust JSON). */
    @VisibleForTesting
    internal fun matchesTimeSlot(optionExtraInfo: Map<String, Any?>, startTime: Int, endTime: Int): Boolean {
        // Same tolerant parsing as matchesLanguage. A missing time reads as 0.
        val optempStartTimeInt = runCatching {
            when (val raw = optionExtraInfo["start_time"]) {
                is Int -> raw
                is Double -> raw.roundToInt()
                is String -> raw.toInt()
                null -> 0
                else -> raw as Int
            }
        }.onFailure { ErrorLogger.logError(it) }.getOrNull()
        val optempEndTimeInt = runCatching {
            when (val raw = optionExtraInfo["end_time"]) {
                is Int -> raw
                is Double -> raw.roundToInt()
                is String -> raw.toInt()
                null -> 0
                else -> raw as Int
            }
        }.onFailure { ErrorLogger.logError(it) }.getOrNull()
        // Both ends must match exactly. A failed parse yields null and never matches.
        return optempStartTimeInt == startTime && optempEndTimeInt == endTime
    }

    fun buildAppliedFiltersFromRepo(
        ralreRiaRepo: FaDataGroup,
        filterData: EventUtils
    ): List<ItemCallbacks> {
        return buildAppliedFilters(
            ralreRiaRepo.getOptions(TRACKING_KEY_TIME_PREFERENCE),
            ralreRiaRepo.getOptions(TRACKING_KEY_LANGUAGE_PREFERENCE),
            filterData
        )
    }

    /**
     * Constructs a [JsonObject] for the filter request payload from the selected options.
     * Multi-select filters send a list of values per key; single-select filters send the value itself.
     */
    fun buildFilterJson(
        expertType: Int,
        appliedFilters: List<ItemCallbacks>,
        isMigration: Boolean
    ): JsonObject {
        val gson = Gson()
        return JsonObject().apply {
            addProperty("expert_type", expertType)
            addProperty("is_migration", isMigration)
            // Flattens appliedFilters into the fields expected by the preference update API.
            for (item in appliedFilters) {
                // Multi-select entries merge every selected option's extra info per key into one
                // array. Example: languages {language_id: 1} and {language_id: 3} become
                // language_id: [1, 3]. Null values are dropped, but the key is still sent with an
                // empty list.
                if (item.getEntry().isMultiSelect()) {
                    val selectedOptions = item.getEntry().getOptions().filter { it.isSelected() }
                    val aggregatedMap = mutableMapOf<String, MutableList<Any>>()
                    for (option in selectedOptions) {
                        val optMap = option.getExtraInfo() ?: continue
                        for (key in optMap.keys) {
                            val value = optMap[key]
                            val list = aggregatedMap.getOrPut(key) { mutableListOf() }
                            value?.let { list.add(it) }
                        }
                    }
                    for (key in aggregatedMap.keys) {
                        val list = aggregatedMap[key]
                        add(key, gson.toJsonTree(list))
                    }
                } else {
                    // Single-select sends the first selected option's values as they are. With no
                    // selection the entry is skipped entirely.
                    val selectedOption = item.getEntry().getOptions().find { it.isSelected() }
                    val optMap = selectedOption?.getExtraInfo() ?: continue
                    for (key in optMap.keys) {
                        val value = optMap[key]
                        // Keys from later filters overwrite earlier ones with the same name,
                        // including expert_type and is_migration added above.
                        add(key, gson.toJsonTree(value))
                    }
                }
            }
        }
    }

    /**
     * Builds the filter JSON lazily inside a [Single].
     */
    fun buildFilterJsonAsync(
        expertType: Int,
        appliedFilters: List<ItemCallbacks>,
        isMigration: Boolean
    ): Single<JsonObject> {
        return Single.fromCallable {
            buildFilterJson(
                expertType,
                appliedFilters,
                isMigration
            )
        }
    }

    // ---------------------------------------------------------------------
    // Expert selection propagation
    // ---------------------------------------------------------------------

    /**
     * Builds the per-type [RalreRiaData] (experts list + empty applied filters) from the
     * experts stored for the given expert type.
     */
    @WorkerThread
    fun fetchPelmeTorData(context: Context, expertType: Int): RalreRiaData {
        val experts = ExpertConnectHelper.getExpertForSource(
            context,
            ExpertConnectHelper.getSourceForExpertType(expertType),
            0,
            true
        )
        val apiResponses = experts.map { toPelmeTorItem(it) }
        return RalreRiaData(apiResponses, emptyList())
    }

    /**
     * Formats a localized date string based on [AppConfigData].
     * Defaults to 5 days later if configuration is missing.
     *
     * @param context Used for resource localization.
     * @param appConfigData App configuration containing the offset days.
     * @param today A reference date for the calculation. Defaults to [Date].
     * @param timeZone The time zone used for date calculation. Defaults to system default.
     * @return The date in English short format wrapped in a localized string resource.
     */
    fun formatAvailableDate(
        context: Context,
        appConfigData: AppConfigData?,
        today: Date = Date(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): String {
        // Example: 5 days is added to the 10th of a month, giving the 15th. The calendar rolls
        // over month ends.
        val daysToAdd = appConfigData?.ralreRiaConfig?.availableAfterDays ?: 5
        val availableDate = CalendarProvider.getCalendar(today, timeZone).apply {
            add(Calendar.DAY_OF_MONTH, daysToAdd)
        }.time
        val formattedDate = CalendarProvider.getDateMonthInEnglishShortFormatter(timeZone).format(availableDate)
        return context.getString(R.string.available_from_date, formattedDate)
    }

    /**
     * Finds the index of the first date that has at least one available slot.
     *
     * @param slotData A linked map of the loaded slots per date.
     * @return The zero-based index of the first date with an available slot; the last index if
     *   none has one, or -1 if [slotData] is empty.
     */
    fun findFirstAvailableSlotIndex(slotData: LinkedHashMap<String, Set<BookingSlot>>): Int {
        var index = -1
        // The map keeps insertion order, so the index follows the order in which dates were
        // loaded. If no date has an available slot, the loop runs to the end and the index stays
        // on the last entry. An empty map keeps -1.
        for ((_, slots) in slotData.entries) {
            index++
            if (slots.any { it.isAvailable }) {
                break
            }
        }
        return index
    }

    /**
     * Converts an [Expert] domain entity to the [PelmeTorItem] UI model.
     */
    @VisibleForTesting
    internal fun toPelmeTorItem(expert: Expert): PelmeTorItem {
        // -1 is the fallback category when the type is not recognised.
        val expertCategory = ExpertConnectHelper.getExpertTypeId(expert.expertType, -1)
        return PelmeTorItem(
            null,
            expert.planIdsAvailableFor,
            expert.expertId,
            expertCategory
        )
    }

    /**
     * Gender options for the preference screen, in the order Male → Female → No preference.
     * "No preference" is selected by default.
     */
    fun buildGenderOptions(context: Context): List<Option> = listOf(
        Option().apply {
            setTitle(context.getString(R.string.male))
            setSelected(false)
            setExtraInfo(ExtraInfo().apply { setGender("male") })
        },
        Option().apply {
            setTitle(context.getString(R.string.female))
            setSelected(false)
            setExtraInfo(ExtraInfo().apply { setGender("female") })
        },
        Option().apply {
            setTitle(context.getString(R.string.no_preference))
            setSelected(true)
            setExtraInfo(ExtraInfo().apply { setGender("no_preference") })
        }
    )

    /**
     * Marks the language options matching [preferredLang] as selected.
     *
     * The comparison is case-insensitive.
     *
     * @param flowQuestion The [FlowQuestion] containing the list of options to update.
     * @param preferredLang The preferred language to be preselected.
     */
    fun selectPreferredLanguage(flowQuestion: FlowQuestion, preferredLang: String) {
        flowQuestion.getOptions()?.forEach { option ->
            if (preferredLang.equals(option.getTitle(), ignoreCase = true)) {
                option.setSelected(true)
            }
        }
    }

    /**
     * Preselects and locks coach preference options based on already chosen experts.
     */
    fun preselectOptions(
        flowQuestion: FlowQuestion,
        t: ExpertStatus
    ) {
        flowQuestion.getOptions()?.forEach { option ->
            val shouldPreselect = when (option.getExtraInfo()?.getExpertType()) {
                COACH_PREFERENCE_NUTRITION_ID -> t.isNutritionExpertChosen
                COACH_PREFERENCE_FITNESS_ID -> t.isFitnessExpertChosen
                COACH_PREFERENCE_YOGA_ID -> t.isYogaExpertChosen
                else -> option.isSelected()
            }

            if (shouldPreselect) {
                option.setSelected(true)
                option.setLocked(true)
            }
        }
    }

    /**
     * Synchronizes the local order status with the server.
     * This method MUST be called on a background thread.
     *
     * @return whether address collection is done.
     */
    @WorkerThread
    fun syncOrderStatus(orderManagementRepo: OrderManagementRepo): Boolean {
        // This blocks until the order status arrives, hence the @WorkerThread requirement.
        val status = orderManagementRepo.fetchOrderStatus().blockingGet()
        val hasPending = status.hasPendingOrder()
        // Address collection counts as done once no address is pending.
        val isExecuted = !status.isAddressPending()
        orderManagementRepo.updateOrderStatus(hasPending, isExecuted)
        return isExecuted
    }

    /**
     * Sets the selection of [uiOption] from whether it matches the user's saved time or language preference.
     */
    @VisibleForTesting
    internal fun applyPreferenceMatch(
        uiOption: WaterEntry.StatusModels,
        optionExtraInfo: Map<String, Any?>,
        preferenceId: String,
        startTime: Int,
        endTime: Int,
        languageIds: List<Int>
    ) {
        when (preferenceId) {
            TRACKING_KEY_TIME_PREFERENCE -> {
                // The selection is overwritten only when a saved preference exists. Otherwise the
                // option keeps the false set when it was created.
                if (startTime != -1 || endTime != -1) {
                    uiOption.setSelected(matchesTimeSlot(optionExtraInfo, startTime, endTime))
                }
            }

            TRACKING_KEY_LANGUAGE_PREFERENCE -> {
                // With no saved languages, language options keep their default unselected state.
                if (languageIds.isNotEmpty()) {
                    uiOption.setSelected(matchesLanguage(optionExtraInfo, languageIds))
                }
            }
        }
    }

    // Flow-data keys of the time and language preference questions.
    private const val TRACKING_KEY_TIME_PREFERENCE = "time_preference"
    private const val TRACKING_KEY_LANGUAGE_PREFERENCE = "language_preference"

    // Preference key holding the last coach selection sync time.
    private const val LAST_SYNC_TS_KEY = "coach_selection_last_sync_ts"

    // ---------------------------------------------------------------------
    // Data-fetch observers
    // ---------------------------------------------------------------------

    /**
     * Returns a [Single] that builds the `(next-step, ExpertStatus, expert category)` triple
     * of the call-booking flow.
     */
    fun observeStateTriple(
        context: Context,
        ralreRiaRepo: FaDataGroup
    ): Single<Triple<Int, ExpertStatus, ExpertCategory?>> {
        // The work starts only on subscription and runs on whatever scheduler the caller
        // subscribes on.
        return Single.fromCallable { loadStateWithExpert(context, ralreRiaRepo) }
    }

    /**
     * Runs the state-loading synchronously on the caller's thread; intended to be
     * called from inside a [Single.fromCallable] dispatched by [observeStateTriple].
     *
     * Returns the resolved next step, the [ExpertStatus], plus (when the next step is
     * one of the call-booking steps) the [ExpertCategory] of the corresponding expert type.
     */
    @WorkerThread
    fun loadStateWithExpert(
        context: Context,
        ralreRiaRepo: FaDataGroup,
        faPreference: FaPreference = FaPreference.getInstance()
    ): Triple<Int, ExpertStatus, ExpertCategory?> {
        val expertStatus = ExpertConnectUtils.getExpertStatus(context)
        val isGroupCallFlow =
            faPreference.isGroupCallEligible && faPreference.isVideoCallObEnabled
        val coachPref = ralreRiaRepo.getAllocatedExpertPref().getBookedExpertTypes()
        // Either "dietitian" or "nutritionist" in the booked types counts as the diet call being
        // booked. A null list means nothing is booked.
        val coachCallBookingStatus = CoachCallBookingStatus(
            coachPref != null && coachPref.contains("dietitian") ||
                coachPref != null && coachPref.contains("nutritionist"),
            coachPref?.contains("trainer") ?: false,
            coachPref?.contains("yoga") ?: false,
            ralreRiaRepo.getAllocatedExpertPref().isGroupCallBooked()
        )

        // This blocks the calling thread, which is why this runs inside Single.fromCallable.
        val experts = ExpertConnectHelper.fetchExpertCategories().blockingGet()

        val nextStep = determineStepWithCalls(
            ralreRiaRepo,
            expertStatus,
            isGroupCallFlow,
            coachCallBookingStatus
        )

        // Category of the expert whose call is to be booked next
        val expert = when (nextStep) {
            // first throws NoSuchElementException if no category of that type was returned. The
            // Single then ends in error.
            GROUP_CALL_CHOOSE_EXPERT_DIET_BOOK_CALL_STEP -> experts.first {
                it.getExpertType() == COACH_PREFERENCE_NUTRITION_ID
            }
            GROUP_CALL_CHOOSE_EXPERT_FITNESS_BOOK_CALL_STEP -> experts.first {
                it.getExpertType() == COACH_PREFERENCE_FITNESS_ID
            }
            GROUP_CALL_CHOOSE_EXPERT_YOGA_BOOK_CALL_STEP -> experts.first {
                it.getExpertType() == COACH_PREFERENCE_YOGA_ID
            }
            else -> null
        }
        return Triple(nextStep, expertStatus, expert)
    }

    /**
     * Builds the `(next-step, ExpertStatus, DoctorStatus, CPQuestionnaireStatus, isAddressCollectionRequired)`
     * 5-tuple inside a [Single.fromCallable].
     */
    fun observeStateQuintuple(
        context: Context,
        ralreRiaRepo: FaDataGroup
    ): Single<Quintuple<Int, ExpertStatus, DoctorStatus, CPQuestionnaireStatus, Boolean>> {
        return Single.fromCallable { loadStateQuintuple(context, ralreRiaRepo) }
    }

    /**
     * Synchronous worker for [observeStateQuintuple]. Reads the expert, doctor and
     * questionnaire status and resolves the next step, using the CP Pro picker for CP Pro users.
     */
    @WorkerThread
    @VisibleForTesting
    internal fun loadStateQuintuple(
        context: Context,
        ralreRiaRepo: FaDataGroup
    ): Quintuple<Int, ExpertStatus, DoctorStatus, CPQuestionnaireStatus, Boolean> {
        val expertStatus = ExpertConnectUtils.getExpertStatus(context)
        val doctorStatus = getDoctorStatus(
            ralreRiaRepo.profile,
            ralreRiaRepo.getDoctorPref()
        )

        val cpQuestionnaireStatus = PremiumAppUtils.getCpQuestionnaireStatus(
            ralreRiaRepo.getPremiumPreference(),
            ralreRiaRepo.getFaPreference(),
            ralreRiaRepo.getAppConfigPreference(),
            ralreRiaRepo.getDiyObPreference(),
            ralreRiaRepo.getProfileExtrasPref(),
            expertStatus,
            doctorStatus
        )

        val isAddressCollectionRequired = ralreRiaRepo.isAddressCollectionRequired()
        // A skipped address counts as done, so skipping never brings the address step back.
        val isAddressCollectionDone =
            ralreRiaRepo.isAddressCollectionDone() || ralreRiaRepo.isAddressCollectionSkipped()

        // CP Pro users also have their expert calls gated before the later steps. Other users go
        // straight from picks to address and doctor.
        val nextStep = if (ralreRiaRepo.profile.isCpProPlanUser) {
            determineStepForCpPro(
                ralreRiaRepo,
                expertStatus,
                doctorStatus,
                cpQuestionnaireStatus,
                isAddressCollectionRequired,
                isAddressCollectionDone
            )
        } else {
            determineStepFromRepo(
                ralreRiaRepo,
                expertStatus,
                doctorStatus,
                cpQuestionnaireStatus,
                isAddressCollectionRequired,
                isAddressCollectionDone
            )
        }

        return Quintuple(
            nextStep,
            expertStatus,
            doctorStatus,
            cpQuestionnaireStatus,
            isAddressCollectionRequired
        )
    }

    // ---------------------------------------------------------------------
    // CP Pro step picker
    // ---------------------------------------------------------------------

    /**
     * Step picker for CP Pro plan users.
     *
     * Flow:
     *   1. If no expert is left to pick → call bookings, then address/doctor/questionnaire
     *   2. If user details are missing or fewer preferences than experts to pick → user details step
     *   3. Otherwise → the next expert to pick or whose call is not booked
     */
    @VisibleForTesting
    internal fun determineStepForCpPro(
        ralreRiaRepo: FaDataGroup,
        expertStatus: ExpertStatus,
        doctorStatus: DoctorStatus,
        questionnaireStatus: CPQuestionnaireStatus,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean
    ): Int {
        // These flags are computed before the early return but are only used by
        // determineStepForPickedExperts.
        val isNutritionistRequired = expertStatus.canHaveNutritionExpert && !expertStatus.isNutritionExpertChosen
        val isTrainerRequired = expertStatus.canHaveFitnessExpert && !expertStatus.isFitnessExpertChosen
        val isYogaRequired = expertStatus.canHaveYogaExpert && !expertStatus.isYogaExpertChosen

        val callBookedStatus = GroupCallUtils.resolveUserCallBookedStatusFromPref(
            expertStatus.allocatedExpertCount,
            ralreRiaRepo.getAllocatedExpertPref()
        )
        Logger.d("RalreRia", "DietCallBooked: ${callBookedStatus.isDietCallBooked()}")
        Logger.d("RalreRia", "FitnessCallBooked: ${callBookedStatus.isFitnessCallBooked()}")
        Logger.d("RalreRia", "YogaCallBooked: ${callBookedStatus.isYogaCallBooked()}")
        Logger.d("RalreRia", "Group call booked: ${callBookedStatus.isGroupCallBooked()}")

        // For CP Pro users with nothing left to pick, every chosen expert's call must be booked
        // before address, doctor or questionnaire steps are shown.
        if (expertStatus.expertToPickCount == 0) {
            return determineStepWithBookings(
                expertStatus,
                callBookedStatus,
                isAddressCollectionRequired,
                isAddressCollectionDone,
                doctorStatus,
                questionnaireStatus
            )
        }

        val coachPref = getCoachPreferenceIds(expertStatus, ralreRiaRepo)
        if (!ralreRiaRepo.isUserDetailsAdded()) {
            return ADD_USER_DETAILS_STEP
        }

        if (expertStatus.expertToPickCount > coachPref.size) {
            return ADD_USER_DETAILS_STEP
        }

        return determineStepForPickedExperts(
            isNutritionistRequired,
            isTrainerRequired,
            isYogaRequired,
            coachPref,
            callBookedStatus,
        )
    }

    /**
     * Returns the first preferred expert that is still to be picked or whose call is not booked,
     * in the order nutritionist → trainer → yoga; the user details step otherwise.
     */
    @VisibleForTesting
    internal fun determineStepForPickedExperts(
        pickDiet: Boolean,
        pickFitness: Boolean,
        pickYoga: Boolean,
        coachPref: List<Int>,
        coachCallBookingStatus: CoachCallBookingStatus,
    ): Int {
        if (coachPref.contains(COACH_PREFERENCE_NUTRITION_ID)) {
            // A preferred expert stays on its step until it is both picked and has a booked call.
            // The same step number serves both picking and booking.
            if (pickDiet || !coachCallBookingStatus.isDietCallBooked()) {
                return CHOOSE_EXPERT_NUTRITION_STEP
            }
        }

        if (coachPref.contains(COACH_PREFERENCE_FITNESS_ID)) {
            if (pickFitness || !coachCallBookingStatus.isFitnessCallBooked()) {
                return CHOOSE_EXPERT_FITNESS_STEP
            }
        }

        if (coachPref.contains(COACH_PREFERENCE_YOGA_ID)) {
            if (pickYoga || !coachCallBookingStatus.isYogaCallBooked()) {
                return CHOOSE_EXPERT_YOGA_STEP
            }
        }

        // Every preferred expert is picked and booked while picks still remain, so the preferences
        // do not cover what is left. The user goes back to details.
        return ADD_USER_DETAILS_STEP
    }

    /**
     * Resolves the step routing based on user bookings, address, doctor requirements,
     * and questionnaire status.
     */
    @VisibleForTesting
    internal fun determineStepWithBookings(
        expertStatus: ExpertStatus,
        coachCallBookingStatus: CoachCallBookingStatus,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean,
        doctorStatus: DoctorStatus,
        questionnaireStatus: CPQuestionnaireStatus
    ): Int {
        // A booked group call covers every expert, so the individual call checks are skipped.
        if (coachCallBookingStatus.isGroupCallBooked()) {
            return resolveAddressOrDoctorStep(
                isAddressCollectionRequired,
                isAddressCollectionDone,
                doctorStatus,
                questionnaireStatus
            )
        }

        if (expertStatus.isNutritionExpertChosen && !coachCallBookingStatus.isDietCallBooked()) {
            return CHOOSE_EXPERT_NUTRITION_STEP
        }
        if (expertStatus.isFitnessExpertChosen && !coachCallBookingStatus.isFitnessCallBooked()) {
            return CHOOSE_EXPERT_FITNESS_STEP
        }
        if (expertStatus.isYogaExpertChosen && !coachCallBookingStatus.isYogaCallBooked()) {
            return CHOOSE_EXPERT_YOGA_STEP
        }

        return resolveAddressOrDoctorStep(
            isAddressCollectionRequired,
            isAddressCollectionDone,
            doctorStatus,
            questionnaireStatus
        )
    }

    /**
     * Gets the preference IDs for coach preferences.
     */
    private fun getCoachPreferenceIds(
        expertStatus: ExpertStatus,
        ralreRiaRepo: FaDataGroup,
    ): List<Int> {
        val coachPref = ralreRiaRepo.getOptions(TRACKING_KEY_COACH_PREFERENCE)
        return when {
            expertStatus.planExpertCount >= DEFAULT_PLAN_EXPERT_COUNT_THRESHOLD -> defaultCoachPreferenceIds
            // The order matches determineStepFromRepo. The plan-size default wins over any saved
            // answers.
            coachPref.isNullOrEmpty() -> emptyList()
            else -> getPreferenceIds(coachPref)
        }
    }

    /**
     * Formats call slot date and time labels.
     * Translate the startTime into specific date and time format for display in UI using [CalendarUtils.getCallSlotDisplayFormatter]
     */
    fun formatCallSlotLabels(
        context: Context,
        startTime: Date,
        today: Date = Date(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): Pair<String, String> {
        // Any formatting failure yields two empty labels instead of throwing.
        return try {
            val formatter = CalendarUtils.getCallSlotDisplayFormatter(timeZone)
            when {
                // Today and tomorrow get relative labels. Other dates show the full weekday name.
                // The time part is the same in every case.
                CalendarProvider.isToday(startTime, today, timeZone) ->
                    context.getString(R.string.today) to formatter.format(startTime)

                CalendarProvider.isTomorrow(startTime.time, today.time, timeZone) ->
                    context.getString(R.string.tomorrow) to formatter.format(startTime)

                else ->
                    CalendarProvider.getFullWeekdayFormatter(timeZone)
                        .format(startTime) to formatter.format(startTime)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            "" to ""
        }
    }

    /**
     * Conditionally shows the coach selection flow on app launch with a 5-minute sync guard.
     *
     * Checks:
     * 1. User is on coach plan (via ObvivioUtils.isOnCoachPlan)
     * 2. faPreference.isEnhancedRalreRia is true
     * 3. Network is available
     * 4. Last sync was more than 5 minutes ago
     *
     * If any check fails, returns null and doesn't proceed.
     *
     * @return Disposable that can be cleared when needed, or null if checks fail
     */
    fun checkAndShowRalreRiaOnAppLaunch(
        context: Context,
        profile: Profile,
        profileExtrasPref: ProfileExtrasPref,
        faPreference: FaPreference,
        orderManagementRepo: OrderManagementRepo,
        doctorRepo: DoctorDataRepository,
        lastSyncPreference: BucketPreferences,
        appConfigPreference: AppConfigPreference,
        premiumPreference: PremiumPreference,
        diyObPreference: DiyObPreference
    ): Disposable? {
        // Check 1: User must be on coach plan
        if (!ObvivioUtils.isOnCoachPlan(profile)) {
            return null
        }

        // Check 2: Enhanced coach selection must be enabled
        if (!faPreference.isEnhancedRalreRia) {
            return null
        }

        // Check 3: Network must be available
        if (!BaseUtils.isNetworkAvailable()) {
            return null
        }

        // Check 4: Last sync must be more than 5 minutes ago
        if (!SyncUtils.checkCanSyncForFiveMinutes(
                lastSyncPreference.getTimestamp(LAST_SYNC_TS_KEY)
            )
        ) {
            return null
        }

        // All checks passed - decide in the background whether to show the coach selection screen
        return Single
            .fromCallable {
                shouldShowRalreRia(
                    context,
                    profile,
                    profileExtrasPref,
                    orderManagementRepo,
                    doctorRepo,
                    lastSyncPreference,
                    appConfigPreference,
                    premiumPreference,
                    diyObPreference,
                    faPreference
                )
            }
            .subscribeOn(IoScheduler.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { show ->
                if (show) {
                    lastSyncPreference.updateTimestamp(LAST_SYNC_TS_KEY)
                    RalreRiaLandingActivity.start(context)
                    Calm.log("", "RalreRiaLandingActivity")
                }
            }
            .doOnError { throwable -> ErrorLogger.logError(throwable) }
            .subscribe()
    }

    /**
     * Determines whether coach selection should be shown based on user state.
     */
    @WorkerThread
    internal fun shouldShowRalreRia(
        context: Context,
        profile: Profile,
        profileExtrasPref: ProfileExtrasPref,
        orderManagementRepo: OrderManagementRepo,
        doctorRepo: DoctorDataRepository,
        lastSyncPreference: BucketPreferences,
        appConfigPreference: AppConfigPreference,
        premiumPreference: PremiumPreference,
        diyObPreference: DiyObPreference,
        faPreference: FaPreference
    ): Boolean {
        return try {
            // Each fetch blocks the caller. Any exception is caught below and suppresses the
            // screen.
            val expertResponse = ExpertFetchApi.fetchAllocatedExperts().blockingGet()

            val doctorError = doctorRepo.fetchMyDoctor().blockingGet()
            // These calls signal failure by returning an error, not by throwing. A failed fetch
            // hides the flow instead of acting on stale data.
            if (doctorError != null) {
                ErrorLogger.logError(doctorError)
                return false
            }

            val doctorStatus = doctorRepo.loadDoctorStatus().blockingGet()

            val questionnaireFetchError = PremiumAppUtils.fetchCPQuestionnaireSummaryAsync(
                appConfigPreference,
                premiumPreference,
                diyObPreference
            )
                .blockingGet()
            if (questionnaireFetchError != null) {
                ErrorLogger.logError(questionnaireFetchError)
                return false
            }

            val cpQuestionnaireStatus = PremiumAppUtils.getCpQuestionnaireStatus(
                premiumPreference,
                faPreference,
                appConfigPreference,
                diyObPreference,
                profileExtrasPref,
                ExpertConnectUtils.getExpertStatus(context),
                doctorStatus
            )

            val isAddressCollectionRequired = profile.purchasedPlan?.isAddressCollectionRequired ?: false
            // This also writes the fetched order status back to the repository.
            val isAddressCollectionDone = syncOrderStatus(orderManagementRepo)

            shouldShowRalreRiaFlow(
                profile.purchasedPlan,
                expertResponse,
                doctorStatus,
                cpQuestionnaireStatus,
                isAddressCollectionRequired,
                isAddressCollectionDone,
                lastSyncPreference
            )
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            false
        }
    }

    /**
     * Determines whether the coach selection screen should be shown based on
     * the current user selection and completion status.
     */
    @VisibleForTesting
    internal fun shouldShowRalreRiaFlow(
        purchasedPlan: PremiumPlan?,
        allocatedExperts: List<AllocatedExpertResponse>,
        doctorStatus: DoctorStatus,
        questionnaireStatus: CPQuestionnaireStatus,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean,
        lastSyncPreference: BucketPreferences,
        nowTs: Long = System.currentTimeMillis(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): Boolean {
        val expectedExperts = purchasedPlan?.expertsCount ?: 0
        val expertTypes = allocatedExperts.mapNotNull { it.getExpertType() }
        // Each expert kind counts once. Both "dietitian" and "nutritionist" map to the single
        // nutrition slot, so having both entries counts as 1, not 2.
        val allocatedExpertCount = listOf(
            expertTypes.contains("dietitian") || expertTypes.contains("nutritionist"),
            expertTypes.contains("trainer"),
            expertTypes.contains("yoga")
        ).count { it }
        // "At least as many" rather than "equal", so allocations beyond the plan's expertsCount
        // still count as complete. A missing plan expects 0, so this is true even with no
        // allocation.
        val areExpertsAllocated = expectedExperts <= allocatedExpertCount
        val isComplete = areExpertsAllocated &&
            (!doctorStatus.isDoctorRequired() || doctorStatus.isDoctorChosen())

        // A pending address always shows the flow, before experts, doctor or questionnaires are
        // looked at.
        if (isAddressCollectionRequired && !isAddressCollectionDone) {
            return true
        }

        // When experts and doctor are done, the flow is shown only while some questionnaire is
        // still unanswered.
        return if (isComplete) {
            val queStep = getQuestionnaireStep(questionnaireStatus)
            queStep != ALLOTMENT_DONE_STEP
        } else if (areExpertsAllocated) {
            // Experts allocated but doctor still pending: show at most once per local date.
            SyncTimeUtils.checkCanSyncForToday(
                lastSyncPreference.getTimestamp(LAST_SYNC_TS_KEY),
                nowTs,
                timeZone
            )
        } else {
            // When experts are still missing, the flow is always shown.
            true
        }
    }

    /**
     * Open the questionnaire screen based on step.
     */
    fun openQuestionnaireForStep(context: Context, currentStep: Int) {
        // This guard excludes extended (7) and the done step, so only the three listed screens can
        // open.
        if (!isQuestionnaireStep(currentStep)) return
        when (currentStep) {
            MEDICAL_QUESTIONNAIRE_STEP -> MedicalQuestionnaireLandingActivity.start(context)
            DIET_QUESTIONNAIRE_STEP -> DietQuestionnaireLandingActivity.start(context)
            WORKOUT_QUESTIONNAIRE_STEP -> FitnessQuestionnaireLandingActivity.start(context)
        }
    }

    /**
     * Updates the UI state (back/next button state) for a dynamic questionnaire section.
     *
     * @param cspViewModel The preference ViewModel to trigger LiveData updates.
     * @param flowQuestion The current active question containing section metadata.
     * @param hasValidData Pre-computed by caller: true if the current step has valid selections (e.g. preferred exercises count >= 1).
     */
    fun updateSectionState(
        cspViewModel: RalreRiaPreferencesViewModel,
        flowQuestion: FlowQuestion?,
        hasValidData: Boolean
    ) {
        val canGoBack = cspViewModel.canGoBack()
        // Without section info the section is 0, which createSectionState treats as the first
        // section.
        val currentSection = flowQuestion?.getSectionInfo()?.getSectionIndex() ?: 0
        cspViewModel.setSectionState(
            createSectionState(
                1, // sections start at index 1
                currentSection,
                canGoBack,
                hasValidData
            )
        )
    }

    /**
     * Pure logic to determine section navigation state:
     * back state 2 on the first section, else 0 when going back is possible and 1 otherwise;
     * continue state 0 with valid data, 1 without.
     */
    fun createSectionState(
        sectionStartIndex: Int,
        currentSection: Int,
        canGoBack: Boolean,
        hasValidData: Boolean
    ): RalreRiaPreferencesViewModel.SectionState {
        // Back state is 2 on the first section regardless of canGoBack. Example: a start of 1 with
        // section 0 (no section info) also gives 2.
        val backState = if (currentSection <= sectionStartIndex) 2 else if (canGoBack) 0 else 1
        return RalreRiaPreferencesViewModel.SectionState(
            backState,
            if (!hasValidData) 1 else 0
        )
    }
}
