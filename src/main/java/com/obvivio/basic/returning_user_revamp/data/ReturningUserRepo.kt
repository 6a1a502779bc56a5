/*
 * Loads the returning-user config from the remote source and saves profile edits from the
 * returning-user flow: preferred language, medical and emotional conditions, and weight. Each
 * public call switches to the IO dispatcher, writes to the profile or onboarding preferences, and
 * commits. It then sets the profile dirty bit when the stored value changed or the bit was already
 * set. Saving a weight also rebuilds the weight goal from the updated profile.
 */
package com.obvivio.basic.returning_user_revamp.data

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.model.WeightGoal
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.returning_user_revamp.data.repo.remote.ReturningUserRemoteDataSource
import com.obvivio.basic.utils.Profile
import com.obvivio.onboarding_growth_flow.returning_user_v2.ButtonConfig2
import com.obvivio.profile_units.WeightUnit
import dispatcher.DispatcherProvider
import kotlinx.coroutines.withContext
import medical.MedicalCondition
import app.onboarding4.OnboardingScreenHelper
import app.res2.CoroutineHelper
import app.returninguser.ReturningUserConfig

class ReturningUserRepo(
    private val returningUserRemoteDataSource: ReturningUserRemoteDataSource,
    private val profileObPreference: OnboardingPreferences,
    private val profile: Profile,
    private val returningUserPreference: CoroutineHelper,
    private val dispatcher: DispatcherProvider,
) {

    /**
     * Copies the error info field by field into a ButtonConfig2 and stores it under
     * "coach_busy_error_config".
     */
    private fun saveCoachBusyErrorConfig(errorConfig: ReturningUserConfig.ErrorInfo) {
        val buttonConfig = ButtonConfig2(
            duration = errorConfig.duration,
            imageUrl = errorConfig.imageUrl,
            redirectionText = errorConfig.redirectionText,
            subtitle = errorConfig.subtitle,
            title = errorConfig.title
        )

        returningUserPreference.saveObjectOrClear(
            "coach_busy_error_config",
            buttonConfig
        ).applyChanges()
    }

    private fun applyProfileSync(needProfileSync: Boolean) {
        // A set dirty bit is never cleared here, so a call with false keeps an earlier true.
        if (needProfileSync || profile.isDirtyBitSet())  {
            IxtevoLogger.debug(TAG, "setProfileSync true")
            profile.setDirtyBit(true)
        }
    }

    private fun updateWeightGoal() {
        // Only the second element of the returned pair, the chosen goal, is used.
        val (_, weightGoal) = OnboardingScreenHelper.buildWeightGoalOptions(
            profile,
            profile.targetWeight,
            30,
            300,
            true,
            false
        )

        if (weightGoal != null) {
            profileObPreference.setTargetWeight(weightGoal.targetWeight)
            profile.setWeightGoal(weightGoal)
            profile.commit()
        } else {
            // With no valid goal, the stored target weight becomes -1f and the profile goal is
            // cleared.
            profileObPreference.setTargetWeight(-1f)
            profile.clearWeightGoal()
            profile.commit()
        }
    }

    suspend fun getReturningUserConfig(variant: String): ReturningUserConfig? {
        return withContext(dispatcher.io()) {
            val response = returningUserRemoteDataSource.getReturningUserConfig(variant)
            // Error info is stored as a side effect. The response is returned either way,
            // including null.
            response?.errorInfo?.let { saveCoachBusyErrorConfig(it) }
            response
        }
    }

    suspend fun savePreferredLanguage(language: String) {
        withContext(dispatcher.io()) {
            IxtevoLogger.debug(TAG, "savePreferredLanguage")
            // Compared before the overwrite below; if preferredLang is null, equals gives false,
            // so a sync is needed.
            val needProfileSync = profile.preferredLang.equals(language) == false
            profile.setPreferredLanguage(language)
            profile.commit()

            applyProfileSync(needProfileSync)
        }
    }

    suspend fun saveMedicalConditions(
        medicalConditions: List<MedicalCondition>,
        emotionalHealth: List<String>
    ) {
        withContext(dispatcher.io()) {
            IxtevoLogger.debug(TAG, "saveMedicalConditions")
            OnboardingScreenHelper.saveMedicalConditionsJson(
                profileObPreference,
                medicalConditions
            )
            OnboardingScreenHelper.saveEmotionalHealth(profile, emotionalHealth)
            // Always marks a sync, since no earlier values are compared.
            applyProfileSync(true)
        }
    }


    suspend fun saveUserWeight(weightUnit: WeightUnit, weightInKg: Double) {
        withContext(dispatcher.io()) {
            IxtevoLogger.debug(TAG, "saveUserWeight")
            // Compared as floats, so a stored 70.0f and a new 70.0 need no sync.
            val needProfileSync = (profile.weight == weightInKg.toFloat()) == false
            profile.weight = weightInKg.toFloat()
            profileObPreference.setStartWeight(weightInKg.toFloat())
            profile.setStartWeight(weightInKg.toFloat())
            profile.setWeightUnit(weightUnit)
            profile.commit()
            // Runs after the commit so the goal is built from the new weight.
            updateWeightGoal()
            applyProfileSync(needProfileSync)
        }
    }

    companion object {
        private const val TAG = "ReturningUserRepo"
    }
}
