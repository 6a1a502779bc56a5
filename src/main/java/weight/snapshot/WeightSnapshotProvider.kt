package weight.snapshot

import app.userbudget.UserGoalsSource
import goal.settings.GoalSettingsUiModel
import io.reactivex.Single as b0_2

/**
 * Builds the goal-settings screen model from one UserGoalsSource, so every field reflects the same
 * source.
 */
class WeightSnapshotProvider(private val repository: UserGoalsSource) {

    fun fetchSnapshot(): b0_2<GoalSettingsUiModel> {
        // Deferred: nothing is read from the repository until the returned stream is subscribed,
        // and each subscription reads the values again.
        return b0_2.u {
            // Water goal and calorie budget come through c() rather than plain properties, so they
            // are fetched here before the model is built.
            val waterGoalInGlasses: Int = repository.waterGoal.c()
            val dailyCalBudget: Int = repository.calorieBudget.c()

            GoalSettingsUiModel(
                startWeight = repository.startWeight,
                currentWeight = repository.weight,
                targetWeight = repository.targetWeight,
                weightUnit = repository.weightUnit,
                weightGoal = repository.weightGoalValue,
                activityLevel = repository.activityFactorName,
                dailyCalBudget = dailyCalBudget,
                macroBudget = repository.macroBudgets,
                waterGoalInGlasses = waterGoalInGlasses,
                stepGoal = repository.stepsCountGoal
            )
        }
    }
}
