/*
 * Pulls weight log entries from the weight API and merges them into the local weight log table,
 * using the date as the key. syncWeightLogs picks a sync token and fetches on the io scheduler. On
 * success it calls saveWeightLogs, which updates or inserts each entry and can post a summary
 * notification. It then stores the new token, records an Omron sync time when connected, refreshes
 * Answer and runs WeightSyncCompletionTask.
 */
package com.obvivio.basic.services;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.NotificationUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.streaks.StreakRemindersKt;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.weight_tracker.data.WeightLog;
import com.obvivio.basic.weight_tracker.domain.WeightApiClient;
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils;
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity;

import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;
import app.database.DbUtils;
import com.obvivio.basic.weight_tracker.data.WeightLogResponse;

import answer.Answer;

import sync.WeightSyncCompletionTask;

import java.util.Iterator;
import com.obvivio.basic.R;

public class WeightLogSyncer {

    private Context context;
    private Profile profile;
    private ProfileExtrasPref profileExtrasPref;
    private LastSyncPreference userPrefs;
    private ContentResolver contentResolver;

    public WeightLogSyncer(Context context, ContentResolver contentResolver) {
        this.context = context;
        this.contentResolver = contentResolver;
        this.profile = ObvivioApp.getInstance().getProfile();
        profileExtrasPref = ProfileExtrasPref.getInstance();
        userPrefs = LastSyncPreference.getInstance();
    }

    /**
     * Each entry becomes an update when a row for its date exists, otherwise an insert. Server
     * values, including id, overwrite the local row, with dirtybit "0". The notification is posted
     * once per call when requested, even if the list is empty.
     */
    private void saveWeightLogs(WeightLogResponse weightLogResponse, boolean showNotification) {
        Iterator<WeightLog> iterator = weightLogResponse.getObjects().iterator();
        while (iterator.hasNext()) {

            WeightLog weightLog = iterator.next();
            String date = weightLog.getDate();
            Double weight = weightLog.getWeight();
            String imageUrl = weightLog.getImageUrl();
            int source = weightLog.getSource();
            int id = weightLog.getLogId();
            String addedByName = weightLog.getAddedByName();

            if (isLogExistsForDate(date)) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("weight", weight);
                initialValues.put("image_url", imageUrl);
                initialValues.put("dirtybit", "0");
                initialValues.put("source", source);
                initialValues.put("added_by_name", addedByName);
                initialValues.put("id", id);
                contentResolver.update(LogProvider.weightLogsUri, initialValues, "date = ?", new String[]{date});
            } else {
                final ContentValues cv = new ContentValues();
                cv.put("weight", weight);
                cv.put("date", date);
                cv.put("image_url", imageUrl);
                cv.put("dirtybit", "0");
                cv.put("source", source);
                cv.put("added_by_name", addedByName);
                cv.put("id", id);
                contentResolver.insert(LogProvider.weightLogsUri, cv);
                // The streak activity hook fires only for newly inserted dates.
                StreakRemindersKt.saveActivityLogIfToday(date, "weight");
            }
        }

        if (showNotification)
            showSyncNotification();
    }

    /**
     * True when at least one row has this exact date string. A query failure is logged and yields
     * false, so the caller inserts instead of updating.
     */
    private boolean isLogExistsForDate(String date) {
        Cursor c = null;
        try{
            c = contentResolver.query(LogProvider.weightLogsUri, new String[]{ "date" },
                    "date = ?", new String[]{date},  null);

            return DatabaseUtils2.hasRows(c);
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(c);
        }
        return false;
    }

    /**
     * Posts under fixed id 834567, so repeated syncs reuse one notification. Request code 0 with
     * the update-current flag keeps a single pending intent for WeightTrackerActivity.
     */
    private void showSyncNotification() {
        Intent resultIntent = WeightTrackerActivity.createIntent(context, "notification", true,
                false);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        PendingIntent launchIntent = PendingIntent.getActivity(context, 0,
                resultIntent, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());

        int icon = NotificationUtils2.getNotificationSmallIcon(context);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "others");

        String txt = context.getString(R.string.weightSyncedText);
        String title = context.getString(R.string.weightSyncedTitle);

        mBuilder.setContentTitle(title)
                .setContentText(txt)
                .setSmallIcon(icon)
                .setColor(ContextCompat.getColor(context, R.color.weightNotificationColor))
                .setContentIntent(launchIntent)
        ;

        NotificationManagerCompat
                .from(context)
                .notify(834567, mBuilder.build());
    }

    public void syncWeightLogs(boolean afterBt, boolean showNotification) {
        // afterBt forces token 0; otherwise the profile's stored token is sent.
        long syncToken = afterBt ? 0 : profile.getWeightLogSyncToken();
        WeightApiClient.getNewWeights(syncToken).subscribeOn(Schedulers.io())
                .subscribe(new ErrorAwareObserver<WeightLogResponse>() {
                    @Override
                    public void onSuccess(@NonNull WeightLogResponse weightLogResponse) {
                        if (weightLogResponse.getObjects() != null) {
                            saveWeightLogs(weightLogResponse, showNotification);
                        }
                        // A returned token of 0 keeps the previously stored token.
                        if (weightLogResponse.getSyncToken() != 0) {
                            profile.setWeightLogSyncToken(weightLogResponse.getSyncToken());
                        }

                        // The Omron sync timestamp is marked only when an Omron connection is
                        // recorded in the profile extras.
                        if (WeightTrackerUtils.isOmronConnected(profileExtrasPref)) {
                            userPrefs.markSynced("omron_weight_last_sync_ts");
                        }

                        // Both follow-up steps run after every successful response, whether or not
                        // any entries were saved.
                        new Answer(context).refresh(false);
                        new WeightSyncCompletionTask().run();
                    }
                });
    }
}
