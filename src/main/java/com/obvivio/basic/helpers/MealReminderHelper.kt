/*
 * Decides whether logging a meal for a chosen date and meal type should be blocked, and if it is,
 * shows one alert dialog that names the meal and its start time. showMealReminderIfNeeded first
 * requires pending onboarding. It then calls isMealBlocked, which reads the stored meal tracking
 * config. Only when the meal is blocked does it show the dialog through the single shared helper
 * instance and ask the meal tracking sync to refresh. The helper keeps at most one dialog
 * reference: each new dialog first dismisses the previous one, and the dismiss listener clears the
 * field.
 */
package com.obvivio.basic.helpers

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.view.ContextThemeWrapper
import app.sync2.MealTrackingSyncController
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.models.MealTrackingConfig
import com.obvivio.basic.onboarding.isOnboardingPending
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.mealtype.MealTypeInterface.MealType
import java.util.Calendar

/**
 * Decides whether a meal is blocked for tracking and shows a dialog
 * with the start time of the blocked meal.
 */
class MealReminderHelper {

    /**
     * The dialog currently tracked, or null; showMealDialog replaces it and dismissal clears it.
     */
    private var dialog: android.app.AlertDialog? = null

    fun dismissDialog() {
        // Any exception from dismissing is reported to CrashReporter and not thrown; if dismiss
        // throws, the field keeps its old value.
        try {
            dialog?.takeIf { it.isShowing }?.dismiss()
            dialog = null
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    fun showMealDialog(context: Context, mealTypeChar: String) {
        // Closes any earlier dialog first, so the field tracks at most one reminder.
        dismissDialog()

        val mealTrackingConfig = HmePref.getInstance().mealTrackingConfig
        val mealStartConfig = mealTrackingConfig?.mealStartConfig

        // Uses the configured start for the meal when a start config is stored, and otherwise the
        // fixed fallback for that meal type.
        val mealStartTime =
            mealStartConfig?.let { getMealStartMinutes(mealTypeChar, it) }
                ?: getDefaultMealMinutes(mealTypeChar)
        val message = buildMealMessage(context, mealTypeChar, mealStartTime)

        // The theme wrapper applies alert_dialog_theme. The dismiss listener clears the field only
        // if it still holds this dialog, so a late dismissal of an older dialog cannot drop a
        // newer one.
        dialog = AlertDialog.Builder(ContextThemeWrapper(context, R.style.alert_dialog_theme))
            .setMessage(message)
            .setOnDismissListener { if (dialog === it) dialog = null }
            .setPositiveButton(R.string.dismiss) { dialogInterface, _ ->
                dismissDialogOnClick(dialogInterface)
            }.setNegativeButton(R.string.view_faq) { dialogInterface, _ ->
                openFutureMealFaq(context, dialogInterface)
            }.show()
    }

    /**
     * Fallback start values for when no start config is stored; any meal type char not listed gets
     * the breakfast value, 360.
     */
    private fun getDefaultMealMinutes(mealTypeChar: String): Int {
        return when (mealTypeChar) {
            MealType.BREAKFAST.mealTypeChar -> 360
            MealType.MORNING_SNACK.mealTypeChar -> 540
            MealType.LUNCH.mealTypeChar -> 660
            MealType.EVENING_SNACK.mealTypeChar -> 960
            MealType.DINNER.mealTypeChar -> 1080
            else -> 360
        }
    }

    private fun buildMealMessage(context: Context, mealTypeChar: String, time: Int): String {
        val mealTimeStr = DateUtils2.getTimeFormattedStringAMPM(time)
        val mealName = MealType.getMealTypeFromChar(mealTypeChar).displayName
        // The meal's display name and its AM/PM formatted start fill the meal_start_time_message
        // string, in that order.
        return context.getString(
            R.string.meal_start_time_message,
            mealName,
            mealTimeStr
        )
    }

    private fun getMealStartMinutes(mealTypeChar: String, config: MealTrackingConfig.MealStartConfig): Int {
        return when (mealTypeChar) {
            MealType.BREAKFAST.mealTypeChar -> config.breakfastStartTime
            MealType.MORNING_SNACK.mealTypeChar -> config.morningSnackStartTime
            MealType.LUNCH.mealTypeChar -> config.lunchStartTime
            MealType.EVENING_SNACK.mealTypeChar -> config.eveningSnackStartTime
            MealType.DINNER.mealTypeChar -> config.dinnerStartTime
            else -> config.breakfastStartTime // default to breakfast if unknown
        }
    }

    private fun dismissDialogOnClick(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    /**
     * Dismisses the dialog before handing the future meal FAQ search link to UrlUtils.
     */
    private fun openFutureMealFaq(context: Context, dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
        UrlUtils.openStackedActivitiesOrWebView(
            context,
            "hmein://activity/FaqIssueSearch?search=future+meal",
            null
        )
    }

    companion object {
        /**
         * The lazy delegate puts off touching the holder's single instance until first use.
         */
        private val instanceLazy = lazy { MealReminderHolder.instance }

        val instance: MealReminderHelper by instanceLazy

        /**
         * Whether the meal reminder applies: only while the user's onboarding is still pending, as
         * in showMealReminderIfNeeded. The meal start-time config is fetched only then.
         */
        @JvmStatic
        fun isEnabled(): Boolean = isOnboardingPending()

        @JvmStatic
        fun showMealReminderIfNeeded(
            context: Context,
            selectedDate: String,
            mealTypeChar: String
        ): Boolean {
            // Outside pending onboarding nothing is shown and the meal is reported as not blocked.
            if (!isOnboardingPending()) {
                return false
            }
            val shouldBlockMeal =
                isMealBlocked(selectedDate, mealTypeChar, isCorporateUser())
            // The dialog and the sync refresh happen only when the meal is blocked; the same
            // result is returned to the caller.
            if (shouldBlockMeal) {
                instance.showMealDialog(context, mealTypeChar)
                MealTrackingSyncController.refresh()
            }
            return shouldBlockMeal
        }

        /**
         * Returns true if the meal should be blocked because it has not started yet.
         */
        @JvmStatic
        fun isMealBlocked(
            selectedDate: String,
            mealTypeChar: String,
            isCorporateUser: Boolean = false,
            now: Calendar = DateUtils2.getCalendar()
        ): Boolean {
            // An unparsable date or a missing stored config both mean not blocked.
            val selectedDateCalendar =
                DateUtils2.getCalendarFromDateTimeString(selectedDate, "yyyy-MM-dd")
                    ?: return false
            val pref = HmePref.getInstance()
            val mealTrackingConfig = pref.mealTrackingConfig ?: return false

            // Blocking needs both the config flag and a corporate user; because isCorporateUser
            // defaults to false, calls that omit it always get false.
            if (!mealTrackingConfig.enabled || !isCorporateUser) {
                return false
            }

            // Any future date is blocked for every meal type, before the start config is even
            // read.
            if (CalendarUtils.isDateInFuture(selectedDateCalendar, now)) {
                return true
            }

            // Past dates are never blocked, so only today reaches the per-meal time check.
            if (CalendarUtils.isDateInPast(now.timeInMillis, selectedDateCalendar.timeInMillis)) {
                return false
            }

            val mealStartConfig = mealTrackingConfig.mealStartConfig ?: return false
            val nowSec = DateUtils2.getTotalMinutes(now)

            // For today, the meal stays blocked while its start is still ahead of now. For
            // example, lunchStartTime 660 with nowSec 600 gives 660 > 600, so lunch is blocked; at
            // nowSec 660 the strict comparison no longer blocks it. Unknown meal types are not
            // blocked.
            return when (mealTypeChar) {
                MealType.BREAKFAST.mealTypeChar -> mealStartConfig.breakfastStartTime > nowSec
                MealType.MORNING_SNACK.mealTypeChar -> mealStartConfig.morningSnackStartTime > nowSec
                MealType.LUNCH.mealTypeChar -> mealStartConfig.lunchStartTime > nowSec
                MealType.EVENING_SNACK.mealTypeChar -> mealStartConfig.eveningSnackStartTime > nowSec
                MealType.DINNER.mealTypeChar -> mealStartConfig.dinnerStartTime > nowSec
                else -> false
            }
        }

        @JvmStatic
        fun isCorporateUser(): Boolean {
            // Requires both corporate membership on the profile and the stored block feature flag.
            return ObvivioApp.getInstance().profile.isPartOfACorporate &&
                HmePref.getInstance().isMealTrackingBlockFeature
        }
    }

    private object MealReminderHolder {
        val instance = MealReminderHelper()
    }
}
