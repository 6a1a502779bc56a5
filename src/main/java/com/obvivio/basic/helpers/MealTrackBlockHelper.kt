/*
 * Decides whether a meal may be logged for a given date and meal slot, and shows a blocking dialog
 * when it may not. blockIfNeeded is the entry point: it checks the onboarding flag and then calls
 * isMealBlocked, passing the corporate gate from isCorporateBlockEnabled. On a block, it shows the
 * dialog through the shared instance and requests a meal tracking config API call. isMealBlocked
 * reads the stored config from HmePref: future dates are blocked, past dates are not, and today is
 * blocked only before that meal's configured start minute. The single instance holds the open
 * dialog, so each new dialog replaces the previous one.
 */
package com.obvivio.basic.helpers

import android.app.AlertDialog
import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.models.MealTrackingConfig
import com.obvivio.basic.onboarding.isMealTrackBlockCheckEnabled
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.sync.MealTrackingConfigApiController
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.mealtype.MealTypeInterface.MealType
import java.util.Calendar

class MealTrackBlockHelper {
    /**
     * The dialog currently on screen, if any; showBlockDialog dismisses it before opening another.
     */
    private var dialog: AlertDialog? = null

    fun dismissDialog() {
        // If dismiss throws, the exception is reported and swallowed, and the field keeps its old
        // reference because the reset is skipped.
        try {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            dialog = null
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    companion object {
        /**
         * Every caller of instance gets the same SingletonHolder object, so all callers share one
         * dialog field.
         */
        private val instanceLazy = lazy { SingletonHolder.instance }

        val instance: MealTrackBlockHelper
            get() = instanceLazy.value

        /**
         * Gates run in order, and any miss returns false: the date must parse as yyyy-MM-dd, a
         * config must be stored, the config must be enabled, and shouldBlockForUser must be true.
         * With its default of false, this never blocks. currentCalendar can be passed in to fix
         * "now".
         */
        fun isMealBlocked(
            dateString: String,
            mealChar: String,
            shouldBlockForUser: Boolean = false,
            currentCalendar: Calendar = CalendarProvider.getCalendar()
        ): Boolean {
            val selectedCalendar = CalendarProvider.getCalendarFromDateTimeString(
                dateString,
                "yyyy-MM-dd"
            ) ?: return false

            val config = HmePref.getInstance().mealTrackingConfig ?: return false

            if (!config.enabled || !shouldBlockForUser) {
                return false
            }

            // A future date is blocked for every meal char, before any start time is consulted.
            if (CalendarUtils.isDateInFuture(selectedCalendar, currentCalendar)) {
                return true
            }

            if (CalendarUtils.isDateInPast(currentCalendar.timeInMillis, selectedCalendar.timeInMillis)) {
                return false
            }

            // For today, a missing start config means nothing is blocked.
            val mealStartConfig = config.mealStartConfig ?: return false
            val currentTimeInMinutes = CalendarProvider.getTotalMinutes(currentCalendar)

            // The check is strict, and unknown meal chars are never blocked. For example, with
            // lunch starting at 660 and a current total of 630, 660 > 630 gives blocked; at
            // exactly 660 it is allowed.
            return when (mealChar) {
                MealType.BREAKFAST.mealTypeChar -> mealStartConfig.breakfastStartTime > currentTimeInMinutes
                MealType.MORNING_SNACK.mealTypeChar -> mealStartConfig.morningSnackStartTime > currentTimeInMinutes
                MealType.LUNCH.mealTypeChar -> mealStartConfig.lunchStartTime > currentTimeInMinutes
                MealType.EVENING_SNACK.mealTypeChar -> mealStartConfig.eveningSnackStartTime > currentTimeInMinutes
                MealType.DINNER.mealTypeChar -> mealStartConfig.dinnerStartTime > currentTimeInMinutes
                else -> false
            }
        }

        /**
         * Whether meal tracking may be blocked for this user at all: the check is switched on and
         * the user is a corporate member with the block feature. Only then is the meal start-time
         * config worth fetching.
         */
        @JvmStatic
        fun tryBlockMealTrack(): Boolean = isMealTrackBlockCheckEnabled() && isCorporateBlockEnabled()

        /**
         * Both conditions are needed: the profile must belong to a corporate, and the stored
         * feature flag must be on.
         */
        fun isCorporateBlockEnabled(): Boolean {
            return ObvivioApp.getInstance().getProfile().isPartOfACorporate &&
                HmePref.getInstance().isMealTrackingBlockFeature
        }

        @JvmStatic
        fun blockIfNeeded(context: Context, dateString: String, mealChar: String): Boolean {
            if (!isMealTrackBlockCheckEnabled()) {
                return false
            }

            val isBlocked = isMealBlocked(
                dateString = dateString,
                mealChar = mealChar,
                shouldBlockForUser = isCorporateBlockEnabled()
            )

            if (isBlocked) {
                instance.showBlockDialog(context, mealChar)
                MealTrackingConfigApiController.instance.requestApiCall(MealTrackingConfigApiController.RefreshParam())
            }
            return isBlocked
        }
    }

    private object SingletonHolder {
        val instance: MealTrackBlockHelper = MealTrackBlockHelper()
    }

    /**
     * The start time shown comes from the stored config when present, else from the built-in
     * defaults, so the dialog still has a time when no config was fetched.
     */
    fun showBlockDialog(context: Context, mealChar: String) {
        dismissDialog()
        val localStartConfig = HmePref.getInstance().mealTrackingConfig?.mealStartConfig
        val mealStartTime = if (localStartConfig != null) {
            getConfiguredStartTime(mealChar, localStartConfig)
        } else {
            getDefaultStartTime(mealChar)
        }
        val dialogMessage = buildBlockMessage(context, mealChar, mealStartTime)

        AlertDialog.Builder(ContextThemeWrapper(context, R.style.mealTrackBlockDialogTheme))
            .setMessage(dialogMessage)
            .setPositiveButton(R.string.mealTrackBlockDismiss) { dialogInterface, _ -> dialogInterface.dismiss() }
            .setNegativeButton(R.string.mealTrackBlockHelp) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // The help button closes the dialog first, then opens the FAQ search link for
                // future meals.
                UrlUtils.openStackedActivitiesOrWebView(context, "hmein://activity/FaqIssueSearch?search=future+meal", null)
            }
            .show()
            .also { dialog = it }
    }

    private fun getConfiguredStartTime(
        mealChar: String,
        startConfig: MealTrackingConfig.MealStartConfig
    ): Int {
        // An unrecognised meal char falls back to the breakfast start time.
        return when (mealChar) {
            MealType.BREAKFAST.mealTypeChar -> startConfig.breakfastStartTime
            MealType.MORNING_SNACK.mealTypeChar -> startConfig.morningSnackStartTime
            MealType.LUNCH.mealTypeChar -> startConfig.lunchStartTime
            MealType.EVENING_SNACK.mealTypeChar -> startConfig.eveningSnackStartTime
            MealType.DINNER.mealTypeChar -> startConfig.dinnerStartTime
            else -> startConfig.breakfastStartTime
        }
    }

    // Fallback start times in minutes from midnight
    private fun getDefaultStartTime(mealChar: String): Int {
        // With minutes from midnight, 540 is 9:00 and 1080 is 18:00. Unknown chars get 360,
        // matching the breakfast fallback in getConfiguredStartTime.
        return when (mealChar) {
            MealType.BREAKFAST.mealTypeChar -> 360
            MealType.MORNING_SNACK.mealTypeChar -> 540
            MealType.LUNCH.mealTypeChar -> 660
            MealType.EVENING_SNACK.mealTypeChar -> 960
            MealType.DINNER.mealTypeChar -> 1080
            else -> 360
        }
    }

    private fun buildBlockMessage(context: Context, mealChar: String, mealStartTime: Int): String {
        val formattedTime = CalendarProvider.getTimeFormattedStringAMPM(mealStartTime)
        val mealType = MealType.getMealTypeFromChar(mealChar)
        return context.getString(R.string.mealTrackBlockMessage, mealType.displayName, formattedTime)
    }
}
