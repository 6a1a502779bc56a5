/*
 * Top-level onboarding helpers. Some read and restore onboarding progress, choosing the source by
 * onboarding version. Others decide per country whether ethnicity and language choices apply,
 * using the stored user-preference options; most of these return false or an empty result when
 * user preferences are disabled or the options are missing. The medical selection sheet is shown
 * and found by one shared tag, its class name.
 */
package com.obvivio.basic.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.onboarding.model.MedicalConditionDetail
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.persistence.OnboardingPreferences2
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.Profile
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import app.onboarding.model.EthnicityData
import app.onboarding.model.OnboardingProgress
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Helper functions for onboarding.
 */

fun isOnboardingFlowDone(): Boolean {
    // Onboarding counts as done exactly when isShowFoodOb is true; isOnboardingPending is simply
    // its negation.
    val showFoodObPref = OnboardingPreferences2.instance
    return showFoodObPref.isShowFoodOb()
}

fun isOnboardingPending(): Boolean = !isOnboardingFlowDone()

fun getProfileObState(): Int = OnboardingPreferences.getInstance().obVersion

fun getProfileObStateJson(): String {
    // Versions 1 and 2 serialize progress rebuilt from preferences; any other version returns the
    // stored JSON, or an empty string when none is stored.
    return when (getProfileObState()) {
        1, 2 -> OnboardingProgress().loadFromPreferences().toJson6()
        else -> ProfileExtrasPref.getInstance().obProfileState ?: ""
    }
}

fun parseProfileObState(profileObState: String) {
    // Malformed JSON is logged and leaves preferences unchanged; JSON that Gson parses to null
    // makes the save call throw, and that is caught and logged too.
    try {
        val progress = Gson().fromJson(profileObState, OnboardingProgress::class.java)
        progress.saveToPreferences()
    } catch (e: Exception) {
        CrashReporter.logError(e)
    }
}


fun getCountriesFromConfig(): List<String>? {
    val hmePref = HmePref.getInstance()
    return hmePref.userPrefOptions?.ethnicityMandatoryCountries
}

fun getCountryOptionsMap(): Map<String, List<EthnicityData>>? {
    val hmePref = HmePref.getInstance()
    return hmePref.userPrefOptions?.ethnicityMapV3
}

/**
 * Returns false when user preferences are disabled or the list is missing; otherwise a
 * case-insensitive match, so "us" matches "US".
 */
fun isCountryInConfigList(currentCountry: String): Boolean {
    val hmePref = HmePref.getInstance()
    if (!hmePref.isUserPrefEnabled) return false
    
    val countries = getCountriesFromConfig()
    countries?.forEach {
        if(it.equals(currentCountry, true)){
            return true
        }
    }
    return false
}

/**
 * Check if country is in remote config list for preferred language.
 */
fun isCountryInRemoteList(currentCountry: String): Boolean {
    // 1. Check if disabled in config
    val hmePref = HmePref.getInstance()
    if (!hmePref.isUserPrefEnabled) return false
    
    // 2. Check Remote List
    val remoteConfig = hmePref.userPrefOptions
    val remoteList = remoteConfig?.preferredLanguageMandatoryCountries
    
    // Comparing with true turns a missing config or list into false.
    return remoteList?.any { it.equals(currentCountry, true) } == true
}

/**
 * Determine if ethnicity section should be shown/required.
 */
fun shouldShowEthnicity(isEthnicityMandatory: Boolean, shouldShowEthnicity: Boolean): Boolean {
    return isEthnicityMandatory && shouldShowEthnicity
}

/**
 * Determine if language section should be shown/required.
 */
fun shouldShowLanguage(isLanguageMandatory: Boolean, shouldShowLanguage: Boolean): Boolean {
    return isLanguageMandatory && shouldShowLanguage
}

/**
 * Get country-specific option availability.
 * Returns pair: (hasEthnicityOptions, hasLanguageOptions)
 */
fun getCountryOptionAvailability(currentCountry: String): Pair<Boolean, Boolean> {
    val hmePref = HmePref.getInstance()
    if (!hmePref.isUserPrefEnabled) {
        return Pair(false, false)
    }
    
    val remoteConfig = hmePref.userPrefOptions
    // A country has ethnicity options only if it maps to a non-empty list; the code is looked up
    // exactly as given, with no lowercasing.
    val hasEthnicityOptions = remoteConfig?.ethnicityMapV3?.get(currentCountry)?.isNotEmpty() == true
    
    val hasLanguageOptions = remoteConfig?.languageMap?.containsKey(currentCountry) == true &&
        (remoteConfig?.languageMap?.get(currentCountry)?.isNotEmpty() == true)
    
    return Pair(hasEthnicityOptions, hasLanguageOptions)
}

fun getCountrySpecificOptions(profile: Profile): List<EthnicityData> {
    val hmePref = HmePref.getInstance()
    if (!hmePref.isUserPrefEnabled) {
        return emptyList()
    }
    // The country is lowercased with Locale.ENGLISH before lookup, so "US" looks up "us"; a
    // missing map or entry gives an empty list.
    val countryCode = profile.country?.lowercase(Locale.ENGLISH) ?: ""
    return getCountryOptionsMap()?.get(countryCode) ?: emptyList()
}

fun findMedicalSheetFragment(childFragmentManager: FragmentManager): Fragment? {
    // showMedicalSelectionSheet uses the same class-name tag, so this finds the sheet it showed.
    return childFragmentManager.findFragmentByTag(MealTypeCallbacks::class.java.name)
}

fun serializeMedicalConditions(map: HashMap<MedicalConditionDetail, MedicalConditionDetail>): String {
    val selectedConditions = ArrayList<MedicalConditionDetail>()
    // Only the map's values are serialized and its keys are ignored; the output order follows
    // HashMap iteration.
    for (medicalCondition in map.values) {
        selectedConditions.add(medicalCondition)
    }
    val gson = Gson()
    val itemType = object : TypeToken<List<MedicalConditionDetail>>() {}.type
    // A serialization failure is logged and returns an empty JSON array instead of throwing.
    return try {
        gson.toJson(selectedConditions, itemType)
    } catch (e: Exception) {
        CrashReporter.logException(e)
        "[]"
    }
}

fun showMedicalSelectionSheet(
    childFragmentManager: FragmentManager,
    listener: MealTypeCallbacks.MealTypeListener,
    trackSource: String,
    bottomSheetDismissListener: MealTypeCallbacks.OnSheetDismissedListener?
) {
    val calendar = Singletons.CalendarSingleton.getCalendar()
    val existingFragment = findMedicalSheetFragment(childFragmentManager)
    // An existing sheet is removed first so two copies don't stack; if the removal throws, the
    // error is logged and the new sheet is still shown.
    if (existingFragment != null) {
        try {
            childFragmentManager.beginTransaction().remove(existingFragment).commit()
        } catch (t: Exception) {
            CrashReporter.logError(t)
        }
    }
    // A new sheet is built on every call with the caller's track source and the shared calendar.
    val mealTypeCallbacks = MealTypeCallbacks.newInstanceWithSource(0, trackSource, false, calendar)
    mealTypeCallbacks.setMealTypeListener(listener)
    // The meal type listener is always attached; the dismiss listener only when one is given.
    if (bottomSheetDismissListener != null) {
        mealTypeCallbacks.setDismissListener(bottomSheetDismissListener)
    }
    FragmentUtils.showAppCompatDialog(
        childFragmentManager,
        mealTypeCallbacks,
        MealTypeCallbacks::class.java.name
    )
}
