/*
 * Builds deep-link launch intents and pending intents, and reads typed values out of deep-link
 * Bundles whose entries may arrive as strings or as numbers of different widths.
 * getActivityIntentFromDeeplink asks AuthGate for the target intent, then stamps the notification
 * id, screen name and caller extras onto it. getPendingIntentWithDashboardBaseIntent reuses that
 * to place the dashboard beneath a notification target in a synthetic back stack. The Bundle
 * readers share one pattern: a missing bundle or key yields the caller's default, known types are
 * converted, and conversion failures go to CrashReporter instead of being thrown.
 */
package com.obvivio.base.utils;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.TaskStackBuilder;

import app.navigation3.AuthGate;

import java.util.ArrayList;

public class BaseIntentUtils {
    public static final String ACTION_TYPE_ACTIVITY = "activity";
    /**
     * Extra key under which the target screen name is stored on every intent built by
     * getActivityIntentFromDeeplink.
     */
    public static final String PARAM_TYPE_SCREEN_NAME = "screen_name";
    public static final String ACTION_TYPE_URL = "url";
    public static final String ACTION_TYPE_WEB_VIEW = "webview";

    /**
     * Lower-case literals compared with the lower-cased string in getBooleanFromDeepLink, so
     * "TRUE" and "True" also match.
     */
    private static final String FALSE = "false";
    private static final String TRUE = "true";

    /**
     * Dashboard shortcut; returns null whenever AuthGate yields no intent for that screen.
     */
    @Nullable
    public static Intent getDashboardActivityIntentFromDeeplink(@NonNull Context context, int notificationId, @Nullable Bundle bundleExtras) {
        return getActivityIntentFromDeeplink(context, notificationId, "DashboardActivity", bundleExtras);
    }

    /**
     * Returns null when AuthGate yields no intent for the screen, otherwise that intent with
     * extras added. A notification id of zero or below is not stored, so readers find the key
     * absent. Caller extras are merged last, so a bundle holding NOTIFICATION_ID or screen_name
     * overwrites the values set just before it.
     */
    @Nullable
    public static Intent getActivityIntentFromDeeplink(
            @NonNull Context context,
            int notificationId,
            @NonNull String screenName,
            @Nullable Bundle bundleExtras) {
        Intent intent = AuthGate.createDeepLinkIntent(context, screenName);
        if (intent == null) {
            return null;
        }
        if (notificationId > 0) {
            intent.putExtra(BaseNotificationUtils.NOTIFICATION_ID, notificationId);
        }
        intent.putExtra(PARAM_TYPE_SCREEN_NAME, screenName);
        if (bundleExtras != null) {
            intent.putExtras(bundleExtras);
        }
        return intent;
    }

    /**
     * Converts a deep-link value to a list of ints: an Integer gives a one-item list, a String
     * such as " 3, x,7" is split on commas, trimmed and parsed to [3, 7], and any other type gives
     * an empty list. Returns null only when the key is absent or an unexpected exception is
     * logged.
     */
    @Nullable
    public static ArrayList<Integer> getIntArrayListFromDeeplink(@NonNull Bundle bundle, @NonNull String key) {
        if (!bundle.containsKey(key)) {
            return null;
        }
        try {
            ArrayList<Integer> intArrayList = new ArrayList<>();
            Object obj = bundle.get(key);
            if (obj instanceof Integer) {
                intArrayList.add((Integer) obj);
            } else if (obj instanceof String) {
                // Split string into Integer array list
                String fromDeeplink = (String) obj;
                String[] splitArray = fromDeeplink.split(",");
                for (String split : splitArray) {
                    try {
                        // Each unparseable piece is dropped on its own, so one malformed entry
                        // does not discard the rest of the list.
                        intArrayList.add(Integer.valueOf(split.trim()));
                    } catch (Exception ignored) {
                    }
                }
            }
            return intArrayList;
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    /**
     * Wider types are narrowed by a Java cast, so 3.9 becomes 3 and an out-of-range long wraps
     * around. Any other stored type, such as Boolean, falls through to the default.
     */
    public static int getIntFromDeeplink(Bundle bundle, String key, int defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }
        if (bundle.containsKey(key)) {
            try {
                Object obj = bundle.get(key);
                // The value may be stored as Integer, Long, Float, Double or String
                if (obj instanceof Integer) {
                    return (int) obj;
                } else if (obj instanceof Long) {
                    return (int) bundle.getLong(key, defaultValue);
                } else if (obj instanceof Float) {
                    return (int) bundle.getFloat(key, defaultValue);
                } else if (obj instanceof Double) {
                    return (int) bundle.getDouble(key, defaultValue);
                } else if (obj instanceof String) {
                    try {
                        // Parsing as double lets "12.0" or "7.5" succeed, truncating 7.5 to 7; a
                        // value beyond int range saturates at Integer.MAX_VALUE or MIN_VALUE under
                        // Java's narrowing rules.
                        double value = Double.parseDouble((String) obj);
                        return (int) value;
                    } catch (Exception e) {
                        CrashReporter.logException(e);
                        return defaultValue;
                    }
                }
            } catch (ClassCastException e) {
                CrashReporter.logException(e);
            }
        }
        return defaultValue;
    }

    /**
     * Like getIntFromDeeplink but for long, except that Float and Double fall through to the
     * default and a decimal string such as "7.5" fails Long.parseLong, is logged, and yields the
     * default.
     */
    public static long getLongFromDeeplink(Bundle bundle, String key, long defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }
        if (bundle.containsKey(key)) {
            try {
                Object obj = bundle.get(key);
                // The value may be stored as Integer, Long or String
                if (obj instanceof Integer) {
                    // An Integer widens to long without loss.
                    return (int) obj;
                } else if (obj instanceof Long) {
                    return bundle.getLong(key, defaultValue);
                } else if (obj instanceof String) {
                    try {
                        return Long.parseLong((String) obj);
                    } catch (Exception e) {
                        CrashReporter.logException(e);
                        return defaultValue;
                    }
                }
            } catch (ClassCastException e) {
                CrashReporter.logException(e);
            }
        }
        return defaultValue;
    }

    /**
     * Tries each key in order and returns the first value BaseUtils.isNotEmpty accepts; a key
     * holding a non-String or an empty value is passed over instead of ending the search. Falls
     * back to defaultValue, which may be null, when no key qualifies or none are given.
     */
    public static String getStringFromDeeplink(@NonNull Bundle bundle, @Nullable String defaultValue, @NonNull String... keys) {
        for (String key : keys) {
            try {
                String value = bundle.getString(key, null);
                if (BaseUtils.isNotEmpty(value)) {
                    return value;
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
        return defaultValue;
    }

    /**
     * True only when the intent's action equals intentAction, so a null action never matches. With
     * forReact set, an intent relaunched from the recents history is rejected first, so reopening
     * from recents does not handle the same intent again.
     */
    public static boolean isIntentToBeHandled(@NonNull Intent intent, @NonNull String intentAction, boolean forReact) {
        // When requested, ignore intents relaunched from the recents history
        if (forReact && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return false;
        }
        final String action = intent.getAction();
        return intentAction.equals(action);
    }

    public static boolean getBooleanFromDeepLinkDefault(Bundle bundle, String key, boolean defaultValue) {
        return getBooleanFromDeepLink(bundle, key, defaultValue);
    }

    public static boolean getBooleanFromDeepLink(Bundle bundle, String key) {
        return getBooleanFromDeepLink(bundle, key, false);
    }

    /**
     * Accepts a Boolean or the strings "true"/"false" in any case; other strings such as "1" or
     * "yes", other types and a missing key give defaultValue. A ClassCastException returns the
     * default without logging, while other exceptions reach the outer catch and are logged.
     */
    public static boolean getBooleanFromDeepLink(Bundle bundle, String key, boolean defaultValue) {
        try {
            if (bundle == null || key == null) {
                return defaultValue;
            }
            if (bundle.containsKey(key)) {
                try {
                    Object object = bundle.get(key);
                    if (object instanceof String) {
                        String value = String.valueOf(object).toLowerCase();
                        switch (value) {
                            case TRUE: {
                                return true;
                            }
                            case FALSE: {
                                return false;
                            }
                            default: {
                                return defaultValue;
                            }
                        }
                    } else if (object instanceof Boolean) {
                        return bundle.getBoolean(key, defaultValue);
                    } else {
                        return defaultValue;
                    }
                } catch (ClassCastException ex) {
                    return defaultValue;
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return defaultValue;
    }

    /**
     * FLAG_IMMUTABLE is passed only on API 23 and above; older releases get no mutability bit. The
     * helpers below OR exactly one behaviour flag onto this value.
     */
    public static int getImmutablePendingIntentFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    public static int getImmutableUpdateCurrentPendingIntentFlag() {
        return getImmutablePendingIntentFlag() | PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static int getMutableUpdateCurrentPendingIntentFlag() {
        // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is added there;
        // below that, omitting FLAG_IMMUTABLE already leaves it mutable.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static int getImmutableCancelCurrentPendingIntentFlag() {
        return getImmutablePendingIntentFlag() | PendingIntent.FLAG_CANCEL_CURRENT;
    }

    public static int getImmutableNoCreatePendingIntentFlag() {
        return getImmutablePendingIntentFlag() | PendingIntent.FLAG_NO_CREATE;
    }

    public static int getImmutableOneShotPendingIntentFlag() {
        return getImmutablePendingIntentFlag() | PendingIntent.FLAG_ONE_SHOT;
    }

    /**
     * Defaults to an immutable PendingIntent.
     */
    public static PendingIntent getPendingIntentWithDashboardBaseIntent(Context context, int id, Intent baseIntent) {
        return getPendingIntentWithDashboardBaseIntent(context, id, baseIntent, false);
    }

    /**
     * The id serves both as the notification id extra on the dashboard intent and as the
     * PendingIntent request code.
     */
    public static PendingIntent getPendingIntentWithDashboardBaseIntent(Context context, int id, Intent baseIntent, boolean mutable) {
        ComponentName realActivity = baseIntent.getComponent();

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        Intent dashboardActivityIntent = BaseIntentUtils.getDashboardActivityIntentFromDeeplink(context, id, null);
        ComponentName dashboardComponent = dashboardActivityIntent != null ? dashboardActivityIntent.getComponent() : null;
        // The dashboard is stacked when its intent has a component and the target either has none
        // or names another class; when the target is the dashboard itself, only it is added, so
        // two dashboards are never stacked.
        if (dashboardComponent != null && (realActivity == null || !dashboardComponent.getClassName().equals(realActivity.getClassName()))) {
            // Put the dashboard below the target activity in the back stack
            taskStackBuilder.addNextIntent(dashboardActivityIntent);
            // setFlags replaces any flags the caller set on baseIntent with
            // FLAG_ACTIVITY_SINGLE_TOP alone.
            baseIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            taskStackBuilder.addNextIntent(baseIntent);
        } else {
            taskStackBuilder.addNextIntent(baseIntent);
        }

        // A mutable PendingIntent is requested only below API 34; from API 34 the immutable flags
        // are used even when mutable is true.
        int flag = mutable && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ?
                getMutableUpdateCurrentPendingIntentFlag() : getImmutableUpdateCurrentPendingIntentFlag();
        // With FLAG_UPDATE_CURRENT, a later call with the same id and matching intents updates the
        // existing PendingIntent's extras instead of creating another.
        return taskStackBuilder.getPendingIntent(id, flag);
    }
}
