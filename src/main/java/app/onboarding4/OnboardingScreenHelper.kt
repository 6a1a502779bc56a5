/*
 * Drives the onboarding question flow. It maps screen numbers to section keys and decides from
 * remote screen configs and the user's skip list whether each screen is shown. It then walks
 * forward or backward through an ordered screen array until it reaches a shown screen.
 * getVisibleScreens and buildScreenConfigMap build the array and the config map that
 * getNextScreen, getPreviousScreen and resolveNextScreen then use, and isScreenSkipped reads the
 * LaunchIntentPreference singleton on every call. The rest loads per-country answer options from
 * HmePref, with a "fallback" entry, saves chosen answers as JSON into OnboardingPreferences, and
 * builds four weight-goal choices with their calorie-budget feasibility.
 */
package app.onboarding4

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import androidx.annotation.VisibleForTesting
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.auth.model.LaunchIntentData
import com.obvivio.auth.model.OnboardingScreenConfig
import com.obvivio.base.extensions.Quadruple
import com.obvivio.base.model.WeightGoal
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseUtils as UnitConversionUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.profile_units.WeightUnit
import medical.MedicalCondition
import app.onboarding.model.ActivityLevelData
import app.onboarding.model.DietPreferenceData
import app.onboarding.model.GLPOption
import app.onboarding.model.GenericKeyValue
import app.onboarding.model.WeightGoalState2 as WeightGoalState
import app.onboarding7.OnboardingConfigManager
import profile.onboarding.multiselect.ProfileOptions
import org.json.JSONArray
import org.json.JSONObject
import json.GsonProvider
import viewutils.TaskRunner
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * Holds no fields of its own. Every screen number below is a value from the getScreenIndex table,
 * and -1 stands for no screen.
 */
object OnboardingScreenHelper {

    /**
     * Determines the next screen based on visibility mapping.
     * If next screen is invisible, it recursively checks the subsequent screen.
     */
    fun getNextScreen(
        currentScreen: Int,
        screenConfigMap: Map<String, OnboardingScreenConfig>,
        screenArray: Array<Int>,
        isScreenSkipByConfigEnabled: Boolean,
    ): Int {
        // Steps one slot along the array. The recursion below starts again from each rejected
        // screen, so a run of hidden screens is passed over until a shown screen or the end of the
        // array is reached. Example: with array [3,4,6], current screen 3, screen 4 hidden and
        // screen 6 shown, the result is 6.
        val nextScreen = getNextScreenInArray(currentScreen, screenArray)
        // -1 ends the walk, so the caller gets -1 when every later screen is hidden.
        if (nextScreen == -1) return nextScreen
        // isScreenSkipped returns true for a screen that should be shown, so true stops the walk
        // here.
        return if (isScreenSkipped(nextScreen, screenConfigMap)) {
            nextScreen
        } else {
            getNextScreen(nextScreen, screenConfigMap, screenArray, isScreenSkipByConfigEnabled)
        }
    }

    @VisibleForTesting
    fun getNextScreenInArray(currentScreen: Int, screenArray: Array<Int>): Int {
        // indexOf finds the first occurrence, so a duplicated number resolves to its first slot.
        // Example with [0,3,4]: 3 gives 4, 4 is the last slot and gives -1, and 5 is absent and
        // also gives -1.
        val currentIndex = screenArray.indexOf(currentScreen)
        return if (currentIndex < 0 || currentIndex == screenArray.size - 1) {
            -1
        } else {
            screenArray[currentIndex + 1]
        }
    }

    fun getPreviousScreen(
        currentScreen: Int,
        screenConfigMap: Map<String, OnboardingScreenConfig>,
        screenArray: Array<Int>,
        isScreenSkipByConfigEnabled: Boolean,
    ): Int {
        // Mirror of getNextScreen. It walks backward past hidden screens and returns -1 once it
        // passes the start of the array.
        val prevScreen = getPreviousScreenInArray(currentScreen, screenArray)
        if (prevScreen == -1) return prevScreen
        return if (isScreenSkipped(prevScreen, screenConfigMap)) {
            prevScreen
        } else {
            getPreviousScreen(prevScreen, screenConfigMap, screenArray, isScreenSkipByConfigEnabled)
        }
    }

    @VisibleForTesting
    fun getPreviousScreenInArray(currentScreen: Int, screenArray: Array<Int>): Int {
        // Example with [0,3,4]: 3 gives 0, while 0 is the first slot and gives -1, as does any
        // absent number.
        val currentIndex = screenArray.indexOf(currentScreen)
        return if (currentIndex < 0 || currentIndex == 0) {
            -1
        } else {
            screenArray[currentIndex - 1]
        }
    }

    /**
     * Maps a config section id to its screen number and is the inverse of getScreenKey. Number 20
     * has no section, and unknown ids give -1.
     */
    @VisibleForTesting
    fun getScreenIndex(sectionId: String) = when (sectionId) {
        "name" -> 0
        "email" -> 1
        "location" -> 2
        "gender" -> 3
        "age" -> 4
        "daily_activity" -> 5
        "height" -> 6
        "current_weight" -> 7
        "target_weight" -> 8
        "goal_duration" -> 9
        "medical_condition" -> 10
        "medical_condition_help" -> 11
        "diet_preferences" -> 12
        "intent" -> 13
        "discovery_source" -> 14
        "goal_motivation" -> 15
        "workout_frequency" -> 16
        "other_apps" -> 17
        "medication_usage" -> 18
        "glp_medication_duration" -> 19
        "glp_medication_past_usage" -> 21
        "glp_medication_future_usage" -> 22
        "glp_medication_stop_duration" -> 23
        "glp_medication_stop_reason" -> 24
        "glp_medication_weight_change" -> 25
        "glp_medication_processed_food_intake" -> 26
        "glp_medication_high_protein_intake" -> 27
        else -> -1 /* not found */
    }

    @VisibleForTesting
    fun getScreenKey(currentScreen: Int) = when (currentScreen) {
        0 -> "name"
        1 -> "email"
        2 -> "location"
        3 -> "gender"
        4 -> "age"
        5 -> "daily_activity"
        6 -> "height"
        7 -> "current_weight"
        8 -> "target_weight"
        9 -> "goal_duration"
        10 -> "medical_condition"
        11 -> "medical_condition_help"
        12 -> "diet_preferences"
        13 -> "intent"
        14 -> "discovery_source"
        15 -> "goal_motivation"
        16 -> "workout_frequency"
        17 -> "other_apps"
        18 -> "medication_usage"
        19 -> "glp_medication_duration"
        21 -> "glp_medication_past_usage"
        22 -> "glp_medication_future_usage"
        23 -> "glp_medication_stop_duration"
        24 -> "glp_medication_stop_reason"
        25 -> "glp_medication_weight_change"
        26 -> "glp_medication_processed_food_intake"
        27 -> "glp_medication_high_protein_intake"
        else -> null
    }

    @JvmStatic
    fun getOnboardingScreenKey(screen: Int): String {
        return when (screen) {
            0 -> "landing_name"
            1 -> "email"
            2 -> "location"
            3 -> "gender"
            4 -> "age"
            5 -> "activity_factor"
            6 -> "height"
            7 -> "weight"
            8 -> "target_weight"
            9 -> "target_goal"
            10 -> "medical_condition"
            11 -> "medical_condition_help"
            12 -> "diet_preferences"
            13 -> "intent"
            14 -> "discovery_source"
            15 -> "goal_motivation"
            16 -> "workout_frequency"
            17 -> "other_apps"
            18 -> "medication_usage"
            19 -> "glp_medication_duration"
            21 -> "glp_medication_past_usage"
            22 -> "glp_medication_future_usage"
            23 -> "glp_medication_stop_duration"
            24 -> "glp_medication_stop_reason"
            25 -> "glp_medication_weight_change"
            26 -> "glp_medication_processed_food_intake"
            27 -> "glp_medication_high_protein_intake"
            else -> ""
        }
    }

    /**
     * Returns true when the screen should be shown.
     */
    @VisibleForTesting
    fun isScreenSkipped(
        currentScreen: Int,
        screenConfigMap: Map<String, OnboardingScreenConfig>,
    ): Boolean {

        val authPreference = LaunchIntentPreference.instance
        // A number with no section key, such as 20, counts as shown before any skip-list or config
        // check runs.
        val screenKey = getScreenKey(currentScreen)
            ?: return true // Screens without a key are shown
        // The skip list wins over every config: a listed key is hidden even when its config is
        // enabled.
        if (authPreference.getObQuestionsSkipList().contains(screenKey)) return false
        if (currentScreen == -1) return false
        val onboardingScreenConfig = screenConfigMap[screenKey]


        // In the pre/post signup flow every screen is shown only when a config exists and is
        // enabled, and a missing config hides it. Outside that flow the same strict rule applies
        // to the email, intent, discovery, motivation, workout, other-apps and GLP follow-up
        // screens.
        if (authPreference.isPrePostSignupFlow() || currentScreen == 1 || currentScreen == 13 || currentScreen == 14 || currentScreen == 15 || currentScreen == 16 || currentScreen == 17 || currentScreen == 19 || currentScreen == 21 || currentScreen == 22 || currentScreen == 23 || currentScreen == 24 || currentScreen == 25 || currentScreen == 26 || currentScreen == 27) {
            return onboardingScreenConfig != null && onboardingScreenConfig.isEnabled
        }

        // The medication usage screen also depends on the saved intents, as decided in
        // isScreenVisibleForAuth.
        if (currentScreen == 18) {
            return isScreenVisibleForAuth(onboardingScreenConfig)
        }

        // All remaining screens follow their config when one exists.
        if (onboardingScreenConfig != null) {
            return onboardingScreenConfig.isEnabled
        }

        return true // Default to showing the screen if no config is found
    }

    @VisibleForTesting
    fun isScreenVisibleForAuth(
        onboardingScreenConfig: OnboardingScreenConfig?,
        authPreference: LaunchIntentPreference = LaunchIntentPreference.instance,
    ): Boolean {
        // A missing or disabled config hides the screen. After that the screen is shown unless a
        // mapping intent is set and no saved intent matches it. Example: with mapping "x", saved
        // intents ["y","X"] show it because case is ignored, ["y"] hides it, and no saved intents
        // at all show it.
        if (onboardingScreenConfig == null || !onboardingScreenConfig.isEnabled) return false
        val medicalUsageIntentMapping = authPreference.onboardingData?.medicalUsageIntentMapping
        if (medicalUsageIntentMapping.isNullOrEmpty()) return true
        val savedIntents = authPreference.getSavedIntents() ?: return true
        // If any of the savedIntents match the medicalUsageIntentMapping, show the screen
        if (savedIntents.isEmpty()) return true
        for (intent in savedIntents) {
            if (intent.equals(medicalUsageIntentMapping, ignoreCase = true)) {
                return true
            }
        }
        // If no match found, return false
        return false
    }

    /**
     * Unlike isScreenSkipped, a missing config counts as enabled here, and neither the skip list
     * nor the flow type is checked.
     */
    fun isScreenEnabled(screenConfig: OnboardingScreenConfig?): Boolean {
        return screenConfig == null || screenConfig.isEnabled
    }

    @JvmStatic
    fun resolveNextScreen(
        obPref: OnboardingConfigManager,
        screenConfigMap: Map<String, OnboardingScreenConfig>,
        isScreenSkipByConfigEnabled: Boolean,
    ): Int {
        // Take the first screen whose onboarding data is still missing
        val nextScreen = findFirstIncompleteScreen(obPref)
        // Resumes at the first unseen screen if it is shown, and otherwise at the next shown
        // screen after it in fieldOrder. -1 means either every screen was seen or no later screen
        // is shown.
        return if (nextScreen == -1) {
            -1
        } else if (isScreenSkipped(nextScreen, screenConfigMap)) {
            nextScreen
        } else {
            getNextScreen(
                nextScreen,
                screenConfigMap,
                ProfileFieldConstants.fieldOrder,
                isScreenSkipByConfigEnabled
            )
        }
    }

    /**
     * Checks each screen's getOnboardingScreenKey against the seen records in the order of
     * ProfileFieldConstants.fieldOrder, so that order decides which gap is found first.
     */
    fun findFirstIncompleteScreen(obPref: OnboardingConfigManager): Int {
        val fieldOrder = ProfileFieldConstants.fieldOrder
        for (screen in fieldOrder) {
            val screenKey = getOnboardingScreenKey(screen)
            if (!obPref.isScreenSeen(screenKey)) {
                // An incomplete goal duration resumes at the target weight screen
                if (screen == 9) {
                    // Goal duration depends on the target weight, so an unseen duration screen
                    // sends the user back to the target weight screen, even when that screen was
                    // already seen.
                    return 8
                }
                return screen
            }
        }
        return -1
    }

    fun getProfileLocation(profile: Profile): Location? {
        val latitude = profile.latitude?.toDoubleOrNull()
        val longitude = profile.longitude?.toDoubleOrNull()
        return if (latitude == null || longitude == null) {
            null
        } else {
            Location("").apply {
                this.latitude = latitude
                this.longitude = longitude
            }
        }
    }

    fun getMedicalAndEmotionalOptions(
        hmePref: HmePref,
        profile: Profile,
    ): List<MedicalCondition> {
        // Medical conditions come first, then the country's emotional health items, and "other"
        // and "none" entries are left out of both.
        val medicalConditionList = arrayListOf<MedicalCondition>()
        val allChecked = ProfileUtils.getCheckedMedicalConditionsWithoutOther()
        ProfileExtrasPref.getInstance().allMedicalConditions.forEach { condition ->
            if (!condition.isOther() && !condition.isNone()) {
                // isSelected comes from contains on the checked list, so it relies on
                // MedicalCondition equality.
                condition.isSelected = allChecked.contains(condition)
                medicalConditionList.add(condition)
            }
        }
        val allMentalChecked = ProfileUtils.getCheckedEmotionalHealth()
        ProfileUtils.getEmotionalHealthListForCountry(hmePref, profile.country ?: "")
            .forEach { condition ->
                if (!condition.isOther() && !condition.isNone()) {
                    // Same selection rule as above, but checked against the emotional health
                    // answers.
                    condition.isSelected = allMentalChecked.contains(condition)
                    medicalConditionList.add(condition)
                }
            }

        return medicalConditionList
    }

    /**
     * Formats the difference between the start and target weight (in kg) as a gain/lose text
     * in the given weight unit.
     */
    fun formatWeightChange(
        context: Context,
        start: Double,
        target: Double,
        weightUnit: WeightUnit,
    ): String {
        // Both weights pass through the same rounding before the comparison, so the maintain text
        // and the gain/lose choice use the rounded values, not the raw ones.
        val currentWeight = ObvivioUtils.roundHalfUpSingleDecimal(start)
        val targetWeight = ObvivioUtils.roundHalfUpSingleDecimal(target)
        val weightDiff = abs(currentWeight - targetWeight)
        if (currentWeight == targetWeight) return context.getString(R.string.maintain_current_weight)

        // Gain when the target is above the start and lose otherwise; equal values have already
        // returned the maintain text.
        val prefixText = if (currentWeight < targetWeight) {
            context.getString(R.string.gain)
        } else {
            context.getString(R.string.lose)
        }

        // The difference is kept in kg and converted only for pounds; every other unit shows kg.
        val diffText = when (weightUnit) {
            WeightUnit.POUNDS -> {
                val lbsValue = UnitConversionUtils.convertKgToPound(weightDiff)
                val lbsStringValue = ObvivioUtils.roundHalfUpSingleDecimalString(lbsValue)
                val unitName = context.getString(R.string.lbs)
                "$lbsStringValue $unitName"
            }

            else -> {
                val unitName = context.getString(R.string.kg)
                "${ObvivioUtils.roundHalfUpSingleDecimalString(weightDiff)} $unitName"
            }
        }

        // The result joins the prefix, the formatted number and the unit name with spaces.
        return "$prefixText $diffText"
    }

    fun findDietPreference(
        currentDietPreference: String?,
        dietPreferences: List<DietPreferenceData>,
    ): DietPreferenceData? {
        var currentDietPreferenceData: DietPreferenceData? = null
        // Null or blank input returns null without scanning. Otherwise the first entry whose value
        // matches, ignoring case, is returned, or null when none matches. The English locale keeps
        // the lowercasing independent of the device language.
        if (!currentDietPreference.isNullOrBlank()) {
            for (dietPreference in dietPreferences) {
                if (dietPreference.value.lowercase(Locale.ENGLISH) == currentDietPreference.lowercase(Locale.ENGLISH)) {
                    currentDietPreferenceData = dietPreference
                    break
                }
            }
        }
        return currentDietPreferenceData
    }

    fun isProfileIncomplete(profileOBViewModel: NewProfileOBViewModel): Boolean {
        // The profile counts as incomplete exactly when the view model reports no auto-advance.
        return !profileOBViewModel.getAutoAdvance()
    }

    private fun isWeightGoalUpdatable(
        profile: Profile,
        shouldUpdateGoal: Boolean,
    ): Boolean {
        // An existing goal is recomputed only when the profile has an active goal and the caller
        // asks for an update.
        return profile.isWeightGoalActive && shouldUpdateGoal
    }

    fun getWeightForGoal(
        profile: Profile,
        shouldUpdateGoal: Boolean,
    ): Pair<Boolean, Double> {
        val isUpdatable = isWeightGoalUpdatable(profile, shouldUpdateGoal)
        // When an active goal is recomputed, the starting weight is used so the new goal keeps the
        // original baseline. Otherwise the current weight starts a new goal.
        val weight = if (isUpdatable) profile.startWeight else profile.weight
        return Pair(isUpdatable, weight.toDouble())
    }

    fun getWeightGoalStartMillis(
        profile: Profile,
        shouldUpdateGoal: Boolean,
    ): Long {
        return if (isWeightGoalUpdatable(profile, shouldUpdateGoal)) {
            // Keeps the active goal's start date when recomputing, and falls back to now if the
            // goal or its date is missing.
            profile.weightGoal?.startDate?.time ?: System.currentTimeMillis()
        } else {
            System.currentTimeMillis()
        }
    }

    fun buildWeightGoalOptions(
        profile: Profile,
        targetWeightInKg: Double,
        minTargetWeight: Int,
        maxTargetWeight: Int,
        shouldUpdateGoal: Boolean,
        allowBelowDefaultCalorieThreshold: Boolean,
    ): Pair<WeightGoalState, WeightGoal?> {
        // An out-of-range target returns no goals, all four possibilities false, the threshold
        // flag false and no selected goal, so callers can treat it like an impossible goal.
        if (!isTargetWeightValid(targetWeightInKg, minTargetWeight, maxTargetWeight)) {
            return Pair(
                WeightGoalState(emptyList(), Quadruple(false, false, false, false), false), null
            )
        }
        // Start weight and start time use the same updatable test, so both come from the existing
        // goal or both come from now.
        val (isGoalUpdatable, weight) = getWeightForGoal(profile, shouldUpdateGoal)
        val height = profile.height
        val activityFactor = profile.activityFactor
        val age = profile.ageIntWithoutDoB
        val gender = profile.gender
        val startTime = getWeightGoalStartMillis(profile, shouldUpdateGoal)
        val timeZone = TimeZone.getDefault()

        // The four goals differ only in the first argument: 0.25, 0.5, 0.75 and 1.0, matching the
        // quarter, half, three-quarter and one-year names. All four share the weight, target,
        // start time and time zone.
        val quarterlyGoal = WeightTrackerUtils.getWeightGoal(
            0.25, weight, targetWeightInKg, startTime, timeZone
        )
        val halfYearGoal = WeightTrackerUtils.getWeightGoal(
            0.5, weight, targetWeightInKg, startTime, timeZone
        )
        val threeQuarterlyGoal = WeightTrackerUtils.getWeightGoal(
            0.75, weight, targetWeightInKg, startTime, timeZone
        )
        val oneYearGoal = WeightTrackerUtils.getWeightGoal(
            1.0, weight, targetWeightInKg, startTime, timeZone
        )
        // One calorie budget, built from height, the weight chosen above, activity factor, age and
        // gender, is checked against each of the four goals.
        val budgetKcal =
            ObvivioUtils.getBudgetKcal(height, weight, activityFactor, age, gender)
        val isQuarterPossible = WorkoutUtils.isWeightGoalPossibleAndNotEnded(
            quarterlyGoal, budgetKcal, gender, allowBelowDefaultCalorieThreshold
        )
        val isHalfPossible = WorkoutUtils.isWeightGoalPossibleAndNotEnded(
            halfYearGoal, budgetKcal, gender, allowBelowDefaultCalorieThreshold
        )
        val isThreeQuarterPossible = WorkoutUtils.isWeightGoalPossibleAndNotEnded(
            threeQuarterlyGoal, budgetKcal, gender, allowBelowDefaultCalorieThreshold
        )
        val isOneYearPossible = WorkoutUtils.isWeightGoalPossibleAndNotEnded(
            oneYearGoal, budgetKcal, gender, allowBelowDefaultCalorieThreshold
        )

        // The preselected goal is the half-year goal if it is feasible, else the quarterly goal,
        // else none. The three-quarter and one-year goals are never preselected. Example: half
        // infeasible and quarter feasible selects the quarterly goal.
        val selectedGoal = when {
            isHalfPossible -> halfYearGoal
            isQuarterPossible -> quarterlyGoal
            else -> null
        }

        // Goals and possibility flags share one order, quarter to one year, so goals[i] pairs with
        // the i-th Quadruple field. The threshold flag re-checks the quarterly goal with the
        // below-threshold allowance turned off, so it does not depend on
        // allowBelowDefaultCalorieThreshold.
        return Pair(
            WeightGoalState(
                goals = listOf(
                    quarterlyGoal,
                    halfYearGoal,
                    threeQuarterlyGoal,
                    oneYearGoal
                ),
                possibility = Quadruple(
                    first = isQuarterPossible,
                    second = isHalfPossible,
                    third = isThreeQuarterPossible,
                    fourth = isOneYearPossible
                ),
                isBudgetAboveDefaultThreshold = WorkoutUtils.isWeightGoalPossible(
                    quarterlyGoal, budgetKcal, gender, false
                )
            ), selectedGoal
        )
    }

    private fun allWeightGoalsPossible(
        profile: Profile,
        minTargetWeight: Int,
        maxTargetWeight: Int,
        shouldUpdateGoal: Boolean,
        allowBelowDefaultCalorieThreshold: Boolean,
    ): Boolean {
        // Only the WeightGoalState half of the pair is taken, and the profile's own target weight
        // is used as the target.
        val (allGoalPossibility) = buildWeightGoalOptions(
            profile = profile,
            targetWeightInKg = profile.targetWeight.toDouble(),
            minTargetWeight = minTargetWeight,
            maxTargetWeight = maxTargetWeight,
            shouldUpdateGoal = shouldUpdateGoal,
            allowBelowDefaultCalorieThreshold = allowBelowDefaultCalorieThreshold
        )
        // True only when all four durations are feasible; an invalid target makes all four false.
        val allPossible = with(allGoalPossibility.possibility) {
            first && second && third && fourth
        }
        return allPossible
    }

    fun resolveGoalScreen(
        screen: Int,
        profile: Profile,
        screenConfigMap: Map<String, OnboardingScreenConfig>,
        list: Array<Int>,
        isGoingForward: Boolean,
        isScreenSkipByConfigEnabled: Boolean,
        shouldUpdateGoal: Boolean,
        allowBelowDefaultCalorieThreshold: Boolean,
    ): Int {
        // Only the goal duration screen is resolved; every other screen number passes through
        // unchanged.
        if (screen != 9) return screen
        // The target weight must lie between 30 and 300 kg. Screen 9 is kept only when every
        // duration is feasible; otherwise the user moves past it in the current direction. For
        // example, going forward through [8,9,10] with 10 shown lands on 10, and going back lands
        // on 8 if 8 is shown.
        return if (allWeightGoalsPossible(
                profile,
                30,
                300,
                shouldUpdateGoal,
                allowBelowDefaultCalorieThreshold
            )
        ) {
            screen
        } else if (isGoingForward) {
            getNextScreen(
                9,
                screenConfigMap,
                list,
                isScreenSkipByConfigEnabled
            )
        } else {
            getPreviousScreen(
                9,
                screenConfigMap,
                list,
                isScreenSkipByConfigEnabled
            )
        }
    }

    fun showGoalWarningDialog(
        context: Context,
        profile: Profile,
        listener: DialogInterface.OnClickListener
    ): AlertDialog {
        val gender = profile.gender
        // The message shows the gender's default calorie threshold, taken with the below-threshold
        // allowance off.
        val budgetKcal = ObvivioUtils.getBudgetKcalThreshold(gender, false)

        // The dialog is shown before it is returned, and the warning event is logged on display.
        // Proceed runs the caller's listener first and then logs the proceed event, while go back
        // only dismisses the dialog.
        return AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.warning_goal))
            .setMessage(context.getString(R.string.warning_msg, budgetKcal))
            .setPositiveButton(context.getString(R.string.proceed)) { dialog, i ->
                listener.onClick(dialog, i)
                CleverTapUtils.sendEventWithExtra(
                    "weight_track_new",
                    "user_actions",
                    "goal_warning_proceed"
                )
            }
            .setNegativeButton(context.getString(R.string.go_back)) { dialog, _ -> dialog?.dismiss() }
            .create()
            .also {
                it.show()
                CleverTapUtils.sendEventWithExtra(
                    "weight_track_new",
                    "user_actions",
                    "goal_warning"
                )
            }
    }

    fun isWeightGoalPossible(
        profile: Profile,
        weightGoal: WeightGoal,
        allowBelowDefaultCalorieThreshold: Boolean,
    ): Boolean {
        // Unlike buildWeightGoalOptions, this budget always uses the current weight, never the
        // goal's start weight.
        val currentWeightInKg = profile.weight
        val height = profile.height
        val activityFactor = profile.activityFactor
        val age = profile.ageIntWithoutDoB
        val gender = profile.gender
        val budgetKcal =
            ObvivioUtils.getBudgetKcal(height, currentWeightInKg, activityFactor, age, gender)
        return WorkoutUtils.isWeightGoalPossibleAndNotEnded(
            weightGoal, budgetKcal, gender, allowBelowDefaultCalorieThreshold
        )
    }

    fun isTargetWeightValid(
        targetWeightInKg: Double, minTargetWeight: Int, maxTargetWeight: Int
    ): Boolean {
        // Bounds are inclusive, so 30 and 300 pass with limits 30 and 300. The value must also
        // pass the tracker's kg validation on its toString form.
        return targetWeightInKg >= minTargetWeight && targetWeightInKg <= maxTargetWeight && WeightTrackerUtils.isTargetWeightValid(
            targetWeightInKg.toString(), WeightUnit.KG
        )
    }


    @VisibleForTesting
    fun getFallbackDietPreferences(dietPreference: Map<String, List<DietPreferenceData>>?): List<DietPreferenceData> {
        // Uses the map's "fallback" entry when it exists. Without that entry, or without a map,
        // the stored diet preference names are used.
        val fallbackList = dietPreference?.get("fallback")
        return if (fallbackList != null) {
            fallbackList
        } else {
            getDietPreferencesFromJson()
        }
    }

    fun getDietPreferenceOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance(),
    ): List<DietPreferenceData> {
        // The country code is lowercased with the English locale before the lookup, and a country
        // entry takes priority over the fallback.
        val country = profile.country?.lowercase(Locale.ENGLISH)
            ?: "" // Default to "" if country is null
        val dietPreferenceMap = hmePref.userPrefOptions?.dietPreference

        val countrySpecificList = dietPreferenceMap?.get(country)

        return countrySpecificList ?: getFallbackDietPreferences(dietPreferenceMap)
    }

    @VisibleForTesting
    fun getDietPreferencesFromJson(
        profileExtrasPref: ProfileExtrasPref = ProfileExtrasPref.getInstance(),
    ): List<DietPreferenceData> {
        // Each stored name fills both fields of DietPreferenceData.
        return profileExtrasPref.allDietPrefs.map {
            DietPreferenceData(it, it)
        }
    }

    fun hasLocation(profile: Profile): Boolean {
        // Both coordinates must be non-blank. Unlike getProfileLocation, this does not check that
        // they parse as numbers.
        return !profile.latitude.isNullOrBlank() && !profile.longitude.isNullOrBlank()
    }

    fun getActivityLevels(): List<ActivityLevelData> {
        return try {
            // Keeps the server options, in their own order, whose tag equals the display name of a
            // known activity factor. The inner break adds each option at most once.
            val activityLevelDataList = getActivityLevelOptions()
            val activityLevels = UtilityConstants.getActivityFactors()
            val activityLevelList: ArrayList<ActivityLevelData> = arrayListOf()
            for (activityLevelData in activityLevelDataList) {
                for (activityFactor in activityLevels) {
                    if (activityFactor.getDisplayName() == activityLevelData.tag) {
                        activityLevelList.add(activityLevelData)
                        break
                    }
                }
            }
            // A size difference means some option had no matching factor. It is reported, but the
            // filtered list is still returned.
            if (activityLevelDataList.size != activityLevelList.size) {
                CrashReporter.logException(Exception("Activity level data mismatch"))
            }
            activityLevelList

        } catch (e: Throwable) {
            // Any throwable, including one from loading the options, yields an empty list.
            CrashReporter.logException(e)
            emptyList<ActivityLevelData>()
        }
    }

    fun getActivityLevelOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance(),
    ): List<ActivityLevelData> {
        return try {
            // Looks up the country entry first, then the "fallback" entry, then returns an empty
            // list.
            val country = profile.country?.lowercase(Locale.ENGLISH) ?: ""
            val activityLevelMap = hmePref.userPrefOptions?.activityLevelsMap
            activityLevelMap?.get(country)
                ?: getFallbackActivityLevels(activityLevelMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    private fun getFallbackActivityLevels(data: Map<String, List<ActivityLevelData>>?): List<ActivityLevelData> {
        return data?.get("fallback") ?: emptyList()
    }

    private fun getFallbackGlpOptions(data: Map<String, List<GLPOption>>?): List<GLPOption> {
        return data?.get("fallback") ?: emptyList()
    }

    fun getGlpMedicationDurationOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance(),
    ): List<GLPOption> {
        return try {
            // Like the other GLP getters built on getGlpOptionsForCountry, a missing country entry
            // falls back to the "fallback" list.
            val glpOptionsMap = hmePref.userPrefOptions?.glpMedicationsDurationMap
            getGlpOptionsForCountry(profile, glpOptionsMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun saveGlpMedicationDuration(
        profileOnBoardingPreference: OnboardingPreferences,
        selectedData: GLPOption,
    ) {
        try {
            // The chosen option is stored as its Gson JSON string. A failure is reported and not
            // rethrown, so the caller is not told that the save did not happen.
            profileOnBoardingPreference.glpMedicationsDuration =
                GsonProvider.getGson().toJson(selectedData)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun getGlpStopDurationOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance(),
    ): List<GLPOption> {
        return try {
            val glpOptionsMap = hmePref.userPrefOptions?.glpMedicationStopDuration
            getGlpOptionsForCountry(profile, glpOptionsMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun saveGlpStopDuration(
        profileOnBoardingPreference: OnboardingPreferences,
        selectedData: GLPOption,
    ) {
        try {
            // Same single-option JSON save as saveGlpMedicationDuration, written to
            // glpStopDuration.
            profileOnBoardingPreference.glpStopDuration = GsonProvider.getGson().toJson(selectedData)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun getGlpProcessedFoodIntakeOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance(),
    ): List<GLPOption> {
        return try {
            val glpOptionsMap = hmePref.userPrefOptions?.glpMedicationProcessedFoodIntake
            getGlpOptionsForCountry(profile, glpOptionsMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun saveGlpStopReason(
        profileOnBoardingPreference: OnboardingPreferences,
        selectedData: GLPOption,
    ) {
        try {
            // Single-option JSON save for the stop reason answer; failures are only reported.
            profileOnBoardingPreference.glpStopReason = GsonProvider.getGson().toJson(selectedData)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun getGlpHighProteinIntakeOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance(),
    ): List<GLPOption> {
        return try {
            val glpOptionsMap = hmePref.userPrefOptions?.glpMedicationHighProteinIntake
            getGlpOptionsForCountry(profile, glpOptionsMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun saveGlpProcessedFoodIntake(
        profileOnBoardingPreference: OnboardingPreferences,
        selectedData: GLPOption,
    ) {
        try {
            // Single-option JSON save to glpProcessedFoodIntake; failures are only reported.
            profileOnBoardingPreference.glpProcessedFoodIntake =
                GsonProvider.getGson().toJson(selectedData)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun getWasOnGlpMedicationOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance(),
    ): List<GLPOption> {
        return try {
            val glpOptionsMap = hmePref.userPrefOptions?.wasOnGlpMedicationsMap
            getGlpOptionsForCountry(profile, glpOptionsMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun getGlpStatusOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance(),
    ): List<GLPOption> {
        return try {
            val country = profile.country?.lowercase(Locale.ENGLISH) ?: ""
            // Same country-then-fallback lookup as getGlpOptionsForCountry, done inline.
            val glpStatusMap = hmePref.userPrefOptions?.glpStatusMap
            glpStatusMap?.get(country) ?: getFallbackGlpOptions(glpStatusMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun getWillBeOnGlpMedicationOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance(),
    ): List<GLPOption> {
        return try {
            val glpOptionsMap = hmePref.userPrefOptions?.willBeOnGlpMedicationsMap
            getGlpOptionsForCountry(profile, glpOptionsMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun getGlpWeightChangeOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance(),
    ): List<GLPOption> {
        return try {
            val glpOptionsMap = hmePref.userPrefOptions?.glpMedicationWeightChange
            getGlpOptionsForCountry(profile, glpOptionsMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun getWorkoutFrequencyOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance(),
    ): List<GenericKeyValue> {
        return try {
            val country = profile.country?.lowercase(Locale.ENGLISH) ?: ""
            val workoutFrequencyMap = hmePref.userPrefOptions?.workoutFrequencyMap
            workoutFrequencyMap?.get(country) ?: getFallbackOptions(workoutFrequencyMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun getFitnessAppsUsedOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance(),
    ): List<GenericKeyValue> {
        return try {
            val country = profile.country?.lowercase(Locale.ENGLISH) ?: ""
            val fitnessAppsUsedMap = hmePref.userPrefOptions?.fitnessAppsUsedMap
            fitnessAppsUsedMap?.get(country) ?: getFallbackOptions(fitnessAppsUsedMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    /**
     * The public getters also wrap this call in their own try, so a failure here is logged here
     * once and comes back as an empty list.
     */
    private fun getGlpOptionsForCountry(
        profile: Profile,
        glpOptionsMap: Map<String, List<GLPOption>>?,
    ): List<GLPOption> {
        return try {
            val country = profile.country?.lowercase(Locale.ENGLISH) ?: ""
            glpOptionsMap?.get(country) ?: getFallbackGlpOptions(glpOptionsMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun saveGlpWeightChange(
        profileOnBoardingPreference: OnboardingPreferences,
        selectedData: GLPOption,
    ) {
        try {
            // Single-option JSON save to glpWeightChange; failures are only reported.
            profileOnBoardingPreference.glpWeightChange = GsonProvider.getGson().toJson(selectedData)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Removes the first occurrence of each listed number. Absent numbers are ignored, so repeating
     * the call does nothing more.
     */
    private fun removeScreens(screenListNew: MutableList<Int>, screens: List<Int>) {
        try {
            screens.forEach {
                if (screenListNew.contains(it)) {
                    screenListNew.removeAt(screenListNew.indexOf(it))
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun getFallbackOptions(data: Map<String, List<GenericKeyValue>>?): List<GenericKeyValue> {
        return data?.get("fallback") ?: emptyList()
    }

    fun saveGlpHighProteinIntake(
        profileOnBoardingPreference: OnboardingPreferences,
        selectedData: GLPOption,
    ) {
        try {
            // Single-option JSON save to glpHighProteinIntake; failures are only reported.
            profileOnBoardingPreference.glpHighProteinIntake =
                GsonProvider.getGson().toJson(selectedData)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun getGlpStopReasonOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance()
    ): List<GLPOption> {
        return try {
            val glpStopReasonMap = hmePref.userPrefOptions?.glpMedicationStopReason
            getGlpOptionsForCountry(profile, glpStopReasonMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun saveDiscoverySource(
        profileOnBoardingPreference: OnboardingPreferences,
        selectedData: GenericKeyValue,
    ) {
        try {
            // The discovery answer is stored as one JSON object of the selected key/value item.
            profileOnBoardingPreference.discoverySource =
                GsonProvider.getGson().toJson(selectedData)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun getDiscoverySourceOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance()
    ): List<GenericKeyValue> {
        return try {
            val country = profile.country?.lowercase(Locale.ENGLISH) ?: ""
            val discoverySourceMap = hmePref.userPrefOptions?.discoverySourceMap
            // Country entry first, then the "fallback" entry; any failure gives an empty list.
            discoverySourceMap?.get(country) ?: getFallbackOptions(discoverySourceMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun saveEmotionalHealth(profile: Profile, emotionalList: List<String>) {
        // Stores the list as one comma-joined string and commits the profile straight away.
        profile.emotionalHealth = StringUtils.getCommaSeparatedStringFromList(emotionalList)
        profile.commit()
    }

    fun saveDietPreferenceAsync(dietPreference: String?) {
        // Hands the write to TaskRunner, so the preference may not be updated yet when this
        // returns.
        TaskRunner.execute {
            saveDietPreference(dietPreference, OnboardingPreferences.getInstance())
        }
    }

    @VisibleForTesting
    fun saveDietPreference(dietPreference: String?, pref: OnboardingPreferences) {
        pref.dietPreference = dietPreference
    }

    fun saveGoalMotivation(
        profileOnBoardingPreference: OnboardingPreferences,
        checkedData: List<GenericKeyValue>,
    ) {
        try {
            // Multi-select answers are stored as a JSON array of the checked items.
            profileOnBoardingPreference.goalMotivation = GsonProvider.getGson().toJson(checkedData)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun saveWillBeOnGlpMedications(
        profileOnBoardingPreference: OnboardingPreferences,
        selectedData: List<GLPOption>,
    ) {
        try {
            // Future-use answers are a list and are stored as a JSON array, whereas
            // saveWasOnGlpMedications stores a single option.
            profileOnBoardingPreference.willBeOnGlpMedications =
                GsonProvider.getGson().toJson(selectedData)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun saveWorkoutPreference(
        profileOnBoardingPreference: OnboardingPreferences,
        selectedData: GenericKeyValue,
    ) {
        try {
            profileOnBoardingPreference.workoutPreference =
                GsonProvider.getGson().toJson(selectedData)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun saveWasOnGlpMedications(
        profileOnBoardingPreference: OnboardingPreferences,
        selectedData: GLPOption,
    ) {
        try {
            profileOnBoardingPreference.wasOnGlpMedications = GsonProvider.getGson().toJson(selectedData)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun saveOtherApps(
        profileOnBoardingPreference: OnboardingPreferences,
        checkedData: List<GenericKeyValue>,
    ) {
        try {
            profileOnBoardingPreference.otherApps = GsonProvider.getGson().toJson(checkedData)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun saveMedicalConditionsJson(
        profileOnBoardingPreference: OnboardingPreferences,
        medicalConditionsList: List<MedicalCondition>,
    ) {
        // Each condition becomes an object with its name, its tag and a blank value, in list
        // order. Unlike the other savers, nothing here catches exceptions.
        val jsonArray = JSONArray()
        medicalConditionsList.forEach {
            val object1 = JSONObject()
            object1.put("name", it.name)
            object1.put("tag", it.tag)
            object1.put("value", "")
            jsonArray.put(object1)
        }
        val jsonData = jsonArray.toString()
        profileOnBoardingPreference.checkedMedConditions = jsonData
    }

    fun getGoalReasonOptions(
        profile: Profile = ObvivioApp.getInstance().profile,
        hmePref: HmePref = HmePref.getInstance()
    ): List<GenericKeyValue> {
        return try {
            val country = profile.country?.lowercase(Locale.ENGLISH) ?: ""
            val weightGoalReasonsMap = hmePref.userPrefOptions?.goalReasonMap
            // Goal reasons use the same country-then-fallback lookup as the other generic options.
            weightGoalReasonsMap?.get(country) ?: getFallbackOptions(weightGoalReasonsMap)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun saveMedicalConditionHelp(
        profile: Profile,
        medicalConditionsList: List<MedicalCondition>?,
    ) {
        // Names go into a set, so duplicates collapse, and a null list stores an empty set.
        val medicalConditionMap = medicalConditionsList?.map { it.name }?.toSet() ?: emptySet()
        val commaSeparated = StringUtils.getCommaSeparatedStringFromList(
            medicalConditionsList?.map { it.name }
        )
        // The event is sent only when the joiner returns a string.
        commaSeparated?.let {
            CleverTapUtils.sendEventWithExtra(
                "medcon_management",
                "consent_for_conditions",
                it
            )
        }
        // The profile is committed after the set is stored, so the change is written at once.
        profile.setMedicalConditionHelp(medicalConditionMap)
        profile.commit()
    }

    @JvmStatic
    fun buildScreenConfigMap(authPreference: LaunchIntentPreference): Map<String, OnboardingScreenConfig> {
        // The pre/post signup flow picks the after-signup or before-signup list by sign-in state;
        // the other flow uses its single config list.
        val screenConfigs: List<OnboardingScreenConfig>? =
            if (authPreference.isPrePostSignupFlow()) {
                if (ObvivioApp.getInstance().profile.isSignedIn) {
                    authPreference.onboardingData?.onboardingScreenConfigV2?.afterSignupScreens
                } else authPreference.onboardingData?.onboardingScreenConfigV2?.beforeSignupScreens
            } else {
                authPreference.onboardingData?.onboardingScreenConfig
            }
        // Keyed by sectionId, and with duplicate ids associateBy keeps the last config. A null or
        // empty list gives an empty map, which makes isScreenSkipped hide every screen that
        // requires a config.
        return screenConfigs?.takeIf { it.isNotEmpty() }?.associateBy { it.sectionId }
            ?: emptyMap()
    }

    private fun removeDefaultGlpScreens(screenListNew: MutableList<Int>) {
        try {
            // These are the eight GLP follow-up screens; the medication usage screen 18 itself is
            // not removed.
            val allGlpMedicationScreens = listOf(19, 21, 22, 23, 24, 25, 26, 27)
            removeScreens(screenListNew, allGlpMedicationScreens)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    @JvmStatic
    fun getVisibleScreens(screenList: Array<Int> = ProfileFieldConstants.fieldOrder): Array<Int> {
        val authPreference = LaunchIntentPreference.instance
        val onboardingData = authPreference.onboardingData
        // Two separate rules apply. The pre/post signup flow builds the list from the configs, and
        // the other flow trims screenList by feature flags and saved answers.
        return if (authPreference.isPrePostSignupFlow()) {

            val allScreenConfig =
                if (ObvivioApp.getInstance().profile.isSignedIn) onboardingData?.onboardingScreenConfigV2?.afterSignupScreens
                else onboardingData?.onboardingScreenConfigV2?.beforeSignupScreens
            // Keeps only configs whose sectionId is in ProfileFieldConstants.fieldNames, in config
            // order.
            val filteredConfigs =
                allScreenConfig?.filterConfigsByApiList(ProfileFieldConstants.fieldNames.toList())
            if (filteredConfigs.isNullOrEmpty()) {
                emptyArray()
            } else {
                // Sized for every config; only the first index slots are filled
                val screens = Array(filteredConfigs.size) { -1 }
                var index = 0
                for (config in filteredConfigs) {
                    // Skip-listed sections take no slot, so index counts only the kept screens.
                    // Example: configs age, name, gender with gender skipped fill [4,0], which is
                    // returned as [0,4].
                    if (!LaunchIntentPreference.instance.getObQuestionsSkipList().contains(config.sectionId)) {
                        screens[index] = getScreenIndex(config.sectionId)
                        index++
                    }
                }
                // Skipped configs leave unused slots at the tail; only the filled slots are kept
                // and sorted.
                screens.copyOfRange(0, index).sortedArray()
            }
        } else {
            val profile = ObvivioApp.getInstance().profile
            // These flags default to false, so a missing config removes the email, mental health
            // and diet screens.
            val emailScreenEnabled =
                onboardingData?.onboardingScreenConfig?.firstOrNull { it.sectionId == "email" }?.isEnabled
                    ?: false
            val mentalHealthScreenEnabled =
                onboardingData?.onboardingScreenConfig?.firstOrNull { it.sectionId == "medical_condition_help" }?.isEnabled
                    ?: false
            val medicalAndEmotionalObjects = arrayListOf<MedicalCondition>()
            // Checked conditions are collected only after the medical condition screen was seen,
            // so before that point screen 11 is always removed.
            if (OnboardingConfigManager.instance.isScreenSeen("medical_condition")) {
                medicalAndEmotionalObjects.addAll(ProfileUtils.getAllCheckedMedicalConditions())
                medicalAndEmotionalObjects.addAll(ProfileUtils.getCheckedEmotionalHealth())
            }

            val screenListNew = screenList.toMutableList()

            // Email Screen - Configurable
            if (!emailScreenEnabled || !profile.isPhoneNumberLogin) {
                // Email stays only when its config is enabled and the user logged in by phone
                // number.
                if (screenListNew.contains(1)) {
                    screenListNew.remove(1)
                }
            }
            // Medical & Mental Health Screen - Configurable
            if (!mentalHealthScreenEnabled || medicalAndEmotionalObjects.isEmpty()) {
                // Screen 11 needs its config enabled and at least one checked medical or emotional
                // item.
                if (screenListNew.contains(11)) {
                    screenListNew.removeAt(screenListNew.indexOf(11))
                }
            }

            // GLP screens are trimmed in place according to the saved medication usage answer.
            filterGlpScreens(screenListNew, onboardingData)

            // Diet Preference - Configurable
            val dietPreferenceEnabled =
                onboardingData?.onboardingScreenConfig?.firstOrNull { it.sectionId == "diet_preferences" }?.isEnabled
                    ?: false
            // The diet screen stays only when its config exists and is enabled.
            if (!dietPreferenceEnabled) {
                if (screenListNew.contains(12)) {
                    screenListNew.removeAt(screenListNew.indexOf(12))
                }
            }
            // Last, any screen whose key is in the skip list is dropped, after all flag-based
            // removals.
            screenListNew.removeAll { isScreenInSavedList(it) }


            screenListNew.toTypedArray()
        }
    }

    private fun isScreenInSavedList(i: Int): Boolean {
        val authPreference = LaunchIntentPreference.instance
        return authPreference.getObQuestionsSkipList().contains(getScreenKey(i))
    }

    private fun filterGlpScreens(
        screenListNew: MutableList<Int>,
        onboardingData: LaunchIntentData?,
    ) {

        // Without an enabled medication usage config, every GLP follow-up screen is removed.
        val glpConditionEnabled =
            onboardingData?.onboardingScreenConfig?.firstOrNull { it.sectionId == "medication_usage" }?.isEnabled
                ?: false
        if (!glpConditionEnabled) {
            removeDefaultGlpScreens(screenListNew)
            return
        }

        // Next screen tag of the saved medication usage selection
        val selectedOption: String? =
            ProfileOptions.getSavedProfileSelection()?.nextScreenTag

        // Filter screens based on the selected option
        if (selectedOption != null && isGlpMedicationScreen(selectedOption)) {
            // Each answer keeps one GLP branch. Duration keeps 19, 26 and 27, past usage keeps
            // only 21, future usage keeps only 22, and stop duration keeps 23 to 26. The other
            // four GLP tags match no branch and leave all GLP screens in place.
            when (selectedOption) {
                "glp_medication_duration" -> removeScreens(
                    screenListNew, listOf(
                        21,
                        22,
                        23,
                        24,
                        25
                    )
                )

                "glp_medication_past_usage" -> removeScreens(
                    screenListNew, listOf(
                        19,
                        23,
                        24,
                        25,
                        26,
                        27,
                        22
                    )
                )

                "glp_medication_future_usage" -> removeScreens(
                    screenListNew, listOf(
                        19,
                        23,
                        24,
                        25,
                        26,
                        27,
                        21
                    )
                )

                "glp_medication_stop_duration" -> removeScreens(
                    screenListNew, listOf(
                        19,
                        21,
                        22,
                        27
                    )
                )
            }
        } else {
            // No saved answer, or one that points outside the GLP screens, removes all GLP
            // follow-up screens.
            removeDefaultGlpScreens(screenListNew)
        }
    }

    private fun isGlpMedicationScreen(selectedOption: String?): Boolean {
        if (selectedOption == null) return false
        // Accepts exactly the eight GLP follow-up section keys; only the first four have a branch
        // in filterGlpScreens.
        return selectedOption == "glp_medication_duration" ||
                selectedOption == "glp_medication_past_usage" ||
                selectedOption == "glp_medication_future_usage" ||
                selectedOption == "glp_medication_stop_duration" ||
                selectedOption == "glp_medication_stop_reason" ||
                selectedOption == "glp_medication_weight_change" ||
                selectedOption == "glp_medication_processed_food_intake" ||
                selectedOption == "glp_medication_high_protein_intake"
    }

    /**
     * Keeps the receiver's order and adds each element at most once, when any item of list
     * satisfies the predicate. The cost is the receiver size times the list size.
     */
    private fun <T, U> List<T>.filterByPredicate(
        list: List<U>,
        filterPredicate: T.(U) -> Boolean,
    ) = run {
        val arrayList: MutableList<T> = ArrayList()
        for (element in this) {
            for (l in list) {
                if (element.filterPredicate(l)) {
                    arrayList.add(element)
                    break
                }
            }
        }
        arrayList
    }

    private fun List<OnboardingScreenConfig>.filterConfigsByApiList(screenList: List<String>): List<OnboardingScreenConfig> {
        // Keeps the configs whose sectionId equals one of the given names.
        return this.filterByPredicate(screenList) { sectionId == it }
    }
}
