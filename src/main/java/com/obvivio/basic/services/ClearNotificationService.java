/*
 * Clears a group's message notifications in the background. createIntent packs a list of group ids
 * and a notification id. onHandleIntent removes the summary notification, resets each listed
 * group's unread count and wipes the saved messages preference. A null intent or one without
 * extras does nothing.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.handlers.GroupMessageGCMHandler;
import com.obvivio.basic.utils.NotificationUtils;

import java.util.ArrayList;

public class ClearNotificationService extends IntentService {

    public ClearNotificationService() {
        super(ClearNotificationService.class.getSimpleName());
    }

    /**
     * A group id is a particular group's unique id.
     * The notification id refers to a particular notification.
     * <p/>
     * These two values help us for clearing all the notifications for a group
     */
    public static Intent createIntent(Context context, ArrayList<String> groupIdList, int notificationId) {
        Intent intent = new Intent(context, ClearNotificationService.class);
        intent.putExtra("group_id", groupIdList);
        intent.putExtra("notification_id", notificationId);
        return intent;
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();

            // -1 is passed when the extra is missing; checkAndRemoveSummaryNotification handles
            // that value.
            final int notificationId = extras.getInt("notification_id", -1);
            NotificationUtils.checkAndRemoveSummaryNotification(this, notificationId);

            ArrayList<String> groupIds = extras.getStringArrayList("group_id");

            // A missing list skips the unread resets, but saved messages are still cleared.
            if (groupIds != null) {
                for (String id : groupIds) {
                    GroupMessageGCMHandler.resetUnreadCount(id, ObvivioApp.getInstance().getApplicationContext());
                }
            }

            SharedPreferences prefs = GroupMessageGCMHandler.getPreferences(ObvivioApp.getInstance().getApplicationContext());
            SharedPreferences.Editor prefsEditor = prefs.edit();
            // Putting null for a key removes it from the preferences.
            prefsEditor.putString("saved_messages", null);
            prefsEditor.apply();
            // apply has already queued the write; commit then writes it synchronously on this
            // worker thread.
            prefsEditor.commit();
        }
    }
}
