/*
 * Builds a map of profile values as display strings (name, body stats and today's calorie, water
 * and steps snapshot) and keeps it in the file-level profileKeyMap. The first call reads the app
 * profile, ProfileExtrasPref and today's logs. Every later call returns that same map, so its
 * figures reflect the moment of the first call. Each remaining key is added only when the budget
 * is still above what was logged.
 */
package com.obvivio.basic.utils

import androidx.annotation.WorkerThread
import androidx.collection.ArrayMap
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.ProfileExtrasPref

// Built once on first use and reused afterwards
private var profileKeyMap: ArrayMap<String, String>? = null

/**
 * The annotation requires callers to invoke this off the main thread.
 */
@WorkerThread
fun getProfileKeyMapData(): Map<String, String> {
    // Nothing here clears profileKeyMap, so once built, the snapshot values are not recomputed.
    if (profileKeyMap != null) {
        return profileKeyMap!!
    }

    val userProfile = ObvivioApp.getInstance().profile
    val profilePref = ProfileExtrasPref.getInstance()
    // One calendar for today is shared by every log lookup below, so all figures refer to the same
    // day.
    val today = DateUtils2.getCalendar()

    val dataMap = ArrayMap<String, String>()

    // BASIC DETAILS
    dataMap["name"] = userProfile.displayName
    dataMap["age"] = userProfile.ageWithoutDoB
    dataMap["gender"] = userProfile.gender
    // BMI is rounded to the nearest whole number, e.g. 23.6 becomes 24.
    dataMap["bmi"] = Math.round(userProfile.bmi).toString()
    dataMap["primary_goal"] = profilePref.primaryGoal ?: ""

    // BODY STATS
    dataMap["current_weight"] = ObvivioUtils.getWeightStringFromKg(userProfile.weight, userProfile.weightUnit)
    val targetWeight = userProfile.targetWeight
    // A target weight of -1.0f leaves target_weight out of the map entirely.
    if (targetWeight != -1.0f) {
        dataMap["target_weight"] = ObvivioUtils.getWeightStringFromKg(targetWeight, userProfile.weightUnit)
    }

    // CALORIE SNAPSHOT
    dataMap["food_cal_budget"] = ObvivioUtils.roundedIntValue(userProfile.getBudgetKcalRoundedFor(today)).toString()
    dataMap["workout_cal_budget"] = ObvivioUtils.roundedIntValue(userProfile.getBudgetKcalBurnt()).toString()

    dataMap["cal_eaten"] = ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(today.time)).toString()
    dataMap["cal_burnt"] = WorkoutUtils.getCaloriesBurnt(today.time).toString()

    // Budget and eaten are each rounded before subtracting. For example, a 1800 budget with 1250
    // eaten gives 550. With 1900 eaten the result is -100, so cal_remaining_day is left out rather
    // than stored as zero or a negative number.
    val remCalsFood = ObvivioUtils.roundedIntValue(userProfile.getBudgetKcalRoundedFor(today)) - ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(today.time))
    if (remCalsFood > 0) {
        dataMap["cal_remaining_day"] = remCalsFood.toString()
    }

    // The same rule applies to exercise: the key exists only while calories burnt are below the
    // burn budget.
    val remCalsWorkout = ObvivioUtils.roundedIntValue(userProfile.getBudgetKcalBurnt()) - ObvivioUtils.roundedIntValue(WorkoutUtils.getCaloriesBurnt(today.time))
    if (remCalsWorkout > 0) {
        dataMap["cal_remaining_workout"] = remCalsWorkout.toString()
    }

    // WATER SNAPSHOT
    val waterBudgetInMl = WaterLogUtils.getUserWaterGoal(today.time)
    dataMap["water_budget"] = WaterLogUtils.getWaterLogInGlassMetric(waterBudgetInMl).toString()
    val waterConsumedInMl = WaterLogUtils.getWaterLogged(today)
    dataMap["water_consumed"] = WaterLogUtils.getWaterLogInGlassMetric(waterConsumedInMl).toString()
    // Remaining water is computed in millilitres and only then converted to glasses; the key is
    // absent once the goal is reached.
    val waterRemainingInMl = waterBudgetInMl - waterConsumedInMl
    if (waterRemainingInMl > 0) {
        dataMap["water_remaining"] = WaterLogUtils.getWaterLogInGlassMetric(waterRemainingInMl).toString()
    }

    // STEPS SNAPSHOT
    dataMap["steps_budget"] = StringUtils.getFormattedNumberString(userProfile.targetSteps)
    dataMap["steps_logged"] = StringUtils.getFormattedNumberString(WorkoutUtils.getStepsCount(today))
    // For example, a target of 8000 with 8500 logged gives -500, so steps_remaining is omitted.
    val remSteps = userProfile.targetSteps - WorkoutUtils.getStepsCount(today)
    if (remSteps > 0) {
        dataMap["steps_remaining"] = StringUtils.getFormattedNumberString(remSteps)
    }

    // The map is cached only after every key has been filled.
    profileKeyMap = dataMap
    return profileKeyMap!!
}
