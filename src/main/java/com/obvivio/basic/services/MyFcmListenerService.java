/*
 * Receives Firebase Cloud Messaging messages and token refreshes, and routes each message to
 * Intercom, to the CleverTap SDK or to an app push action handler. onMessageReceived copies the
 * message's key/value entries into a Bundle and passes it to handleMessage, which tries Intercom
 * first and then chooses by the CleverTap "nm" key and the "hme" key. dispatchAction looks up a
 * handler by the bundle's "action" string in a static map that only registerAll fills, so
 * registerAll must run in the process before messages arrive, or every action is ignored. New
 * tokens are queued for registration through FcmRegistrationJobIntentService.
 */
package com.obvivio.basic.services;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.d;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.foodsearch.FoodSearchActionHandler;
import com.obvivio.basic.intercom.data.preference.IntercomNotificationPreference;
import com.obvivio.basic.intercom.data.preference.push.IntercomPushPreference;
import com.obvivio.basic.push.ConfigurableActionHandler;
import com.obvivio.basic.push.EighteenthActionHandler;
import com.obvivio.basic.push.EighthActionHandler;
import com.obvivio.basic.push.EleventhActionHandler;
import com.obvivio.basic.push.FifteenthActionHandler;
import com.obvivio.basic.push.FifthActionHandler;
import com.obvivio.basic.push.FirstActionHandler;
import com.obvivio.basic.push.FortiethActionHandler;
import com.obvivio.basic.push.FourteenthActionHandler;
import com.obvivio.basic.push.FourthActionHandler;
import com.obvivio.basic.push.NineteenthActionHandler;
import com.obvivio.basic.push.NinthActionHandler;
import com.obvivio.basic.push.PushActionHandler;
import com.obvivio.basic.push.SecondActionHandler;
import com.obvivio.basic.push.SeventeenthActionHandler;
import com.obvivio.basic.push.SeventhActionHandler;
import com.obvivio.basic.push.SixteenthActionHandler;
import com.obvivio.basic.push.SixthActionHandler;
import com.obvivio.basic.push.TenthActionHandler;
import com.obvivio.basic.push.ThirdActionHandler;
import com.obvivio.basic.push.ThirteenthActionHandler;
import com.obvivio.basic.push.ThirtiethActionHandler;
import com.obvivio.basic.push.ThirtyEighthActionHandler;
import com.obvivio.basic.push.ThirtyFifthActionHandler;
import com.obvivio.basic.push.ThirtyFirstActionHandler;
import com.obvivio.basic.push.ThirtyFourthActionHandler;
import com.obvivio.basic.push.ThirtyNinthActionHandler;
import com.obvivio.basic.push.ThirtySecondActionHandler;
import com.obvivio.basic.push.ThirtySeventhActionHandler;
import com.obvivio.basic.push.ThirtySixthActionHandler;
import com.obvivio.basic.push.ThirtyThirdActionHandler;
import com.obvivio.basic.push.TwelfthActionHandler;
import com.obvivio.basic.push.TwentiethActionHandler;
import com.obvivio.basic.push.TwentyEighthActionHandler;
import com.obvivio.basic.push.TwentyFifthActionHandler;
import com.obvivio.basic.push.TwentyFirstActionHandler;
import com.obvivio.basic.push.TwentyFourthActionHandler;
import com.obvivio.basic.push.TwentyNinthActionHandler;
import com.obvivio.basic.push.TwentySecondActionHandler;
import com.obvivio.basic.push.TwentySeventhActionHandler;
import com.obvivio.basic.push.TwentySixthActionHandler;
import com.obvivio.basic.push.TwentyThirdActionHandler;
import com.obvivio.basic.utils.AnalyticsUtils;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.workouttrack.WorkoutTrackActionHandler;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.HashMap;
import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {
    /**
     * Static and shared by every instance of this service in the process, keyed by each handler's
     * getAction value.
     */
    private static final Map<String, PushActionHandler> handlers = new HashMap<>();

    /**
     * Order matters only when two handlers report the same action: HashMap.put keeps the one
     * registered later. Calling this twice replaces every entry with a new instance.
     */
    public static void registerAll() {
        registerHandler(new FirstActionHandler());
        registerHandler(new SecondActionHandler());
        registerHandler(new ThirdActionHandler());
        registerHandler(new FourthActionHandler());
        registerHandler(new FifthActionHandler());
        registerHandler(new SixthActionHandler());
        registerHandler(new SeventhActionHandler());
        registerHandler(new EighthActionHandler());
        registerHandler(new NinthActionHandler());
        registerHandler(new TenthActionHandler());
        registerHandler(new EleventhActionHandler());
        registerHandler(new TwelfthActionHandler());
        registerHandler(new ThirteenthActionHandler());
        registerHandler(new FourteenthActionHandler());
        registerHandler(new FifteenthActionHandler());
        registerHandler(new SixteenthActionHandler());
        registerHandler(new SeventeenthActionHandler());
        registerHandler(new EighteenthActionHandler());
        registerHandler(new NineteenthActionHandler());
        registerHandler(new TwentiethActionHandler());
        registerHandler(new TwentyFirstActionHandler());
        registerHandler(new TwentySecondActionHandler());
        registerHandler(new TwentyThirdActionHandler());
        registerHandler(new TwentyFourthActionHandler());
        registerHandler(new TwentyFifthActionHandler());
        registerHandler(new TwentySixthActionHandler());
        registerHandler(new TwentySeventhActionHandler());
        registerHandler(new TwentyEighthActionHandler());
        // Three handlers of one class, told apart by their constructor string; each is stored
        // under whatever its getAction returns.
        registerHandler(new ConfigurableActionHandler("payment_resources"));
        registerHandler(new ConfigurableActionHandler("intercom_question"));
        registerHandler(new ConfigurableActionHandler("eat_better_catalog"));
        registerHandler(new TwentyNinthActionHandler());
        registerHandler(new ThirtiethActionHandler());
        registerHandler(new ThirtyFirstActionHandler());
        registerHandler(new ThirtySecondActionHandler());
        registerHandler(new ThirtyThirdActionHandler());
        registerHandler(new ThirtyFourthActionHandler());
        registerHandler(new ThirtyFifthActionHandler());
        registerHandler(new FoodSearchActionHandler());
        registerHandler(new ThirtySixthActionHandler());
        registerHandler(new WorkoutTrackActionHandler());
        registerHandler(new ThirtySeventhActionHandler());
        registerHandler(new ThirtyEighthActionHandler());
        registerHandler(new ThirtyNinthActionHandler());
        registerHandler(new FortiethActionHandler());
    }

    private static void registerHandler(PushActionHandler handler) {
        handlers.put(handler.getAction(), handler);
    }

    /**
     * A bundle without "action", or with an action that has no registered handler, is dropped
     * without logging.
     */
    private static void dispatchAction(Context ctx, Bundle extras) {
        String action = extras.getString("action", null);
        if (action == null) {
            // No action, nothing to do here.
            return;
        }

        PushActionHandler handler = handlers.get(action);
        if (handler != null) {
            // The handler gets the whole bundle, so it can read any extra keys the message carried
            // next to "action".
            handler.handle(ctx, extras);
        }
    }

    @Override
    public void onMessageReceived(d remoteMessage) {
        super.onMessageReceived(remoteMessage);
        AppLogger.logInfo("MyGcmListenerService", "onMessageReceived");

        // Kept only to be logged by handleMessage; routing uses the bundle alone.
        String from = remoteMessage.a();
        // Copy the message data map into a Bundle
        Bundle bundle = new Bundle();
        // Every value is stored with putString, so handlers read all extras as strings.
        for (Map.Entry<String, String> entry : remoteMessage.b().entrySet()) {

            bundle.putString(entry.getKey(), entry.getValue());
        }

        handleMessage(from, bundle);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppLogger.logInfo("MyGcmListenerService", "onTokenRefresh - Token:" + token);
        CleverTapUtils.sendEvent("debug", "fcm_token_refresh");
        // Registration is handed to a job service with the new token, so this callback returns
        // without doing network work itself.
        FcmRegistrationJobIntentService.enqueueRegistration(getApplication(), token,
                FirebaseInstanceId.a().c(), false);
    }

    public void handleMessage(String from, Bundle data) {
        AppLogger.logDebug("MyGcmListenerService",
                "onMessageReceived: " + from);
        // Guest status gates both Intercom and CleverTap pushes; messages routed to dispatchAction
        // are handed over for guests as well.
        boolean isGuest = !ObvivioApp.getInstance().getProfile().isSignedIn();

        if (data != null) {
            try {
                IntercomPushClient client = new IntercomPushClient();
                // An Intercom push always ends here: it is handled for signed-in users whose
                // Intercom notifications are enabled, and dropped otherwise.
                if (client.isIntercomPush(data)) {
                    IntercomNotificationPreference notification = new IntercomNotificationPreference();
                    if (isGuest || !notification.isEnabled()) {
                        return;
                    }
                    // The preference is updated before the push is shown, and the "intercom"
                    // source is reported after it.
                    new IntercomPushPreference().onPushReceived();
                    client.handlePush(getApplication(), data);
                    AnalyticsUtils.sendNotificationSourceAnalytics("intercom");
                    return;
                }
            } catch (Exception e) {
                // An exception from the Intercom check or handling is logged, and the message then
                // falls through to the routing below.
                CrittericismUtils.logHandledException(e);
            }
            //CleverTap Push Listener
            if (!data.containsKey("nm") || data.containsKey("hme")) {
                dispatchAction(getApplicationContext(), data);
            } else {
                String cleverTapCampaignId = data.getString("nm");
                // A CleverTap message with an empty campaign id, or received by a guest, is
                // dropped.
                if (!ObvivioUtils.isEmpty(cleverTapCampaignId) && !isGuest) {
                    try {
                        // Failures in the CleverTap call are logged, and the "clevertap" source is
                        // then not reported.
                        com.clevertap.android.sdk.z.b(getApplicationContext(), data);
                        AnalyticsUtils.sendNotificationSourceAnalytics("clevertap");
                    } catch (Exception e) {
                        CrittericismUtils.logHandledException(e);
                    }
                }
            }
        }
    }
}
