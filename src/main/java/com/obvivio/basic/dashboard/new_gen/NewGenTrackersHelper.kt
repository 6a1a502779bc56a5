/*
 * Builds the view data for the dashboard's tracker cards (nutrition, sleep, steps, water, weight
 * and workout) for a selected date, and forwards sleep and step sync requests to their helpers.
 * Each public getter reads logs and goals through static utilities and repositories, turns them
 * into a progress ratio plus an AnnotatedString, and layers optional remote config (display name,
 * theme color, icon, call-to-action hooks) over local fallbacks. The getters share the
 * gratification preference store: for today they check a per-tracker "_gratification" flag keyed
 * by an English-locale date string, and once the goal is reached they set it. Because the flag is
 * read before it is written, only the first build that sees the goal reached reports
 * showGratification as true. Past dates count as already gratified, so they never celebrate or
 * write flags. The nutrition path also consults the fasting-plan repository and a macro breakdown
 * whose lock state comes from a freemium feature config.
 */
package com.obvivio.basic.dashboard.new_gen

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import colorutils.ColorUtils2
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.dashboard.utils.StepSyncUtils
import com.obvivio.basic.helpers.MacroBalanceCalculator
import com.obvivio.basic.models.PFCFPercentages
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.WaterLogUtils
import com.obvivio.basic.utils.WorkoutLogUtils
import com.obvivio.basic.weight_tracker.domain.WeightDisplayUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.brew.BrewTheme
import com.obvivio.freemium.FreemiumConfigResponse
import com.obvivio.healthconnect.domain.HealthConnectSleepSyncHelper
import com.obvivio.lordevel.data.IFPlanLogsRepo
import com.obvivio.lordevel.data.local.IFDatabase
import com.obvivio.lordevel.domain.IFPlanLogUtil
import com.obvivio.new_gen.dashboard.trackers.Tracker
import com.obvivio.profile_units.WeightUnit
import com.obvivio.snap.freemium.domain.SnapFreemiumConfigUseCase
import com.obvivio.trackers.sleep.data.ConnectedSleepTracker
import app.fasting.data.UserCustomFastingLog
import app.featureflags2.FeatureFlagPreferences
import healthconnect.data.HealthConnectRepository
import immutable.ImmutableLists
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.suspendCancellableCoroutine
import preferences.AppPreferencesStore
import app.sleep.tracker.SleepTrackerRepository
import sleeptracker.getSleepProgress
import steps.ProfileUtils2
import com.obvivio.brew.AppText
import app.theme3.ExtendedColors
import app.dashboard.model3.NutritionTrackerConfig
import app.dashboard.model3.TrackerConfig
import app.dashboard.model3.WeightData
import app.dashboard.model3.toButtonStackUiData
import app.dashboard.model3.toSnapInfoUiData
import app.dashboard.items.ColorCta
import app.dashboard.items.NutritionTrackerData
import app.dashboard.items.TrackerCardData
import app.dashboard.items.TrackerCardItem
import app.dashboard.items.WeightTrackerData
import analytics2.AppColors
import analytics2.toPaymentBadge
import analytics2.toPaymentItem

/**
 * Provides the data shown on the new-gen dashboard tracker cards.
 * Extracts data preparation logic into separate, focused methods.
 */
class NewGenTrackersHelper(
    private val applicationContext: Context,
    private val profile: Profile,
    private val faPreference: FeatureFlagPreferences,
    private val localUtils: LocalUtils,
    private val snapFreemiumUseCase: SnapFreemiumConfigUseCase,
    private val gratificationSharedPreference: AppPreferencesStore
) {

    // =========================================================================
    // Helper Functions
    // =========================================================================

    /**
     * Parses a color string, returning the default color if parsing fails.
     */
    private fun parseColor(colorString: String?, default: Color): Color {
        return ColorUtils2.parseOrDefault(colorString, default)
    }

    /**
     * Formats an integer with thousands separators (e.g., 1234 -> "1,234").
     */
    private val numberFormat by lazy { NumberFormat.getNumberInstance() }

    /**
     * Built eagerly when the helper is constructed, so each instance obtains the fasting database
     * singleton up front. It takes the global FeatureFlagPreferences instance rather than the
     * injected faPreference. Only getFastingDetails uses it.
     */
    private val ifPlanLogsRepo = IFPlanLogsRepo(
        IFDatabase.getInstance(applicationContext),
        FeatureFlagPreferences.getInstance()
    )

    /**
     * The lazy NumberFormat uses the device's default locale, so grouping follows that locale. For
     * example, 1234 becomes "1,234" under English and "1.234" under German.
     */
    private fun formatNumber(value: Int): String {
        return numberFormat.format(value)
    }

    // =========================================================================
    // Fasting Details Computation
    // =========================================================================

    /**
     * Computes fasting details for the given date.
     * Returns null values if fasting is disabled or not applicable.
     */
    private suspend fun getFastingDetails(calendar: Calendar): Triple<Boolean, Boolean, String?> {
        // The Triple is (showFastingDetails, inFastingWindow, window message). All three early
        // exits return (false, false, null): when the repository's fasting preference is off, when
        // the date is not today, and when no current plan exists.
        if (!ifPlanLogsRepo.isFaPrefOn) {
            return Triple(
                false,
                false,
                null
            )
        }
        if (!DateUtils2.isToday(calendar)) {
            return Triple(
                false,
                false,
                null
            )
        }
        // Cloned so the time change below does not mutate the caller's Calendar, which is reused
        // for the plan lookup and the next-day date.
        var dateForPlanConfig = calendar.clone() as Calendar

        // Moves the clone to the current moment taken from DateUtils2.getCalendar(). This makes
        // the window checks below test "now" rather than whatever time of day the selected date
        // carried.
        if (DateUtils2.isToday(dateForPlanConfig)) {
            dateForPlanConfig.timeInMillis = DateUtils2.getCalendar().timeInMillis
        }

        // The plan is looked up with the caller's calendar time, not the adjusted clone.
        val userFastingPlan = ifPlanLogsRepo.getCurrentFastingPlan(calendar.time)
            ?: return Triple(
                false,
                false,
                null
            )

        // A log for the following day is also fetched. Both today's and tomorrow's custom-log
        // windows are then tested against the current moment.
        val dateAfterOneDay = calendar.clone() as Calendar
        dateAfterOneDay.add(Calendar.DATE, 1)

        val startTimeForFastingLogOneDayAhead = dateAfterOneDay.time

        // getFastingLog returns a pair: the plan log first and the custom log second. For the next
        // day only the custom log is pulled out. The whole next-day pair is still passed to
        // isFastingNow and getLogWindowTimes.
        val logAndTime = ifPlanLogsRepo.getFastingLog(dateForPlanConfig.time, userFastingPlan)
        val currentIfPlanLog = logAndTime.first
        val currentCustomLog: UserCustomFastingLog = logAndTime.second

        val logAndTimeOneDayAhead =
            ifPlanLogsRepo.getFastingLog(startTimeForFastingLogOneDayAhead, userFastingPlan)
        val ifLogOneDayAhead = logAndTimeOneDayAhead.second

        val inWindowToday = IFPlanLogUtil.isWithinWindow(
            dateForPlanConfig,
            currentCustomLog.startedAt,
            currentCustomLog.endedAtInMillis
        )
        val inWindowOneDayAhead = IFPlanLogUtil.isWithinWindow(
            dateForPlanConfig,
            ifLogOneDayAhead.startedAt,
            ifLogOneDayAhead.endedAtInMillis
        )

        // The result becomes inFastingWindow in the returned Triple. It decides whether the
        // nutrition card shows the fasting label instead of calories.
        val fastingState = IFPlanLogUtil.isFastingNow(
            dateForPlanConfig, true,
            currentIfPlanLog, logAndTimeOneDayAhead, inWindowToday,
            inWindowOneDayAhead, currentCustomLog
        )

        // Only the second element of the returned pair is used: the time until the window starts
        // or until the next one. It feeds the message text below.
        val timeToStartOrNext = IFPlanLogUtil.getLogWindowTimes(
            true,
            dateForPlanConfig,
            currentIfPlanLog,
            currentCustomLog,
            logAndTimeOneDayAhead,
            fastingState,
            inWindowToday,
            ifLogOneDayAhead.startedAt,
            userFastingPlan
        ).second

        // Reaching this point means fasting details are shown. The message may still be null if
        // the formatter returns none, which the calorie builders check for separately.
        return Triple(
            true,
            fastingState,
            SleepSyncHelper.getFormattedTimeMessage(applicationContext, fastingState, timeToStartOrNext)
        )
    }

    // =========================================================================
    // Text Building Helpers
    // =========================================================================

    /**
     * Builds the AnnotatedString for fasting tracker card title.
     */
    private fun buildFastingTitle(
        showFastingDetails: Boolean,
        inFastingWindow: Boolean,
        trackerConfigCardTitle: String
    ): AnnotatedString {
        // Used only on the config-title path. The fasting label replaces the configured title only
        // when fasting details are shown and the user is inside the window. Both branches use the
        // same caption span style.
        return buildAnnotatedString {
            if (showFastingDetails && inFastingWindow) {
                withStyle(
                    SpanStyle(
                        color = Color(0xFF0C0A09),
                        fontSize = BrewTheme.defaultTypography.caption().fontSize,
                        fontWeight = FontWeight.SemiBold
                    )
                ) {
                    append(applicationContext.getString(R.string.inFastingWindow))
                }
            } else {
                withStyle(
                    SpanStyle(
                        color = Color(0xFF0C0A09),
                        fontSize = BrewTheme.defaultTypography.caption().fontSize,
                        fontWeight = FontWeight.SemiBold
                    )
                ) {
                    append(trackerConfigCardTitle)
                }
            }
        }
    }

    /**
     * Builds the AnnotatedString for calorie card text (budget display).
     */
    private fun buildCaloriesTitle(
        showFastingDetails: Boolean,
        inFastingWindow: Boolean,
        calorieEatenRounded: Int,
        calBudgetRounded: Int,
        currentIfWindowSubText: String?
    ): AnnotatedString {
        // There are three cases, in priority order. First, inside the fasting window, the card
        // shows the fasting label. Second, when something was eaten, it shows "eaten separator
        // budget" with only the eaten number styled; for example, 1234 eaten of 2000 gives a bold
        // "1,234" followed by plain " <separator> 2,000". Third, when nothing was eaten, the whole
        // "goal label 2,000 unit" text is styled.
        return buildAnnotatedString {
            if (showFastingDetails && inFastingWindow) {
                withStyle(
                    SpanStyle(
                        color = Color(0xFF0C0A09),
                        fontSize = BrewTheme.defaultTypography.caption().fontSize,
                        fontWeight = FontWeight.SemiBold
                    )
                ) {
                    append(applicationContext.getString(R.string.inFastingWindow))
                }
            } else if (calorieEatenRounded > 0) {
                withStyle(
                    SpanStyle(
                        color = Color(0xFF0C0A09),
                        fontSize = BrewTheme.defaultTypography.caption().fontSize,
                        fontWeight = FontWeight.SemiBold
                    )
                ) {
                    append(formatNumber(calorieEatenRounded))
                }
                append(" ")
                append(applicationContext.getString(R.string.caloriesSeparator))
                append(" ")
                append(formatNumber(calBudgetRounded))
                // The calorie unit follows the budget only when fasting details are shown and a
                // window message exists. Otherwise the budget number ends the text.
                if (showFastingDetails && currentIfWindowSubText != null) {
                    append(" ")
                    append(applicationContext.getString(R.string.calorieUnit))
                }
            } else {
                withStyle(
                    SpanStyle(
                        color = Color(0xFF0C0A09),
                        fontSize = BrewTheme.defaultTypography.caption().fontSize,
                        fontWeight = FontWeight.SemiBold
                    )
                ) {
                    append(applicationContext.getString(R.string.calorieGoalLabel))
                    append(" ")
                    append(formatNumber(calBudgetRounded))
                    append(" ")
                    append(applicationContext.getString(R.string.calorieUnit))
                }
            }
        }
    }

    /**
     * Builds the calorie subtitle (secondary display text).
     */
    private fun buildCalorieSubtitle(
        showFastingDetails: Boolean,
        currentIfWindowSubText: String?,
        calorieEatenRounded: Int
    ): String? {
        // Paired with buildCaloriesTitle on the no-config-title path. A window message takes
        // precedence whenever fasting details are shown, even outside the window. Null is returned
        // when nothing was eaten.
        return when {
            // During fasting window - show fasting status
            showFastingDetails && currentIfWindowSubText != null -> currentIfWindowSubText
            // User has eaten calories but no title from config - show the calories-eaten label
            calorieEatenRounded > 0 -> applicationContext.getString(R.string.caloriesEatenLabel)
            // No calories eaten - don't show subtitle
            else -> null
        }
    }

    /**
     * Builds the calorie subtitle when using custom card title from config.
     */
    private fun buildCalorieSubText(
        showFastingDetails: Boolean,
        displayCalBudget: String,
        calorieEatenRounded: Int,
        currentIfWindowSubText: String?
    ): String {
        // Paired with buildFastingTitle on the config-title path. Unlike buildCalorieSubtitle it
        // never returns null, and it takes the budget already formatted. For example, 1234 eaten
        // against "2,000" fills caloriesEatenOfBudget with "1,234" and "2,000".
        return when {
            // During fasting window - show fasting status
            showFastingDetails && currentIfWindowSubText != null -> currentIfWindowSubText
            // User has eaten calories - show eaten of total
            calorieEatenRounded > 0 -> applicationContext.getString(
                R.string.caloriesEatenOfBudget,
                formatNumber(calorieEatenRounded),
                displayCalBudget
            )
            // No calories eaten - show goal
            else -> applicationContext.getString(R.string.calorieBudgetGoal, displayCalBudget)
        }
    }

    /**
     * Calculates PFCF (Protein, Fat, Carbs, Fiber) data from food logs.
     * Also applies color coding based on macro balance recommendations.
     */
    private suspend fun calculatePfcfData(
        selectedDate: Calendar,
        pfcfFreemiumConfig: FreemiumConfigResponse.FeatureConfig?
    ): NutritionTrackerData.Pfcf {
        // A locked feature config short-circuits to zeroed macros without reading food logs. It
        // passes true as the locked flag, and its tag, CTA and type come from the config.
        if (pfcfFreemiumConfig != null && pfcfFreemiumConfig.locked) return buildLockedPfcfData(
            true,
            pfcfFreemiumConfig
        )

        // Suspends until the Rx source emits the percentage map. Any macro missing from the map
        // defaults to 0.
        val pct = FoodLogUtils.getNutritionPercentage(applicationContext, selectedDate).await()
        val p = pct[UtilityConstants.MacroNutrient.PROTEIN] ?: 0
        val f = pct[UtilityConstants.MacroNutrient.FATS] ?: 0
        val c = pct[UtilityConstants.MacroNutrient.CARBS] ?: 0
        val fib = pct[UtilityConstants.MacroNutrient.FIBER] ?: 0
        // One PFCFPercentages holding all four values is shared by every getNutrientColor call, so
        // each nutrient's balance is computed from the full set.
        val proteinColor = PFCFPercentages(p, f, c, fib)

        // Each macro becomes a label and a fraction of 100. For example, 35 gives "35%" and 0.35.
        // The tag and type are still read from the config here, which may be unlocked or null.
        return NutritionTrackerData.Pfcf(

            protein = NutritionTrackerData.MacroProgress(
                "$p%",
                p.div(100.0f),
                getNutrientColor(proteinColor, UtilityConstants.MacroNutrient.PROTEIN)
            ),
            carbs = NutritionTrackerData.MacroProgress(
                "$c%",
                c.div(100.0f),
                getNutrientColor(proteinColor, UtilityConstants.MacroNutrient.CARBS)
            ),
            fats = NutritionTrackerData.MacroProgress(
                "$f%",
                f.div(100.0f),
                getNutrientColor(proteinColor, UtilityConstants.MacroNutrient.FATS)
            ),
            fibre = NutritionTrackerData.MacroProgress(
                "$fib%",
                fib.div(100.0f),
                getNutrientColor(proteinColor, UtilityConstants.MacroNutrient.FIBER)
            ),
            showEmptyState = false,
            ctaItem = null,
            freemiumTag = pfcfFreemiumConfig?.tagButtonInfo?.toPaymentBadge(),
            pfcfFreemiumType = pfcfFreemiumConfig?.type
        )
    }

    /**
     * Returns the appropriate color for a macro nutrient based on balance recommendations.
     */
    private fun getNutrientColor(
        colors: PFCFPercentages,
        nutrient: UtilityConstants.MacroNutrient
    ): Color {
        // A new calculator is created per nutrient. LOW, BALANCED and HIGH map to three extended
        // colors, and any other balance value maps to transparent.
        return when (MacroBalanceCalculator(colors).getNutrientBalance(nutrient)) {
            UtilityConstants.NutrientBalance.LOW -> ExtendedColors.extraColor25
            UtilityConstants.NutrientBalance.BALANCED -> ExtendedColors.extraColor26
            UtilityConstants.NutrientBalance.HIGH -> ExtendedColors.extraColor27
            else -> Color.Transparent
        }
    }

    private fun buildLockedPfcfData(
        locked: Boolean,
        pfcfFreemiumConfig: FreemiumConfigResponse.FeatureConfig?
    ): NutritionTrackerData.Pfcf {
        // One zeroed MacroProgress instance is reused for all four macros. This builder serves two
        // callers: the freemium lock (locked true) and the nutrition empty state (locked false).
        val macroProgress =
            NutritionTrackerData.MacroProgress("0%", 0F, ExtendedColors.extraColor13)
        // The CTA, tag and type are each null when the config, or the nested field, is null.
        val sub = pfcfFreemiumConfig?.lockedStateInfo?.ctaButtonConfig?.toPaymentItem()
        val tag = pfcfFreemiumConfig?.tagButtonInfo?.toPaymentBadge()
        val type = pfcfFreemiumConfig?.type
        return NutritionTrackerData.Pfcf(
            macroProgress,
            macroProgress,
            macroProgress,
            macroProgress,
            locked,
            sub,
            tag,
            type
        )
    }


    // =========================================================================
    // Tracker Data Methods
    // =========================================================================

    @SuppressLint("CheckResult")
    suspend fun getNutritionTrackerData(
        selectedDate: Calendar,
        trackerConfig: NutritionTrackerConfig?,
        pfcfFreemiumConfig: FreemiumConfigResponse.FeatureConfig?
    ): NutritionTrackerData {
        // These defaults remain if the lookups below throw. Progress then stays 0 and the card
        // falls into the empty-state branch because the eaten count is zero.
        var calorieBudgetRounded = 0
        var caloriesEatenRounded = 0
        var progress = 0f

        val isToday = DateUtils2.isToday(selectedDate)
        // Past dates count as already gratified, so they never set the flag or report
        // gratification. The date key uses Locale.ENGLISH so it is built the same way on every
        // device locale.
        val alreadyGratifiedCalorie: Boolean = if (isToday) {
            gratificationSharedPreference.isGratificationShown(
                "food_gratification",
                DateUtils2.getDateString(selectedDate, Locale.ENGLISH)
            )
        } else {
            true
        }

        // Fasting details are resolved before calories. Only today with an active plan can yield
        // showFastingDetails true.
        val (showFastingDetails, inFastingWindow, currentIfWindowSubText) = getFastingDetails(
            selectedDate
        )
        // Any throwable from the food log or budget lookups is reported to CrashReporter and
        // swallowed, leaving the zero defaults in place.
        try {
            val caloriesEaten = FoodLogUtils.getCaloriesConsumed(selectedDate, null)
            val calBudget =
                ObvivioUtils.getCalorieBudgetFor(UserDatabase.getInstance(), profile, selectedDate.time)

            calorieBudgetRounded = ObvivioUtils.roundToNearest50(calBudget).toInt()
            caloriesEatenRounded = ObvivioUtils.roundedIntValue(caloriesEaten)

            // The guard avoids dividing by a zero or negative budget. Progress is not capped; for
            // example, 2500 eaten of 2000 gives 1.25.
            if (calorieBudgetRounded > 0) {
                progress = caloriesEatenRounded / calorieBudgetRounded.toFloat()
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        // The flag is written after alreadyGratifiedCalorie was captured, so this same call still
        // returns showGratification true. Later calls for the same day see the flag and return
        // false.
        val goalReached = progress >= 1f
        if (goalReached && !alreadyGratifiedCalorie) {
            gratificationSharedPreference.setGratificationShown(
                "food_gratification",
                DateUtils2.getDateString(selectedDate, Locale.ENGLISH)
            )
        }

        // The budget is formatted once for the config-title subtext. buildCaloriesTitle formats
        // the raw number itself.
        val displayCalBudget = formatNumber(calorieBudgetRounded)

        val trackerConfigCardTitle = trackerConfig?.cardTitle

        // A non-empty config title selects the buildFastingTitle/buildCalorieSubText pair. A null
        // or empty title selects the buildCaloriesTitle/buildCalorieSubtitle pair.
        val displayText = when {
            // Card title from config
            !trackerConfigCardTitle.isNullOrEmpty() -> buildFastingTitle(
                showFastingDetails,
                inFastingWindow,
                trackerConfigCardTitle
            )
            // No title from config
            else -> buildCaloriesTitle(
                showFastingDetails,
                inFastingWindow,
                caloriesEatenRounded,
                calorieBudgetRounded,
                currentIfWindowSubText
            )
        }

        val calorieSubText = when {
            // Card title from config: show fasting messages or simple cal subText
            !trackerConfigCardTitle.isNullOrEmpty() -> buildCalorieSubText(
                showFastingDetails,
                displayCalBudget,
                caloriesEatenRounded,
                currentIfWindowSubText
            )
            // No title from config: show the calories-eaten label or null if no calories
            else -> buildCalorieSubtitle(
                showFastingDetails,
                currentIfWindowSubText,
                caloriesEatenRounded
            )
        }

        // The macro grid has three outcomes: calories eaten gives real percentages; an empty state
        // with the flag on gives zeroed macros and the "empty_state_shown" event; an empty state
        // with the flag off gives a null grid and the "empty_state_hidden" event.
        val showEmptyMacros = faPreference.nourishCardShowEmptyMacros
        // Empty means the rounded eaten count is zero or below, including when the calorie lookup
        // failed.
        val isEmptyState = caloriesEatenRounded <= 0
        val pfcf: NutritionTrackerData.Pfcf?
        val emptyEvent: String?
        if (!isEmptyState) {
            pfcf = calculatePfcfData(selectedDate, pfcfFreemiumConfig)
            emptyEvent = null
        } else if (showEmptyMacros) {
            // Empty state + feature ON → show zeroed macros card
            pfcf = buildLockedPfcfData(false, pfcfFreemiumConfig)
            emptyEvent = "empty_state_shown"
        } else {
            // Empty state + feature OFF → hide PFCF grid
            pfcf = null
            emptyEvent = "empty_state_hidden"
        }

        // The lock state is taken from the config independently of the branch above. In the empty
        // states the grid is zeroed or null even when the feature is locked.
        val isPfcfLocked = pfcfFreemiumConfig != null && pfcfFreemiumConfig.locked
        // The three CTAs are built only when their config hook carries uiData. The top CTA never
        // gets a fallback trailing icon. The middle and bottom CTAs request one when neither icon
        // URL is set. The bottom CTA defaults to the primary background instead of the secondary
        // one.
        return NutritionTrackerData(
            trackerId = Tracker.NUTRITION,
            trackerDeeplink = "",
            trackerName = trackerConfig?.displayName
                ?: applicationContext.getString(R.string.nutritionTrackerName),
            displayText = displayText,
            progress = progress,
            color = parseColor(
                trackerConfig?.theme,
                Color(0xFFEA670C)
            ),
            painterIcon = R.drawable.nutrition,
            iconUrl = trackerConfig?.icon,
            showGratification = !alreadyGratifiedCalorie && goalReached,
            snapEnabled = faPreference.snapDbFoodCardCamera,
            snapDeeplink = snapFreemiumUseCase.getDashboardCardUiModelCached(selectedDate)?.deeplink,
            progressText = calorieSubText,
            pfcf = pfcf,
            pfcfFreemiumLocked = isPfcfLocked,
            topCta = trackerConfig?.hooks?.foodCardLearnMore?.uiData?.let { data ->
                ColorCta(
                    text = data.descText,
                    type = data.type,
                    deeplink = data.targetDeepLink,
                    leadIconUrl = data.leftIconImageUrl,
                    trailingIconUrl = data.rightIconImageUrl,
                    backgroundColor = parseColor(data.backgroundColor, AppColors.secondary),
                    contentColor = parseColor(data.descTextColor, AppColors.surface)
                )
            },
            middleCta = trackerConfig?.hooks?.foodCardInnerHook?.uiData?.let { data ->
                ColorCta(
                    text = data.descText,
                    type = data.type,
                    deeplink = data.targetDeepLink,
                    leadIconUrl = data.leftIconImageUrl,
                    trailingIconUrl = data.rightIconImageUrl,
                    showFallbackTrailingIcon = data.leftIconImageUrl == null && data.rightIconImageUrl == null,
                    backgroundColor = parseColor(data.backgroundColor, AppColors.secondary),
                    contentColor = parseColor(data.descTextColor, AppColors.surface)
                )
            },
            bottomCta = trackerConfig?.hooks?.foodCardHook?.uiData?.let { data ->
                ColorCta(
                    text = data.descText,
                    type = data.type,
                    deeplink = data.targetDeepLink,
                    leadIconUrl = data.leftIconImageUrl,
                    trailingIconUrl = data.rightIconImageUrl,
                    showFallbackTrailingIcon = data.leftIconImageUrl == null && data.rightIconImageUrl == null,
                    backgroundColor = parseColor(data.backgroundColor, AppColors.primary),
                    contentColor = parseColor(data.descTextColor, AppColors.surface)
                )
            },
            pfcfCTEventToFire = emptyEvent,
            fastingEnabled = showFastingDetails,
            snapInfoUiData = trackerConfig?.snapInfo?.toSnapInfoUiData(),
            buttonStack = trackerConfig?.buttonStack?.let { items ->
                ImmutableLists.copyOf(items.map { it.toButtonStackUiData() })
            },
            elsaLorDeeplink = trackerConfig?.trackDeeplink
        )
    }

    /**
     * Not a suspend function: sleep logs and progress are read synchronously from the passed
     * repository.
     */
    fun getSleepTrackerData(
        selectedDate: Calendar,
        sleepTrackerRepository: SleepTrackerRepository,
        trackerConfig: TrackerConfig?
    ): TrackerCardItem {
        val alreadyGratifiedSleep: Boolean = if (DateUtils2.isToday(selectedDate)) {
            // Check if gratification was already shown for today
            gratificationSharedPreference.isGratificationShown(
                "sleep_gratification",
                DateUtils2.getDateString(selectedDate, Locale.ENGLISH)
            )
        } else {
            // For past dates, hide gratification to avoid showing it
            true
        }

        // Progress is derived from the day's logs and the repository's sleep time range. It yields
        // total and goal as separate hour and minute parts.
        val sleepLogsFor = sleepTrackerRepository.getSleepLogsFor(selectedDate.time)
        val sleepProgress = getSleepProgress(sleepLogsFor, sleepTrackerRepository.sleepTimeRange)

        // Both values are converted to whole minutes before dividing. For example, 8h becomes 480
        // and 7h30 becomes 450.
        val goalTotalMinutes = DateUtils2.getTotalMinutesInInteger(
            sleepProgress.goalHour,
            sleepProgress.goalMinute
        )
        val userTotalSleepInMinutes = DateUtils2.getTotalMinutesInInteger(
            sleepProgress.totalHour,
            sleepProgress.totalMinute
        )
        val connectTap: Boolean
        var progress = 0.0F
        val displayText: AnnotatedString

        // When sync is disabled, or there is no positive goal, the card shows the connect prompt.
        // Progress stays 0 and the sync icon is off.
        if (!sleepTrackerRepository.isSyncEnabled || goalTotalMinutes <= 0) {
            displayText = AppText.toAnnotatedString(applicationContext.getString(R.string.sleepConnectPrompt))
            connectTap = false
        } else {
            // For example, 450 of 480 minutes gives 0.9375, and the text reads "7h 30m of 8h ".
            // Zero-minute parts are skipped, and a trailing space remains.
            progress = userTotalSleepInMinutes.div(goalTotalMinutes.toFloat())
            // The sync icon is shown only when the repository reports a connected tracker.
            connectTap = sleepTrackerRepository.connectedTracker != null

            displayText = buildAnnotatedString {
                append("${sleepProgress.totalHour}h ")
                if (sleepProgress.totalMinute > 0) append("${sleepProgress.totalMinute}m ")
                append("of ${sleepProgress.goalHour}h ")
                if (sleepProgress.goalMinute > 0) append("${sleepProgress.goalMinute}m ")
            }
        }

        // Progress is uncapped, so any value at or above 1 counts as reaching the goal.
        val goalReached = progress >= 1f
        if (goalReached && !alreadyGratifiedSleep) {
            gratificationSharedPreference.setGratificationShown(
                "sleep_gratification",
                DateUtils2.getDateString(selectedDate, Locale.ENGLISH)
            )
        }

        // Reaching the goal swaps in the goal-reached drawable and drops the config icon URL, so
        // the local icon is used.
        return TrackerCardData(
            tracker = Tracker.SLEEP,
            trackerDeeplink = "",
            trackerName = trackerConfig?.displayName ?: applicationContext.getString(R.string.sleepTrackerName),
            displayText = displayText,
            progress = progress,
            color = parseColor(trackerConfig?.theme, Color(0xFF157DB4)), // Sleep blue
            painterIcon = if (goalReached) R.drawable.goalReached else R.drawable.sleep,
            iconUrl = if (!goalReached) trackerConfig?.icon else null,
            showGratification = !alreadyGratifiedSleep && goalReached,
            showSyncIcon = connectTap
        )
    }

    suspend fun getStepsData(
        selectedDate: Calendar,
        fromUserClick: Boolean,
        trackerConfig: TrackerConfig?
    ): TrackerCardItem {
        // The step goal comes from the LocalUtils singleton, not from the injected localUtils
        // instance.
        val goalSteps = LocalUtils.getInstance().stepsCountGoal
        val alreadyGratifiedSteps: Boolean = if (DateUtils2.isToday(selectedDate)) {
            gratificationSharedPreference.isGratificationShown(
                "steps_gratification",
                DateUtils2.getDateString(selectedDate, Locale.ENGLISH)
            )
        } else {
            true
        }

        // Turns the callback-based fetchSteps into a suspending call. Without profile info it
        // resumes with 0 at once. The isActive checks stop a second resume on a continuation that
        // is already completed or cancelled.
        val finalSteps = suspendCancellableCoroutine<Int> { cont ->
            val profileInfo = ProfileUtils2.getProfileInfo()
            if (profileInfo == null) {
                if (cont.isActive) {
                    cont.resume(0)
                }
                return@suspendCancellableCoroutine
            }

            // StepsCallback resumes the continuation with the count it receives.
            profileInfo.fetchSteps(
                fromUserClick,
                selectedDate,
                StepsCallback(cont)
            )
        }

        // The connection is checked after the fetch. When no activity tracker is connected, the
        // fetched count is ignored and the connect prompt is shown with progress 0.
        val healthConnectConnected = localUtils.isAnyActivityTrackerConnected()

        val displayText: AnnotatedString
        val progress: Float
        if (!healthConnectConnected) {
            displayText = AppText.toAnnotatedString(applicationContext.getString(R.string.stepsConnectPrompt))
            progress = 0f
        } else {
            // A goal of zero or below gives empty text. Otherwise, for example, 4321 steps of
            // 10000 reads "4,321 of 10,000 steps", and 0 steps reads "Goal: 10,000 steps".
            displayText = when {
                goalSteps <= 0 -> AnnotatedString("")

                finalSteps > 0 -> buildAnnotatedString {
                    append(formatNumber(finalSteps))
                    append(" of ")
                    append(formatNumber(goalSteps))
                    append(" steps")
                }

                else -> buildAnnotatedString {
                    append("Goal: ")
                    append(formatNumber(goalSteps))
                    append(" steps")
                }
            }

            // For example, 4321 of 10000 gives 0.4321. Progress is uncapped, and a non-positive
            // goal gives 0.
            progress = if (goalSteps <= 0) {
                0f
            } else {
                finalSteps.div(goalSteps.toFloat())
            }
        }

        val goalReached = progress >= 1f
        if (goalReached && !alreadyGratifiedSteps) {
            gratificationSharedPreference.setGratificationShown(
                "steps_gratification",
                DateUtils2.getDateString(selectedDate, Locale.ENGLISH)
            )
        }

        // The sync icon mirrors the tracker connection, not whether a fetch succeeded.
        return TrackerCardData(
            tracker = Tracker.STEPS,
            trackerDeeplink = "",
            trackerName = trackerConfig?.displayName ?: applicationContext.getString(R.string.stepsTrackerName),
            displayText = displayText,
            progress = progress,
            color = parseColor(
                trackerConfig?.theme,
                Color(0xFF257EEB)
            ),
            painterIcon = if (goalReached) R.drawable.goalReached else R.drawable.steps,
            iconUrl = if (!goalReached) trackerConfig?.icon else null,
            showGratification = !alreadyGratifiedSteps && goalReached,
            showSyncIcon = healthConnectConnected
        )
    }

    fun getProfileShortName(): String = profile.getShortDisplayName()

    /**
     * Takes the first character of the short display name. An empty name makes substring throw;
     * the exception is logged and an empty string is returned.
     */
    fun getProfileInitial(): String = try {
        profile.getShortDisplayName().substring(0, 1)
    } catch (e: Throwable) {
        CrashReporter.logException(e)
        ""
    }

    suspend fun getWaterData(
        selectedDate: Calendar,
        trackerConfig: TrackerConfig?
    ): TrackerCardItem {
        val alreadyGratifiedWater: Boolean = if (DateUtils2.isToday(selectedDate)) {
            gratificationSharedPreference.isGratificationShown(
                "water_gratification",
                DateUtils2.getDateString(selectedDate, Locale.ENGLISH)
            )
        } else {
            true
        }

        // Counts start at zero and stay there if the lookups below throw.
        var waterGoalGlass = 0
        var waterDrinkGlass = 0
        var progress = 0f
        // The goal and the logged amount are both converted with the same glass-metric helper, so
        // progress compares glasses, not raw volume.
        try {
            val userWaterGoal = WaterLogUtils.getUserWaterGoal(selectedDate.time)
            waterGoalGlass = WaterLogUtils.getWaterLogInGlassMetric(userWaterGoal)
            val waterDrank = WaterLogUtils.getWaterLogged(selectedDate)
            waterDrinkGlass = WaterLogUtils.getWaterLogInGlassMetric(waterDrank)
            // For example, 6 of 8 glasses gives 0.75.
            progress =
                if (waterGoalGlass > 0) waterDrinkGlass / waterGoalGlass.toFloat() else 0.0F
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        // The goal is judged by comparing glass counts directly rather than through progress.
        val goalReached = waterDrinkGlass >= waterGoalGlass
        if (goalReached && !alreadyGratifiedWater) {
            gratificationSharedPreference.setGratificationShown(
                "water_gratification",
                DateUtils2.getDateString(selectedDate, Locale.ENGLISH)
            )
        }

        return TrackerCardData(
            tracker = Tracker.WATER,
            trackerDeeplink = "",
            trackerName = trackerConfig?.displayName ?: applicationContext.getString(R.string.briroRaName),
            displayText = buildAnnotatedString {
                // The English text is hard-coded. For example, it reads "6 of 8 glasses", or
                // "Goal: 8 glasses" when nothing is logged.
                when {
                    waterDrinkGlass > 0 -> {
                        append("$waterDrinkGlass")
                        append(" of ")
                        append("$waterGoalGlass")
                        append(" glasses")
                    }

                    else -> {
                        append("Goal: ")
                        append("$waterGoalGlass")
                        append(" glasses")
                    }
                }
            },
            progress = progress,
            color = parseColor(
                trackerConfig?.theme,
                Color(0xFF257EEB)
            ),
            painterIcon = if (goalReached) R.drawable.goalReached else R.drawable.water,
            iconUrl = if (!goalReached) trackerConfig?.icon else null,
            showGratification = !alreadyGratifiedWater && goalReached,
        )
    }

    suspend fun getWeightData(
        selectedDate: Calendar,
        weightData: WeightData?
    ): WeightTrackerData {
        // A null goal selects the ideal-range card below. Current weight is formatted on both
        // paths.
        val weightGoal = profile.getWeightGoal()
        val currentWeight = profile.getWeight()
        // The formatter is created with Locale.US, independent of the device locale.
        val weightFormat = WeightDisplayUtils.createWeightFormat(Locale.US)

        val alreadyGratifiedWeight: Boolean = if (DateUtils2.isToday(selectedDate)) {
            gratificationSharedPreference.isGratificationShown(
                "weight_gratification",
                DateUtils2.getDateString(selectedDate, Locale.ENGLISH)
            )
        } else {
            true
        }

        val title = weightData?.displayName ?: applicationContext.getString(R.string.weightTrackerName)
        val color = parseColor(weightData?.theme, Color(0xFF257EEB))

        // Without a goal, the card shows the ideal range, no progress and no gratification. The
        // gratification flag is not touched.
        if (weightGoal == null) {
            val rangeText = WeightDisplayUtils.getIdealWeightRangeText(applicationContext, profile)
            return WeightTrackerData(
                trackerName = title,
                trackerDeeplink = "",
                displayText = buildAnnotatedString {
                    append("Ideal weight $rangeText")
                },
                progress = 0.0f,
                color = color,
                showGratification = false,
                weight = applicationContext.getString(
                    R.string.weightWithUnit,
                    currentWeight.toString(),
                    "kg"
                ),
                hasWeightGoal = false,
                showProgress = false
            )
        }

        val startWeight = profile.getStartWeight()
        val targetWeight = weightGoal.targetWeight

        val weightCovered: Float
        val weightToCover: Float
        val gainingGoal: Boolean

        // Direction comes from target versus start, and equal values count as losing. For example,
        // losing from start 90 to target 80 at current 85 gives 5 of 10. Gaining from 60 to 65 at
        // 62 gives 2 of 5.
        if (targetWeight <= startWeight) {
            gainingGoal = false
            weightCovered = startWeight - currentWeight
            weightToCover = startWeight - targetWeight
        } else {
            gainingGoal = true
            weightCovered = currentWeight - startWeight
            weightToCover = targetWeight - startWeight
        }

        // Zero distance gives 0. Moving away from the target makes weightCovered negative, so
        // progress is negative too.
        val progress = if (weightToCover > 0f) weightCovered / weightToCover else 0.0f

        // Amounts are rounded to two decimals and formatted in kg. A negative covered amount is
        // displayed as "0".
        var pendingText: String = weightFormat.format(AppUtils2.roundTwoDecimals(weightCovered))
        var totalText: String = weightFormat.format(AppUtils2.roundTwoDecimals(weightToCover))
        if (weightCovered < 0) {
            pendingText = "0"
        }
        var unit = "kg"
        // For pounds users, both formatted kg strings are converted and the unit label switches to
        // "lbs".
        if (profile.getWeightUnit() == WeightUnit.POUNDS) {
            pendingText = WeightTrackerUtils.convertKgStringToPound(pendingText)
            totalText = WeightTrackerUtils.convertKgStringToPound(totalText)
            unit = "lbs"
        }

        val goalReached = progress >= 1f
        if (goalReached && !alreadyGratifiedWeight) {
            gratificationSharedPreference.setGratificationShown(
                "weight_gratification",
                DateUtils2.getDateString(selectedDate, Locale.ENGLISH)
            )
        }

        // Build display text
        val displayText = buildAnnotatedString {
            // One span covers the whole line. For example, it reads "5 kg of 10 kg " followed by
            // the lose or gain string.
            withStyle(
                SpanStyle(
                    fontSize = BrewTheme.defaultTypography.body().fontSize,
                    fontWeight = FontWeight.Medium
                )
            ) {
                append("$pendingText $unit")
                append(" of $totalText $unit")
                append(" ")
                append(
                    if (gainingGoal) applicationContext.getString(R.string.weightToGain)
                    else applicationContext.getString(
                        R.string.weightToLose
                    )
                )
            }
        }

        // The gratification condition matches goalReached && !alreadyGratifiedWeight. The current
        // weight is formatted and converted to pounds under the same unit rule as the progress
        // text.
        return WeightTrackerData(
            trackerName = title,
            trackerDeeplink = "",
            displayText = displayText,
            progress = progress,
            color = color,
            showGratification = progress >= 1f && !alreadyGratifiedWeight,
            weight = applicationContext.getString(
                R.string.weightWithUnit,
                if (profile.getWeightUnit() == WeightUnit.POUNDS) WeightTrackerUtils.convertKgStringToPound(weightFormat.format(currentWeight)) else weightFormat.format(currentWeight),
                unit
            ),
            hasWeightGoal = true,
            showProgress = true
        )
    }

    suspend fun getWorkoutData(
        selectedDate: Calendar,
        trackerConfig: TrackerConfig?
    ): TrackerCardItem {
        val alreadyGratifiedWorkout: Boolean = if (DateUtils2.isToday(selectedDate)) {
            gratificationSharedPreference.isGratificationShown(
                "workout_gratification",
                DateUtils2.getDateString(selectedDate, Locale.ENGLISH)
            )
        } else {
            true
        }

        // These defaults remain if the budget or burn lookup throws.
        var caloriesBurntRounded = 0
        var calWorkoutBudget = 0
        var progress = 0f

        try {
            // The selected date is formatted in storage format as the key for burnt calories. The
            // budget is read from the user database and rounded with roundToInt; for example,
            // 312.6 becomes 313.
            val date = ObvivioUtils.getStorageDateFormat().format(selectedDate.time)
            val workoutBudget =
                ObvivioUtils.getWorkoutBudgetFor(
                    UserDatabase.getInstance(),
                    profile,
                    selectedDate.time
                )
            calWorkoutBudget = workoutBudget.roundToInt()
            caloriesBurntRounded = WorkoutLogUtils.getCaloriesBurntForGivenDay(date)
            // For example, 150 burnt of 313 gives about 0.479. Progress is 0 for a non-positive
            // budget.
            progress =
                if (calWorkoutBudget <= 0) 0.0f else caloriesBurntRounded / calWorkoutBudget.toFloat()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        // The goal is judged by comparing calorie counts directly rather than through progress.
        val goalReached = caloriesBurntRounded >= calWorkoutBudget
        if (goalReached && !alreadyGratifiedWorkout) {
            gratificationSharedPreference.setGratificationShown(
                "workout_gratification",
                DateUtils2.getDateString(selectedDate, Locale.ENGLISH)
            )
        }

        return TrackerCardData(
            tracker = Tracker.WORKOUT,
            trackerDeeplink = "",
            trackerName = trackerConfig?.displayName ?: applicationContext.getString(R.string.workoutTrackerName),
            displayText = when {
                // The English text is hard-coded. For example, it reads "150 of 313 cal", or
                // "Goal: 313 cal" when nothing was burnt.
                caloriesBurntRounded > 0 -> buildAnnotatedString {
                    append(formatNumber(caloriesBurntRounded))
                    append(" of ")
                    append(formatNumber(calWorkoutBudget))
                    append(" cal")
                }

                else -> buildAnnotatedString {
                    append("Goal: ")
                    append(formatNumber(calWorkoutBudget))
                    append(" cal")
                }
            },
            progress = progress,
            color = parseColor(
                trackerConfig?.theme,
                Color(0xFFBF569C)
            ),
            painterIcon = if (goalReached) R.drawable.goalReached else R.drawable.workout,
            iconUrl = if (!goalReached) trackerConfig?.icon else null,
            showGratification = !alreadyGratifiedWorkout && goalReached,
        )
    }

    suspend fun syncHealthConnectSleep(
        dateCalendar: Calendar,
        norleFenRepository: SleepTrackerRepository,
        healthConnectRepo: HealthConnectRepository,
        fromUserClick: Boolean,
        source: String
    ) {
        // The helper returns the connected sleep tracker type. Only HEALTH_CONNECT continues, and
        // only on Android O or later.
        val trackerType =
            SleepSyncHelper.checkAndSyncSleepFitbit(norleFenRepository, dateCalendar)

        if (trackerType == ConnectedSleepTracker.HEALTH_CONNECT &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            // Returns early while a sync is already running, so runs do not overlap.
            if (HealthConnectSleepSyncHelper.isSyncRunning()) return
            // Passes the repository's in-progress state and resyncClick as false, together with
            // the caller's source, click origin and date.
            HealthConnectSleepSyncHelper.syncSleep(
                norleFenRepository.isSyncInProgress,
                healthConnectRepo,
                1,
                resyncClick = false,
                source,
                fromUserClick,
                dateCalendar
            )
        }
    }

    suspend fun syncStepsHealthConnect(
        context: Context,
        dateCalendar: Calendar,
        healthConnectRepo: HealthConnectRepository
    ) {
        // Delegates directly, with the caller-supplied context rather than applicationContext.
        StepSyncUtils.syncSteps(context, dateCalendar, healthConnectRepo)
    }

}
