package app.weight.goal

import medical.MedicalCondition

/**
 * Saves the selected medical conditions without an "other" text (the returning-user flow offers
 * none), through the repository's own save.
 */
object ProfileUseCaseExtensions {
    suspend fun saveMedicalConditions(repository: WeightGoalRepository, conditions: List<MedicalCondition>) =
        repository.saveMedicalConditions(conditions, null)
}
