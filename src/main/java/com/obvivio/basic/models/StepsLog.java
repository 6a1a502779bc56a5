/*
 * Holds one steps entry, with step count, step goal, source and date, for Gson mapping, and keeps
 * dates as text. Dates pass through one static SimpleDateFormat that every instance shares and
 * that getDateFormat exposes. The setters format a Calendar into that text, and getLogDate parses
 * it back.
 */
package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.base.utils.CrashReporter;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;


/**
 * Simple DTO class to hold information for each steps log.
 */
public class StepsLog {
    public static final String TAG = StepsLog.class.getSimpleName();
    /**
     * The pattern has no zone field, so text is read and written in the default time zone set
     * below, and milliseconds are dropped.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    static {
        dateFormat.setTimeZone(TimeZone.getDefault());
    }

    /**
     * Gson maps the keys steps, steps_goal and date to these fields; source and lastSyncWithSource
     * have no annotation and go by their field names.
     */
    @SerializedName("steps")
    private long stepsTaken;
    @SerializedName("steps_goal")
    private long stepsGoal;
    private String source;
    @SerializedName("date")
    private String logDate;
    private String lastSyncWithSource;

    public long getStepsTaken() {
        return stepsTaken;
    }

    public void setStepsTaken(long stepsTaken) {
        this.stepsTaken = stepsTaken;
    }

    public long getStepsGoal() {
        return stepsGoal;
    }

    public void setStepsGoal(long stepsGoal) {
        this.stepsGoal = stepsGoal;
    }

    /**
     * Returns null when the text fails to parse, after logging the exception, so callers must
     * check for null.
     */
    public Calendar getLogDate() {
        Calendar logDateTime = CalendarUtils.getCalendar();

        try {
            logDateTime.setTime(dateFormat.parse(logDate));
        } catch (ParseException e) {
            CrashReporter.logException(e);
            logDateTime = null;
        }

        return logDateTime;
    }

    /**
     * Formatting a Calendar and then parsing the text back drops sub-second time.
     */
    public void setLogDate(Calendar logDate) {
        this.logDate = dateFormat.format(logDate.getTime());
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLastSyncWithSource(Calendar lastSyncWithSource) {
        this.lastSyncWithSource = dateFormat.format(lastSyncWithSource.getTime());
    }

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * getDeclaredFields includes the static TAG and dateFormat, so they appear in the output along
     * with the instance fields.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        Class<?> thisClass = getClass();
        Field[] fields = thisClass.getDeclaredFields();
        String fieldName = null;
        for (Field field : fields) {
            field.setAccessible(true);
            fieldName = field.getName();
            Object fieldValue = null;
            try {
                fieldValue = field.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            stringBuilder.append(String.format(" %s:%s%n", fieldName, fieldValue));
        }
        return stringBuilder.toString();
    }
}
