/*
 * Applies server water logs to the local store, keeping one row per date. Each log is written as
 * synced, either updating the row already tracked for its date or creating a new one. The
 * profile's water sync token is committed only after every log has been applied.
 */
package com.obvivio.basic.services;

import android.content.ContentValues;
import android.content.Context;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.WaterLogData;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.WaterLogUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class WaterLogSync {

    private final String tag = this.getClass().getSimpleName();
    private final Context context;
    private SimpleDateFormat dateFormatter;
    private Profile profile;

    public WaterLogSync(Context context) {
        this.context = context;
        this.profile = ObvivioApp.getInstance().getProfile();
        this.dateFormatter = DateUtils2.getStorageFormatter();
    }

    /**
     * No local id is put in the values, so an update keeps the row's existing id.
     */
    private ContentValues toContentValues(WaterLogData.WaterLog waterLog) {
        ContentValues values = new ContentValues();
        values.put("server_id", waterLog.getServer_id());
        values.put("amount", waterLog.getAmount());
        values.put("goal", waterLog.getGoal());
        values.put("date", waterLog.getDate());
        values.put("is_synced", 1);
        return values;
    }

    private void upsertWaterLog(WaterLogData.WaterLog waterLogData) {
        ContentValues values = toContentValues(waterLogData);
        // Any value above -1 is used as the id of the row already stored for that date.
        int existingServerId = WaterLogUtils.getWaterLogIdTrackedForDate(waterLogData.getDate());
        if (existingServerId > -1) {
            // Log already tracked for this date
            WaterLogUtils.updateWaterEntry(existingServerId, values, context.getContentResolver());
        } else {
            WaterLogUtils.createWaterLogEntry(values, context.getContentResolver());
        }
    }

    /**
     * An exception in any upsert stops the loop before the token is committed.
     */
    public void syncWaterLogs(WaterLogData waterLogs) {
        List<WaterLogData.WaterLog> logs = waterLogs.logs;
        for (int i = 0; i < logs.size(); i++) {
            WaterLogData.WaterLog waterLog = logs.get(i);
            upsertWaterLog(waterLog);
        }
        profile.setWaterLogSyncToken(waterLogs.sync_token).commit();
    }
}
