/*
 * Decides whether an inactivity reminder applies and, when it does, throttles it through
 * ReminderThrottleManager. shouldShowReminder gates on the sync check and the last-login date,
 * then passes the date difference to isEligibleForInactivityReminder. That method reads the saved
 * food and water schedules and recent logging inactivity, and pickReminderType maps them to 0
 * (seven-day), 1 (fourteen-day) or 2 (none). scheduleReminder runs the same check on the io
 * scheduler. Both instance methods are synchronized on the updater.
 */
package reminders

import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.reminder.data.utils.ReminderScheduleUtils
import com.obvivio.basic.reminder.data.utils.ReminderThrottleManager
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.WaterLogUtils
import io.reactivex.Completable
import io.reactivex.CompletableSource
import app.media.workout.SchedulerProvider

class ReminderProfileUpdater(private val profile: Profile, private val profileExtras: ProfileExtrasPref) {
    /**
     * Checks whether the user is eligible for an inactivity reminder
     *
     * @return returns true if an inactivity reminder applies to the user
     */
    @Synchronized
    fun shouldShowReminder(): Boolean {
        // Returns before any date work when the sync check says no; an inactivity check is no
        // reset.
        if (ReminderUtils.shouldSyncRemindersNow(profile, profileExtras, false).not()) {
            return false
        }

        val currentMillis = System.currentTimeMillis()
        // Without a stored last-login date, no reminder applies.
        val lastLoginDate = profileExtras.lastLoginDate ?: return false

        val logoutLoginDateDiff =
            CalendarUtils.getDateDifference(lastLoginDate.time, currentMillis)

        // A zero difference ends the check before any schedule is read or any throttling happens.
        if (logoutLoginDateDiff == 0L) return false

        return isEligibleForInactivityReminder(logoutLoginDateDiff)
    }

    /**
     * Runs the eligibility check in the background
     *
     */
    @Synchronized
    fun scheduleReminder() {
        // defer postpones the check until subscription, so it runs on the io scheduler rather than
        // on the caller's thread.
        Completable.defer {
            runEligibilityCheck(this)
        }
            .subscribeOn(SchedulerProvider.io())
            .subscribe(ReminderEligibilityObserver())
    }

    companion object {

        private fun runEligibilityCheck(updater: ReminderProfileUpdater): CompletableSource {
            // The Boolean is discarded; only the throttling side effect matters here.
            updater.shouldShowReminder()
            return Completable.complete()
        }

        fun isEligibleForInactivityReminder(logoutLoginDateDiff: Long): Boolean {
            // Any missing piece (saved reminder, schedules, food or water schedule) makes the user
            // ineligible.
            val savedReminder = ReminderUtils.getSavedReminder() ?: return false
            val schedules = savedReminder.reminder ?: return false
            val foodSchedule = schedules.foodSchedule ?: return false
            val waterSchedule = schedules.waterSchedule ?: return false

            val throttleManager = ReminderThrottleManager

            val isOneFoodOneWaterADayReminder =
                throttleManager.isDailyFoodWaterPair(foodSchedule, waterSchedule)

            val isOneFoodOneWaterAWeekReminder =
                throttleManager.isWeeklyFoodWaterPair(foodSchedule, waterSchedule)

            if (isOneFoodOneWaterAWeekReminder) return false

            val hasWaterTrackInactiveForSevenAndFourteenDays =
                WaterLogUtils.isInactiveForSevenAndFourteenDays()

            val hasElsaLorInactiveForSevenAndFourteenDays =
                FoodLogUtils.isInactiveForSevenAndFourteenDays()

            // 0: seven-day inactive reminder, 1: fourteen-day inactive reminder, 2: no reminder
            return when (pickReminderType(
                isOneFoodOneWaterADayReminder,
                isOneFoodOneWaterAWeekReminder,
                hasElsaLorInactiveForSevenAndFourteenDays,
                hasWaterTrackInactiveForSevenAndFourteenDays,
                logoutLoginDateDiff
            )) {
                0 -> {
                    // A positive answer throttles as a side effect, so every eligible check
                    // records a throttle.
                    ReminderThrottleManager.throttleSevenDayInactive()
                    true
                }
                1 -> {
                    ReminderThrottleManager.throttleFourteenDayInactive()
                    true
                }
                else -> false
            }
        }

        /**
         * Worked example: with no daily pair, water (true, false), food (true, false) and a
         * difference of 8, the fourteen-day test fails on .second. The seven-day test passes
         * because both .first values are true and 8 > 6, so the result is 0. With the daily pair
         * set, the same inputs give 2.
         */
        fun pickReminderType(
            isOneFoodOneWaterADayReminder: Boolean,
            isOneFoodOneWaterAWeekReminder: Boolean,
            hasElsaLorInactiveForSevenAndFourteenDays: Pair<Boolean, Boolean>,
            hasWaterTrackInactiveForSevenAndFourteenDays: Pair<Boolean, Boolean>,
            logoutLoginDateDiff: Long
        ): Int {

            // This repeats the caller's weekly check so the function gives the same answer when
            // called on its own.
            if (isOneFoodOneWaterAWeekReminder) return 2

            // With a daily food/water pair, only the fourteen-day result 1 or "none" is possible.
            if (isOneFoodOneWaterADayReminder) {
                if (hasWaterTrackInactiveForSevenAndFourteenDays.second &&
                    hasElsaLorInactiveForSevenAndFourteenDays.second &&
                    logoutLoginDateDiff > 13
                ) {
                    return 1
                }
            } else {
                // The fourteen-day test comes first, so a difference of 20 with all flags true
                // yields 1, not 0.
                if (hasWaterTrackInactiveForSevenAndFourteenDays.second &&
                    hasElsaLorInactiveForSevenAndFourteenDays.second &&
                    logoutLoginDateDiff > 13
                ) {
                    return 1
                }

                if (hasWaterTrackInactiveForSevenAndFourteenDays.first &&
                    hasElsaLorInactiveForSevenAndFourteenDays.first &&
                    logoutLoginDateDiff > 6
                ) {
                    return 0
                }
            }

            return 2
        }
    }
}
