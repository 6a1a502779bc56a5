/*
 * Receives Firebase messages and token changes. Each message is logged to analytics when a feature
 * flag allows it, then handled either as a chat push, which broadcasts a local inbox refresh, or
 * by GcmHandlerExecutor. Afterwards setReminderAlarm(false) runs and passive tracking is
 * rescheduled in the background. A new token goes to the chat client at once and, after the
 * installation ID arrives, to FcmRegistrationJobIntentService.registerToken on the IO scheduler.
 */
package com.obvivio.basic.gcm.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.passive_tracking.PassiveTracking;
import com.obvivio.basic.ChatClientInitializer;
import com.obvivio.basic.utils.AlarmUtilsKt;
import com.obvivio.basic.utils.AnalyticsUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.HashMap;

import schedulers.IoScheduler;
import viewutils.TaskRunner;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;

import chatpush.ChatPushHelper;

import app.analytics5.AppEventTracker;

import app.featureflags2.FeatureFlagPreferences;

import gcm.GcmHandlerExecutor;

/**
 * Handles FCM messages and token refreshes
 */

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Despite the name, this calls registerToken on a background scheduler and does not enqueue a
     * job. The call is never forced, so the token is always resent.
     */
    private void enqueueTokenRegistration(String newRegToken, String fcmInstanceId) {
        // fromAction defers the call until subscription, and subscribeOn runs it, server request
        // included, on the IO scheduler.
        io.reactivex.Completable.fromAction(() -> FcmRegistrationJobIntentService.registerToken(getApplication(), newRegToken, fcmInstanceId, false))
                        .subscribeOn(IoScheduler.get())
                        .subscribe(new EmptyCompletableObserverAdapter(true));
    }

    private void resetReminderState() {
        AlarmUtilsKt.setReminderAlarm(false);
        // What the new-gen home's startPassiveTracking(context) does (as in ObvivioApp); its file
        // stands with that home's screens, which are not in the build.
        TaskRunner.execute(() -> PassiveTracking.INSTANCE.checkAndEnqueueWork(this));
    }

    /**
     * The map starts from the intent extras, data entries overwrite matching keys, and the fixed
     * fields below overwrite both.
     */
    private void logNotificationPayload(@NonNull RemoteMessage message) {
        final FeatureFlagPreferences instance = FeatureFlagPreferences.getInstance();
        if (!instance.isFcmPayloadLoggingEnabled()) return;
        long date = System.currentTimeMillis();
        String messageId = message.getMessageId();
        if (ObvivioUtils.isEmpty(messageId)) {
            // When isEmpty holds, tracking gets an empty string as the ID, while the map's
            // message_id keeps getMessageId's raw value.
            messageId = "";
        }
        HashMap<String, Object> fbError = AppEventTracker.bundleToMap(message.toIntent().getExtras());
        fbError.putAll(message.getData());
        fbError.put("from", message.getFrom());
        fbError.put("to", message.getTo());
        fbError.put("message_id", message.getMessageId());
        fbError.put("msg_type", message.getMessageType());
        fbError.put("collapse_key", message.getCollapseKey());
        fbError.put("sender_id", message.getSenderId());
        AppEventTracker.trackFcmMessage(fbError, date, messageId);
    }


    /**
     * @param message Override to log notification payload
     *                {@inheritDoc}
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        AppLogger.debug("MyGcmListenerService", "onMessageReceived");

        // Failures in logging or dispatch end here, so the reminder work below still runs for
        // every message.
        try {
            logNotificationPayload(message);

            ChatClientInitializer.initialize(ObvivioApp.getInstance());

            //Its a chat notification
            if (ChatPushHelper.isChatPush(message)) {
                // Sent through LocalBroadcastManager, the unified_coach intent reaches only
                // receivers registered inside this app.
                Intent unifiedCoachRefreshInbox = new Intent("unified_coach");
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(unifiedCoachRefreshInbox);
                GcmHandlerExecutor.logRemoteMessage("getstream", "getstream", message);
                AnalyticsUtils.sendNotificationSourceAnalytics("getstream");
            } else {
                GcmHandlerExecutor.Companion.processRemoteMessage(message);
            }

        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        // Runs after the try block whatever its outcome, on the IO scheduler.
        io.reactivex.Completable.fromAction(this::resetReminderState)
                        .subscribeOn(IoScheduler.get())
                        .subscribe(new EmptyCompletableObserverAdapter(true));
    }

    @Override
    public void onNewToken(@NonNull String newRegToken) {
        super.onNewToken(newRegToken);

        try {
            ChatClientInitializer.initialize(ObvivioApp.getInstance());
            // The chat client gets the token right away, with an empty second argument, without
            // waiting for the installation ID.
            ChatPushHelper.registerPushToken(newRegToken, "");

            // Server registration waits for the installation ID; if that fetch fails, only crash
            // and GcmIdFetchFailed logs are written and the token is not registered with the
            // server.
            FirebaseInstallations.getInstance().getId().addOnSuccessListener(fcmInstanceId -> enqueueTokenRegistration(newRegToken, fcmInstanceId))
                    .addOnFailureListener(e -> {
                        CrashReporter.logException(e);
                        EventLogger
                                .logEventWithParam("GcmIdFetchFailed", "status", e.getMessage());
                    });
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        // Same steps as resetReminderState, but here the alarm call runs directly on the thread
        // that delivers the token.
        AlarmUtilsKt.setReminderAlarm(false);
        TaskRunner.execute(() -> PassiveTracking.INSTANCE.checkAndEnqueueWork(this));
    }
}
