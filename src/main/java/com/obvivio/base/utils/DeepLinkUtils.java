/*
 * Pulls typed values out of deep-link Bundles and builds Intents and PendingIntents for
 * notification taps. The readers accept values stored as text or as other number types, and fall
 * back to a caller default. getActivityIntentFromDeeplink turns a screen name into an Intent
 * through AuthGate and tags it with the screen name and notification id.
 * getPendingIntentWithDashboardBaseIntent wraps such an Intent in a task stack headed by the
 * dashboard screen, using the flag helpers to pick mutability.
 */
package com.obvivio.base.utils;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.navigation3.AuthGate;

public class DeepLinkUtils {

    public static final String PARAM_TYPE_SCREEN_NAME = "screen_name";

    public static final String ACTION_TYPE_ACTIVITY = "activity";
    public static final String ACTION_TYPE_URL = "url";
    public static final String ACTION_TYPE_WEB_VIEW = "webview";

    private static final String FALSE = "false";
    private static final String TRUE = "true";

    public static boolean getBooleanFromDeepLink(Bundle b, String key) {
        return getBooleanFromDeepLink(b, key, false);
    }

    public static boolean getBooleanFromDeepLinkDefault(Bundle b, String key, boolean defaultFlag) {
        return getBooleanFromDeepLink(b, key, defaultFlag);
    }

    /**
     * Returns a boolean from the bundle for the given key.
     * Checks for the key and returns what is the value of the given key
     * Otherwise returns the default value passed
     */
    public static boolean getBooleanFromDeepLink(Bundle b, String key, boolean defaultFlag) {
        // The outer catch logs anything unexpected from the Bundle, while a ClassCastException
        // inside is swallowed silently; both paths end at the default.
        try {
            if (b != null && key != null && b.containsKey(key)) {
                try {
                    Object value = b.get(key);
                    if (value instanceof String) {
                        // Matching ignores case, so "TRUE" or "True" give true and "false" gives
                        // false, while other text such as "yes" or "1" falls through to the
                        // default.
                        switch (String.valueOf(value).toLowerCase()) {
                            case TRUE:
                                return true;
                            case FALSE:
                                return false;
                            default:
                                break;
                        }
                    } else if (value instanceof Boolean) {
                        return b.getBoolean(key, defaultFlag);
                    }
                } catch (ClassCastException ex) {
                    //no op
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        // Reached for a null Bundle or key, a missing key, unrecognised text, a value that is
        // neither String nor Boolean (such as Integer 1), or a caught exception.
        return defaultFlag;
    }

    public static int getIntFromDeeplink(Bundle data, String key, int defValue) {
        // Wider numbers are narrowed to int: a Long keeps only its low 32 bits (4294967301L gives
        // 5), and Float or Double truncate toward zero (2.9 gives 2, -2.9 gives -2).
        if (data == null || key == null || !data.containsKey(key)) return defValue;

        try {
            Object value = data.get(key);
            if (value instanceof Integer) {
                return (int) value;
            } else if (value instanceof Long) {
                return (int) data.getLong(key, defValue);
            } else if (value instanceof Float) {
                return (int) data.getFloat(key, defValue);
            } else if (value instanceof Double) {
                return (int) data.getDouble(key, defValue);
            } else if (value instanceof String) {
                try {
                    // Text is parsed as a double first so decimals work: "12.9" gives 12, while
                    // text like "abc" is logged and the default returned.
                    double d = Double.parseDouble(value.toString());
                    return (int) d;
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
        } catch (ClassCastException ex) {
            CrashReporter.logException(ex);
        }
        return defValue;
    }

    public static long getLongFromDeeplink(Bundle data, String key, long defValue) {
        // Unlike the int variant, Float and Double values return the default, and decimal text
        // such as "12.5" fails Long.parseLong, is logged and returns the default.
        if (data == null || key == null || !data.containsKey(key)) return defValue;

        try {
            Object value = data.get(key);
            if (value instanceof Integer) {
                return (int) value;
            } else if (value instanceof Long) {
                return data.getLong(key, defValue);
            } else if (value instanceof String) {
                try {
                    return Long.parseLong(value.toString());
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
        } catch (ClassCastException cce) {
            CrashReporter.logException(cce);
        }
        return defValue;
    }

    public static String getStringFromDeeplink(@NonNull Bundle data, @Nullable String defValue, @NonNull String... keys) {
        // Keys are tried in order and the first value passing BaseUtils.isNotEmpty wins. A failure
        // on one key is logged and the loop goes on, so defValue comes back only when no key
        // yields text.
        for (String key : keys) {
            String value;
            try {
                if (BaseUtils.isNotEmpty(value = data.getString(key, null))) {
                    return value;
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
        return defValue;
    }

    @Nullable
    public static ArrayList<Integer> getIntArrayListFromDeeplink(@NonNull Bundle data, @NonNull String key) {
        // Null means the key is absent. An empty list means the key was present but nothing
        // parsed, which also covers value types other than Integer and String.
        if (!data.containsKey(key)) {
            return null;
        }

        try {
            ArrayList<Integer> result = new ArrayList<>();
            Object value = data.get(key);
            if (value instanceof Integer) {
                result.add((int) value);
            } else if (value instanceof String) {
                // Each comma-separated piece is trimmed and parsed on its own, and unparsable
                // pieces are dropped: "1, 2,x,3" gives [1, 2, 3].
                String[] arr = ((String) value).split(",");
                for (String str : arr) {
                    try {
                        result.add(Integer.parseInt(str.trim()));
                    } catch (Exception e) {
                        //could not parse
                    }
                }
            }
            return result;
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }


    @Nullable
    public static Intent getActivityIntentFromDeeplink(@NonNull Context context,
                                                       int notificationId,
                                                       @NonNull String componentName,
                                                       @Nullable Bundle data) {
        Intent intent = AuthGate.createDeepLinkIntent(context, componentName);
        if (intent == null) {
            return null;
        }
        // The id extra is attached only when positive, so 0 or a negative id leaves it out.
        if (notificationId > 0) {
            intent.putExtra("notification_id", notificationId);
        }
        intent.putExtra(PARAM_TYPE_SCREEN_NAME, componentName);
        // Extras from data are copied last, so a screen_name or notification_id key inside data
        // replaces the values set above.
        if (data != null) {
            intent.putExtras(data);
        }
        return intent;
    }

    @Nullable
    public static Intent getDashboardActivityIntentFromDeeplink(@NonNull Context context,
                                                                int notificationId,
                                                                @Nullable Bundle data) {
        return getActivityIntentFromDeeplink(context, notificationId, "DashboardActivity", data);
    }

    public static int getMutableUpdateCurrentPendingIntentFlag() {
        // FLAG_MUTABLE exists from Android 12 (API 31). Earlier releases get only
        // FLAG_UPDATE_CURRENT, and PendingIntents there are mutable by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static int getImmutableUpdateCurrentPendingIntentFlag() {
        return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static int getImmutableOneShotPendingIntentFlag() {
        return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT;
    }

    public static int getImmutableCancelCurrentPendingIntentFlag() {
        return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
    }

    public static int getImmutablePendingIntentFlag() {
        return PendingIntent.FLAG_IMMUTABLE;
    }

    public static int getImmutableNoCreatePendingIntentFlag() {
        return PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
    }

    /**
     * Check if the intent has the correct action or not
     *
     * @param intent          The intent that has to be processed
     * @param action          The action that the intent should have
     * @param checkFromRecent If the intent has a check for coming from recent
     * @return a boolean stating whether the intent is ok to be parsed or not
     */
    public static boolean isIntentToBeHandled(@NonNull Intent intent, @NonNull String action, boolean checkFromRecent) {
        // When checkFromRecent is set, an intent reopened from the recents list carries
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY and is rejected even if its action matches.
        if (checkFromRecent && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return false;
        }
        // Calling equals on the non-null action makes a null intent action give false rather than
        // throwing.
        return action.equals(intent.getAction());
    }

    public static PendingIntent getPendingIntentWithDashboardBaseIntent(Context context, int notificationId, Intent intent) {
        return getPendingIntentWithDashboardBaseIntent(context, notificationId, intent, false);
    }

    public static PendingIntent getPendingIntentWithDashboardBaseIntent(Context context, int notificationId, Intent intent, boolean isMutable) {
        ComponentName finalIntentComponent = intent.getComponent();
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        Intent dashboardBaseIntent = DeepLinkUtils.getDashboardActivityIntentFromDeeplink(context, notificationId, null);
        ComponentName dashboardBaseComponent = null;

        if (dashboardBaseIntent != null) {
            dashboardBaseComponent = dashboardBaseIntent.getComponent();
        }
        // A dashboard parent is pushed only when one resolved and the target has no component or a
        // different class. Otherwise the target alone forms the stack.
        if (dashboardBaseComponent != null && (finalIntentComponent == null || (!dashboardBaseComponent.getClassName().equals(finalIntentComponent.getClassName())))) {
            // makes sure that intent stack is not:
            // DashboardActivity -> DashboardActivity -> DashboardActivity
            taskStackBuilder.addNextIntent(dashboardBaseIntent);
            // setFlags replaces every flag already on the caller's Intent with
            // FLAG_ACTIVITY_SINGLE_TOP, changing the caller's own object.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            taskStackBuilder.addNextIntent(intent);
        } else {
            taskStackBuilder.addNextIntent(intent);
        }
        // notificationId doubles as the request code, so a repeated id with an equivalent Intent
        // updates the existing PendingIntent's extras. Mutability is granted only when requested
        // and below Android 14 (API 34); otherwise the result is immutable.
        return taskStackBuilder.getPendingIntent(
                notificationId,
                (isMutable && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ?
                        DeepLinkUtils.getMutableUpdateCurrentPendingIntentFlag() :
                        DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        );
    }
}
