/*
 * Helpers for objectives ("tasks"): the days since the latest stored objective date, task
 * analytics events, formatting of times given in minutes after midnight, and mapping an objective
 * onto the ContentValues columns used to store it. Every method is static and stateless; the
 * constants and enum are plain values.
 */
package com.obvivio.basic.utils;

import android.content.ContentValues;
import android.content.Context;
import android.provider.BaseColumns;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.models.ObjectiveResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import app.budget2.ObjectivesDatabase;

public class ObjectivesUtils {
    public static final String DEBUG_TAG = ObjectivesUtils.class.getSimpleName();

    /**
     * Objective type ids that sendEventBasedOnObjectiveTypeId maps to analytics events.
     */
    private static final int GO_PRO_TYPE_ID = 5;
    private static final int EXPLORE_TYPE_ID = 6;
    private static final int BLOG_TYPE_ID = 7;

    public static final String AND = "<font color='#777777'> and </font>";

    public enum MyPlanType {
        Diet, Workout
    }

    /**
     * Returns the days from the latest date in the objectives database to today, or -1 if there is
     * no date or it fails to parse. Example: a stored date three days ago gives 3, by
     * DateUtils2.daysBetween.
     */
    public static int getLastActiveDateDifference(Context context) {
        String date = ObjectivesDatabase.getInstance(context).getLatestDate();
        if (ObvivioUtils.isEmpty(date)) return -1;
        Date convertedDate = null;
        try {
            convertedDate = ObvivioUtils.getStorageDateFormat().parse(date);
        } catch (ParseException e) {
            CrashReporter.logError(e);
        }
        if (convertedDate == null) return -1;

        Calendar lastActiveDate = DateUtils2.getCalendar();
        lastActiveDate.setTime(convertedDate);

        Calendar currentDate = DateUtils2.getCalendar();
        return DateUtils2.daysBetween(lastActiveDate, currentDate);
    }

    public static void sendEventBasedOnObjectiveTypeId(ObjectiveResponse.Objective objective) {
        int typeId = objective.getTypeId();
        String event = null;

        // Type 5 first records the go-pro source and then sends "view_plans_v2". Types 6 and 7
        // both send "health_read". Any other type leaves event null, so nothing is sent.
        switch (typeId) {
            case GO_PRO_TYPE_ID:
                CleverTapUtils.setV2EventForGoProFromSource("go_pro_objectives");
                event = "view_plans_v2";
                break;

            case EXPLORE_TYPE_ID:
            case BLOG_TYPE_ID:
                event = "health_read";
                break;
        }

        if (event != null) {
            CleverTapUtils2.sendEventWithExtra(event,
                    "source",
                    "tasks");
        }
    }

    public static void sendEventWithMultipleAttributes(ObjectiveResponse.Objective objective, String eventType) {
        // Sends a single "tasks" event carrying five attributes: priority, type id, rule id,
        // points and the user action passed in.
        HashMap<String, Object> values = new HashMap<>(5);
        if (objective.isPrimary()) {
            values.put("tasks_priority", "primary");
        } else {
            values.put("tasks_priority", "secondary");
        }
        values.put("task_type_id", objective.getTypeId());
        values.put("task_rule_id", objective.getRuleId());
        values.put("task_points ", objective.getPoints());
        values.put("user_action", eventType);
        CleverTapUtils2.sendEventWithMap("tasks", values);
    }

    /**
     * Example: 570 splits into 9 hours and 30 minutes and is formatted as "9:30 AM". Locale.US
     * keeps the AM/PM marker in English whatever the device language is.
     */
    public static String getFormattedTime(int minutesFromMidNight) {
        int timeHours = minutesFromMidNight / 60;
        int timeMinutes = minutesFromMidNight % 60;

        Calendar storeCal = DateUtils2.getCalendar();
        storeCal.set(Calendar.HOUR_OF_DAY, timeHours);
        storeCal.set(Calendar.MINUTE, timeMinutes);

        SimpleDateFormat formatter = new SimpleDateFormat("h:mm a", Locale.US);
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(storeCal.getTime());
    }

    public static ContentValues getContentValues(ObjectiveResponse.Objective objective) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("body_text", objective.getBodyText());
        contentValues.put("color", objective.getColor());
        contentValues.put("completed_at", objective.getCompletedAt());
        contentValues.put("created_at", objective.getCreatedAt());
        // The server date is parsed into a calendar and written back with BaseUtils, so the stored
        // "date" follows BaseUtils' format.
        contentValues.put("date", BaseUtils.getDateString(BaseUtils.getCalendarFromDateString(objective.getDate())));
        contentValues.put("extra_params", objective.getRuleInfo());
        contentValues.put("header_text", objective.getHeaderText());
        contentValues.put("image_url", objective.getImageUrl());
        // Booleans are stored as 1 or 0. Rows built here are always marked synced (1).
        contentValues.put("is_primary", objective.isPrimary() ? 1 : 0);
        contentValues.put("is_deleted", objective.is_deleted() ? 1 : 0);
        contentValues.put("is_synced", 1);
        contentValues.put("last_updated_at", objective.getLastUpdatedAt());
        contentValues.put("objective_id", objective.getObjectiveId());
        contentValues.put("points", objective.getPoints());
        contentValues.put("primary_action", objective.getPrimaryAction());
        contentValues.put("rule_id", objective.getRuleId());
        contentValues.put("type_id", objective.getTypeId());
        contentValues.put(BaseColumns._ID, objective.getId());
        contentValues.put("obj_order", objective.getOrder());
        contentValues.put("bonus_text", objective.getBonusText());
        contentValues.put("precondition_id", objective.getPrecondition_id());
        contentValues.put("expires_at", objective.getExpiresAt());

        return contentValues;
    }
}
