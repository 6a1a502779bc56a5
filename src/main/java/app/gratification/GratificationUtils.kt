/*
 * Maps gratification activity strings to a category, a stored completion-date key and a localized
 * share message, decides whether a completion dialog may be shown now, and sends gratification
 * events. The show check is split in two. shouldShowDialogFor reads the app-config flag, and
 * shouldShowDialog takes that flag as a parameter, so the date check can be run in tests without
 * reading preferences.
 */
package app.gratification

import androidx.annotation.VisibleForTesting
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.BudgetCompletionUtil
import java.util.Locale

object GratificationUtils {
    
    /**
     * Normalizes the activity string to handle variations.
     * "pfcf" → "food"
     * "fibre" → "food"
     * "steps" → "steps"
     * etc.
     */
    fun normalizeActivity(activityStr: String?): String? {
        // Matching is exact and case-sensitive. Blank input and unknown names give null, including
        // "weight_goal", which has a date key in getBudgetDateKey. The three nutrient names all
        // become "food".
        if (activityStr.isNullOrBlank()) return null
        
        return when (activityStr) {
            "workout" -> "workout"
            "steps" -> "steps"
            "water" -> "water"
            "sleep" -> "sleep"
            "protein", "pfcf", "fibre" -> "food"
            "weight_reduce_progress" -> "weight_loss"
            else -> null
        }
    }

    fun getBudgetDateKey(activityStr: String?): String? {
        if (activityStr == null) return null
        
        // Unlike normalizeActivity, a blank but non-null string reaches the when and gives null
        // through the else branch.
        return when (activityStr) {
            "workout" -> "workout_budget_date"
            "steps" -> "steps_budget_date"
            "water" -> "water_budget_date"
            "sleep" -> "sleep_budget_date"
            "protein", "pfcf", "fibre" -> "foods_budget_date"
            "weight_reduce_progress" -> "weight_progress_completion_date"
            "weight_goal" -> "weight_goal_completion_date"
            else -> null
        }
    }

    fun buildActivityMessage(activityStr: String?, url: String, progressVal: String): String {
        if (activityStr == null) return ""
        
        val context = ObvivioApp.getInstance()
        // A missing short display name gives an empty message for every activity, even those whose
        // templates never use the name.
        val userName = context.profile.shortDisplayName ?: return ""

        // The when matches the lowercased string, so "Water" still gets the water template, while
        // the fallback message inserts the original casing.
        val lowercaseActivityStr = activityStr.lowercase(Locale.getDefault())

        // Special messages for some activity names
        return when (lowercaseActivityStr) {
            "pfcf" -> context.getString(R.string.share_pfcf, url)
            "protein" -> context.getString(R.string.share_nutrient, lowercaseActivityStr, url)
            "fibre" -> context.getString(R.string.share_fibre, url)
            "weight_reduce_progress" -> context.getString(R.string.share_weight_reduce_progress, url)
            "weight_goal" -> context.getString(R.string.share_weight_goal, url)
            "water" -> context.getString(R.string.share_water, progressVal, url)
            "sleep" -> context.getString(R.string.share_sleep, url)
            "workout" -> context.getString(R.string.share_workout, url)
            "steps" -> context.getString(R.string.share_steps, progressVal, url)

            else -> context.getString(R.string.share_activity, userName, activityStr, url)
        }
    }

    /**
     * Checks if the gratification dialog should be shown for the given preference key.
     * Delegates to the testable [shouldShowDialog].
     */
    fun shouldShowDialogFor(preferenceKey: String?): Boolean {
        return shouldShowDialog(preferenceKey, AppConfigPreference.shouldShowDialogOrCallBudget())
    }

    @VisibleForTesting
    fun shouldShowDialog(
        preferenceKey: String?,
        shouldShowDialog: Boolean
    ): Boolean {
        // A null key returns false before the calendar or the current date string is read.
        if (preferenceKey == null) return false
        return BudgetCompletionUtil.shouldShowBudgetCompletionDialog(
            DateUtils2.getCalendar(),
            shouldShowDialog,
            DateUtils2.getStorageFormatNowString(),
            preferenceKey
        )
    }

    fun sendScreenEvent(screenName: String) {
         CleverTapUtils2.sendEventWithExtra("gratification", "screen_name", screenName);
    }

    fun sendShareEvent(activityName: String) {
         CleverTapUtils2.sendEventWithExtra("gratification", "share", activityName);
    }
}
