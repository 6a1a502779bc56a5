/*
 * Works out which onboarding screen to show, and which screens come before and after it. Screens
 * are numbered 0 to 12 and matched to section ids, and navigation walks a screen array, skipping
 * any screen whose config is disabled. Screen configs come from AuthPreference onboarding data:
 * the V2 signed-in or signed-out list in the pre/post signup flow, otherwise the legacy list,
 * stored in a map keyed by section id. Other helpers save medical condition and emotional health
 * choices, build a weight change message, and build four goal options, each with a calorie-budget
 * feasibility flag. Screen 9 is shown only when all four options are feasible.
 */
package com.obvivio.basic.onboarding.domain

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import androidx.annotation.VisibleForTesting
import goals.GoalOptions
import com.obvivio.auth.AuthPreference
import com.obvivio.auth.model.OnboardingScreenConfig
import com.obvivio.base.extensions.Quadruple
import com.obvivio.base.model.WeightGoal
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.persistence.WeightPrefs
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.weight_tracker.domain.WeightGoalUtils
import com.obvivio.profile_units.WeightUnit
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import medical.MedicalCondition
import org.json.JSONArray
import org.json.JSONObject
import prefs.NewProfileObPref
import screens.OnboardingScreenList

/**
 * Stateless helpers for onboarding screen navigation, profile saving, and validation.
 */
object NewProfileOBUtils {

    /**
     * Returns the number of the first screen whose preference key is not saved yet, or -1 once
     * every key is saved. If that screen is disabled by config, the search moves forward through
     * the default screen list to the next enabled screen, which can also give -1. Several keys,
     * such as landing_name, activity_factor and weight, differ from the section ids in
     * getScreenIndex, so the two lists line up by screen number, not by string.
     */
    @JvmStatic
    fun getFirstIncompleteScreen(
        newProfileObPref: NewProfileObPref,
        screenConfigMap: Map<String, OnboardingScreenConfig>,
        isScreenSkipByConfigEnabled: Boolean
    ): Int {
        val firstIncompleteScreen = when {
            !newProfileObPref.isSaved("landing_name") -> 0
            !newProfileObPref.isSaved("email") -> 1
            !newProfileObPref.isSaved("location") -> 2
            !newProfileObPref.isSaved("gender") -> 3
            !newProfileObPref.isSaved("age") -> 4
            !newProfileObPref.isSaved("activity_factor") -> 5
            !newProfileObPref.isSaved("height") -> 6
            !newProfileObPref.isSaved("weight") -> 7
            // Screen 9 has no key in this list, so an unsaved target weight or an unsaved goal
            // both lead to screen 8.
            !newProfileObPref.isSaved("target_weight") || !newProfileObPref.isSaved("target_goal") -> 8
            !newProfileObPref.isSaved("medical_condition") -> 10
            !newProfileObPref.isSaved("medical_condition_help") -> 11
            !newProfileObPref.isSaved("diet_preference") -> 12
            else -> -1
        }

        return when {
            firstIncompleteScreen == -1 -> -1
            // getNextScreen begins at the successor of this screen in the default list, so the
            // disabled screen itself is never returned.
            isScreenEnabled(firstIncompleteScreen, screenConfigMap) -> firstIncompleteScreen
            else -> getNextScreen(
                firstIncompleteScreen,
                screenConfigMap,
                OnboardingScreenList.getDefaultScreens(),
                isScreenSkipByConfigEnabled
            )
        }
    }

    /**
     * Builds a map from section id to screen config, choosing the V2 list for the signed-in or
     * signed-out state in the pre/post signup flow, else the legacy list. A missing or empty list
     * gives an empty map, and isScreenEnabled then treats each screen according to the flow. If a
     * section id repeats, the later entry overwrites the earlier one.
     */
    @JvmStatic
    fun getOnboardingScreenMap(authPreference: AuthPreference): Map<String, OnboardingScreenConfig> {
        val screenConfigs = when {
            authPreference.isPrePostSignupFlow() -> {
                ObvivioApp.getInstance().profile.isSignedIn
                    .let { isLoggedIn ->
                        if (isLoggedIn) {
                            authPreference.onboardingData?.onboardingScreenConfigV2?.signedInScreens
                        } else {
                            authPreference.onboardingData?.onboardingScreenConfigV2?.signedOutScreens
                        }
                    }
            }

            else -> {
                authPreference.onboardingData?.onboardingScreenConfigs
            }
        } ?: return emptyMap()

        if (screenConfigs.isEmpty()) return emptyMap()

        val configMap = HashMap<String, OnboardingScreenConfig>(screenConfigs.size)
        screenConfigs.forEach { config ->
            configMap[config.sectionId] = config
        }
        // Whenever the list is non-empty, diet_preference is set here and replaces any server
        // entry. It is enabled only when the saved intents cover every coach-selling intent. An
        // empty list returns earlier, so this entry is then absent.
        configMap["diet_preference"] =
            OnboardingScreenConfig(hasMatchingCoachSellingSections(), "diet_preference", "", "")
        return configMap
    }

    /**
     * Returns the screen numbers to step through. Outside the pre/post signup flow it starts from
     * the given list and may drop screens 1 and 11. In that flow it ignores the argument and
     * rebuilds the list from the V2 configs, keeping only section ids that OnboardingScreenList
     * reports as supported, mapping them to numbers and sorting ascending. Disabled entries are
     * kept at this point; isScreenEnabled skips them during navigation.
     */
    @JvmStatic
    fun filterScreenListByConfig(screenList: Array<Int> = OnboardingScreenList.getDefaultScreens()): Array<Int> {
        val authPref = AuthPreference.instanceLazy
        if (!authPref.isPrePostSignupFlow) {
            val veriedEmailOnGoogle = ObvivioApp.getInstance().profile
            // True only when the legacy config has an email entry and that entry is enabled.
            val verifiedPhoneFromOTP = authPref.onboardingData?.onboardingScreenConfigs
                ?.find { it.sectionId == "email" }
                ?.isEnabled == true
            val isMedicalConditionHelpEnabled = authPref.onboardingData?.onboardingScreenConfigs
                ?.find { it.sectionId == "medical_condition_help" }
                ?.isEnabled == true

            // This list is filled only after the medical condition screen is saved; while it stays
            // empty, screen 11 is removed below.
            val medicalConditions: ArrayList<MedicalCondition> = arrayListOf()
            if (NewProfileObPref.getInstance().isSaved("medical_condition")) {
                medicalConditions += (ProfileUtils.getAllCheckedMedicalConditions() + ProfileUtils.getCheckedEmotionalHealth())
            }

            return screenList.toMutableList().apply {
                // remove screen for veriedEmailOnGoogle or verifiedPhoneFromOTP if needed
                if ((!verifiedPhoneFromOTP || !veriedEmailOnGoogle.isPhoneNumberLogin) && contains(
                        1
                    )
                ) {
                    // On a MutableList<Int>, remove(1) removes the element 1, not the item at
                    // index 1. Screen 1 stays only when the email config is enabled and the
                    // profile is a phone number login; if either is false, it goes.
                    this.remove(1)
                }
                // remove screen for isMedicalConditionHelpEnabled if needed
                if ((!isMedicalConditionHelpEnabled || medicalConditions.isEmpty()) && contains(11)) {
                    // Screen 11 goes when its config is not enabled, or when no medical condition
                    // or emotional health item is checked. indexOf with removeAt removes only the
                    // first occurrence.
                    val indexToRemove = indexOf(11)
                    removeAt(indexToRemove)
                }
            }.toTypedArray()
        } else {
            // Keep only the screens whose API is supported, as sorted screen indices
            return when {
                // Sorting by getScreenIndex order means the order of configs from the server does
                // not change the navigation order. A null list gives an empty array.
                ObvivioApp.getInstance().profile.isSignedIn -> authPref.onboardingData?.onboardingScreenConfigV2?.signedInScreens
                else -> authPref.onboardingData?.onboardingScreenConfigV2?.signedOutScreens
            }?.let { screenConfigs ->
                filterByApiList(
                    screenConfigs,
                    OnboardingScreenList.getSupportedScreenApis().toList()
                )
            }?.map { it.sectionId }?.map { screenName -> getScreenIndex(screenName) }?.toTypedArray()
                ?.sortedArray()
                ?: emptyArray()
        }
    }

    /**
     * Looks the screen up by value, not by position. For [0,2,3,5] and current 3, it returns 5. It
     * returns -1 when the current screen is not in the array or is the last one.
     */
    @VisibleForTesting
    fun getNextScreenInArray(
        currentScreen: Int,
        screenArray: Array<Int>
    ): Int {
        val indexOfCurrentScreen = screenArray.indexOf(currentScreen)
        if (indexOfCurrentScreen < 0 || indexOfCurrentScreen == screenArray.size - 1) return -1

        return screenArray[indexOfCurrentScreen + 1]
    }

    /**
     * Backward version of getNextScreenInArray. For [0,2,3,5] and current 3, it returns 2. It
     * returns -1 when the screen is not in the array or is the first one.
     */
    @VisibleForTesting
    fun getPreviousScreenInArray(currentScreen: Int, screenArray: Array<Int>): Int {
        val indexOfCurrentScreen = screenArray.indexOf(currentScreen)
        if (indexOfCurrentScreen < 0 || indexOfCurrentScreen == 0) return -1

        return screenArray[indexOfCurrentScreen - 1]
    }

    /**
     * Turns a server section id into its fixed screen number, or -1 for an unknown id. For 0 to 12
     * it is the inverse of getScreenName.
     */
    @VisibleForTesting
    fun getScreenIndex(sectionId: String): Int {
        return when (sectionId) {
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
            "diet_preference" -> 12
            else -> -1
        }
    }

    /**
     * Returns null for any number outside 0 to 12; isScreenEnabled treats that as enabled.
     */
    @VisibleForTesting
    fun getScreenName(currentScreen: Int): String? {
        return when (currentScreen) {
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
            12 -> "diet_preference"
            else -> null
        }
    }

    /**
     * Outside the pre/post signup flow, every screen except 1 is shown unless its config says
     * disabled, so a missing config counts as enabled. Screen 1, and every screen inside that
     * flow, needs a config that is present and enabled. Example, legacy flow with an empty map:
     * screen 4 is enabled, screen 1 is not.
     */
    @VisibleForTesting
    fun isScreenEnabled(
        currentScreen: Int,
        screenConfigMap: Map<String, OnboardingScreenConfig>
    ): Boolean {
        if (currentScreen == -1) return false // exit condition

        // A number with no section id cannot be looked up, so it is not skipped.
        val screenName = getScreenName(currentScreen) ?: return true

        val screenConfig = screenConfigMap[screenName]
        return if (!AuthPreference.instanceLazy
                .isPrePostSignupFlow && currentScreen != 1
        ) {
            screenConfig?.isEnabled != false
        } else {
            screenConfig?.isEnabled == true
        }
    }

    /**
     * Moves forward through screenArray, recursing past each disabled screen until it finds an
     * enabled one or reaches the end (-1). Example: for array [3,4,5] with screen 4 disabled,
     * starting from 3 it checks 4, recurses, and returns 5. Recursion depth is at most the array
     * length.
     */
    fun getNextScreen(
        currentScreen: Int,
        screenConfigMap: Map<String, OnboardingScreenConfig>,
        screenArray: Array<Int>,
        isScreenSkipByConfigEnabled: Boolean
    ): Int {
        val nextScreen = getNextScreenInArray(currentScreen, screenArray)
        return when {
            nextScreen == -1 -> -1
            !isScreenEnabled(nextScreen, screenConfigMap) -> getNextScreen(
                nextScreen,
                screenConfigMap,
                screenArray,
                isScreenSkipByConfigEnabled
            )

            else -> nextScreen
        }
    }

    /**
     * The same walk run backwards; it gives -1 when no enabled screen comes before the current
     * one.
     */
    fun getPreviousScreen(
        currentScreen: Int,
        screenConfigMap: Map<String, OnboardingScreenConfig>,
        screenArray: Array<Int>,
        isScreenSkipByConfigEnabled: Boolean
    ): Int {
        val previousScreen = getPreviousScreenInArray(currentScreen, screenArray)
        return when {
            previousScreen == -1 -> -1
            !isScreenEnabled(previousScreen, screenConfigMap) ->
                getPreviousScreen(
                    previousScreen,
                    screenConfigMap,
                    screenArray,
                    isScreenSkipByConfigEnabled
                )

            else -> previousScreen
        }
    }

    /**
     * Keeps, in list order, each item that matches at least one filter value. The break stops at
     * the first match, so each item is added at most once. An empty filter list gives an empty
     * result.
     */
    private fun <T, U> filterByPredicate(
        list: List<T>,
        filterList: List<U>,
        predicate: (T, U) -> Boolean
    ): List<T> {
        val resultList: MutableList<T> = mutableListOf()

        list.forEach { screenConfig ->
            if (filterList.isNotEmpty()) {
                for (value in filterList) {
                    if (predicate(screenConfig, value)) {
                        resultList.add(screenConfig)
                        break // Exit loop if a match is found
                    }
                }
            }
        }

        return resultList
    }

    /**
     * Keeps configs whose section id equals one of the supported API names; matching is exact and
     * case-sensitive.
     */
    private fun filterByApiList(
        screenConfigList: List<OnboardingScreenConfig>,
        validApis: List<String>
    ): List<OnboardingScreenConfig> {
        return filterByPredicate(screenConfigList, validApis) { screenConfig, apiName ->
            screenConfig.sectionId == apiName
        }
    }

    /**
     * The existing goal is reused only when the profile has an active weight goal and the caller
     * asks for it to be updated.
     */
    private fun shouldUseWeightGoal(profile: Profile, shouldUpdateGoal: Boolean): Boolean {
        return profile.isWeightGoalActive && shouldUpdateGoal
    }

    /**
     * Pairs that reuse decision with the start weight in kg: the goal's start weight when the goal
     * is reused, else the current profile weight.
     */
    fun getGoalStartWeightPair(
        profile: Profile,
        shouldUpdateGoal: Boolean
    ): Pair<Boolean, Double> {
        val isUsingWeightGoal = shouldUseWeightGoal(profile, shouldUpdateGoal)
        val startWeightKg: Double = if (isUsingWeightGoal) profile.startWeight else profile.weight
        return isUsingWeightGoal to startWeightKg
    }

    /**
     * When the goal is reused, returns its start time; a goal without a start date, or no reuse,
     * gives the current time.
     */
    fun getGoalStartTimeMillis(profile: Profile, shouldUpdateGoal: Boolean): Long {
        return when {
            shouldUseWeightGoal(profile, shouldUpdateGoal) ->
                profile.weightGoal
                    ?.startDate
                    ?.time ?: System.currentTimeMillis()

            else -> System.currentTimeMillis()
        }
    }

    /**
     * Rounds both weights to one decimal before comparing, so 70.04 and 70.01 count as no change.
     * The change is the absolute difference in kg, converted to pounds only for POUNDS and rounded
     * again; every other unit is shown in kg. Example: start 80.0 and target 75.5 in KG gives the
     * weight-loss text followed by 4.5 and the kg unit.
     */
    fun getWeightChangeMessage(context: Context, start: Double, target: Double, weightUnit: WeightUnit): String {
        val startWeightRounded = ObvivioUtils.roundHalfUpSingleDecimal(start)
        val targetWeightRounded = ObvivioUtils.roundHalfUpSingleDecimal(target)
        val valueOfWeightChange: Double = abs(startWeightRounded - targetWeightRounded)
        if (startWeightRounded == targetWeightRounded) {
            return context.getString(R.string.no_weight_change)
        }
        val changeText = if (startWeightRounded < targetWeightRounded) {
            context.getString(R.string.weight_gain_by)
        } else {
            context.getString(R.string.weight_loss_by)
        }
        val weightWithUnit = when (weightUnit) {
            WeightUnit.POUNDS -> {
                val text = ObvivioUtils.roundHalfUpSingleDecimalString(
                    BaseUtils.convertKgToPound(valueOfWeightChange)
                )
                val unitText = context.getString(R.string.unit_lbs)
                "$text $unitText"
            }

            else -> {
                val unitText = context.getString(R.string.unit_kg)
                val text = ObvivioUtils.roundHalfUpSingleDecimalString(valueOfWeightChange)
                "$text $unitText"
            }
        }
        return "$changeText $weightWithUnit"
    }

    /**
     * Serializes each condition as a JSON object with name, tag and an empty value, and hands
     * WeightPrefs the array string; an empty list gives an empty array.
     */
    fun saveMedicalConditions(
        profileOnBoardingPreference: WeightPrefs,
        medicalConditionsList: List<MedicalCondition>
    ) {
        val mcListJSONStringified = JSONArray().apply {
            medicalConditionsList.forEach {
                val mcJSONObj = JSONObject()
                mcJSONObj.put("name", it.name)
                mcJSONObj.put("tag", it.tag)
                mcJSONObj.put("value", "")
                put(mcJSONObj)
            }
        }.toString()
        profileOnBoardingPreference.setMedicalConditionsJson(mcListJSONStringified)
    }

    /**
     * Saves the selected names on the profile as a set and commits; a null list saves an empty
     * set. The analytics event with the comma-joined names is sent only when StringUtils returns a
     * non-null string. Duplicate names merge in the saved set but not in the event.
     */
    fun saveMedicalConditionHelp(
        profile: Profile,
        medicalConditionsList: List<MedicalCondition>?
    ) {
        val selectedMCListDisplayName = medicalConditionsList?.map { it.name }?.toSet() ?: setOf()
        val mcListAnalytics = medicalConditionsList?.map { it.name }?.toList()

        mcListAnalytics
            .run {
                StringUtils.getCommaSeparatedStringFromList(this)
            }?.let {
                AnalyticsUtils.sendEventWithExtra(
                    "medcon_management",
                    "consent_for_conditions",
                    it
                )
            }

        profile.medicalConditionHelp = selectedMCListDisplayName
        profile.commit()
    }

    /**
     * Stores the labels as one comma-joined string, then commits the profile.
     */
    fun saveEmotionalHealth(profile: Profile, emotionalList: List<String>) {
        profile.emotionalHealth = StringUtils.getCommaSeparatedStringFromList(emotionalList)
        profile.commit()
    }

    /**
     * Builds the checklist: the stored medical conditions first, then the emotional health labels
     * for the profile's country, with an empty country when none is set. Other and hidden items
     * are skipped. checked is set from the current saved selections on the returned objects
     * themselves, not on copies made here. Entries must not be null; a null one fails the !!
     * check.
     */
    fun getMedicalConditionOptions(
        hmePref: HmePref,
        profile: Profile
    ): List<MedicalCondition> {
        val res: MutableList<MedicalCondition> = ArrayList<MedicalCondition>()

        val medicalConditionArray = ProfileUtils.getCheckedMedicalConditionsWithoutOther()
        val disclaimerAndUrlPref: ProfileExtrasPref = ProfileExtrasPref.getInstance()
        val mcList: MutableList<MedicalCondition?> = disclaimerAndUrlPref.medicalConditions

        for (medicalCondition in mcList) {
            if (!medicalCondition?.isOther()!!) {
                if (!medicalCondition.isHidden()) {
                    val isCheckedMC = medicalConditionArray.contains(medicalCondition)
                    medicalCondition.checked = isCheckedMC
                    res.add(medicalCondition)
                }
            }
        }

        val emotionalHealthArray = ProfileUtils.getCheckedEmotionalHealth()
        val emotionalHealthLabels =
            ProfileUtils.getEmotionalHealthListForCountry(hmePref, profile.country ?: "")

        for (emotionalHealthLabel in emotionalHealthLabels) {
            if (!emotionalHealthLabel?.isOther()!!) {
                if (!emotionalHealthLabel.isHidden()) {
                    val isCheckedEH = emotionalHealthArray.contains(emotionalHealthLabel)
                    emotionalHealthLabel.checked = isCheckedEH
                    res.add(emotionalHealthLabel)
                }
            }
        }

        return res
    }

    /**
     * Changes only screen 9. When the four goal options for the saved target weight (limits 30 to
     * 300 kg) are not all feasible, it moves to the next or previous enabled screen in list,
     * depending on direction. Any other screen comes back unchanged.
     */
    fun resolveGoalDurationScreen(
        screen: Int,
        profile: Profile,
        screenConfigMap: Map<String, OnboardingScreenConfig>,
        list: Array<Int>,
        isGoingForward: Boolean,
        isScreenSkipByConfigEnabled: Boolean,
        shouldUpdateGoal: Boolean,
        allowBelowDefaultCalorieThreshold: Boolean
    ): Int {
        if (
            screen == 9 &&
            !areAllGoalOptionsPossible(
                profile = profile,
                minTargetWeight = 30,
                maxTargetWeight = 300,
                shouldUpdateGoal = shouldUpdateGoal,
                allowBelowDefaultCalorieThreshold = allowBelowDefaultCalorieThreshold
            )
        ) {
            return if (isGoingForward) {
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

        return screen
    }

    /**
     * Checks the kg value against an inclusive range, then against WeightGoalUtils on its string
     * form in KG. Example with 30 and 300: 30.0 passes the range and 29.9 fails it.
     */
    fun isTargetWeightValid(
        targetWeightInKg: Double,
        minTargetWeight: Int,
        maxTargetWeight: Int
    ): Boolean {
        return targetWeightInKg >= minTargetWeight && targetWeightInKg <= maxTargetWeight &&
            WeightGoalUtils.isWeightValid(targetWeightInKg.toString(), WeightUnit.KG)
    }

    /**
     * Lowercases the saved intents with the English locale so comparisons ignore case; no saved
     * intents gives an empty set.
     */
    fun getLowercaseAuthSet(): Set<String> {
        return AuthPreference.instanceLazy.savedIntents?.map { it.lowercase(Locale.ENGLISH) }
            ?.toSet() ?: setOf()
    }

    /**
     * Allowed intents from the coach-selling config, lowercased the same way so they compare with
     * the saved intents.
     */
    fun getCoachSellingSections(): Set<String> {
        return AuthPreference.instanceLazy.onboardingData?.coachSellingScreenConfig?.allowedIntents
            ?.map { it.lowercase(Locale.ENGLISH) }?.toSet() ?: setOf()
    }

    /**
     * True only when the coach set is non-empty and every coach intent is among the saved intents,
     * because only then does the intersection equal the coach set. Example: coach {a,b} with saved
     * {a,b,c} gives true; with saved {a} it gives false.
     */
    fun hasMatchingCoachSellingSections(): Boolean {
        val coachSetSize = getCoachSellingSections()
        if (coachSetSize.isEmpty()) {
            return false
        }

        return getLowercaseAuthSet().intersect(coachSetSize).map { it.lowercase(Locale.ENGLISH) }
            .toSet() == coachSetSize
    }

    /**
     * Builds a Location only when both saved coordinates parse as doubles; a missing or
     * non-numeric value gives null.
     */
    fun getLocation(profile: Profile): Location? {
        val savedLatitude = profile.latitude?.toDoubleOrNull()
        val savedLongitude = profile.longitude?.toDoubleOrNull()

        return if (savedLatitude != null && savedLongitude != null) {
            Location("").apply {
                latitude = savedLatitude
                longitude = savedLongitude
            }
        } else {
            null
        }
    }

    /**
     * Checks only that both strings are non-blank, not that they parse, so it can be true while
     * getLocation returns null.
     */
    fun hasLocation(profile: Profile): Boolean {
        return !profile.latitude.isNullOrBlank() && !profile.longitude.isNullOrBlank()
    }

    /**
     * Builds, shows and returns the dialog, logging goal_warning as it is shown. The message is
     * filled with the gender's calorie threshold. The positive button calls the listener and then
     * logs goal_warning_proceed; the negative button only dismisses.
     */
    fun showGoalWarningDialog(
        context: Context,
        profile: Profile,
        listener: DialogInterface.OnClickListener
    ): AlertDialog {
        val budgetKcalThreshold = ObvivioUtils.getBudgetKcalThreshold(profile.gender, false)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.goal_warning_title))
        builder.setMessage(context.getString(R.string.goal_warning_message, budgetKcalThreshold))
        builder.setPositiveButton(context.getString(R.string.goal_warning_positive)) { dialog, which ->
            listener.onClick(dialog, which)
            AnalyticsUtils.sendEventWithExtra(
                "weight_track_new",
                "user_actions",
                "goal_warning_proceed"
            )
        }
        builder.setNegativeButton(context.getString(R.string.goal_warning_negative)) { dialog, which ->
            dialog?.dismiss()
        }

        val dialog = builder.create()
        dialog.show()
        AnalyticsUtils.sendEventWithExtra(
            "weight_track_new",
            "user_actions",
            "goal_warning"
        )
        return dialog
    }

    fun isNotLoading(profileOBViewModel: NewProfileOBViewModel): Boolean {
        return !profileOBViewModel.isLoading()
    }

    /**
     * A missing config counts as enabled, matching the legacy rule in isScreenEnabled.
     */
    fun isScreenEnabledOrAbsent(screenConfig: OnboardingScreenConfig?): Boolean {
        return (screenConfig == null || screenConfig.isEnabled)
    }

    /**
     * Builds goals with rate arguments 0.25, 0.5, 0.75 and 1.0 from the start weight to the
     * target. Each is tested against a calorie budget computed from height, start weight,
     * activity, age and sex. Returns the goals with one possible-flag each, plus a default goal.
     * An invalid target returns no goals, all flags false and a null goal, without computing
     * anything else.
     */
    fun buildGoalOptions(
        profile: Profile,
        targetWeightInKg: Double,
        minTargetWeight: Int,
        maxTargetWeight: Int,
        shouldUpdateGoal: Boolean,
        allowBelowDefaultCalorieThreshold: Boolean
    ): Pair<GoalOptions, WeightGoal?> {
        if (!isTargetWeightValid(targetWeightInKg, minTargetWeight, maxTargetWeight)) {
            return GoalOptions(
                listOf(),
                Quadruple(false, false, false, false),
                false
            ) to null
        }

        val (isUsingWeightGoal, startWeightKg) = getGoalStartWeightPair(profile, shouldUpdateGoal)
        val heightInCm = profile.height
        val activity = profile.activityFactor
        val age = profile.ageIntWithoutDoB
        val sex = profile.gender
        // Follows the same rule as getGoalStartTimeMillis: a reused goal without a start date
        // keeps the current time.
        var startTimeMillis = System.currentTimeMillis()
        if (isUsingWeightGoal) {
            profile.weightGoal?.startDate?.let { startTimeMillis = it.time }
        }
        val timeZone = TimeZone.getDefault()

        val weightGoal25 = WeightGoalUtils.getWeightGoal(
            0.25,
            startWeightKg,
            targetWeightInKg,
            startTimeMillis,
            timeZone
        )
        val weightGoal50 = WeightGoalUtils.getWeightGoal(
            0.5,
            startWeightKg,
            targetWeightInKg,
            startTimeMillis,
            timeZone
        )
        val weightGoal75 = WeightGoalUtils.getWeightGoal(
            0.75,
            startWeightKg,
            targetWeightInKg,
            startTimeMillis,
            timeZone
        )
        val weightGoal100 = WeightGoalUtils.getWeightGoal(
            1.0,
            startWeightKg,
            targetWeightInKg,
            startTimeMillis,
            timeZone
        )

        // The budget uses the chosen start weight, which can be the goal's start weight rather
        // than the current weight.
        val budgetKcal = ObvivioUtils.getBudgetKcal(heightInCm, startWeightKg, activity, age, sex)

        val possible25 = WorkoutUtils.isWeightGoalPossibleAndNotEnded(
            weightGoal25,
            budgetKcal,
            sex,
            allowBelowDefaultCalorieThreshold
        )
        val possible50 = WorkoutUtils.isWeightGoalPossibleAndNotEnded(
            weightGoal50,
            budgetKcal,
            sex,
            allowBelowDefaultCalorieThreshold
        )
        val possible75 = WorkoutUtils.isWeightGoalPossibleAndNotEnded(
            weightGoal75,
            budgetKcal,
            sex,
            allowBelowDefaultCalorieThreshold
        )
        val possible100 = WorkoutUtils.isWeightGoalPossibleAndNotEnded(
            weightGoal100,
            budgetKcal,
            sex,
            allowBelowDefaultCalorieThreshold
        )

        // The 0.5 option is preferred over 0.25; the 0.75 and 1.0 options are never picked as the
        // default.
        val selectedWeightGoal = when {
            possible50 -> weightGoal50
            possible25 -> weightGoal25
            else -> null
        }

        // This flag checks only the 0.25 goal, always passes false for
        // allowBelowDefaultCalorieThreshold, and uses the plain possibility check rather than the
        // not-ended check.
        val isAnyGoalPossibleByDiet = WorkoutUtils.isWeightGoalPossible(weightGoal25, budgetKcal, sex, false)

        return GoalOptions(
            listOf(weightGoal25, weightGoal50, weightGoal75, weightGoal100),
            Quadruple(possible25, possible50, possible75, possible100),
            isAnyGoalPossibleByDiet
        ) to selectedWeightGoal
    }

    /**
     * Tests a given goal against a budget based on the current profile weight, unlike
     * buildGoalOptions, which may use the goal's start weight.
     */
    fun isWeightGoalPossible(
        profile: Profile,
        weightGoal: WeightGoal,
        allowBelowDefaultCalorieThreshold: Boolean
    ): Boolean {
        val weightInKg = profile.weight
        val heightInCm = profile.height
        val activity = profile.activityFactor
        val age = profile.ageIntWithoutDoB
        val sex = profile.gender

        val budgetKcal = ObvivioUtils.getBudgetKcal(heightInCm, weightInKg, activity, age, sex)
        return WorkoutUtils.isWeightGoalPossibleAndNotEnded(weightGoal, budgetKcal, sex, allowBelowDefaultCalorieThreshold)
    }

    /**
     * True only when all four options are possible; an invalid target weight makes every flag
     * false, so it returns false.
     */
    private fun areAllGoalOptionsPossible(
        profile: Profile,
        minTargetWeight: Int,
        maxTargetWeight: Int,
        shouldUpdateGoal: Boolean,
        allowBelowDefaultCalorieThreshold: Boolean
    ): Boolean {
        val danger = buildGoalOptions(
            profile = profile,
            targetWeightInKg = profile.targetWeight,
            minTargetWeight = minTargetWeight,
            maxTargetWeight = maxTargetWeight,
            shouldUpdateGoal = shouldUpdateGoal,
            allowBelowDefaultCalorieThreshold = allowBelowDefaultCalorieThreshold
        ).first.goalPossibilities
        return danger.first && danger.third && danger.fourth && danger.second
    }

}
