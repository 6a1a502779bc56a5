/*
 * Reads every water log row with is_synced = 0 and turns each into a JSON object holding server
 * id, amount, goal and date. When an NFC tag id is stored and SyncTimeUtils.checkCanSyncForToday
 * returns false for that tag's last sync time, each object also gets the NFC water bottle source
 * and the tag id. The row count of the latest query is kept in unsyncedCount.
 */
package com.obvivio.basic.services;

import android.content.ContentResolver;
import android.database.Cursor;

import androidx.annotation.Nullable;

import app.database.DbUtils;

import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.SyncTimeUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.providers.WaterLogProvider;
import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference;
import com.obvivio.nfc_actions.tag_actions.data.model.NfcEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterLogReader {

    private final ContentResolver resolver;

    private int unsyncedCount = 0;

    /**
     * The resolver comes from the application instance, so the reader is built without arguments.
     */
    public WaterLogReader() {
        resolver = ObvivioApp.getInstance().getContentResolver();
    }

    @Nullable
    private String getNfcSourceIdentifier() {
        return NfcActionPreference.Companion.getInstance().getCurrentTagId();
    }

    /**
     * A null or empty tag id gives false without reading the sync time; otherwise the result is
     * the negation of checkCanSyncForToday.
     */
    private boolean shouldIncludeNfcSource() {
        String tagId = getNfcSourceIdentifier();
        if (tagId == null || tagId.isEmpty()) {
            return false;
        }

        NfcActionPreference pref = NfcActionPreference.Companion.getInstance();
        boolean canSyncToday = SyncTimeUtils.checkCanSyncForToday(pref.getLastSyncTimestamp(tagId));
        return !canSyncToday;
    }

    /**
     * Returns an empty array when nothing matches or the query gives null; a JSONException stops
     * the loop and the array keeps the rows added so far.
     */
    public JSONArray readUnsyncedWater() {
        JSONArray waterArray = new JSONArray();
        Cursor waterLogs = null;
        try {
            waterLogs = resolver.query(WaterLogProvider.waterLogsUri, null,
                    "is_synced = 0", null, null);
            if (waterLogs != null) {
                unsyncedCount = waterLogs.getCount();
            }

            if (DatabaseUtils2.hasRows(waterLogs) && waterLogs.moveToFirst()) {
                do {
                    waterArray.put(waterLogToJson(waterLogs));
                } while (waterLogs.moveToNext());
            }
        } catch (JSONException ex) {
            CrashReporter.logException(ex);
        } finally {
            DbUtils.closeCursor(waterLogs);
        }
        return waterArray;
    }

    JSONObject waterLogToJson(Cursor cursor) throws JSONException {
        int serverId = cursor.getInt(cursor.getColumnIndexOrThrow("server_id"));
        int amount = cursor.getInt(cursor.getColumnIndexOrThrow("amount"));
        int goal = cursor.getInt(cursor.getColumnIndexOrThrow("goal"));
        String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));

        JSONObject waterJson = new JSONObject();
        waterJson.put("server_id", serverId);
        waterJson.put("amount", amount);
        waterJson.put("goal", goal);
        waterJson.put("date", date);

        // Evaluated for each row, so the NFC preference is read again for every log.
        if (shouldIncludeNfcSource()) {
            waterJson.put("source", NfcEnum.NFC_WATER_BOTTLE.getValue());
            waterJson.put("source_identifier", getNfcSourceIdentifier());
        }
        return waterJson;
    }

}
