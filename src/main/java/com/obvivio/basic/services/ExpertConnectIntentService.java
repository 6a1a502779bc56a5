/*
 * Forwards an HTTP request described by its intent to ExpertConnectHelper.performRequest. The
 * request is built from the intent's data URL, the "method" verb, the "action" and the JSON
 * "data". markMessageAsRead builds such an intent as a PUT with {"IsRead":true} for one expert
 * message and starts the service. start does not start the service; it only checks whether any
 * experts exist and runs the no-experts handling when none do. isRunning is set while handling and
 * cleared in onDestroy.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.helpers.ExpertConnectHelper;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.utils.ExpertConnectUtils;

import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertConnectIntentService extends IntentService {
    private static final String logTag = "ExpertConnectIntentService";

    /**
     * An indicator to track whether the service is running or not.
     */
    public static boolean isRunning = false;

    public ExpertConnectIntentService() {
        super(ExpertConnectIntentService.class.getSimpleName());
    }

    public static void start(Context context) {
        ExpertConnectUtils.hasAnyExpertsSingle(context)
                .compose(Schedulers.applySingleSchedulers())
                .subscribe(new ErrorAwareObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean hasExperts) {
                        super.onSuccess(hasExperts);
                        // Only a false result triggers handleNoExperts; errors are left to
                        // ErrorAwareObserver.
                        if (!hasExperts) {
                            ExpertConnectHelper ech = new ExpertConnectHelper(context);
                            ech.handleNoExperts();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here rather than after each intent, so it stays true across queued intents until
        // the service is destroyed.
        isRunning = false;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Set before the guard, so it is true even when the intent is then ignored.
        isRunning = true;
        if (!BaseUtils.runService() || intent == null || intent.getExtras() == null) {
            return;
        }

        String url = intent.getDataString();
        AppLogger.debug(logTag, "Url: " + url);

        Bundle extras = intent.getExtras();
        String data = extras.getString("data");

        // performRequest receives null when the intent has no "method" key.
        String method = null;
        if (extras.containsKey("method")) {
            method = extras.getString("method");
        }

        String action = extras.getString("action");
        ExpertConnectHelper ech = new ExpertConnectHelper(this);
        ech.performRequest(url, extras, method, action, data);
    }

    /**
     * @param msgID Message ID
     *
     * @desc API call to mark a particular message as read for an expert
     */
    public static void markMessageAsRead(String expertUsername, long msgID) {

        // Empty or null usernames are reported as errors and no request is sent.
        if (TextUtils.isEmpty(expertUsername)) {
            CrashReporter.logError(new IllegalArgumentException("Username is either empty or null"));
            return;
        }

        String URL = ApiUrls.getUrlToMarkExpertMessageRead(expertUsername, msgID);
        Intent intent = new Intent(ObvivioApp.getInstance(), ExpertConnectIntentService.class);

        intent.putExtra("action", "ACTION_MARK_MESSAGE_AS_READ");
        intent.putExtra("method", "put");
        // performRequest receives the whole extras bundle, so the id travels with it.
        intent.putExtra("id", msgID);

        JSONObject object = new JSONObject();

        try {
            object.put("IsRead", true);
            intent.putExtra("data", object.toString());
            intent.setData(Uri.parse(URL));

            ObvivioApp.getInstance().startService(intent);
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
    }
}
