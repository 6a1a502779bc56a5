/*
 * Refreshes every home screen widget of this provider with three buttons, for nutrition tracking,
 * workout tracking and weight update. Each target intent carries source extras marking an app
 * widget launch. Each is given to its own TaskStackBuilder after the login and dashboard intents,
 * and that builder's pending intent is bound to a button in the widget_4_1 layout. The intents are
 * built once per onUpdate call and shared by all widget instances.
 */
package com.obvivio.basic.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.obvivio.basic.R;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.NewLoginSignupActivity;
import com.obvivio.basic.activities.NutritionTrackActivity;
import com.obvivio.basic.activities.WeightProgressActivity;
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.TrackSource;

public class MyWidgetProvider extends AppWidgetProvider {
    /**
     * Shared by all three buttons and every widget instance.
     */
    private int requestCode = 1001;
    /**
     * FLAG_UPDATE_CURRENT makes a matching existing pending intent take the new extras, so the
     * diary date is refreshed on each update.
     */
    private int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {

        Intent loginIntent = new Intent(context, NewLoginSignupActivity.class);
        Intent dashboardIntent = new Intent(context, DashboardActivity.class);

        Intent mTrackNutritionIntent = new Intent(context, NutritionTrackActivity.class);
        mTrackNutritionIntent.putExtra("bundle_source_track_all", "shortcut_3dtouch");
        mTrackNutritionIntent.putExtra("bundle_source_food_track", "shortcut_3dtouch");
        // Stores the enum ordinal, so reordering TrackSource changes the stored value.
        mTrackNutritionIntent.putExtra("tracking_source", TrackSource.APP_WIDGET.ordinal());
        // The diary date is the time of this update, not of the tap, and stays fixed until the
        // next onUpdate.
        mTrackNutritionIntent.putExtra("diary_date", CalendarUtils.getCalendar().getTimeInMillis());
        TaskStackBuilder trackNutritionStackBuilder = TaskStackBuilder.a(context);

        trackNutritionStackBuilder.a(loginIntent);
        trackNutritionStackBuilder.a(dashboardIntent);
        trackNutritionStackBuilder.a(mTrackNutritionIntent);

        Intent mTrackWorkoutIntent = new Intent(context, WorkoutHomeActivity.class);
        mTrackWorkoutIntent.putExtra("bundle_source_track_all", "shortcut_3dtouch");
        mTrackWorkoutIntent.putExtra("bundle_source_activity_track", "shortcut_3dtouch");
        mTrackWorkoutIntent.putExtra("tracking_source", TrackSource.APP_WIDGET.ordinal());
        mTrackWorkoutIntent.putExtra("diary_date", CalendarUtils.getCalendar().getTimeInMillis());
        TaskStackBuilder trackWorkoutStackBuilder = TaskStackBuilder.a(context);
        trackWorkoutStackBuilder.a(loginIntent);
        trackWorkoutStackBuilder.a(dashboardIntent);
        trackWorkoutStackBuilder.a(mTrackWorkoutIntent);

        Intent mTrackWeightIntent = new Intent(context, WeightProgressActivity.class);
        mTrackWeightIntent.putExtra("bundle_source_track_all", "shortcut_3dtouch");
        mTrackWeightIntent.putExtra("bundle_source_weight_track", "shortcut_3dtouch");
        mTrackWeightIntent.putExtra("tracking_source", TrackSource.APP_WIDGET.ordinal());
        // The weight intent carries no diary date; it sets open_update_weight instead.
        mTrackWeightIntent.putExtra("open_update_weight", true);
        TaskStackBuilder trackWeightStackBuilder = TaskStackBuilder.a(context);
        trackWeightStackBuilder.a(loginIntent);
        trackWeightStackBuilder.a(dashboardIntent);
        trackWeightStackBuilder.a(mTrackWeightIntent);

        ComponentName myWidget = new ComponentName(context, MyWidgetProvider.class);
        // The ids are read from the manager rather than taken from widgetIds, so every instance of
        // this provider is refreshed, not only those named in the broadcast.
        int[] appWidgetIds = manager.getAppWidgetIds(myWidget);

        for (int appWidgetId : appWidgetIds) {

            // Uses a fresh RemoteViews for each widget; updateAppWidget replaces that widget's
            // whole view set.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4_1);


            views.setOnClickPendingIntent(R.id.ib_nut_track, trackNutritionStackBuilder.getPendingIntent(requestCode, pendingIntentFlags));
            views.setOnClickPendingIntent(R.id.ib_ft_track, trackWorkoutStackBuilder.getPendingIntent(requestCode, pendingIntentFlags));
            views.setOnClickPendingIntent(R.id.ib_weight_track, trackWeightStackBuilder.getPendingIntent(requestCode, pendingIntentFlags));
            manager.updateAppWidget(appWidgetId, views);
        }

    }

}
