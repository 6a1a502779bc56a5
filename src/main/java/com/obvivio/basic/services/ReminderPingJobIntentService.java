/*
 * Queues a reminder ping job whose worker fetches reminders through ReminderSyncManager. The fetch
 * happens only when services may run and SyncTimeUtils allows today's sync, judged by the stored
 * reminder ping timestamp.
 */
package com.obvivio.basic.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.HmeSafeJobIntentService;

import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.SyncTimeUtils;
import com.obvivio.basic.reminder.data.utils.ReminderSyncManager;

public class ReminderPingJobIntentService extends HmeSafeJobIntentService
{
    public static void enqueueReminderPing(Context context)
    {
        enqueueWorkSafe(context, ReminderPingJobIntentService.class, 111005, new Intent(context, ReminderPingJobIntentService.class));
    }

    /**
     * This method reads the reminder ping timestamp but never writes it.
     */
    private void syncReminderForToday(Context context)
    {
        LastSyncPreference lastSyncPreference = LastSyncPreference.getInstance();

        boolean canSyncForToday = SyncTimeUtils.checkCanSyncForToday(lastSyncPreference.getReminderPingSyncLastTs());

        if (!canSyncForToday)
        {
            return;
        }

        ReminderSyncManager.fetchReminders(context);
    }

    @Override
    protected void onHandleWork(Intent intent)
    {
        // Both gates, runService here and the daily check in syncReminderForToday, must pass
        // before any fetch happens.
        if (!BaseUtils.runService())
        {
            return;
        }

        syncReminderForToday(getApplicationContext());
    }

}
