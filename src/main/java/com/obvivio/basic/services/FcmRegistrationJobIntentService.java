/*
 * Obtains the Firebase instance id and push token and registers the token with CleverTap, Intercom
 * and the app's own server, recording what was sent in Profile. fetchInstanceIdAndRegister fetches
 * asynchronously and passes the result to handleInstanceId. That enqueues a JobIntentService job
 * whose extras carry the token, the instance id and the UI flag. onHandleWork unpacks those extras
 * into registerFcmToken, which runs sendTokenIfNeeded and then sendTokenToServices on the job's
 * worker thread. The UI flag decides whether an unchanged token that every service already has is
 * skipped.
 */
package com.obvivio.basic.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.clevertap.android.sdk.z;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.analytics.Analytics;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.GCMServerUtilities;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;

import io.intercom.android.sdk.push.IntercomPushClient;

public class FcmRegistrationJobIntentService extends JobIntentService {
    private static final String TAG = "RegIntentService";

    /**
     * @param context        context
     * @param isCalledFromUi when true, nothing is sent if the token is unchanged and already registered everywhere.
     */
    public static void fetchInstanceIdAndRegister(final Activity context, final boolean isCalledFromUi) {
        // The success listener is registered against the Activity, so the Tasks API drops it once
        // that Activity stops. The failure listener is not tied to the Activity.
        FirebaseInstanceId.getInstance().d()
                .addOnSuccessListener(context, instanceIdResult -> handleInstanceId(isCalledFromUi, instanceIdResult))
                .addOnFailureListener(e -> logFetchFailure(e));
    }

    /**
     * Runs synchronously on the caller's thread and makes network calls, so call it only from a
     * background thread.
     */
    public static void registerFcmToken(Application application, final String refreshToken, final String instanceId, final boolean isCalledFromUi) {
        sendTokenIfNeeded(application, isCalledFromUi, instanceId, refreshToken);
    }

    private static void handleInstanceId(boolean isCalledFromUi, InstanceIdResult instanceIdResult) {
        String newToken = instanceIdResult.b();
        String instanceId = instanceIdResult.a();

        // Enqueues with the application instance rather than the Activity that started the fetch.
        enqueueRegistration(ObvivioApp.getInstance(), newToken, instanceId, isCalledFromUi);
    }

    private static void logFetchFailure(Exception e) {
        CrittericismUtils.logHandledException(e);
        Analytics.sendEventWithExtra("GcmFetchFailed", "status", e.getMessage());
    }

    /**
     * The UI flag is stored under the key is_forced, which onHandleWork reads back. Every enqueue
     * uses job id 111012, since JobIntentService needs one consistent id per service class.
     */
    private static void enqueueRegistration(Context context, final String newToken, final String instanceId, final boolean isCalledFromUi) {
        Intent intent = new Intent(context, FcmRegistrationJobIntentService.class);
        intent.putExtra("is_forced", isCalledFromUi);
        intent.putExtra("new_token", newToken);
        intent.putExtra("instance_id", instanceId);
        AppLogger.logInfo(TAG, "Trying to enqueue job");
        enqueueWork(context, FcmRegistrationJobIntentService.class, 111012, intent);

    }

    @Override
    protected void onHandleWork(Intent intent) {
        AppLogger.logInfo(TAG, "Reached on Handle work");
        Bundle bundle = intent.getExtras();
        // A job with no extras does nothing. Missing strings become null and are handled by the
        // empty-token check and the instance-id fallback further on.
        if (bundle == null) {
            return;
        }
        boolean isCalledFromUi = bundle.getBoolean("is_forced", false);
        String newToken = bundle.getString("new_token", null);
        String instanceId = bundle.getString("instance_id", null);
        registerFcmToken(getApplication(), newToken, instanceId, isCalledFromUi);

    }

    private static void sendTokenIfNeeded(Application application, boolean isCalledFromUi, String instantId, String newToken) {
        // With an empty token nothing is sent and Profile is left unchanged.
        if (ObvivioUtils.isEmpty(newToken)) {
            Analytics.sendEvent("EmptyFCMToken");
            return;
        }

        String instanceId = instantId;
        // A null instance id is replaced by a value read from FirebaseInstanceId, so the server
        // registration always gets one.
        if (instanceId == null) {
            instanceId = FirebaseInstanceId.getInstance().c();
        }

        AppLogger.logDebug(TAG, "Token received");


        sendTokenToServices(application, isCalledFromUi, newToken, instanceId);
    }

    private static void sendTokenToServices(Application application, boolean isCalledFromUi, String newToken, String instanceId) {
        String strSavedToken = ObvivioApp.getInstance().getProfile().getFCMToken();
        // The comparison ignores case. A saved token of null counts as modified, but the
        // fcm_token_changed event is sent only when a non-empty previous token differs, so a first
        // registration is not reported as a change.
        boolean isTokenModified = !newToken.equalsIgnoreCase(strSavedToken);
        if (!TextUtils.isEmpty(strSavedToken) && isTokenModified) {
            CleverTapUtils.sendEvent("debug", "fcm_token_changed");
        }
        Profile profile = ObvivioApp.getInstance().getProfile();
        // Skips only for UI calls where all three sent flags are true and the token is unchanged.
        // Background calls always resend, and so does a UI call where, for example, only the
        // server flag is false.
        if (isCalledFromUi && profile.isFcmTokenSentToClevertap() && profile.isFcmTokenSentToServer() && profile.isGcmTokenSentToIntercom() && !isTokenModified) {
            return;
        }

        try {
            // Sends to CleverTap only if that instance exists, then to Intercom, then to the
            // server.
            z cleverTapInstance = ObvivioApp.getInstance().getCleverTapInstance();
            if (cleverTapInstance != null) {
                cleverTapInstance.a(newToken, true);
            }

            new IntercomPushClient().sendTokenToIntercom(application, newToken);

            boolean sendResult = registerWithGcm(newToken, instanceId);

            // Save the state
            profile.setFcmTokenSentToServer(sendResult);
            profile.setFcmInstanceId(instanceId);
            profile.setFcmToken(newToken);
            profile.setFcmTokenSentToClevertap(true);
            profile.setGcmTokenSentToIntercom(true);
            profile.commit();
        } catch (Exception e) {
            AppLogger.logError(TAG, "Failed to complete token refresh", e);
            CrittericismUtils.handleException(e);
            profile.setFcmTokenSentToServer(false);
            profile.setFcmTokenSentToClevertap(false);
        }
    }


    /**
     * The boolean returned here becomes the stored server-sent flag.
     */
    private static boolean registerWithGcm(String newToken, String instanceId) {
        return GCMServerUtilities.register(newToken, instanceId);
    }
}
