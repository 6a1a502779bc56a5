package returninguser.onboarding

import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.returning_user_revamp.data.ReturningUserRepo
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.profile_units.WeightUnit
import medical.MedicalCondition

/**
 * Handles saving the data entered in the onboarding
 *
 * @param repo [ReturningUserRepo] to save all the data
 */
class ReturningUserSaver(
    private val repo: ReturningUserRepo
) {

    suspend fun saveMedicalConditions(
        noMedicalConditionSelected: Boolean,
        allMedicalConditionList: List<MedicalCondition>,
        confirmedHealthConditionList: List<String>,
        confirmedEmotionalConditionList: List<String>
    ) {
        // If selected none then confirm no medical condition
        if (noMedicalConditionSelected) {
            repo.saveMedicalConditions(
                medicalConditionList = emptyList(),
                emotionConditionList = emptyList()
            )
            return
        }

        // Iterate over allMedicalConditionList and keep the conditions named in confirmedHealthConditionList
        val finalMedicalConditionList = mutableListOf<MedicalCondition>()
        allMedicalConditionList.forEach {
            // Conditions are matched by name, so a confirmed name with no entry in
            // allMedicalConditionList is dropped without error.
            if (confirmedHealthConditionList.contains(it.name)) {
                finalMedicalConditionList.add(it)
            }
        }

        // If no health or emotional condition selected then do nothing
        if (confirmedHealthConditionList.isEmpty() && confirmedEmotionalConditionList.isEmpty()) {
            return
        }

        // Emotional conditions are saved as given, with no filtering against
        // allMedicalConditionList.
        repo.saveMedicalConditions(
            medicalConditionList = finalMedicalConditionList,
            emotionConditionList = confirmedEmotionalConditionList.toMutableList()
        )
    }

    suspend fun saveLanguage(language: String) {
        repo.savePreferredLanguage(language)
    }

    suspend fun saveWeight(weightUnit: WeightUnit, weight: Double) {
        // Pound input is converted to kg and rounded to one decimal before saving, while
        // weightUnit still records POUNDS.
        val finalWeight = if (weightUnit == WeightUnit.POUNDS) {
            ObvivioUtils.roundToSingleDecimals(AppUtils2.convertPoundToKg(weight))
        } else {
            weight
        }

        repo.saveWeight(weightUnit = weightUnit, weight = finalWeight)
    }
}
