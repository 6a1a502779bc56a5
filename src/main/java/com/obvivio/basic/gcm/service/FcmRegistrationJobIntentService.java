/*
 * Sends the Firebase messaging token to the app server, CleverTap and Freshchat, and records in
 * the Profile which channels took it. fetchTokensAndRegister gets the installation ID and the
 * token from Firebase. enqueueWork packs them with the forced flag into an Intent for this job
 * service, and onHandleWork unpacks them into registerToken, which MyFcmListenerService also calls
 * directly. validateAndRegister drops an empty token or ID, and sendTokenToServer does the pushes
 * and sets the flags, clearing them if any push throws.
 */
package com.obvivio.basic.gcm.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.HmeSafeJobIntentService;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.GCMServerUtilities;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;

import app.support3.FreshchatManager;
import app.userattr.UserAttributeSync;

/**
 * Registers the Firebase cloud messaging token with the server and the other push channels
 */
public class FcmRegistrationJobIntentService extends HmeSafeJobIntentService {

    private static void sendTokenToServer(Application application, boolean isForced, String regId,
                                          String instanceId) {
        // tokenRefreshed is true when regId equals the token already stored in the Profile,
        // ignoring case.
        boolean tokenRefreshed = regId.equalsIgnoreCase(ObvivioApp.getInstance().getProfile().getFCMToken());
        Profile profile = ObvivioApp.getInstance().getProfile();
        // Skip when the stored token equals this one and it was already pushed to every channel
        if (isForced && profile.isFcmTokenSentToClevertap() && profile.isFcmTokenSentToServer()
                && profile.isGcmTokenSentToIntercom() && profile.isGCMTokenSentToFreshchat() && tokenRefreshed) {
            // The early return also needs isForced to be true, so any call with isForced false
            // resends the token to every channel.
            return;
        }

        // The token goes to CleverTap, then Freshchat, then the server, and a throw at any step
        // skips every setter after it.
        try {
            CleverTapUtils2.pushFcmRegistrationId(regId);
            FreshchatManager.INSTANCE.setPushToken(regId);
            // Only this flag records an outcome, the boolean from GCMServerUtilities.register; the
            // other flags become true once their calls return without throwing.
            profile.setFcmTokenSentToServer(registerWithServer(regId, instanceId));
            profile.setFcmInstanceId(instanceId);
            profile.setFcmToken(regId);
            profile.setFcmTokenSentToClevertap(true);
            profile.setGcmTokenSentToIntercom(true);
            profile.setGCMTokenSentToFreshchat(true);
            profile.commit();
        } catch (Exception e) {
            // Clearing the flags lets a later attempt send the token again.
            AppLogger.error("RegIntentService", "Failed to complete token refresh", e);
            CrashReporter.logError(e);
            profile.setFcmTokenSentToServer(false);
            profile.setFcmTokenSentToClevertap(false);
            profile.setGcmTokenSentToIntercom(false);
            profile.setGCMTokenSentToFreshchat(false);
        }
    }

    /**
     * The extra keys must match the ones onHandleWork reads, and every enqueue uses the same fixed
     * job ID.
     */
    private static void enqueueWork(Context context, String regId,
                                    String instanceId, boolean isForced) {
        Intent intent = new Intent(context, FcmRegistrationJobIntentService.class);
        intent.putExtra("is_forced", isForced);
        intent.putExtra("new_token", regId);
        intent.putExtra("instance_id", instanceId);
        AppLogger.debug("RegIntentService", "Trying to enqueue job");
        enqueueWorkSafe(context, FcmRegistrationJobIntentService.class,
                111012, intent);
    }

    /**
     * Both Firebase requests start together, and whenAll fails if either fails. In that case only
     * a crash report and a GcmFetchFailed event are logged and nothing is enqueued; the outer
     * catch covers exceptions thrown while starting the requests.
     */
    public static void fetchTokensAndRegister(boolean isForced) {
        try {
            Task<String> fcmInstanceIdTask = FirebaseInstallations.getInstance().getId();
            Task<String> fcmTokenTask = FirebaseMessaging.getInstance().getToken();
            Tasks.whenAll(fcmInstanceIdTask, fcmTokenTask)
                    .addOnSuccessListener(aVoid -> {
                        String fcmInstanceId = fcmInstanceIdTask.getResult();
                        String regId = fcmTokenTask.getResult();
                        // Pass the new token to the background service
                        enqueueWork(ObvivioApp.getInstance(), regId, fcmInstanceId, isForced);
                    })
                    .addOnFailureListener(e -> {
                        CrashReporter.logException(e);
                        EventLogger
                                .logEventWithParam("GcmFetchFailed", "status", e.getMessage());
                    });
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private static void validateAndRegister(Application application, boolean isForced, String fcmInstanceId, String regId) {
        // The token is checked first, so input missing both values logs only EmptyFCMToken, and
        // either failure returns before anything is sent.
        if (ObvivioUtils.isEmpty(regId)) {
            EventLogger.logEvent("EmptyFCMToken");
            return;
        }

        if (ObvivioUtils.isEmpty(fcmInstanceId)) {
            EventLogger.logEvent("EmptyFCMInstanceId");
            return;
        }

        AppLogger.info("RegIntentService", "Token: " + regId + ",\n"
                + "RegId: " + fcmInstanceId);

        UserAttributeSync.fetchFirebaseInstanceId(application);
        sendTokenToServer(application, isForced, regId, fcmInstanceId);
    }

    /**
     * Arguments come in the order token, ID, isForced, an order that validateAndRegister does not
     * share.
     */
    public static void registerToken(Application application, String regId, String fcmInstanceId, boolean isForced) {
        validateAndRegister(application, isForced, fcmInstanceId, regId);
    }

    private static boolean registerWithServer(String regId, String instanceId) {
        return GCMServerUtilities.register(regId, instanceId);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        AppLogger.debug("RegIntentService", "Reached on Handle work");
        Bundle extras = intent.getExtras();
        // Without extras there is nothing to register; absent keys fall back to isForced false and
        // null strings.
        if (extras == null) {
            return;
        }
        boolean isForced = extras.getBoolean("is_forced", false);
        String newToken = extras.getString("new_token", null);
        String fcmInstanceId = extras.getString("instance_id", null);
        registerToken(getApplication(), newToken, fcmInstanceId, isForced);
    }
}
