/*
 * Turns deep-link strings of the form "screen?key=value&..." into Intents. The part before the
 * first "?" is lowercased and passed to AuthGate.createDeepLinkIntent, and query parameters are
 * copied in as extras: int when they parse as integers, String otherwise. The class also wraps
 * those intents in PendingIntents, starts them above a DashboardActivity back stack, reads numeric
 * extras back as floats, and builds share and email intents. getActivityIntent and
 * startActivityWithDashboardBaseIntent repeat the same parsing steps, so a change to one usually
 * belongs in the other.
 */
package com.obvivio.basic.utils;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.ShareUtils2;
import com.obvivio.basic.activities.DashboardActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.navigation3.AuthGate;
import com.obvivio.basic.R;

public class IntentUtils extends DeepLinkUtils {

    public static Intent getActivityIntent(Context context, int notificationId, String deeplink, Bundle extraBundle) {
        // The array is empty only when the deeplink is nothing but question marks (for example
        // "?"), because split drops trailing empty strings. A null deeplink throws here before the
        // check.
        String[] splitter = deeplink.split("\\?");
        if (splitter.length < 1) {
            return null;
        }
        // For example "Profile?id=5" gives the screen name "profile", and the whole original
        // string is still parsed for parameters below.
        String screenName = splitter[0].toLowerCase();
        Intent intent = AuthGate.createDeepLinkIntent(context, screenName);
        if (intent == null) {
            return null;
        }
        // Unregistered parameter names are accepted. "expiry" is registered with the space-legal
        // value sanitizer, so its values are cleaned differently from the other names.
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.registerParameter("expiry", UrlQuerySanitizer.getSpaceLegal());
        sanitizer.parseUrl(deeplink);
        List<UrlQuerySanitizer.ParameterValuePair> list = sanitizer.getParameterList();

        // For "id=5&name=abc", id becomes the int extra 5 and name the String extra "abc". "007"
        // also becomes the int 7, and a value past the int range stays a String.
        for (UrlQuerySanitizer.ParameterValuePair pair : list) {
            try {
                int value = Integer.parseInt(pair.mValue);
                intent.putExtra(pair.mParameter, value);
            } catch (NumberFormatException e) {
                intent.putExtra(pair.mParameter, pair.mValue);
            }
        }

        // Zero or a negative id means no notification, so no extra is added.
        if (notificationId > 0) {
            intent.putExtra("notification_id", notificationId);
        }

        // screen_name is written after the query extras, so a query parameter of the same name is
        // overwritten. extraBundle goes in last and can override every key, including screen_name
        // and notification_id.
        intent.putExtra("screen_name", screenName);
        if (extraBundle != null) {
            intent.putExtras(extraBundle);
        }

        return intent;
    }

    /**
     * Mutates and returns the same intent. Every value is added as a String, and a null map leaves
     * the intent unchanged.
     */
    public static Intent getActivityIntentWithParams(Intent intent, Map<String, String> map) {
        if (Objects.nonNull(map)) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }

        return intent;
    }

    /**
     * notificationId doubles as the PendingIntent request code, so pending intents with the same
     * id and target share one slot.
     */
    public static PendingIntent getActivityPendingIntent(Context context, int notificationId, String deeplink, Bundle extraBundle) {
        Intent intentAddedStack = getActivityIntent(context, notificationId, deeplink, extraBundle);

        // When no intent exists for the screen, the user sees a toast and the pending intent opens
        // DashboardActivity instead, without any deep-link extras.
        if (intentAddedStack == null) {
            ObvivioUtils.showToast(context.getString(R.string.screenNotFound) + deeplink + ".");
            Intent intent = new Intent(context, DashboardActivity.class);
            return PendingIntent.getActivity(context, notificationId, intent, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());
        }

        return getPendingIntentWithDashboardBaseIntent(context, notificationId, intentAddedStack);
    }

    /**
     * Deep-link numbers arrive as Integer extras from the parsing loop above, so each stored type
     * is converted separately. An int 5 gives 5.0f, the String "2.5" gives 2.5f, and "abc" or a
     * Long or Boolean value falls back to defaultValue.
     */
    public static float getFloatFromDeeplink(Bundle parameters, String key, float defaultValue) {
        if (parameters != null && !ObvivioUtils.isEmpty(key) && parameters.containsKey(key)) {
            try {
                Object rawValue = parameters.get(key);
                if (rawValue instanceof Integer) {
                    return Float.valueOf((Integer) rawValue);
                } else if (rawValue instanceof Float) {
                    return parameters.getFloat(key, defaultValue);
                } else if (rawValue instanceof String) {
                    return Float.parseFloat((String) rawValue);
                } else if (rawValue instanceof Double) {
                    return ((Double) rawValue).floatValue();
                }
            } catch (ClassCastException | NumberFormatException e) {
                // ignored, return default value
            }
        }

        return defaultValue;
    }

    /**
     * Text and link are joined with a newline ("Hi" and "x" give "Hi\nx"), and a null link appears
     * as "null". NEW_TASK lets a non-Activity context start the chooser target.
     */
    public static Intent getShareIntent(Context context, String text, String link, Bitmap bitmapToShare) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s\n%s", text, link));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.shareSubject));
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (bitmapToShare != null)
            ShareUtils2.addBitmapToShareIntent(context, sendIntent, bitmapToShare, false);

        return sendIntent;
    }

    /**
     * A null url does nothing; otherwise the work is handed to
     * UrlUtils.openStackedActivitiesOrWebView, with null in its fourth argument.
     */
    public static void launchWebView(Context context, String url, String title, String source) {
        if (url == null) {
            return;
        }
        UrlUtils.openStackedActivitiesOrWebView(context, title, url, null, source);
    }

    /**
     * Each field is added only when ObvivioUtils.isEmpty rejects it as empty. The message/rfc822
     * type limits the handlers offered to ones that accept that type.
     */
    public static Intent newEmailIntent(String address, String subject, String body, String cc) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        if (!ObvivioUtils.isEmpty(address)) {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        }
        if (!ObvivioUtils.isEmpty(body)) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        }
        if (!ObvivioUtils.isEmpty(subject)) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        // CC is wrapped in a String array, like the address.
        if (!ObvivioUtils.isEmpty(cc)) {
            emailIntent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        }

        emailIntent.setType("message/rfc822");
        return emailIntent;
    }

    /**
     * Returns the same intent so calls can be chained.
     */
    public static Intent putExtraIfNotNull(Intent intent, String key, String value) {
        if (value != null) {
            intent.putExtra(key, value);
        }
        return intent;
    }

    /**
     * Builds the back stack so that pressing Back from the target returns to DashboardActivity.
     * When the target already is DashboardActivity, it is started alone so the dashboard doesn't
     * appear twice.
     */
    public static void startActivitiesWithDashboardBaseIntent(Context context, Intent intentToAdd) {
        if (context == null || intentToAdd == null) {
            return;
        }

        try {
            ComponentName componentName = intentToAdd.getComponent();
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);

            if (componentName != null && DashboardActivity.class.getName().equals(componentName.getClassName())) {
                taskStackBuilder.addNextIntent(intentToAdd);
            } else {
                taskStackBuilder.addNextIntent(new Intent(context, DashboardActivity.class));
                // setFlags replaces every flag already on intentToAdd with
                // FLAG_ACTIVITY_SINGLE_TOP alone.
                intentToAdd.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                taskStackBuilder.addNextIntent(intentToAdd);
            }

            taskStackBuilder.startActivities();
        } catch (NullPointerException e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Follows the same steps as getActivityIntent, but shows a toast on failure and starts the
     * stack at once. extraParams are added last as String extras, so they override any query
     * parameter or screen_name with the same key.
     */
    public static void startActivityWithDashboardBaseIntent(Context context, int notificationId, String deeplink, Map<String, String> extraParams) {
        String[] splitter = deeplink.split("\\?");
        if (splitter.length < 1) {
            ObvivioUtils.showToast(context.getString(R.string.screenNotFound) + deeplink + ".");
            return;
        }
        String screenName = splitter[0].toLowerCase();

        Intent intent = AuthGate.createDeepLinkIntent(context, screenName);
        if (intent == null) {
            ObvivioUtils.showToast(context.getString(R.string.screenNotFound) + deeplink + ".");
            return;
        }

        // Unlike getActivityIntent, this uses the sanitizer's default configuration, so "expiry"
        // gets no special handling here.
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(deeplink);
        List<UrlQuerySanitizer.ParameterValuePair> list = sanitizer.getParameterList();

        for (UrlQuerySanitizer.ParameterValuePair pair : list) {
            try {
                int value = Integer.parseInt(pair.mValue);
                intent.putExtra(pair.mParameter, value);
            } catch (NumberFormatException e) {
                intent.putExtra(pair.mParameter, pair.mValue);
            }
        }

        if (notificationId > 0) {
            intent.putExtra("notification_id", notificationId);
        }

        intent.putExtra("screen_name", screenName);

        Intent modifiedIntent = getActivityIntentWithParams(intent, extraParams);
        startActivitiesWithDashboardBaseIntent(context, modifiedIntent);
    }
}
