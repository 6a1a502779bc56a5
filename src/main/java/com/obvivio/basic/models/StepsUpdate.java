/*
 * Holds a batch of StepsLog entries with their source and last sync time, mapped by Gson through
 * the keys given in SerializedName. Each instance has its own SimpleDateFormat in the default time
 * zone. That formatter is used only to parse lastSyncWithSource back into a Calendar.
 */
package com.obvivio.basic.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.base.utils.CrashReporter;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;


/**
 * Simple DTO Class to hold steps update information.
 */
public class StepsUpdate {

    @SerializedName("steps_logs")
    private List<StepsLog> stepsLogs;
    @SerializedName("source")
    private String source;
    @SerializedName("last_sync_with_source")
    private String lastSyncWithSource;

    /**
     * This formatter belongs to each instance, unlike the static one in StepsLog, though the
     * pattern is the same.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    {
        dateFormat.setTimeZone(TimeZone.getDefault());
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns null after logging the exception when the text does not parse.
     */
    public Calendar getLastSyncWithSource() {
        Calendar lastSyncTime = CalendarUtils.getCalendar();

        try {
            lastSyncTime.setTime(dateFormat.parse(lastSyncWithSource));
        } catch (ParseException e) {
            CrashReporter.logException(e);
            lastSyncTime = null;
        }

        return lastSyncTime;
    }

    public List<StepsLog> getStepsLogs() {
        return stepsLogs;
    }

    /**
     * Builds a Gson with default settings; the field keys come from the SerializedName
     * annotations.
     */
    public static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        return gsonBuilder.create();
    }

    /**
     * dateFormat is a declared field too, so it is printed along with the data fields.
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
