/*
 * Keeps the source tag of tracking events in the six shared static fields of AnalyticsConstantsV2
 * and also sends notification and objective events. appendTrackEventSource writes one normalised
 * source under six intent extra keys, and fetchSourceFromBundle reads those same keys back into
 * the fields, so an intent built by the first sets all six fields when its extras reach the
 * second. setSourceForAllTrackEvents writes all six fields directly instead.
 */
package com.obvivio.basic.utils;

import android.content.Intent;
import android.os.Bundle;

import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.models.ObjectiveResponse;
import com.obvivio.basic.persistence.ProfileExtrasPref;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsUtils {

    /**
     * Updates analytics {@link AnalyticsConstantsV2}
     * with values present in {@param bundle}.
     */
    public static void fetchSourceFromBundle(Bundle bundle) {
        // A null bundle leaves every field unchanged, and each key is checked separately, so a
        // missing key keeps the field's previous value rather than clearing it.
        if (bundle != null) {
            if (bundle.containsKey("bundle_source_track_all"))
                AnalyticsConstantsV2.SOURCE_TRACK_ALL = bundle.getString("bundle_source_track_all");
            if (bundle.containsKey("bundle_source_food_track"))
                AnalyticsConstantsV2.SOURCE_FOOD_TRACK = bundle.getString("bundle_source_food_track");
            if (bundle.containsKey("bundle_source_activity_track"))
                AnalyticsConstantsV2.SOURCE_ACTIVITY_TRACK = bundle.getString("bundle_source_activity_track");
            if (bundle.containsKey("bundle_source_water_track"))
                AnalyticsConstantsV2.SOURCE_WATER_TRACK = bundle.getString("bundle_source_water_track");
            if (bundle.containsKey("bundle_source_weight_track"))
                AnalyticsConstantsV2.SOURCE_WEIGHT_TRACK = bundle.getString("bundle_source_weight_track");
            if (bundle.containsKey("bundle_source_step_track"))
                AnalyticsConstantsV2.SOURCE_STEP_TRACK = bundle.getString("bundle_source_step_track");
        }
    }

    public static void setSourceForAllTrackEvents(String source) {
        AnalyticsConstantsV2.SOURCE_TRACK_ALL = source;
        AnalyticsConstantsV2.SOURCE_FOOD_TRACK = source;
        AnalyticsConstantsV2.SOURCE_ACTIVITY_TRACK = source;
        AnalyticsConstantsV2.SOURCE_WATER_TRACK = source;
        AnalyticsConstantsV2.SOURCE_WEIGHT_TRACK = source;
        AnalyticsConstantsV2.SOURCE_STEP_TRACK = source;
    }

    public static void appendTrackEventSource(String source, Intent intent) {
        // An empty source adds no extras at all, so the receiver keeps whatever sources it already
        // held.
        if (!ObvivioUtils.isEmpty(source)) {
            // Any value other than "tasks", compared ignoring case, becomes "notification"; for
            // example "Tasks" gives "tasks" and "reminder" gives "notification".
            source = source.equalsIgnoreCase("tasks")
                    ? "tasks" : "notification";
            intent.putExtra("bundle_source_track_all", source)
                    .putExtra("bundle_source_food_track", source)
                    .putExtra("bundle_source_activity_track", source)
                    .putExtra("bundle_source_water_track", source)
                    .putExtra("bundle_source_weight_track", source)
                    .putExtra("bundle_source_step_track", source);
        }
    }

    public static void sendNotificationSourceAnalytics(String source) {
        // Any exception from the analytics call is reported and logged as an "AnalyticsCrash"
        // event instead of reaching the caller.
        try {
            CleverTapUtils.sendNotificationSourceAnalytics(source);
        } catch (Exception e) {
            CrashReporter.logException(e);
            EventLogger.logEventWithParam("AnalyticsCrash", "status", e.getMessage());
        }
    }


    public static void sendObjectiveCompletionEvent(int completedObjectivesCount, ObjectiveResponse.Objective objective) {
        // The objective is forwarded with the status "completed"; the count argument plays no part
        // in the event.
        ObjectivesUtils.sendEventWithMultipleAttributes(objective, "completed");
    }


    public static String[] getCheckedGoals() {
        // The result always holds exactly one element, the stored primary goal.
        List<String> goals = new ArrayList<>();
        goals.add(ProfileExtrasPref.getInstance().getPrimaryGoal());
        return goals.toArray(new String[goals.size()]);
    }
}
