/*
 * Registers or looks up a device and moves activity records between the local log provider and the
 * server, with all network work done on the service's worker thread. fetchRegisteredDevice,
 * registerDevice and sendRistData each build an intent carrying an action string, extras and the
 * target URL (an ApiHost path plus the user's auth query) as its data, then start this service.
 * onHandleIntent dispatches on the action, calls the matching HTTP client and reports the outcome
 * with a local broadcast. For a data sync, the server's reply carries records and a new
 * last-synced timestamp, which are stored through ActivityLogHelper and UserPreferences.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.dbutils.CursorUtils;
import com.obvivio.basic.jstyle.ActivityLogHelper;
import com.obvivio.basic.network.ApiHost;
import com.obvivio.basic.network.ApiResponse;
import com.obvivio.basic.network.HttpGetClient;
import com.obvivio.basic.network.HttpPostClient;
import com.obvivio.basic.network.RistSyncClient;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.utils.UserPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RISTService extends IntentService {

    /**
     * Set only by the one-argument constructor. The no-argument constructor the system uses leaves
     * it null, and getActivitiesSince queries through it, so sendRistData needs an instance built
     * with a resolver.
     */
    private ContentResolver resolver;

    public static final String logTag = RISTService.class.getSimpleName();

    public RISTService() {
        super(RISTService.class.getSimpleName());
    }

    /**
     * Lets app code build an instance just to call sendRistData. The intent it starts is handled
     * by a separate instance that the system creates.
     */
    public RISTService(ContentResolver contentResolver) {
        super(RISTService.class.getSimpleName());
        this.resolver = contentResolver;
    }

    public static void fetchRegisteredDevice() {

        AppLogger.info(logTag, "fetch device service called");
        UserPreferences userPreferences = ObvivioApp.getInstance().getUserPreferences();
        ApiHost urlProvider = new ApiHost();

        Intent service = new Intent(ObvivioApp.getInstance(), RISTService.class);
        // onHandleIntent matches action strings literally, and an unknown action does nothing.
        service.setAction("fetch_registered_device");
        // The URL travels as the intent's data URI and is read back with getDataString, so the
        // handler needs no preference lookups to reach the endpoint.
        String url = urlProvider.getRistDeviceUrl() +
                userPreferences.getAuthQuery();
        Uri uri = Uri.parse(url);
        service.setData(uri);

        ObvivioApp.getInstance().startService(service);
    }

    /**
     * Device details travel as extras and become the JSON POST body in onHandleIntent, not here.
     */
    public static void registerDevice(String deviceName, String address, int targetSteps) {
        AppLogger.info(logTag, "start service called");
        UserPreferences userPreferences = ObvivioApp.getInstance().getUserPreferences();
        ApiHost urlProvider = new ApiHost();

        Intent service = new Intent(ObvivioApp.getInstance(), RISTService.class);
        service.putExtra("device_name", deviceName);
        service.putExtra("device_address", address);
        service.putExtra("target_steps", targetSteps);
        service.setAction("register_device");
        String url = urlProvider.getRistDeviceUrl() +
                userPreferences.getAuthQuery();
        Uri uri = Uri.parse(url);
        service.setData(uri);

        ObvivioApp.getInstance().startService(service);
    }

    /**
     * Runs on the caller's thread. It reads the last-synced timestamp, collects each local record
     * with a newer device_synced_time, and puts both into the "data" extra. The network send
     * happens later in onHandleIntent. A JSONException while building the body means no service is
     * started.
     */
    public void sendRistData() {

        UserPreferences userPreferences = ObvivioApp.getInstance().getUserPreferences();
        ApiHost urlProvider = new ApiHost();

        // The same value is both the query bound and the "last_synced" field sent, so the server
        // sees which window the records cover.
        long lastTimeSynced = userPreferences.getRistLastSynced();

        JSONArray activities = getActivitiesSince(lastTimeSynced);

        JSONObject data = new JSONObject();
        try {
            data.put("last_synced", lastTimeSynced);
            data.put("rist_data", activities);

            String dataText = data.toString();
            Intent service = new Intent(ObvivioApp.getInstance(), RISTService.class);
            service.putExtra("data", dataText);
            service.setAction("send_rist_data");
            String url = urlProvider.getRistDataUrl() +
                    userPreferences.getAuthQuery();
            Uri uri = Uri.parse(url);
            service.setData(uri);

            ObvivioApp.getInstance().startService(service);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONArray getActivitiesSince(long timeStamp) {

        JSONArray data = new JSONArray();

        // Strictly greater-than, so a record whose device_synced_time equals the stored value is
        // not resent. Example: a stored value of 1000 selects rows at 1001 and above.
        String selection = "device_synced_time > " + timeStamp;
        Cursor cursor = resolver.query(LogProvider.RIST_ACTIVITY_URI, null, selection, null, null);

        try {
            // CursorUtils.hasRows is checked before iterating. A row that fails to convert is
            // skipped, and the remaining rows are still collected.
            if (CursorUtils.hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    try {
                        data.put(cursorToJson(cursor));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }

        return data;
    }

    /**
     * Uses the same keys that saveActivity reads from the server reply, so records keep one shape
     * in both directions.
     */
    private static JSONObject cursorToJson(Cursor cursor) throws JSONException {
        JSONObject activity = new JSONObject();

        activity.put("total_steps", cursor.getInt(cursor
                .getColumnIndex("total_steps")));
        activity.put("running_steps", cursor.getInt(cursor
                .getColumnIndex("running_steps")));
        activity.put("walking_distance", cursor.getDouble(cursor
                .getColumnIndex("walking_distance")));
        activity.put("activity_time", cursor.getInt(cursor
                .getColumnIndex("activity_time")));
        activity.put("calories", cursor.getDouble(cursor
                .getColumnIndex("calories")));
        activity.put("activity_date", cursor.getString(cursor
                .getColumnIndex("activity_date")));
        // device_synced_time and target_steps are sent as strings. org.json's getLong and getInt
        // in saveActivity convert numeric strings when such values come back.
        activity.put("device_synced_time", cursor.getString(cursor
                .getColumnIndex("device_synced_time")));
        activity.put("target_steps", cursor.getString(cursor
                .getColumnIndex("target_steps")));

        return activity;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // All three actions take their endpoint from the data URI set by the static starters.
        String url = intent.getDataString();

        AppLogger.info(logTag, "Url: " + url);

        String action = intent.getAction();

        // This broadcast carries the success flag and the raw response body under "message".
        if ("fetch_registered_device".equals(action)) {

            HttpGetClient client = new HttpGetClient();
            ApiResponse response = client.get(url);

            Intent intent2 = new Intent();
            intent2.setAction("com.obvivio.REGISTERED_DEVICE_FETCHED");
            intent2.putExtra("success", response.isSuccess());
            intent2.putExtra("message", response.getBody());

            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(intent2);
        } else if ("register_device".equals(action)) {

            String deviceName = intent.getExtras().getString("device_name");
            String address = intent.getExtras().getString("device_address");
            int targetSteps = intent.getExtras().getInt("target_steps");


            JSONObject data = new JSONObject();
            try {
                data.put("device_name", deviceName);
                data.put("device_address", address);
                data.put("target_steps", targetSteps);

            } catch (JSONException e) {
                // If building the body fails, handling ends here and no broadcast is sent for this
                // request.
                e.printStackTrace();
                return;
            }

            HttpPostClient client = new HttpPostClient(false);
            ApiResponse response = client.post(url, data.toString());

            // Unlike the fetch action, only the success flag is broadcast, not the body.
            Intent intent2 = new Intent();
            intent2.setAction("com.obvivio.REGISTER_DEVICE_RESPONSE");
            intent2.putExtra("success", response.isSuccess());

            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(intent2);
        } else if ("send_rist_data".equals(action)) {

            String data = intent.getStringExtra("data");

            RistSyncClient client = new RistSyncClient();
            ApiResponse response = client.send(url, data);

            Intent intent2 = new Intent();
            intent2.setAction("com.obvivio.RIST_SYNCED_WITH_SERVER");

            intent2.putExtra("success", response.isSuccess());

            // "rist_data" and "last_synced" are both parsed before anything is written, so a reply
            // missing either leaves the stored timestamp untouched. The broadcast's success flag
            // reflects only the HTTP result.
            if (response.isSuccess()) {
                try {
                    JSONObject responseObject = new JSONObject(response.getBody());
                    JSONArray jsonArray = new JSONArray(responseObject.getString("rist_data"));
                    long timestamp = responseObject.getLong("last_synced");
                    ObvivioApp.getInstance().getUserPreferences().setRistLastSynced(timestamp).commit();
                    saveActivities(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Sent after any records are saved, so receivers reading the provider see the new
            // data.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
        }
    }

    /**
     * Each record is saved on its own, and a malformed entry is skipped without stopping the rest.
     */
    private void saveActivities(JSONArray data) {

        for (int i = 0; i < data.length(); i++) {
            try {
                saveActivity(data.getJSONObject(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveActivity(JSONObject data) {
        try {
            String date = data.getString("activity_date");
            int totalSteps = data.getInt("total_steps");
            int runningSteps = data.getInt("running_steps");
            double calories = data.getDouble("calories");
            double walkingDistance = data.getDouble("walking_distance");
            int activityTime = data.getInt("activity_time");
            // Uses this instance's own resolver rather than the field, because the instance
            // handling the intent is created by the system through the no-argument constructor.
            ContentResolver resolver = getContentResolver();
            int currentTargetSteps = data.getInt("target_steps");
            long deviceSyncedTime = data.getLong("device_synced_time");

            ActivityLogHelper.saveActivity(date, totalSteps, runningSteps, calories, walkingDistance, activityTime,
                    false, currentTargetSteps, resolver, deviceSyncedTime);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
