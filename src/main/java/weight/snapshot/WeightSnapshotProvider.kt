/*
 * Builds a GoalSettingsUiModel snapshot from UserGoalsSource inside an RxJava Single, combining
 * blocking reads with plain getter calls.
 */
package weight.snapshot

import app.userbudget.UserGoalsSource
import goal.settings.GoalSettingsUiModel
import io.reactivex.Single

class WeightSnapshotProvider(private val repository: UserGoalsSource) {

    fun fetchSnapshot(): Single<GoalSettingsUiModel> {
        // fromCallable does nothing until subscription; the blocking reads then run on the
        // subscriber's thread, and anything they throw becomes the Single's error.
        return Single.fromCallable {
            // Water goal and calorie budget come through blockingGet() rather than plain properties, so they
            // are fetched here before the model is built.
            val waterGoalInGlasses: Int = repository.getWaterGoal().blockingGet()
            val dailyCalBudget: Int = repository.getCalorieBudget().blockingGet()

            GoalSettingsUiModel(
                startWeight = repository.getStartWeight(),
                currentWeight = repository.getWeight(),
                targetWeight = repository.getTargetWeight(),
                weightUnit = repository.getWeightUnit2(),
                weightGoal = repository.getWeightGoalValue(),
                activityLevel = repository.getActivityFactorName2(),
                dailyCalBudget = dailyCalBudget,
                macroBudget = repository.getMacroBudgets(),
                waterGoalInGlasses = waterGoalInGlasses,
                stepsGoal = repository.getStepsCountGoal2()
            )
        }
    }
}
