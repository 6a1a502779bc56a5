/*
 * Opens DashboardActivity in one of two ways and builds the text and image spans shown on the food
 * intro card. One way passes a FoodCardIntroUiData payload, and the other passes flags that skip
 * the intro animation. buildGoalMessage picks a lose, gain or maintain template by comparing the
 * start and target weights of the profile's goal. It then fills the template's placeholders with
 * the rounded weight difference, the weight unit and a week count. The object holds no state, so
 * each call stands on its own.
 */
package app.onboarding5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.utils.Profile
import com.obvivio.food_track.model.FoodCardIntroUiData
import com.obvivio.profile_units.WeightUnit
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

@StabilityInferred(parameters = 1)
object FoodCardIntroHelper {

    @JvmStatic
    fun openDashboardWithFoodIntro(context: Context, data: FoodCardIntroUiData?) {
        // With CLEAR_TOP plus SINGLE_TOP, an existing dashboard in the task is reused and gets the
        // intent through onNewIntent, and any activities above it are finished.
        val dashboardIntent = Intent(context, DashboardActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        
        val bundle = Bundle().apply {
            // The key is written even when data is null, so the receiver has to handle a null
            // payload.
            putParcelable("onboarding_tracker_food_ui", data)
        }
        dashboardIntent.putExtras(bundle)

        context.startActivity(dashboardIntent)
    }

    fun openDashboard(context: Activity, isSkipAnimation: Boolean = false, isBannerHookAvailable: Boolean = false) {
        val dashboardIntent = Intent(context, DashboardActivity::class.java).apply {
            // Without SINGLE_TOP, a standard-mode dashboard already in the task is finished and
            // recreated rather than reused.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        if (isSkipAnimation) {
            dashboardIntent.apply {
                putExtra("is_skip_onboarding_tracker_food_ui_click", true)
                // isBannerHookAvailable only reaches the intent when isSkipAnimation is true;
                // otherwise it is ignored.
                putExtra("is_banner_available", isBannerHookAvailable)
            }

        }

        context.startActivity(dashboardIntent)
        // Passing 0, 0 turns off the transition animation for this launch.
        context.overridePendingTransition(0, 0)
    }

    fun buildImageSpannable(
        actualText: String,
        spanStartPosition: Int,
        spanEndPosition: Int,
        imageResource: Drawable?
    ) = SpannableString(actualText).apply {
        if (imageResource != null) {
            // ImageSpan draws within the drawable's bounds, so they are set to its intrinsic size.
            // A null drawable gives back plain text, and an out-of-range start or end makes
            // setSpan throw.
            imageResource.setBounds(0, 0, imageResource.intrinsicWidth, imageResource.intrinsicHeight)
            setSpan(
                ImageSpan(imageResource),
                spanStartPosition,
                spanEndPosition,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    fun buildGoalMessage(context: Context, profile: Profile, foodCardIntroUi: FoodCardIntroUiData?): String {

        if (foodCardIntroUi == null) {
            return ""
        }

        // The maintain template is returned when there is no goal or when the start weight equals
        // the target weight.
        var desc: String = foodCardIntroUi.maintainWeightText ?: ""

        val weightGoal = profile.weightGoal
        if (weightGoal != null) {
            // For example, start 80 and target 75 give 5, which selects the lose text. Start 70
            // and target 75 give -5, which selects the gain text and is flipped to 5.
            var diffWeight: Float = weightGoal.getStartWeight() - weightGoal.getTargetWeight()
            when {
                diffWeight > 0 -> {
                    desc = foodCardIntroUi.loseWeightText ?: ""
                }

                diffWeight < 0 -> {
                    desc = foodCardIntroUi.gainWeightText ?: ""
                    diffWeight = -diffWeight
                }

                else -> return desc
            }

            // The difference is converted to the user's unit and rounded to the nearest integer,
            // so 2.5 becomes 3.
            val roundedDiff = profile.getWeightInUserWeightUnit(diffWeight.toDouble()).roundToInt()
            // abs keeps the count positive whatever order getWeeksBetween expects. A zero count is
            // raised to 1 so the text never reads 0 weeks.
            var durationInWeeks = abs(AppUtils2.getWeeksBetween(weightGoal.getEndDate(), weightGoal.getStartDate()))

            if (durationInWeeks == 0) {
                durationInWeeks = 1
            }

            // The singular word is used only when the count is 1.
            val weightToMaintainDurationString = if (durationInWeeks < 2) {
                context.getString(R.string.week).lowercase(Locale.ROOT)
            } else {
                context.getString(R.string.weeks).lowercase(Locale.ROOT)
            }

            val weightToMaintainDuration = "$durationInWeeks $weightToMaintainDurationString"

            val weightUnitStringId = if (profile.getWeightUnit() == WeightUnit.KG) {
                R.string.kg
            } else {
                R.string.lbs
            }
            val weightUnit = context.getString(weightUnitStringId)

            // With a difference of 5 and 4 weeks, {goal_weight} becomes "5" and {weight_duration}
            // becomes "4" followed by the lowercased weeks string. Any placeholder the template
            // lacks is skipped.
            desc = desc
                .replace("{goal_weight}", roundedDiff.toString())
                .replace("{weight_unit}", weightUnit)
                .replace("{weight_duration}", weightToMaintainDuration)
        }
        return desc
    }
}
