/*
 * Holds a weight goal read by Gson (id, active state, dates, start and target weights) and derives
 * schedule figures from it. Week counts go through CalendarUtils to get whole days, while the
 * calorie figure divides by an exact fractional week count based on milliseconds. Every derived
 * method needs a non-null start date, and all of them except getCurrentWeekCount also need a
 * non-null target date.
 */
package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.utils.CalendarUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class WeightGoal implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("is_active")
    private boolean isActive;

    @SerializedName("deactivate_time")
    private Date deactivateTime;

    @SerializedName("start_date")
    private Date startDate;

    /**
     * The JSON key end_date is stored under the name targetDate.
     */
    @SerializedName("end_date")
    private Date targetDate;

    @SerializedName("start_weight")
    private float startWeight;

    @SerializedName("target_weight")
    private float targetWeight;

    public long getId() {
        return id;
    }

    public boolean isActive() {
        return isActive;
    }

    public Date getDeactivateTime() {
        return deactivateTime;
    }

    public float getStartWeight() {
        return startWeight;
    }

    public void setStartWeight(float startWeight) {
        this.startWeight = startWeight;
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(Date targetDate) {
        this.targetDate = targetDate;
    }

    public int getCurrentWeekCount() {
        Calendar start = CalendarUtils.getCalendar();
        start.setTime(getStartDate());
        Calendar now = CalendarUtils.getCalendar();
        int days = CalendarUtils.daysBetween(now, start);
        // Whole weeks are counted from one. For example, days 0 to 6 give week 1 and day 7 gives
        // week 2.
        return (days / 7) + 1;
    }

    /**
     * Integer weeks plus one for a partial week, except when the days divide evenly into weeks,
     * e.g. 49 days gives 7, while 50 days gives 8.
     */
    public int getDurationInWeeks() {
        Calendar start = CalendarUtils.getCalendar();
        start.setTime(getStartDate());
        Calendar end = CalendarUtils.getCalendar();
        end.setTime(getTargetDate());
        int days = CalendarUtils.daysBetween(end, start);
        int weeks = days / 7;
        boolean isExtraWeek = days % 7 == 0;
        // A count of 0 days gives 0 weeks.
        return (isExtraWeek) ? weeks : weeks + 1;
    }

    /**
     * Keeps fractional weeks. For example, a 14-day span gives 1.2096E9 / 6.048E8 = 2.0, and 10.5
     * days gives 1.5.
     */
    private double getDurationInWeeksPrecise() {
        // milliseconds in a week
        return (getTargetDate().getTime() - getStartDate().getTime()) * 1.0 / 6.048E8;
    }

    public int getRequiredDailyCalorieLoss() {
        double totalKCalsToLose = (getStartWeight() - getTargetWeight()) * 1100.0f;
        double weeks = getDurationInWeeksPrecise();
        // The cast truncates toward zero. For example, going from 80 to 75 over 10 weeks gives 5 *
        // 1100 = 5500, and 5500 / 10 = 550. Equal dates make weeks 0.0, so a nonzero total becomes
        // infinity, which the cast turns into Integer.MAX_VALUE.
        return (int) (totalKCalsToLose / weeks);
    }
}
