/*
 * Shows a tappable notification for a "rate_plan" push. Unlike the version-gated handlers, it
 * implements BundleHandler directly, and handle only checks sign-in and the "data" string.
 * CardNotification supplies the header and content from that JSON. showRatePlanNotification asks
 * buildRatePlanIntent to turn the JSON "action" URL's query parameters into RatePlanActivity
 * extras, gives up when no intent results, and otherwise posts the notification with id 23471 and
 * sends analytics.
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

import app.notify.BundleHandler;
import app.notify.NotificationBundleHandler;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.NotificationUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.RatePlanActivity;
import com.obvivio.basic.models.CardNotification;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.NotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class RatePlanHandler implements BundleHandler {

    @Override
    public String getName() {
        return "rate_plan";
    }

    @Override
    public void handle(Context context, Bundle bundle) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        String string = bundle.getString("data", null);

        if (string == null) {
            return;
        }

        // A JSONException leaves this null, so the push is logged and dropped.
        CardNotification fbNotification = null;
        try {
            fbNotification = new CardNotification(string);
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }
        if (fbNotification == null) {
            return;
        }

        // Both the vibrate and ringtone options are always true from this path, and the raw JSON
        // is passed again so the intent can be built from it.
        showRatePlanNotification(context, fbNotification, true, true, string);
    }

    private Intent buildRatePlanIntent(Context context, String dataStringJson) {
        String uri = null;
        try {
            JSONObject obj = new JSONObject(dataStringJson);
            // getString throws when "action" is absent, which leaves uri null and means no
            // notification is shown.
            uri = obj.getString("action");
        } catch (JSONException e) {
            CrashReporter.logException(e);
        }

        if (uri == null) {
            return null;
        }
        Intent intent = new Intent(context, RatePlanActivity.class);

        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        // Unregistered parameters are allowed so every query parameter is kept. Values that parse
        // as integers become int extras, others become string extras: "?plan=3&src=push" gives
        // plan as int 3 and src as "push".
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(uri);
        List<UrlQuerySanitizer.ParameterValuePair> list = sanitizer.getParameterList();

        for (UrlQuerySanitizer.ParameterValuePair p : list) {
            try {
                int val = Integer.parseInt(p.mValue);
                intent.putExtra(p.mParameter, val);
            } catch (NumberFormatException e) {
                intent.putExtra(p.mParameter, p.mValue);
            }
        }

        return intent;
    }

    private void showRatePlanNotification(Context context, CardNotification cardNotification,
                                          boolean vibrateMode, boolean ringtoneMode, String dataString) {
        CharSequence header = cardNotification.getHeader();
        CharSequence contentText = cardNotification.getContent();

        Intent intent = buildRatePlanIntent(context, dataString);
        if (intent == null) {
            return;
        }

        // The request code is the current time cast to int, so successive notifications usually
        // get separate PendingIntents instead of sharing one.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(
                context,
                (int) System.currentTimeMillis(),
                intent,
                DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());

        int icon = NotificationUtils2.getNotificationSmallIcon(context);

        long when = System.currentTimeMillis();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "others");
        notificationBuilder.setContentTitle(header)
                .setContentText(contentText)
                .setSmallIcon(icon)
                .setWhen(when)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                .setAutoCancel(true);

        if (ringtoneMode) {
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        if (vibrateMode) {
            notificationBuilder.setVibrate(NotificationBundleHandler.DEFAULT_VIBRATE_PATTERN);
        }

        if (contentPendingIntent != null) {
            notificationBuilder.setContentIntent(contentPendingIntent);
        }

        try {
            // Posting failures are logged, and analytics are sent only after posting succeeds,
            // with the header text or null.
            NotificationUtils.showGroupedNotification(
                    context,
                    notificationManager,
                    23471,
                    "others",
                    notificationBuilder,
                    header);

            CleverTapUtils.sendNotificationSourceAnalytics(
                    "backend",
                    header != null ? header.toString() : null);

        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

}
