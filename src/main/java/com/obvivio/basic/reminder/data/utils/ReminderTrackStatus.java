package com.obvivio.basic.reminder.data.utils;

import androidx.annotation.WorkerThread;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.FoodLogUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.RistUtils;
import com.obvivio.basic.utils.WaterLogUtils;
import com.obvivio.basic.utils.WorkoutUtils;
import com.obvivio.mealtype.MealTypeInterface;

import java.util.Calendar;

/**
 * Whether the thing a reminder asks for is already logged, so the reminder can be skipped. The
 * boolean argument picks the day before instead of today.
 */
public final class ReminderTrackStatus {

    private ReminderTrackStatus() {
    }

    private static Calendar day(boolean previousDay) {
        Calendar calendar = DateUtils2.getCalendar();
        if (previousDay) {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
        }
        return calendar;
    }

    /** True when a food of this meal is logged today. Reads the food log database. */
    @WorkerThread
    public static boolean isMealTracked(MealTypeInterface.MealType mealType) {
        String today = ObvivioUtils.getStorageDateFormat().format(DateUtils2.getCalendar().getTime());
        return FoodLogUtils.isMealLogged(mealType, today);
    }

    @WorkerThread
    public static boolean isWaterTracked(boolean previousDay) {
        return WaterLogUtils.isWaterLogged(day(previousDay));
    }

    @WorkerThread
    public static boolean isWorkoutTracked(boolean previousDay) {
        return WorkoutUtils.isAnyWorkoutTracked(day(previousDay));
    }

    @WorkerThread
    public static boolean isStepsTracked(boolean previousDay) {
        return RistUtils.isStepsOnDateGreaterThan(ObvivioApp.getInstance().getContentResolver(),
                day(previousDay), 0);
    }
}
