package app.gratification

import android.content.Context
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.gratification.GratificationActivity
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.BudgetCompletionPreference
import com.obvivio.basic.utils.BudgetCompletionUtil
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile

/**
 * A class wrapping up helper functions for showing gratification after user logs weight.
 */
object WeightLogGratification {

    @JvmStatic
    fun initStartWeightIfUnset() {
        // -1 marks a weight that has never been saved, so the baseline is stored only once and is
        // not overwritten by later calls.
        if (BudgetCompletionPreference.getInstance().getLastWeightGratificationShown() == -1.0f) {
            saveCurrentWeight()
        }
    }

    /**
     * Responsible for opening up Gratification Dialog if all the necessary conditions are met
     * at the time of entering a new weight.
     *
     * The weight goal screen is shown if the weight goal is reached, and then nothing else.
     * Otherwise weight reduce progress is shown if the weight is at least .5 kg less than
     * the weight already saved in BudgetCompletionPreference.
     * Note that only one dialog will be shown even if conditions favor multiple dialog.
     */
    fun checkForGratificationAndProceed(context: Context, diaryDateString: String) {
        val userProfile = ObvivioApp.getInstance().profile
        // Once the goal gratification is flagged as shown, only the progress check below can fire.
        if (!BudgetCompletionPreference.getInstance().isWeightGoalComplete()) {
            if (isWeightGoalReached(userProfile!!) && BudgetCompletionUtil.shouldShowBudgetCompletionDialog(
                    diaryDateString,
                    "weight_goal_completion_date"
                )
            ) {
                IxtevoLogger.debug(
                    "checkForGratificationAndProceed",
                    "Goal Achieved"
                )
                showWeightGoalWebView(context, "weight_goal")
                // Returning here keeps the progress dialog from also opening on the same weight
                // entry.
                return
            }
        }

        if (hasLostEnoughWeight(userProfile!!) && BudgetCompletionUtil.shouldShowBudgetCompletionDialog(
                diaryDateString,
                "weight_progress_completion_date"
            )
        ) {
            IxtevoLogger.debug("checkForGratificationAndProceed", "Lost more than .5kg")
            showWeightReduceGratification(context, "weight_reduce_progress")
        }
    }

    private fun showWeightReduceGratification(context: Context, activityStr: String) {
        GratificationActivity.startWithProgressAndGoal(
            context,
            "",
            "",
            activityStr
        )
    }

    private fun showWeightGoalWebView(context: Context, activityStr: String) {
        WebViewActivityv2.start(
            context,
            AppConfigPreference.getTestimonialWebUrl(),
            activityStr
        )
    }

    /**
     * Are you looking to gain or lose weight?
     * @param userProfile to check for current weight and target weight.
     * @return true if weight  gain goal. false if weight lose goal.
     * null represents weight goal not set i.e. isWeightGoalActive is false
     */
    fun isWeightGainGoal(userProfile: Profile): Boolean? {
        return if (!userProfile.isWeightGoalActive) {
            null
        } else {
            // A start weight equal to the target counts as a loss goal.
            userProfile.startWeight < userProfile.targetWeight
        }
    }

    /**
     * Have you achieved your weight goal?
     * @param userProfile profile to check
     * @return true if high/low target weight is reached. false if target is not achieved or weight goal is not set
     */
    fun isWeightGoalReached(userProfile: Profile): Boolean {
        if (!userProfile.isWeightGoalActive) {
            return false
        }

        val weightGoal = userProfile.weightGoal
        if (weightGoal != null) {
            val targetWeight = weightGoal.targetWeight
            val currentWeight = userProfile.weight
            val isWeightGainGoal = isWeightGainGoal(userProfile)
            if (isWeightGainGoal != null) {
                return if (isWeightGainGoal) {
                    // We need to gain weight. Goal achieved if current is greater than target
                    currentWeight >= targetWeight
                } else {
                    // We need to lose weight. Goal achieved if current is less than target
                    currentWeight <= targetWeight
                }
            }
        }
        return false
    }

    fun saveCurrentWeight() {
        val userProfile = ObvivioApp.getInstance().profile
        BudgetCompletionPreference.getInstance().setLastWeightGratificationShown(userProfile.weight)
    }

    /**
     * @return true if the current profile weight is at least .5 kg below the weight saved in shared pref, else false.
     */
    fun hasLostEnoughWeight(userProfile: Profile): Boolean {
        // A BMI scale of 0 suppresses the progress dialog whatever the weight change.
        if (ObvivioUtils.getBMIScale(userProfile.bmi) == 0) {
            return false
        }
        val sharedPrefWeight: Float = BudgetCompletionPreference.getInstance().getLastWeightGratificationShown()
        // If no baseline was saved, -1 minus the weight is negative, so this never passes. For
        // example, a saved 80.0 and a current 79.5 gives 0.5 and passes.
        val lostWeight = sharedPrefWeight - userProfile.weight
        IxtevoLogger.debug(
            "WeightLogGratificationUtils",
            "lostWeight: $lostWeight"
        )
        // The saved weight is not updated here, so the same baseline applies until
        // saveCurrentWeight is called.
        return lostWeight >= 0.5f
    }
}
