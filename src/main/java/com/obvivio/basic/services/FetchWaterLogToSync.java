/*
 * Reads every water log row with is_synced = 0 through the app's content resolver and turns each
 * into a JSON object for sync. When an NFC source identifier is set and BaseSyncUtils says it
 * cannot sync today, each object also gets the NFC water bottle source name and that identifier.
 * rowCount records how many unsynced rows the last query found.
 */
package com.obvivio.basic.services;

import android.content.ContentResolver;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.obvivio.base.utils.BaseDBUtils;
import com.obvivio.base.utils.BaseSyncUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.dbresources.HMeDBUtils;
import com.obvivio.basic.providers.WaterLogProvider;
import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference;
import com.obvivio.nfc_actions.tag_actions.data.model.NfcEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchWaterLogToSync {

    public final ContentResolver contentResolver;
    /**
     * Updated on each non-null query. If the query returns null it keeps its old value.
     */
    public int rowCount=0;

    public FetchWaterLogToSync(){
        contentResolver = ObvivioApp.getInstance().getContentResolver();
    }

    public JSONArray getUnsyncedLogs(){
        JSONArray logs = new JSONArray();
        Cursor c = null;
        try{
            c = contentResolver.query(WaterLogProvider.CONTENT_URI, null,
                    "is_synced = 0" ,
                    null, null);
            if(c!=null){
                // Taken before iterating. If a row throws JSONException, the loop stops early and
                // this count can exceed the number of logs returned.
                rowCount = c.getCount();
            }
            if(BaseDBUtils.hasRows(c) && c.moveToFirst()){
                do {
                    JSONObject log = cursorToJson(c);
                    logs.put(log);
                }while (c.moveToNext());
            }
        }catch(JSONException e){
            CrashReporter.logException(e);
        }finally{
            // Runs on success and on failure so the cursor is always closed.
            HMeDBUtils.closeCursor(c);
        }
        return logs;
    }

    @Nullable
    public final String getSourceIdentifier() {
        return NfcActionPreference.Companion.getInstance().getSourceIdentifier();
    }

	/**
	 * Reads from the cursor's current row. A missing column throws IllegalArgumentException from
	 * getColumnIndexOrThrow, which getUnsyncedLogs does not catch.
	 */
	public JSONObject cursorToJson(Cursor c) throws JSONException {
		int serverId = c.getInt(c.getColumnIndexOrThrow("server_id"));
		int amount = c.getInt(c.getColumnIndexOrThrow("amount"));
		int goal = c.getInt(c.getColumnIndexOrThrow("goal"));
		String date = c.getString(c.getColumnIndexOrThrow("date"));
		JSONObject log = new JSONObject();
		log.put("server_id", serverId);
		log.put("amount", amount);
		log.put("goal", goal);
		log.put("date", date);

        // This is checked again for every row, so the preference is read once per log.
        if (isSyncBlockedForToday()) {
            log.put("source", NfcEnum.NFC_WATER_BOTTLE.getSourceName());
            log.put("source_identifier", getSourceIdentifier());
        }
		return log;
	}

    /**
     * True when an NFC source identifier is set and it cannot sync again today
     */
    public final boolean isSyncBlockedForToday() {
        String sourceIdentifier = getSourceIdentifier();
        // With no identifier there is nothing to block, so plain logs are sent.
        if (sourceIdentifier == null || sourceIdentifier.isEmpty()) return false;

        // Blocked means the last sync time for this identifier fails the check for today.
        return !BaseSyncUtils.checkCanSyncForToday(NfcActionPreference.Companion.getInstance().getLastSyncTime(sourceIdentifier));
    }
}
