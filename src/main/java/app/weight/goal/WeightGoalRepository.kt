/*
 * Declares persistence and checks for a user's weight profile: medical conditions, language,
 * current and target weight, and weight goals. Writes and the remote profile sync are suspend
 * functions. The feasibility checks and goal computation are synchronous.
 */
package app.weight.goal

import com.obvivio.base.model.WeightGoal
import com.obvivio.profile.WeightPace
import com.obvivio.profile_units.WeightUnit
import java.util.TimeZone
import medical.MedicalCondition

interface WeightGoalRepository {
    suspend fun saveMedicalConditions(
        selectedMedicalConditionList: List<MedicalCondition>,
        otherConditionText: String?
    )

    suspend fun savePreferredLanguage(language: String)

    suspend fun syncProfileToRemote()
    val targetWeight: Double
    /*
    current weight
     */
    val currentWeightUnit: WeightUnit
    /**
     * Reports its outcome as a Boolean rather than as a thrown error.
     */
    suspend fun saveCurrentWeightInKg(weightInKg: Double): Boolean
    fun checkTargetWeightPossible(targetWeight: Double, weightUnit: WeightUnit): Boolean
    /*
    weight goal
     */
    fun getWeightGoal(weightPace: WeightPace, startWeightInKg: Double, targetWeightInKg: Double, startTs: Long, timeZone: TimeZone): WeightGoal

    /**
     * allowBelowDefaultCalorieThreshold lets the caller relax the default calorie limit when
     * judging a goal.
     */
    fun isWeightGoalPossible(
        weightGoal: WeightGoal,
        allowBelowDefaultCalorieThreshold: Boolean
    ): Boolean

    /**
     * The parameter is nullable, so callers may pass no goal.
     */
    suspend fun saveWeightGoal(newWeightGoal: WeightGoal?)
}
