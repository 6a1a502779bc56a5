/*
 * Runs RIST wristband network work in the background and reports each result through a local
 * broadcast. The static request methods each build an intent tagged with an action string, some
 * with a URL as its data or with extras, and queue it under this service. doWork then branches on
 * that action: it fetches the registered device, registers a new device, or syncs step logs. The
 * sync posts unsynced local log rows together with the stored sync token, and on success saves the
 * returned token and entries, then queues a workout log sync when any entries came back.
 */
package com.obvivio.basic.services;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.HmeSafeJobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.helpers.BaseJobIntentService;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rest.AbstractRestApi;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.ResponseStatusMessage;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.UtilApi;
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService;
import com.obvivio.basic.utils.RistUtils;

import java.io.IOException;

import rist.BleDataParser;

import app.database.DbUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RISTJobIntentService extends BaseJobIntentService {

    public static final String LOG_TAG = RISTJobIntentService.class.getSimpleName();
    /**
     * Taken once from the application in the constructor and used to read unsynced rows;
     * saveActivityEntry instead passes the service's own getContentResolver().
     */
    private ContentResolver contentResolver;

    public RISTJobIntentService() {
        contentResolver = ObvivioApp.getInstance().getContentResolver();
    }

    /**
     * Every request goes through here with the same job id and this service class, so all three
     * actions share one queue of work.
     */
    private static void enqueueIntent(Intent intent) {
        HmeSafeJobIntentService.enqueueWorkSafe(ObvivioApp.getInstance(), RISTJobIntentService.class, 181019, intent);
    }

    /**
     * The server URL travels as the intent data and is read back in doWork through
     * getDataString().
     */
    public static void requestFetchRegisteredDevice() {
        String url = new ApiUrls().getRISTURL();
        Intent intent = new Intent(ObvivioApp.getInstance(), RISTJobIntentService.class);
        intent.setAction("fetch_registered_device");
        intent.setData(Uri.parse(url));
        enqueueIntent(intent);
    }

    /**
     * The extra keys set here must match the ones doWork reads for the "register_device" action.
     */
    public static void requestDeviceRegistration(String name, String address, int steps) {
        String url = new ApiUrls().getRISTURL();
        Intent intent = new Intent(ObvivioApp.getInstance(), RISTJobIntentService.class);
        intent.putExtra("device_name", name);
        intent.putExtra("device_address", address);
        intent.putExtra("target_steps", steps);
        intent.setAction("register_device");
        intent.setData(Uri.parse(url));
        enqueueIntent(intent);
    }

    /**
     * Turns the row the cursor is positioned on into the JSON shape posted to the server; columns
     * are found by name, and "target_steps" and "device_synced_time" are read as strings.
     */
    @SuppressLint("Range")
    private static JSONObject cursorToJson(Cursor cursor) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("total_steps", cursor.getInt(cursor.getColumnIndex("total_steps")));
        jsonObject.put("running_steps", cursor.getInt(cursor.getColumnIndex("running_steps")));
        jsonObject.put("walking_distance", cursor.getDouble(cursor.getColumnIndex("walking_distance")));
        jsonObject.put("activity_time", cursor.getInt(cursor.getColumnIndex("activity_time")));
        jsonObject.put("calories", cursor.getDouble(cursor.getColumnIndex("calories")));
        jsonObject.put("activity_date", cursor.getString(cursor.getColumnIndex("activity_date")));
        jsonObject.put("device_synced_time", cursor.getString(cursor.getColumnIndex("device_synced_time")));
        jsonObject.put("target_steps", cursor.getString(cursor.getColumnIndex("target_steps")));
        return jsonObject;
    }

    /**
     * Gathers rows not yet marked synced that have a device sync time above zero; returns an empty
     * array when nothing matches.
     */
    private JSONArray collectUnsyncedLogs() {
        JSONArray logsArray = new JSONArray();
        Cursor cursor = contentResolver.query(LogProvider.RIST_LOG_URI,
                null,
                "is_synced = 0 AND device_synced_time > 0",
                null, null);

        try {
            // Guards moveToFirst so an empty result skips the loop, and a row that fails to
            // convert is logged and left out while the rest are still collected.
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    try {
                        JSONObject jsonObject = cursorToJson(cursor);
                        logsArray.put(jsonObject);
                    } catch (JSONException e) {
                        CrashReporter.logHandledException(e);
                    }
                }
                while (cursor.moveToNext());
            }
        } finally {
            // Runs even if conversion throws, so the cursor is released on every path.
            DbUtils.closeCursor(cursor);
        }
        return logsArray;
    }

    /**
     * No URL is set here; the sync call builds its own request without reading the intent data.
     */
    public static void requestSendRistData() {
        Intent intent = new Intent(ObvivioApp.getInstance(), RISTJobIntentService.class);
        intent.setAction("send_rist_data");
        enqueueIntent(intent);
    }

    /**
     * Saves one entry returned by the server; a missing or mistyped key throws JSONException,
     * which is logged and leaves that entry unsaved.
     */
    private void saveActivityEntry(JSONObject jsonObject) {
        try {
            BleDataParser.saveActivityLog(jsonObject.getString("activity_date"),
                    jsonObject.getInt("total_steps"),
                    jsonObject.getInt("running_steps"),
                    jsonObject.getDouble("calories"),
                    jsonObject.getDouble("walking_distance"),
                    jsonObject.getInt("activity_time"),
                    false,
                    jsonObject.getInt("target_steps"),
                    getContentResolver(),
                    jsonObject.getLong("device_synced_time"),
                    true);
        } catch (JSONException e) {
            CrashReporter.logHandledException(e);
        }
    }

    /**
     * Each failure is caught per index, so one bad entry does not stop the rest from being saved.
     */
    private void saveActivityEntries(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                saveActivityEntry(jsonObject);
            } catch (Exception e) {
                CrashReporter.logHandledException(e);
            }
        }
    }

    /**
     * Only three action strings are handled; any other action finishes with no work and no
     * broadcast.
     */
    @Override
    public void doWork(@NonNull Intent intent) {
        String url = intent.getDataString();
        AppLogger.debug(LOG_TAG, "Url: " + url);
        String action = intent.getAction();
        if ("fetch_registered_device".equals(action)) {
            Response<JsonElement> response = null;
            try {
                // On IOException the response stays null, which makes success false below.
                response = UtilApi.getApiResponse(url).execute();
            } catch (IOException e) {
                CrashReporter.logException(e);
            }

            boolean success = response != null && response.isSuccessful();

            Intent response_intent = new Intent();
            response_intent.setAction("com.obvivio.REGISTERED_DEVICE_FETCHED");
            response_intent.putExtra("success", success);
            if (success) {
                JsonElement responseJsonObject = response.body();
                // A successful reply with no body still broadcasts, with an empty message string.
                String data = responseJsonObject != null ? responseJsonObject.toString() : "";
                response_intent.putExtra("message", data);
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(response_intent);
        } else if ("register_device".equals(action)) {
            String deviceName = intent.getExtras().getString("device_name");
            String deviceAddress = intent.getExtras().getString("device_address");
            int targetSteps = intent.getExtras().getInt("target_steps");
            JSONObject postData = new JSONObject();
            try {
                postData.put("device_name", deviceName);
                postData.put("device_address", deviceAddress);
                postData.put("target_steps", targetSteps);
            } catch (JSONException e) {
                CrashReporter.logHandledException(e);
                // Leaves without sending a broadcast, so listeners hear nothing for this request.
                return;
            }
            Call call = User.ristPostApi(url, JsonParser.parseString(postData.toString()));
            ResponseStatusMessage message = AbstractRestApi.performRest(call);

            Intent response_intent = new Intent();
            response_intent.setAction("com.obvivio.REGISTER_DEVICE_RESPONSE");
            response_intent.putExtra("success", message.isSuccess());
            LocalBroadcastManager.getInstance(this).sendBroadcast(response_intent);

            // Called whatever the registration outcome; it does nothing when LocalUtils already
            // reports the device connected.
            RistUtils.checkAndSaveConnectedDeviceInfo();
        } else if ("send_rist_data".equals(action)) {
            syncRistDataWithServer();
        }
    }

    /**
     * Order matters here: the request carries the token from the last sync, and only a successful
     * reply replaces it, so the next sync asks the server only for what came after.
     */
    public void syncRistDataWithServer() {
        long lastSyncedTimeSeconds = ObvivioApp.getInstance().getProfile().getRISTLogSyncToken();
        JSONArray unsyncedLogsArray = collectUnsyncedLogs();

        JSONObject data = new JSONObject();
        String postData = null;
        try {
            data.put("last_synced", lastSyncedTimeSeconds);
            data.put("rist_data", unsyncedLogsArray);
            postData = data.toString();
        } catch (JSONException e) {
            CrashReporter.logHandledException(e);
        }

        Call call = User.syncRistData(JsonParser.parseString(postData));
        ResponseStatusMessage message = AbstractRestApi.performRest(call);
        boolean isSuccess = message.isSuccess();
        Intent intent = new Intent();
        intent.setAction("com.obvivio.RIST_SYNCED_WITH_SERVER");
        intent.putExtra("success", isSuccess);

        if (isSuccess) {
            try {
                JSONObject json = new JSONObject(message.getResponseMessage());
                // The entries are read with getString and parsed again, which works whether the
                // server sends the array itself or a string holding its JSON text.
                JSONArray ristDataJsonArray = new JSONArray(json.getString("rist_data"));
                long lastSynced = json.getLong("last_synced");

                // The new token is committed before any entry is saved, so a failing entry does
                // not hold the token back.
                ObvivioApp.getInstance().getProfile().setRISTLogSyncToken(lastSynced).commit();
                saveActivityEntries(ristDataJsonArray);

                if (ristDataJsonArray.length() > 0) {
                    // Queued only when the server returned at least one entry; an empty reply
                    // triggers no workout sync.
                    WorkoutLogSyncJobIntentService.Companion.enqueueSync(this, true);
                }
            } catch (JSONException e) {
                CrashReporter.logHandledException(e);
                // Turns a successful HTTP reply into a reported failure when its body cannot be
                // read as expected.
                intent.putExtra("success", false);
            }
        }
        // Sent whether the sync succeeded or failed. After a JSON error the success flag
        // reads false.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
