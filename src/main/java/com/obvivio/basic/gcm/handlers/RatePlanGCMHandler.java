/*
 * Shows a tappable notification for a "rate_plan" push. handle parses the bundle's data JSON into
 * a CardNotification, and showCardNotification builds the notification from its header and
 * content. createCardIntent parses the same raw JSON again, and its "action" URL supplies the
 * extras for RatePlanActivity. A parse failure at either step is logged and no notification is
 * posted.
 */
package com.obvivio.basic.gcm.handlers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.obvivio.base.utils.BaseIntentUtils;
import com.obvivio.base.utils.BaseNotificationUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ColorRes2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.RatePlanActivity;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNotificationGCMHandler;
import com.obvivio.basic.gcm.abstract_gcm_handler.GCMHandler;
import com.obvivio.basic.models.CardNotification;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.NotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class RatePlanGCMHandler implements GCMHandler {

    @Override
    public String getType() {
        return "rate_plan";
    }

    @Override
    public void handle(Context context, Bundle bundle) {

        if (!ObvivioApp.getInstance().getProfile().isSignedIn())
            return;

        String data = bundle.getString("data", null);
        if (data == null) return;

        // cardModel stays null when the JSON is malformed, so the notification step is skipped
        // after the exception is logged.
        CardNotification cardModel = null;
        try {
            cardModel = new CardNotification(data);
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }

        if (cardModel != null) {
            showCardNotification(context, cardModel, true, true, data);
        }
    }

    /**
     * Returns null when the JSON has no "action" string. Each query parameter of the action
     * becomes an extra, numeric values as ints and the rest as strings. For "plan?id=7&src=push",
     * id is put as int 7 and src as the string "push".
     */
    public final Intent createCardIntent(Context context, String url) {

        String action = null;

        try {
            JSONObject json = new JSONObject(url);
            action = json.getString("action");
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }

        if (action == null) {
            return null;
        }

        Intent intent = new Intent(context, RatePlanActivity.class);
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(action);
        List<UrlQuerySanitizer.ParameterValuePair> params = sanitizer.getParameterList();
        for (UrlQuerySanitizer.ParameterValuePair param : params) {
            try {
                intent.putExtra(param.mParameter, Integer.parseInt(param.mValue));
            } catch (NumberFormatException nfe) {
                intent.putExtra(param.mParameter, param.mValue);
            }
        }

        return intent;
    }

    public final void showCardNotification(Context context, CardNotification notification, boolean showVibration, boolean showSound, String dataJson) {
        CharSequence title = notification.getHeader();
        CharSequence text = notification.getContent();

        Intent notificationIntent = createCardIntent(context, dataJson);

        // Without an intent there is nothing to open, so no notification is posted.
        if (notificationIntent == null) {
            return;
        }

        // The current time cast to int is the request code, so successive notifications get
        // separate PendingIntents and do not overwrite one another's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, BaseIntentUtils.getImmutableUpdateCurrentPendingIntentFlag());

        int notificationIconId = BaseNotificationUtils.getNotificationSmallIcon(context);

        long when = System.currentTimeMillis();

        NotificationManagerCompat localNotificationManager = NotificationManagerCompat.from(context);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "others");
        notificationBuilder
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(notificationIconId)
                .setWhen(when)
                .setColor(ContextCompat.getColor(context, ColorRes2.notification_color))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true);

        if (showSound) {
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        if (showVibration) {
            notificationBuilder.setVibrate(AbstractNotificationGCMHandler.VIBRATION_PATTERN);
        }
        if (contentIntent != null) {
            notificationBuilder.setContentIntent(contentIntent);
        }

        try {
            // Every rate-plan notification is posted with the fixed id 23471 in the "others"
            // group. An exception from posting or from the analytics call is logged, not thrown.
            NotificationUtils.showGroupedNotification(context, localNotificationManager, 23471, "others", notificationBuilder, title);
            CleverTapUtils.sendNotificationSourceAnalytics("backend", title != null ? title.toString() : null);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
