/*
 * Decides where a coach-plan user stands in the expert-selection onboarding and whether to show
 * its landing screen. Blocking worker-thread helpers gather expert, doctor, questionnaire and
 * address state, and the resolve functions turn that state into an integer step. They check expert
 * picks first, then call bookings, then address, doctor and questionnaire fallbacks.
 * observeRalreRiaSync runs a chain of gates, then runs shouldShowRalreRia on the IO scheduler and
 * starts the landing activity on the main thread when it returns true. Other helpers build filter
 * chips and request JSON from saved answers, format slot and availability labels, and set option
 * and button state for the preferences screen.
 */
package app.coach.onboarding

import app.analytics5.AppEventTracker
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import app.doctor.DoctorStatusHelper
import app.doctor.DoctorStatusRepository
import app.featureflags2.FeatureFlagPreferences
import app.coach6.CoachCallBookingStatusFactory
import coach.booking.CoachCallBookingStatus
import coach.booking.RalreRiaData
import coach.booking.EligibleExpert
import coach.booking.FilterData
import coach.booking.FilterOptionsUIData
import coach.booking.NewFilterUIData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.extensions.Quintuple
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.R
import com.obvivio.basic.doctor.data.model.DoctorStatus
import com.obvivio.basic.expert_selection.PelmeTorApi
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.expert_selection.model.ExpertsInfo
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
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import onboarding.prefs.DiyObPreferences
import order.address.OrderAddressApi
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.roundToInt
import kotlin.jvm.JvmStatic

@Suppress("TooManyFunctions")
object RalreRiaUtils {

    /**
     * Expert type ids for diet (1), fitness (2) and yoga (5), matching how the resolvers pair
     * contains(1), contains(2) and contains(5) with the nutrition, fitness and yoga flags. Plans
     * with at least this many experts use the whole list as the coach preference.
     */
    private val coachPreferenceIds = listOf(1, 2, 5)

    /**
     * Steps 8, 9 and 10 are the ones openQuestionnaireForStep maps to the medical, diet and
     * fitness questionnaire screens. 11 is excluded because getQuestionnaireStep returns it when
     * nothing is left to answer.
     */
    fun isQuestionnaireStep(currentStep: Int): Boolean {
        return currentStep in 8 until 11
    }

    /**
     * Adds step 7, which getQuestionnaireStep returns for the extended profile questionnaire, to
     * the questionnaire range.
     */
    fun isExtendedQuestionnaireStep(currentStep: Int): Boolean {
        return currentStep in 7 until 11
    }

    /**
     * Blocking, so only for worker threads: the address step is done when the server no longer
     * asks for an address or already has one. A failed check counts as not done.
     */
    @JvmStatic
    fun isAddressCollectionDone(orderAddressApi: OrderAddressApi): Boolean {
        return try {
            val status = orderAddressApi.fetchCollectionConfig().blockingGet()
            !status.shouldCollectAddress || status.isAddressSavedAlready
        } catch (e: Exception) {
            CrashReporter.logException(e)
            false
        }
    }

    /**
     * Runs the popup check in the background and returns its subscription, or returns null without
     * starting any work when a gate fails. The plan, the two feature flags, network and the
     * five-minute throttle are all checked first, so the blocking calls in shouldShowRalreRia only
     * run after every gate passes.
     */
    @JvmStatic
    fun observeRalreRiaSync(
        context: Context,
        profile: Profile,
        profileExtrasPref: ProfileExtrasPref,
        faPreference: FeatureFlagPreferences,
        orderManagementRepo: OrderAddressApi,
        doctorRepo: DoctorStatusRepository,
        lastSyncPreference: LastSyncPreference,
        appConfigPreference: AppConfigPreference,
        premiumPreference: PremiumPreference,
        diyObPreference: DiyObPreferences
    ): Disposable? {
        if (!ObvivioUtils.isOnCoachPlan(profile)) {
            return null
        }
        if (!faPreference.coachPlanOnboarding) {
            return null
        }
        if (!faPreference.enhancedRalreRia) {
            return null
        }
        if (!BaseUtils.isNetworkAvailable()) {
            return null
        }
        // The five-minute sync gate and the daily gate in shouldSyncRalreRia both read the
        // same coach_selection_last_sync_ts key.
        if (!SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.getLastSyncTs("coach_selection_last_sync_ts"))) {
            return null
        }

        // fromCallable defers the blocking work until subscribe. subscribeOn moves that work to
        // the IO scheduler, as shouldShowRalreRia requires. observeOn brings the result back to
        // the main thread before doOnSuccess starts an activity.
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
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainScheduler.scheduler())
            .doOnSuccess {
                // A false result leaves the screen alone, and that includes every failure that
                // shouldShowRalreRia logs and turns into false.
                if (it) {
                    RalreRiaLandingActivity.start(context)
                    AppEventTracker.trackPopup(
                        "",
                        "RalreRiaLandingActivity"
                    )
                }
            }
            .doOnError { CrashReporter.logException(it) }
            .subscribe()
    }

    /**
     * Counts preferred coach types whose call is not booked yet, so the result is between 0 and 3.
     * Example: coachPref [1, 5] with the diet call booked and the yoga call not booked gives 1. A
     * type that is booked or not in coachPref adds nothing.
     */
    private fun countPendingCallBookings(
        coachPref: List<Int>,
        coachCallBookingStatus: CoachCallBookingStatus
    ): Int {
        var count = 0
        val isYogaCoachPref = coachPref.contains(5)
        val isFitnessCoachPref = coachPref.contains(2)
        val isDietCoachPref = coachPref.contains(1)
        if (isYogaCoachPref && !coachCallBookingStatus.isYogaCoachCallBookingDone) {
            count += 1
        }
        if (isFitnessCoachPref && !coachCallBookingStatus.isFitnessCoachCallBookingDone) {
            count += 1
        }
        if (isDietCoachPref && !coachCallBookingStatus.isDietCoachCallBookingDone) {
            count += 1
        }
        return count
    }

    /**
     * Step for the call-booking flow used by resolveExpertAndStep. With nothing left to pick it
     * defers to resolveStepForBookings. Otherwise the group-call flow walks only the pick steps 2,
     * 4 and 6 and ends at 1. The separate-call flow first sends the user to book (3, 5, 7) for any
     * chosen expert whose call is pending, then to pick, and ends at 8.
     */
    @VisibleForTesting
    fun resolveStep(
        ralreRiaRepo: CoachOnboardingDataSource,
        expertStatus: ExpertStatus,
        isGroupCallFlow: Boolean,
        coachCallBookingStatus: CoachCallBookingStatus
    ): Int {
        val coachPref = resolveCoachPreferenceIds(expertStatus, ralreRiaRepo)
        if (expertStatus.getExpertToPickCount() == 0) {
            // The third argument is the number of preferred types still waiting for a call, taken
            // from countPendingCallBookings.
            return resolveStepForBookings(
                isGroupCallFlow,
                expertStatus.getAllocatedExpertCount(),
                countPendingCallBookings(coachPref, coachCallBookingStatus),
                expertStatus,
                coachCallBookingStatus
            )
        } else {
            // A pick is needed only for a type the user prefers and has no expert for yet; a type
            // outside coachPref never produces a step.
            val pickDiet =
                coachPref.contains(1) && !expertStatus.isNutritionExpertChosen()
            val pickFitness =
                coachPref.contains(2) && !expertStatus.isFitnessExpertChosen()
            val pickYoga =
                coachPref.contains(5) && !expertStatus.isYogaExpertChosen()

            return if (isGroupCallFlow) {
                if (pickDiet) return 2
                if (pickFitness) return 4
                if (pickYoga) return 6
                return 1
            } else {
                // Booking wins over picking. Example: diet chosen but not booked, with fitness
                // still to pick, gives 3, not 4.
                val bookDiet =
                    coachPref.contains(1) && expertStatus.isNutritionExpertChosen() && !coachCallBookingStatus.isDietCoachCallBookingDone
                val bookFitness =
                    coachPref.contains(2) && expertStatus.isFitnessExpertChosen() && !coachCallBookingStatus.isFitnessCoachCallBookingDone
                val bookYoga =
                    coachPref.contains(5) && expertStatus.isYogaExpertChosen() && !coachCallBookingStatus.isYogaCoachCallBookingDone

                if (bookDiet) return 3
                if (bookFitness) return 5
                if (bookYoga) return 7

                if (pickDiet) return 2
                if (pickFitness) return 4
                if (pickYoga) return 6

                // Reached when every preferred type is both chosen and booked, or when coachPref
                // is empty.
                return 8
            }
        }
    }

    /**
     * Options for the coach gender filter. The no-preference option starts selected, so the
     * question has an answer before the user taps anything. Each option carries a fixed inputValue
     * string next to its localized content label.
     */
    fun getGenderOptions(context: Context): List<Option> {
        return listOf(
            Option().apply {
                content = context.getString(R.string.COMM_MALE)
                isSelected = false
                extraInfo = ExtraInfo().apply {
                    inputValue = "male"
                }
            },
            Option().apply {
                content = context.getString(R.string.COMM_FEMALE)
                isSelected = false
                extraInfo = ExtraInfo().apply {
                    inputValue = "female"
                }
            },
            Option().apply {
                content = context.getString(R.string.COMM_NO_PREFERENCE)
                isSelected = true
                extraInfo = ExtraInfo().apply {
                    inputValue = "no_preference"
                }
            }
        )
    }

    /**
     * Maps an Expert to the booking model with a null first argument. -1 is handed to
     * parseExpertType as the fallback for an unrecognised expertType.
     */
    @VisibleForTesting
    fun toExpertModel(
        expert: Expert
    ): EligibleExpert {
        val type = ExpertConnectHelper.parseExpertType(expert.expertType, -1)
        return EligibleExpert(
            null,
            expert.planIdsAvailableFor,
            expert.expertId,
            type
        )
    }

    /**
     * Builds filter chips from filterData and pre-selects them from the user's earlier answers.
     * The time answer is the first selected option with a positive start or end time. The language
     * answers are the languageId of every selected option. Missing times become -1, which
     * applyFilterResult treats as no time answer. A group is marked selected when any of its
     * options is, and it is multi-select when maxSelect is above 1.
     */
    @VisibleForTesting
    fun buildAppliedFilters(
        timePreferenceOptions: List<Option>?,
        languagePreferenceOptions: List<Option>?,
        filterData: FilterData
    ): List<NewFilterUIData> {
        val selectedTimeOption = findSelectedOption(timePreferenceOptions)
        val startDate = selectedTimeOption?.extraInfo?.startTime
        val endDate = selectedTimeOption?.extraInfo?.endTime
        // A null option list and options without a languageId both give an empty list, which turns
        // language matching off.
        val languages = filterSelectedOptions(languagePreferenceOptions)?.mapNotNull {
            it.extraInfo?.languageId
        } ?: emptyList()

        return filterData.data
            .map {
                val preferenceId = it.extraInfo?.preferenceId
                val options = it.options.map { option ->
                    val optionExtraInfo = option.extraInfo
                    val filterOption = FilterOptionsUIData.FilterOption(
                        option.displayText,
                        optionExtraInfo,
                        false
                    )
                    if (!optionExtraInfo.isNullOrEmpty() && preferenceId != null) {
                        applyFilterResult(
                            filterOption,
                            optionExtraInfo,
                            preferenceId,
                            startDate ?: -1,
                            endDate ?: -1,
                            languages
                        )
                    }
                    filterOption
                }
                NewFilterUIData(
                    it.id,
                    it.displayText,
                    FilterOptionsUIData(
                        it.headerDisplayText,
                        it.maxSelect > 1,
                        options
                    ),
                    options.any { option -> option.isSelected },
                    false
                )
            }
    }

    /**
     * Reads the saved time and language answers from the coach onboarding source and applies them
     * to filterData through buildAppliedFilters.
     */
    fun buildFiltersFromRepo(
        ralreRiaRepo: CoachOnboardingDataSource,
        filterData: FilterData,
    ): List<NewFilterUIData> {
        val timePreferenceOptions = ralreRiaRepo.getOptionsForSection("time_preference")
        val languagePreferenceOptions = ralreRiaRepo.getOptionsForSection("language_preference")
        return buildAppliedFilters(timePreferenceOptions, languagePreferenceOptions, filterData)
    }

    /**
     * Sets isSelected only when there is an answer to compare with; otherwise the option keeps the
     * false it was built with. A time option must match both ends exactly. A language option
     * matches when its id is in languageIds. Any other preferenceId leaves the option untouched.
     */
    @VisibleForTesting
    fun applyFilterResult(
        uiOption: FilterOptionsUIData.FilterOption,
        optionExtraInfo: Map<String, Any>,
        preferenceId: String,
        startTime: Int,
        endTime: Int,
        languageIds: List<Int>
    ) {
        when (preferenceId) {
            "time_preference" -> {
                // One end set is enough to compare. An unset end stays -1, and then it matches
                // only an option whose parsed time is also -1.
                if (startTime != -1 || endTime != -1) {
                    uiOption.isSelected = isTimeSlotMatch(optionExtraInfo, startTime, endTime)
                }
            }

            "language_preference" -> {
                if (languageIds.isNotEmpty()) {
                    uiOption.isSelected = isLanguageMatch(optionExtraInfo, languageIds)
                }
            }

            else -> {}
        }
    }

    /**
     * Builds the request body: expert_type and is_migration first, then the info of each group's
     * selected options. In a multi-select group, values under the same key are gathered into one
     * array, so two selected options with language_id 1 and 3 give language_id [1, 3]. In a
     * single-select group, only the entries of the first selected option are written, as plain
     * values. JsonObject.add replaces an existing key, so a later group can overwrite a key set by
     * an earlier one.
     */
    fun buildFilterJson(
        expertType: Int,
        appliedFilters: List<NewFilterUIData>,
        isMigration: Boolean
    ): JsonObject {
        val gson = Gson()
        val json = JsonObject().apply {
            addProperty("expert_type", expertType)
            addProperty("is_migration", isMigration)
        }

        appliedFilters.forEach { appliedFilter ->
            if (appliedFilter.filterOptionsUIData.isMultiSelect) {
                val selectedOptions = appliedFilter.filterOptionsUIData.options
                    .filter { it.isSelected }
                val multiValues = mutableMapOf<String, MutableList<Any>>()
                selectedOptions.forEach { option ->
                    option.info?.forEach { (key, value) ->
                        val list = multiValues.getOrPut(key) { mutableListOf() }
                        // getOrPut has already created the key before this null check, so a key
                        // whose values are all null is still written, as an empty array.
                        if (value != null) {
                            list.add(value)
                        }
                    }
                }
                multiValues.forEach { (key, values) ->
                    json.add(key, gson.toJsonTree(values))
                }
            } else {
                // find takes the first selected option; a group with nothing selected adds
                // nothing.
                appliedFilter.filterOptionsUIData.options.find { it.isSelected }?.info?.forEach { (key, value) ->
                    json.add(key, gson.toJsonTree(value))
                }
            }
        }

        return json
    }

    /**
     * Defers buildFilterJson until subscription. No scheduler is set here, so it runs on whatever
     * scheduler the caller subscribes on.
     */
    fun buildFilterJsonAsync(
        expertType: Int,
        appliedFilters: List<NewFilterUIData>,
        isMigration: Boolean
    ): Single<JsonObject> {
        return Single.fromCallable { buildFilterJson(expertType, appliedFilters, isMigration) }
    }

    /**
     * Blocking lookup of the experts for one type, each mapped through toExpertModel. The second
     * list of the result is always empty.
     */
    @WorkerThread
    fun getExpertsForSource(context: Context, expertType: Int): RalreRiaData {
        val experts = ExpertConnectHelper.getExperts(
            context,
            ExpertConnectHelper.getExpertTypeKey(expertType),
            true
        )
        val validExperts = experts.map { toExpertModel(it) }
        return RalreRiaData(validExperts, emptyList())
    }

    /**
     * The date from which the user can pick is today plus availableAfterDays, or 5 days when the
     * config or the field is missing. Calendar.add rolls over month and year ends, and the date is
     * formatted in timeZone. today and timeZone are parameters so callers can fix them.
     */
    fun getAvailableFromMessage(
        context: Context,
        appConfigData: AppConfigData?,
        today: Date = Date(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): String {
        val availableAfterDays = appConfigData?.ralreRiaConfig?.availableAfterDays ?: 5
        val calendar = DateUtils2.getCalendar(today, timeZone).apply {
            add(Calendar.DATE, availableAfterDays)
        }
        val date = DateUtils2.getDateMonthInEnglishShortFormatter(timeZone).format(calendar.time)

        return context.getString(R.string.COMM_COACH_SELECTION_AVAILABLE_FROM_DATE, date)
    }

    // Stops at the first day with an available slot; falls back to the last index when none has one
    fun findFirstAvailableSlotIndex(slotData: LinkedHashMap<String, Set<BookingSlot>>): Int {
        // Starts at -1 so the first entry becomes index 0, and an empty map returns -1. Example:
        // entries A (nothing available), B (one available), C give 1. If no entry had
        // availability, the loop would end on the last index, 2.
        var index = -1
        for (entry in slotData.entries) {
            index++
            if (entry.value.any { it.isAvailable }) {
                break
            }
        }
        return index
    }

    /**
     * Expert types of the selected options, skipping options without an extraInfo expertType.
     * resolveCoachPreferenceIds uses this as the coach preference list.
     */
    fun getSelectedExtraIds(option: List<Option>): List<Int> {
        return option
            .filter { it.isSelected }
            .mapNotNull { it.extraInfo?.expertType }
    }

    /**
     * Returns null, not an empty list, when options is null.
     */
    fun filterSelectedOptions(options: List<Option>?): List<Option>? {
        return options?.filter { it.isSelected }
    }

    /**
     * First option that is both selected and has a positive start or end time, as judged by
     * parseExtraInfoCounts. Returns null when no option fits or options is null.
     */
    fun findSelectedOption(options: List<Option>?): Option? {
        return options?.find { option ->
            val (isValid, _, _) = parseExtraInfoCounts(option.extraInfo)
            option.isSelected && isValid
        }
    }

    /**
     * Questionnaire steps in order: extended (7), medical (8), diet (9), workout (10). 11 means
     * none is left or questionnaires are off. Each is pending only when the user is eligible and
     * has not answered it. Example: a user eligible for medical and diet who answered medical gets
     * 9.
     */
    @VisibleForTesting
    fun getQuestionnaireStep(questionnaireStatus: CPQuestionnaireStatus): Int {
        return when {
            !questionnaireStatus.isQuestionnaireEnabled -> 11
            questionnaireStatus.eligibleForExtendedProfileQuestionnaire && !questionnaireStatus.isExtendedProfileQuestionnaireAnswered -> 7
            questionnaireStatus.eligibleForMedicalQuestionnaire && !questionnaireStatus.isMedicalQuestionnaireAnswered -> 8
            questionnaireStatus.eligibleForDietQuestionnaire && !questionnaireStatus.isDietQuestionnaireAnswered -> 9
            questionnaireStatus.eligibleForWorkoutQuestionnaire && !questionnaireStatus.isWorkoutQuestionnaireAnswered -> 10
            else -> 11
        }
    }

    /**
     * Step for the Pro plan path of fetchRalreRiaSnapshot. Booking flags come from the allocated
     * expert count and the saved preference. With nothing to pick it goes to
     * resolveStepWithoutExpertsToPick. Otherwise unpaid users get 1, and so do users with more
     * experts to pick than preferred types. Everyone else goes to resolvePickStep.
     */
    @VisibleForTesting
    fun resolveCoachStep(
        ralreRiaRepo: CoachOnboardingDataSource,
        expertStatus: ExpertStatus,
        doctorStatus: DoctorStatus,
        questionnaireStatus: CPQuestionnaireStatus,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean
    ): Int {
        // True when the plan allows the type and no expert of it is chosen yet; resolvePickStep
        // combines these flags with coachPref.
        val pickNutritionExpert =
            expertStatus.getCanHaveNutritionExpert() && !expertStatus.isNutritionExpertChosen()
        val pickFitnessExpert =
            expertStatus.getCanHaveFitnessExpert() && !expertStatus.isFitnessExpertChosen()
        val pickYogaExpert = expertStatus.getCanHaveYogaExpert() && !expertStatus.isYogaExpertChosen()

        val coachCallBookingStatus = CoachCallBookingStatusFactory.buildExpertFlags(
            expertStatus.getAllocatedExpertCount(),
            ralreRiaRepo.getRalreRiaPreference()
        )

        IxtevoLogger.debug("RalreRia", "DietCallBooked: ${coachCallBookingStatus.isDietCoachCallBookingDone}")
        IxtevoLogger.debug("RalreRia", "FitnessCallBooked: ${coachCallBookingStatus.isFitnessCoachCallBookingDone}")
        IxtevoLogger.debug("RalreRia", "YogaCallBooked: ${coachCallBookingStatus.isYogaCoachCallBookingDone}")
        IxtevoLogger.debug("RalreRia", "Group call booked: ${coachCallBookingStatus.isGroupCallBookingDone}")

        // The inner return leaves the function directly, so the outer if-expression only gives a
        // value from its else branch.
        return if (expertStatus.getExpertToPickCount() == 0) {
            return resolveStepWithoutExpertsToPick(
                expertStatus,
                coachCallBookingStatus,
                isAddressCollectionRequired,
                isAddressCollectionDone,
                doctorStatus,
                questionnaireStatus
            )
        } else {
            val coachPref = resolveCoachPreferenceIds(expertStatus, ralreRiaRepo)
            if (!ralreRiaRepo.isPaidUser()) return 1
            // Example: three experts to pick with only diet and yoga preferred gives 1.
            if (expertStatus.getExpertToPickCount() > coachPref.size) return 1

            resolvePickStep(
                pickNutritionExpert,
                pickFitnessExpert,
                pickYogaExpert,
                coachPref,
                coachCallBookingStatus,
            )
        }
    }

    /**
     * Preferred expert types: all three ids when the plan has at least three experts, otherwise
     * the selected coach_preference answers, otherwise an empty list. Example: a two-expert plan
     * with diet and yoga selected gives [1, 5].
     */
    private fun resolveCoachPreferenceIds(
        expertStatus: ExpertStatus,
        ralreRiaRepo: CoachOnboardingDataSource,
    ): List<Int> {
        val selectedExtrasOption = ralreRiaRepo.getOptionsForSection(
            "coach_preference"
        )
        return when {
            expertStatus.getPlanExpertCount() >= coachPreferenceIds.size -> coachPreferenceIds
            !selectedExtrasOption.isNullOrEmpty() -> getSelectedExtraIds(selectedExtrasOption)
            else -> listOf()
        }
    }

    /**
     * Returns the step of the first preferred type that still needs a pick or has its call
     * pending, checked as diet (2), fitness (3), yoga (4). Returns 1 when no type does. A type
     * that is already chosen still counts here as long as its call is not booked.
     */
    @VisibleForTesting
    fun resolvePickStep(
        pickDiet: Boolean,
        pickFitness: Boolean,
        pickYoga: Boolean,
        coachPref: List<Int>,
        coachCallBookingStatus: CoachCallBookingStatus,
    ): Int {
        return when {
            coachPref.contains(1) &&
                (pickDiet || !coachCallBookingStatus.isDietCoachCallBookingDone) -> 2
            coachPref.contains(2) &&
                (pickFitness || !coachCallBookingStatus.isFitnessCoachCallBookingDone) -> 3
            coachPref.contains(5) &&
                (pickYoga || !coachCallBookingStatus.isYogaCoachCallBookingDone) -> 4
            else -> 1
        }
    }

    /**
     * Booking step for users with no experts left to pick. A finished group call goes straight to
     * the fallback steps. Otherwise the first chosen expert whose call is pending gives 2, 3 or 4,
     * checked as diet, fitness, yoga. Only chosen experts count here, not coachPref.
     */
    @VisibleForTesting
    fun resolveStepWithoutExpertsToPick(
        expertStatus: ExpertStatus,
        coachCallBookingStatus: CoachCallBookingStatus,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean,
        doctorStatus: DoctorStatus,
        questionnaireStatus: CPQuestionnaireStatus,
    ): Int {
        return when {
            coachCallBookingStatus.isGroupCallBookingDone -> {
                resolveFallbackStep(
                    isAddressCollectionRequired,
                    isAddressCollectionDone,
                    doctorStatus,
                    questionnaireStatus
                )
            }
            expertStatus.isNutritionExpertChosen() &&
                !coachCallBookingStatus.isDietCoachCallBookingDone -> 2
            expertStatus.isFitnessExpertChosen() &&
                !coachCallBookingStatus.isFitnessCoachCallBookingDone -> 3
            expertStatus.isYogaExpertChosen() &&
                !coachCallBookingStatus.isYogaCoachCallBookingDone -> 4
            else -> {
                resolveFallbackStep(
                    isAddressCollectionRequired,
                    isAddressCollectionDone,
                    doctorStatus,
                    questionnaireStatus
                )
            }
        }
    }

    /**
     * In the group-call flow this returns 1 when more than one expert is allocated and
     * bookedExpertCount equals that number. resolveStep passes the pending count there, so 2
     * allocated with 2 pending gives 1. Otherwise the first chosen expert with a pending call
     * gives 3, 5 or 7, and the result is 8 when no call is pending.
     */
    @VisibleForTesting
    fun resolveStepForBookings(
        isGroupCallFlow: Boolean,
        allocatedExpert: Int,
        bookedExpertCount: Int,
        expertStatus: ExpertStatus,
        coachCallBookingStatus: CoachCallBookingStatus
    ): Int {
        return when {
            isGroupCallFlow && allocatedExpert > 1 && allocatedExpert == bookedExpertCount -> {
                1
            }
            expertStatus.isNutritionExpertChosen() && !coachCallBookingStatus.isDietCoachCallBookingDone -> 3
            expertStatus.isFitnessExpertChosen() && !coachCallBookingStatus.isFitnessCoachCallBookingDone -> 5
            expertStatus.isYogaExpertChosen() && !coachCallBookingStatus.isYogaCoachCallBookingDone -> 7
            else -> 8
        }
    }

    /**
     * Step for the non-Pro path of fetchRalreRiaSnapshot. It looks only at picks, not at bookings.
     * With nothing to pick it goes straight to the fallback steps. Otherwise it returns 2, 3 or 4
     * for the first preferred type that can be picked, or 1.
     */
    @VisibleForTesting
    fun resolveNextStep(
        ralreRiaRepo: CoachOnboardingDataSource,
        expertStatus: ExpertStatus,
        doctorStatus: DoctorStatus,
        questionnaireStatus: CPQuestionnaireStatus,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean
    ): Int {
        if (expertStatus.getExpertToPickCount() == 0) {
            return resolveFallbackStep(
                isAddressCollectionRequired,
                isAddressCollectionDone,
                doctorStatus,
                questionnaireStatus
            )
        }

        if (!ralreRiaRepo.isPaidUser()) return 1

        val selectedExtrasOption = ralreRiaRepo.getOptionsForSection(
            "coach_preference"
        )
        // Same preference rule as resolveCoachPreferenceIds: the full list for plans with three or
        // more experts, then the selected answers, then empty.
        val coachPref = when {
            expertStatus.getPlanExpertCount() >= coachPreferenceIds.size -> coachPreferenceIds
            !selectedExtrasOption.isNullOrEmpty() -> getSelectedExtraIds(selectedExtrasOption)
            else -> listOf()
        }

        if (expertStatus.getExpertToPickCount() > coachPref.size) return 1

        val pickNutritionExpert =
            expertStatus.getCanHaveNutritionExpert() && !expertStatus.isNutritionExpertChosen()
        val pickFitnessExpert =
            expertStatus.getCanHaveFitnessExpert() && !expertStatus.isFitnessExpertChosen()
        val pickYogaExpert = expertStatus.getCanHaveYogaExpert() && !expertStatus.isYogaExpertChosen()

        return when {
            pickNutritionExpert && coachPref.contains(1) -> 2
            pickFitnessExpert && coachPref.contains(2) -> 3
            pickYogaExpert && coachPref.contains(5) -> 4
            else -> 1
        }
    }

    /**
     * Steps after the experts: 5 while a required address is missing, 6 while the doctor is
     * verified but not available, otherwise the questionnaire step from 7 to 11. The address check
     * comes first, so a user missing both an address and doctor availability gets 5.
     */
    private fun resolveFallbackStep(
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean,
        doctorStatus: DoctorStatus,
        questionnaireStatus: CPQuestionnaireStatus
    ): Int {
        return when {
            isAddressCollectionRequired && !isAddressCollectionDone -> 5
            doctorStatus.verified && !doctorStatus.available -> 6
            else -> getQuestionnaireStep(questionnaireStatus)
        }
    }

    /**
     * Returns a day label and a formatted time for a slot. The label is Today, Tomorrow or the
     * full weekday name, judged against today in timeZone. Any formatting error is logged and
     * gives two empty strings.
     */
    fun getCallSlotLabels(
        context: Context,
        startTime: Date,
        today: Date = Date(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): Pair<String, String> {
        return try {
            val startTimeFormatted =
                CalendarUtils.getCallSlotDisplayFormatter(timeZone).format(startTime)
            when {
                DateUtils2.isToday(startTime, today, timeZone) -> {
                    Pair(context.getString(R.string.COMM_TODAY), startTimeFormatted)
                }
                DateUtils2.isTomorrow(startTime.time, today.time, timeZone) -> {
                    Pair(
                        context.getString(R.string.COMM_TOMORROW), startTimeFormatted
                    )
                }
                else -> {
                    val weekdayFormatter =
                        DateUtils2.getFullWeekdayFormatter(timeZone)
                    Pair(
                        weekdayFormatter.format(startTime),
                        startTimeFormatted
                    )
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            Pair("", "")
        }
    }

    /**
     * Returns whether the times are valid, plus both times with null read as 0. Valid means either
     * time is above 0. Example: start null and end 5 gives (true, 0, 5); both times zero or
     * negative give false.
     */
    fun parseExtraInfoCounts(info: ExtraInfo?): Triple<Boolean, Int, Int> {
        if (info == null) {
            return Triple(false, 0, 0)
        }
        val startTime = info.startTime ?: 0
        val endTime = info.endTime ?: 0
        val isValid = startTime > 0 || endTime > 0
        return Triple(isValid, startTime, endTime)
    }

    /**
     * language_id may arrive as a String, a Double (as Gson gives numbers in untyped maps) or an
     * Int, and each is turned into an Int before the lookup. A missing key is read as 0. A value
     * that fails to parse or cast is logged and becomes null, which the == true comparison turns
     * into false.
     */
    @VisibleForTesting
    fun isLanguageMatch(
        optionExtraInfo: Map<String, Any>,
        languageIds: List<Int>
    ): Boolean {
        return runCatching {
            val languageId = when (optionExtraInfo["language_id"]) {
                is String -> (optionExtraInfo["language_id"] as String).toInt()
                is Double -> (optionExtraInfo["language_id"] as Double).roundToInt()
                else -> (optionExtraInfo["language_id"] ?: 0) as Int
            }
            languageIds.contains(languageId)
        }.getOrElse {
            CrashReporter.logException(it)
            null
        } == true
    }

    /**
     * Parses start_time and end_time the same way as isLanguageMatch, with missing keys read as 0,
     * and both must equal the given times. A parse failure gives null, which never equals an Int,
     * so the option does not match. Example: an option with start_time "6" and end_time 9.0
     * matches startTime 6 and endTime 9.
     */
    @VisibleForTesting
    fun isTimeSlotMatch(
        optionExtraInfo: Map<String, Any>,
        startTime: Int,
        endTime: Int
    ): Boolean {
        val optionStartTime =
            runCatching {
                when (optionExtraInfo["start_time"]) {
                    is String -> (optionExtraInfo["start_time"] as String).toInt()
                    is Double -> (optionExtraInfo["start_time"] as Double).roundToInt()
                    else -> (optionExtraInfo["start_time"] ?: 0) as Int
                }
            }.getOrElse {
                CrashReporter.logException(it)
                null
            }
        val optionEndTime =
            runCatching {
                when (optionExtraInfo["end_time"]) {
                    is String -> (optionExtraInfo["end_time"] as String).toInt()
                    is Double -> (optionExtraInfo["end_time"] as Double).roundToInt()
                    else -> (optionExtraInfo["end_time"] ?: 0) as Int
                }
            }.getOrElse {
                CrashReporter.logException(it)
                null
            }
        return optionStartTime == startTime && optionEndTime == endTime
    }

    /**
     * Blocking check behind the popup. It loads the allocated experts, syncs and reads the doctor
     * status, syncs the questionnaire summary, then reads the address state, and passes all of it
     * to shouldSyncRalreRia. A sync error from either sync step, or any exception, is logged and
     * gives false, so a failure never shows the popup.
     */
    @WorkerThread
    fun shouldShowRalreRia(
        context: Context,
        profile: Profile,
        profileExtrasPref: ProfileExtrasPref,
        orderManagementRepo: OrderAddressApi,
        doctorRepo: DoctorStatusRepository,
        lastSyncPreference: LastSyncPreference,
        appConfigPreference: AppConfigPreference,
        premiumPreference: PremiumPreference,
        diyObPreference: DiyObPreferences,
        faPreference: FeatureFlagPreferences,
    ): Boolean {
        try {
            val allocatedExperts = PelmeTorApi.getAllocatedExpertsList().blockingGet()
            // blockingGet here yields the sync error or null, so the error is checked by hand
            // before the status is read.
            val doctorSyncError = doctorRepo.getCompletable()
                .blockingGet()
            if (doctorSyncError != null) {
                CrashReporter.logException(doctorSyncError)
                return false
            }
            val doctorStatus = doctorRepo.observeDoctorStatus().blockingGet()
            val questionnaireSyncError =
                PremiumAppUtils.fetchCPQuestionnaireSummaryAsync(appConfigPreference, premiumPreference, diyObPreference)
                    .blockingGet()
            if (questionnaireSyncError != null) {
                CrashReporter.logException(questionnaireSyncError)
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

            val isAddressCollectionRequired =
                profile.purchasedPlan?.isAddressCollectionRequired ?: false
            // This also writes the address state to the repository as a side effect. Done here
            // means the config says the address does not need collecting or one is already saved.
            val isAddressCollectionDone = syncOrderManagement(orderManagementRepo)

            return shouldSyncRalreRia(
                profile.purchasedPlan,
                allocatedExperts,
                doctorStatus,
                cpQuestionnaireStatus,
                isAddressCollectionRequired,
                isAddressCollectionDone,
                lastSyncPreference
            )
        } catch (e: Exception) {
            CrashReporter.logException(e)
            return false
        }
    }

    /**
     * Blocking read of the collection config that also stores its result through setAddressState.
     * Errors are not caught here; from shouldShowRalreRia they reach its catch and give false.
     */
    @WorkerThread
    fun syncOrderManagement(orderManagementRepo: OrderAddressApi): Boolean {
        val cached =
            orderManagementRepo.fetchCollectionConfig().blockingGet()
        val isAddressSavedAlready = cached.isAddressSavedAlready
        // isPreOb is stored; address collection counts as done when it is set or an address is
        // already saved.
        val isPreOb = !cached.shouldCollectAddress
        orderManagementRepo.setAddressState(isAddressSavedAlready, isPreOb)
        return isPreOb || isAddressSavedAlready
    }

    /**
     * Decides whether the popup is due, in this order. A required address that is still missing
     * shows it. With enough experts allocated and the doctor not verified-but-unavailable, it
     * shows only while a questionnaire is pending. Too few experts shows it. Otherwise, with
     * enough experts and a verified but unavailable doctor, the daily gate on
     * coach_selection_last_sync_ts decides.
     */
    @VisibleForTesting
    fun shouldSyncRalreRia(
        purchasedPlan: PremiumPlan?,
        allocatedExperts: List<AllocatedExpertResponse>,
        doctorStatus: DoctorStatus,
        questionnaireStatus: CPQuestionnaireStatus,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean,
        lastSyncPreference: LastSyncPreference,
        nowTs: Long = System.currentTimeMillis(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): Boolean {
        // A missing plan expects 0 experts, so allocatedEnough is then always true.
        val expectedExpertCount = purchasedPlan?.expertsCount ?: 0
        val allocatedExpertKeys = allocatedExperts.mapNotNull { it.expertTypeKey }
        // Counts distinct types, at most 3, with dietitian and nutritionist counted as one.
        // Example: the keys dietitian, nutritionist and trainer give 2, so a three-expert plan is
        // not yet allocatedEnough.
        val allocatedCount = listOf(
            allocatedExpertKeys.contains("dietitian") ||
                allocatedExpertKeys.contains("nutritionist"),
            allocatedExpertKeys.contains("trainer"),
            allocatedExpertKeys.contains("yoga")
        ).count { it }

        val allocatedEnough = allocatedCount >= expectedExpertCount
        val allocatedEnoughAndNotAvailable =
            allocatedEnough && (!doctorStatus.verified || doctorStatus.available)

        return when {
            isAddressCollectionRequired && !isAddressCollectionDone -> true
            allocatedEnoughAndNotAvailable -> {
                getQuestionnaireStep(questionnaireStatus) != 11
            }
            !allocatedEnough -> true
            else -> SyncTimeUtils.checkCanSyncForToday(
                lastSyncPreference.getLastSyncTs("coach_selection_last_sync_ts"),
                nowTs,
                timeZone
            )
        }
    }

    /**
     * Opens the questionnaire screen for steps 8 to 10; any other step, including 7 and 11, does
     * nothing.
     */
    fun openQuestionnaireForStep(context: Context, currentStep: Int) {
        if (isQuestionnaireStep(currentStep)) {
            when (currentStep) {
                8 -> MedicalQuestionnaireLandingActivity.start(context)
                9 -> DietQuestionnaireLandingActivity.start(context)
                10 -> FitnessQuestionnaireLandingActivity.start(context)
            }
        }
    }

    /**
     * Sets the button state for the preferences screen with the section start fixed at 1. A
     * missing flowQuestion or sectionInfo counts as section 0, which gives back mode 2.
     */
    fun updateProgress(
        cspViewModel: RalreRiaPreferencesViewModel,
        flowQuestion: FlowQuestion?,
        hasValidData: Boolean
    ) {
        val customWelneTor = cspViewModel.canGoBack()
        cspViewModel.setButtonStates(
            buildSectionState(
                1,
                flowQuestion?.sectionInfo?.currentSection ?: 0,
                customWelneTor,
                hasValidData
            )
        )
    }

    /**
     * Selects every option whose content equals preferredLang, ignoring case. It never clears
     * other selections.
     */
    fun markPreferredLanguage(flowQuestion: FlowQuestion, preferredLang: String) {
        flowQuestion.options?.forEach { option ->
            if (preferredLang.equals(option.content, ignoreCase = true)) {
                option.isSelected = true
            }
        }
    }

    /**
     * Locks an option as selected and disabled when its expert type already has a chosen expert.
     * An option of any other type is locked only if it is already selected. Options of types 1, 2
     * and 5 whose expert is not chosen are left as they are.
     */
    fun markDisabledOptions(flowQuestion: FlowQuestion, t: ExpertStatus) {
        flowQuestion.options?.forEach { option ->
            val isDisabled = when (option.extraInfo?.expertType) {
                1 -> t.isNutritionExpertChosen()
                2 -> t.isFitnessExpertChosen()
                5 -> t.isYogaExpertChosen()
                else -> option.isSelected
            }

            if (isDisabled) {
                option.isSelected = true
                option.isDisabled = true
            }
        }
    }

    /**
     * Example: section 1 with a start index of 1 gives back mode 2. Section 3 with canGoBack false
     * gives 1. The continue mode depends only on hasValidData.
     */
    fun buildSectionState(
        sectionStartIndex: Int,
        currentSection: Int,
        canGoBack: Boolean,
        hasValidData: Boolean
    ): RalreRiaPreferencesViewModel.ButtonStates {
        // Back mode: 2 = none, 0 = inside the flow, 1 = leave the flow; continue mode: 0 = active, 1 = disabled
        return RalreRiaPreferencesViewModel.ButtonStates(
            when {
                currentSection <= sectionStartIndex -> 2
                canGoBack -> 0
                else -> 1
            },
            if (hasValidData) {
                0
            } else {
                1
            }
        )
    }

    fun fetchRalreRiaStateAsync(
        context: Context,
        ralreRiaRepo: CoachOnboardingDataSource
    ): Single<Quintuple<Int, ExpertStatus, DoctorStatus, CPQuestionnaireStatus, Boolean>> {
        return Single.fromCallable {
            fetchRalreRiaSnapshot(context, ralreRiaRepo)
        }
    }

    /**
     * Defers resolveExpertAndStep until subscription and sets no scheduler. Its blocking expert
     * fetch means the caller has to subscribe on a worker thread.
     */
    fun fetchCoachStepAsync(
        context: Context,
        ralreRiaRepo: CoachOnboardingDataSource
    ): Single<Triple<Int, ExpertStatus, ExpertsInfo?>> {
        return Single.fromCallable {
            resolveExpertAndStep(context, ralreRiaRepo)
        }
    }

    /**
     * Reads the expert, doctor and questionnaire status and picks the step: Pro plan users go
     * through resolveCoachStep, all others through resolveNextStep. The Quintuple returns the step
     * together with the inputs used to compute it, with the address-required flag last.
     */
    @VisibleForTesting
    @WorkerThread
    fun fetchRalreRiaSnapshot(
        context: Context,
        ralreRiaRepo: CoachOnboardingDataSource
    ): Quintuple<Int, ExpertStatus, DoctorStatus, CPQuestionnaireStatus, Boolean> {
        val expertStatus = ExpertConnectUtils.getExpertStatus(context)
        val doctorStatus = DoctorStatusHelper.computeDoctorStatus(
            ralreRiaRepo.profile,
            ralreRiaRepo.getExpertStatus()
        )
        val cpQuestionnaireStatus = PremiumAppUtils.getCpQuestionnaireStatus(
            ralreRiaRepo.getPremiumPreference(),
            ralreRiaRepo.getFaPreference(),
            ralreRiaRepo.getPreferenceStore(),
            ralreRiaRepo.getUserSession(),
            ralreRiaRepo.getProfileExtrasPref(),
            expertStatus,
            doctorStatus
        )
        val isAddressCollectionRequired = ralreRiaRepo.isOnboardingComplete()
        val isAddressCollectionDone = ralreRiaRepo.isFirstTimeUser() ||
            ralreRiaRepo.isRalreRiaEnabled()

        val step = if (ralreRiaRepo.profile.isCpProPlanUser) {
            resolveCoachStep(
                ralreRiaRepo,
                expertStatus,
                doctorStatus,
                cpQuestionnaireStatus,
                isAddressCollectionRequired,
                isAddressCollectionDone
            )
        } else {
            resolveNextStep(
                ralreRiaRepo,
                expertStatus,
                doctorStatus,
                cpQuestionnaireStatus,
                isAddressCollectionRequired,
                isAddressCollectionDone
            )
        }

        return Quintuple(
            step,
            expertStatus,
            doctorStatus,
            cpQuestionnaireStatus,
            isAddressCollectionRequired
        )
    }

    /**
     * Returns the step and the expert for the call-booking flow. The group-call flow is used only
     * when both feature flags are on. Booking flags are filled from
     * getSeparateCallBookingConfirmed: dietitian or nutritionist, trainer and yoga. A null value
     * gives all false. After resolveStep, steps 3, 5 and 7 return the cached expert of type 1, 2
     * or 5, and every other step returns null.
     */
    @WorkerThread
    fun resolveExpertAndStep(
        context: Context,
        ralreRiaRepo: CoachOnboardingDataSource,
        faPreference: FeatureFlagPreferences = FeatureFlagPreferences.instance
    ): Triple<Int, ExpertStatus, ExpertsInfo?> {
        val expertStatus = ExpertConnectUtils.getExpertStatus(context)
        val isGroupCallBookingEnabled =
            faPreference.groupCallEligible && faPreference.isVideoCallObEnabled
        val coachRec = ralreRiaRepo.getRalreRiaPreference().getSeparateCallBookingConfirmed()
        val isDietCoachRecommended = coachRec?.contains("dietitian") == true ||
            coachRec?.contains("nutritionist") == true
        val isFitnessCoachRecommended = coachRec?.contains("trainer") == true
        val isYogaCoachRecommended = coachRec?.contains("yoga") == true
        val coachCallBookingStatus = CoachCallBookingStatus(
            isDietCoachRecommended,
            isFitnessCoachRecommended,
            isYogaCoachRecommended,
            ralreRiaRepo.getRalreRiaPreference().isGroupCallBookingDone()
        )
        // Blocking fetch, which is why this function must run on a worker thread.
        val cachedExperts = ExpertConnectHelper.fetchAllocatedExpertInfo().blockingGet()
        val resolvedStep = resolveStep(
            ralreRiaRepo,
            expertStatus,
            isGroupCallBookingEnabled,
            coachCallBookingStatus
        )
        val expert = when (resolvedStep) {
            // first throws NoSuchElementException when no cached expert has this type, which fails
            // the Single from fetchCoachStepAsync.
            3 -> cachedExperts.first { it.expertType == 1 }
            5 -> cachedExperts.first { it.expertType == 2 }
            7 -> cachedExperts.first { it.expertType == 5 }
            else -> null
        }
        return Triple(resolvedStep, expertStatus, expert)
    }
}
