/*
 * Background worker that asks the REST backend to become the user named in the intent's "username"
 * extra. On success it stores the returned apikey and installid, with that username, in the
 * private "become_user" preferences. Callers learn the outcome only through local broadcasts:
 * BECOME_USER_COMPLETE on success, BECOME_USER_ERROR with the status as "error" when the status is
 * not 200 or the body is not JSON. requestBody is kept in a field so saveCredentials can read the
 * username back after the call.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonParser;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.AbstractRestApi;
import com.obvivio.basic.rest.ResponseStatusMessage;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.utils.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BecomeUserService extends IntentService {

    private final String logTag = getClass().getSimpleName();

    private JSONObject requestBody, responseBody;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    public BecomeUserService() {
        super(BecomeUserService.class.getSimpleName());

        // Opened in the constructor through the application singleton, which must already exist
        // when the service is instantiated.
        prefs = ObvivioApp.getInstance().getApplicationContext().getSharedPreferences("become_user", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

    }

    private void saveCredentials(String apiKey, String installId) {
        String userName = JSONUtil.getString(requestBody, "username");

        prefsEditor.putString("apikey", apiKey);
        prefsEditor.putString("username", userName);
        prefsEditor.putString("installid", installId);

        // commit writes synchronously on this worker thread, so values are stored before the
        // completion broadcast.
        prefsEditor.commit();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppLogger.debug(logTag, "onHandleIntent called.");

        // When runService() is false, no request is made and no broadcast is sent.
        if (!BaseUtils.runService()) {
            return;
        }

        requestBody = new JSONObject();
        try {
            requestBody.put("username", intent.getStringExtra("username"));
        } catch (JSONException e) {
            // A put failure is only logged; the request still goes out with whatever the body
            // holds.
            CrashReporter.logException(e);
        }

        // Converts the org.json body into a Gson tree for the request builder.
        ResponseStatusMessage message = AbstractRestApi.performRest(User.becomeUser(JsonParser.parseString(requestBody.toString())));
        String messageString;
        // Any status other than exactly 200, including other 2xx codes, is treated as failure.
        if (message.getStatusCode() != 200) {
            AppLogger.info(logTag, "Error in become user");
            Intent errorIntent = new Intent();
            errorIntent.setAction("com.obvivio.BECOME_USER_ERROR");
            errorIntent.putExtra("error", message.getStatusCode());
            LocalBroadcastManager.getInstance(BecomeUserService.this).sendBroadcast(errorIntent);
            return;
        } else {
            messageString = message.getResponseMessage();
        }

        // If parsing fails, the exception is logged, the error broadcast is sent and nothing is
        // stored.
        try {
            responseBody = new JSONObject(messageString);
        } catch (JSONException e) {
            CrashReporter.logException(e);
            Intent errorIntent = new Intent();
            errorIntent.setAction("com.obvivio.BECOME_USER_ERROR");
            // The status here is 200, so a parse failure reports "error" as 200.
            errorIntent.putExtra("error", message.getStatusCode());
            LocalBroadcastManager.getInstance(BecomeUserService.this).sendBroadcast(errorIntent);
            return;
        }

        String apiKey = JSONUtil.getString(responseBody, "apikey");
        String installId = JSONUtil.getString(responseBody, "installid");

        saveCredentials(apiKey, installId);

        //Broadcasting that the user is now logged in.
        Intent statusIntent = new Intent();
        statusIntent.setAction("com.obvivio.BECOME_USER_COMPLETE");
        LocalBroadcastManager.getInstance(BecomeUserService.this).sendBroadcast(statusIntent);
    }
}
