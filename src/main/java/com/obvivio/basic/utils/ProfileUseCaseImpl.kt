/*
 * Implements WeightGoalRepository over a Profile and OnboardingPreferences. Each setter writes
 * into the Profile, commits it, and then may raise the profile's dirty bit through setProfileSync.
 * Medical conditions from the first saveMedicalConditions overload are held in a per-instance
 * ProfileExtrasFormBuilder. They leave the device only when syncProfileToRemote runs on the same
 * instance. That method saves the profile through ProfileSaveService and then awaits the extras
 * upload. Weight changes also recompute the stored weight goal.
 */
package com.obvivio.basic.utils

import android.app.Application
import android.content.Context
import app.onboarding4.OnboardingScreenHelper
import app.weight.goal.WeightGoalRepository
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.model.WeightGoal
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.profile.WeightPace
import com.obvivio.profile_units.WeightUnit
import kotlinx.coroutines.rx2.await
import medical.MedicalCondition
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.TimeZone

class ProfileUseCaseImpl(
    private val application: Application,
    private val profile: Profile,
    private val profileObPreference: OnboardingPreferences
): WeightGoalRepository {
    /**
     * This holds extras between a saveMedicalConditions call and syncProfileToRemote, so a new
     * instance starts with an empty form.
     */
    private val profileExtrasBuilder = ProfileExtrasFormBuilder()
    /**
     * The loss template is chosen when the current weight is above the target, and the gain
     * template otherwise. For example, 80 to 70 picks loss, and 70 to 70 picks gain. For non-KG
     * units the pace is converted to pounds.
     */
    private fun getWeightGoalPaceString(context: Context, currentWeightInKg: Float, targetWeightInKg: Float, weightPaceInKg: Double, unit: WeightUnit): String =
        if (unit == WeightUnit.KG) {
            context.getString(if (currentWeightInKg > targetWeightInKg) R.string.kg_pace_weight_loss_template else R.string.kg_pace_weight_gain_template, weightPaceInKg)
        } else {
            context.getString(if (currentWeightInKg > targetWeightInKg) R.string.lbs_pace_weight_loss_template else R.string.lbs_pace_weight_gain_template, AppUtils2.convertKgToPound(weightPaceInKg))
        }

    /**
     * This only ever sets the dirty bit to true and never clears it. When needProfileSync is false
     * and the bit is already clear, nothing changes.
     */
    private fun setProfileSync(needProfileSync: Boolean) {
        if (needProfileSync || profile.isDirtyBitSet) {
            IxtevoLogger.debug("ReturningUserRepo", "setProfileSync true")
            profile.setDirtyBit(true)
        }
    }

    private fun updateWeightGoal() {
        val goal = OnboardingScreenHelper
            .buildWeightGoalOptions(profile, profile.targetWeight.toDouble(), 30, 300, true, false)
            .second
        // A null goal from the options builder clears the goal and writes -1f as the onboarding
        // target, the same value that saveWeightGoal writes when clearing.
        if (goal != null) {
            profileObPreference.setTargetWeight(goal.targetWeight)
            profile.weightGoal = goal
            profile.commit()
        } else {
            profileObPreference.setTargetWeight(-1f)
            profile.clearWeightGoal()
            profile.commit()
        }
    }

    override fun checkTargetWeightPossible(targetWeight: Double, weightUnit: WeightUnit): Boolean =
        WeightTrackerUtils.isTargetWeightPossible(targetWeight.toFloat(), weightUnit)

    fun getCurrentWeight(): Double = profile.weight.toDouble()

    override val currentWeightUnit: WeightUnit get() = profile.weightUnit

    fun getGoalText(context: Context): String =
        getWeightGoalPaceString(
            context,
            profile.weight,
            profile.targetWeight,
            profile.weightGoal?.let { WeightTrackerUtils.getWeeklyRate(it, TimeZone.getDefault()) } ?: 0.0,
            profile.weightUnit
        )

    override val targetWeight: Double get() = profile.targetWeight.toDouble()

    fun getUserPhoneNumber(): String? = profile.phoneNumber

    fun getWeightGoal(): WeightGoal? = profile.weightGoal

    override fun isWeightGoalPossible(weightGoal: WeightGoal, allowBelowDefaultCalorieThreshold: Boolean): Boolean {
        val currentWeight = profile.weight.toDouble()
        val height = profile.height.toDouble()
        val activityFactor = profile.activityFactor.toDouble()
        val age = profile.ageIntWithoutDoB
        val gender = profile.gender
        // The calorie budget comes from the current profile values, so the answer changes after
        // the weight is saved.
        val budgetKcal = ObvivioUtils.getBudgetKcal(height, currentWeight, activityFactor, age, gender)
        return WorkoutUtils.isWeightGoalPossibleAndNotEnded(weightGoal, budgetKcal, gender, allowBelowDefaultCalorieThreshold);
    }

    suspend fun saveCurrentWeight(weightUnit: WeightUnit, weight: Double): Boolean {
        // Pounds are converted and rounded to one decimal. Any other unit is passed through as
        // kilograms.
        val weightInKg = if (weightUnit == WeightUnit.POUNDS) {
            ObvivioUtils.roundToSingleDecimals(AppUtils2.convertPoundToKg(weight))
        } else {
            weight
        }
        return saveCurrentWeightInKg(weightInKg)
    }

    override suspend fun saveCurrentWeightInKg(weightInKg: Double): Boolean {
        // The comparison is made in Float before setWeight. For example, a stored 70.0f against an
        // input of 70.0 gives false, so the dirty bit is not forced.
        val weightChanged: Boolean = (profile.weight != weightInKg.toFloat())
        profile.setWeight(weightInKg.toFloat())
        profileObPreference.setStartWeight(weightInKg.toFloat())
        profile.startWeight = weightInKg.toFloat()
        // The weight, both start weights and the unit are reset to KG together, and then the goal
        // is rebuilt from the new weight.
        profile.setWeightUnit(WeightUnit.KG)
        profile.commit()
        updateWeightGoal()
        setProfileSync(weightChanged)
        return weightChanged
    }

    override suspend fun saveMedicalConditions(selectedMedicalConditionList: List<MedicalCondition>, otherConditionText: String?) {
        OnboardingScreenHelper.saveMedicalConditionsJson(profileObPreference, selectedMedicalConditionList)
        val jsonArray = JSONArray()
        for (item in selectedMedicalConditionList) {
            val conditionItem = JSONObject()
            try {
                val name = item.name
                // The "other" tag is matched case-sensitively and is used only when text is given.
                // Empty text drops the entry. A null text falls to the plain name/tag branch.
                if ((item.tag == "other") && otherConditionText != null) {
                    if (ObvivioUtils.isEmpty(otherConditionText)) {
                        continue
                    }
                    conditionItem.put("name", item.name)
                    conditionItem.put("tag", item.tag)
                    conditionItem.put("value", otherConditionText)
                } else if (item.tag.equals("none", ignoreCase = true)) {
                    continue
                } else {
                    conditionItem.put("name", name)
                    conditionItem.put("tag", item.tag)
                }
            } catch (e: JSONException) {
                CrashReporter.logException(e)
            }
            jsonArray.put(conditionItem)
        }
        // The array is only staged in the builder here. It is uploaded by syncProfileToRemote.
        profileExtrasBuilder.setMedicalConditions(jsonArray.toString())
        setProfileSync(true)
    }

    suspend fun savePhoneNumber(phoneNumber: String?) {
        // The profile is committed without calling setProfileSync.
        profile.setPhoneNumber(phoneNumber).commit()
    }

    override suspend fun savePreferredLanguage(language: String) {
        // The comparison runs before the setter, so the dirty bit is forced only when the language
        // actually changes.
        val languageChanged = profile.preferredLang != language
        profile.setPreferredLanguage(language)
        profile.commit()
        setProfileSync(languageChanged)
    }

    override suspend fun saveWeightGoal(newWeightGoal: WeightGoal?) {
        // A non-null goal does not update the onboarding target weight. Only clearing writes -1f.
        if (newWeightGoal != null) {
            profile.setWeightGoal(newWeightGoal)
        } else {
            profileObPreference.setTargetWeight(-1f)
            profile.clearWeightGoal()
        }
        profile.commit()
        setProfileSync(true)
    }

    override suspend fun syncProfileToRemote() {
        // await throws if the extras upload fails.
        ProfileSaveService.saveProfile(application)
        val profileExtrasPref = ProfileExtrasPref.getInstance()
        ProfileExtrasHelper
            .saveProfileExtras(profileExtrasPref, this.profileExtrasBuilder)
            .await()
    }

    override fun getWeightGoal(
        weightPace: WeightPace,
        startWeightInKg: Double,
        targetWeightInKg: Double,
        startTs: Long,
        timeZone: TimeZone
    ): WeightGoal {
        return WeightTrackerUtils.getWeightGoal(
            weightPace.paceValue,
            startWeightInKg,
            targetWeightInKg,
            startTs,
            timeZone
        )
    }

    /**
     * This overload does not touch profileExtrasBuilder, so syncProfileToRemote uploads no
     * medical-conditions array from it.
     */
    suspend fun saveMedicalConditions(selectedMedicalConditionList: List<MedicalCondition>, selectedEmotionalConditionList: List<String>) {
        OnboardingScreenHelper.apply {
            saveMedicalConditionsJson(profileObPreference, selectedMedicalConditionList)
            saveEmotionalHealth(profile, selectedEmotionalConditionList)
        }
        setProfileSync(true)
    }

}
