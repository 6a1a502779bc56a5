package com.obvivio.base.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * App-wide helpers of the base module: network state, device and app identity, units, dates
 * relative to today and safe activity starts. Reads the application context from
 * {@link ApplicationWrapperHolder}.
 */
public class BaseUtils {

    public static final String[] MONTHS_SHORT = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
            "Oct", "Nov", "Dec"};

    private static final double POUNDS_PER_KG = 2.20462;
    private static final String PREFS_NAME = "base_utils_prefs";
    private static final String KEY_PRE_AUTH = "pre_auth_key";

    private static Context context() {
        return ApplicationWrapperHolder.getContext();
    }

    // ---- network and device ----

    /**
     * Whether the active network reaches the internet.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * The device's Settings.Secure.ANDROID_ID; null when it cannot be read.
     */
    public static String getDeviceId() {
        try {
            return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    public static String getDeviceType() {
        return "android";
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isNFCAvailable() {
        return NfcAdapter.getDefaultAdapter(context()) != null;
    }

    /**
     * The app's version code; 0 when the package info cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            CrashReporter.logException(e);
            return 0;
        }
    }

    public static boolean isBasicApk() {
        return context().getPackageName().endsWith(".basic");
    }

    public static boolean isDevApk() {
        return context().getPackageName().endsWith(".dev");
    }

    public static boolean isDemoApk() {
        return context().getPackageName().endsWith(".demo");
    }

    /**
     * Whether background services may run: only for a signed-in user.
     */
    public static boolean runService() {
        return UserProfileHolder.INSTANCE.isProfileReady();
    }

    /**
     * The key that identifies this install before sign-in: made once and kept.
     */
    public static String getPreAuthKey() {
        SharedPreferences prefs = context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = prefs.getString(KEY_PRE_AUTH, null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_PRE_AUTH, key).apply();
        }
        return key;
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isLocationPermitted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    // ---- text ----

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * text with its first letter in upper case; null and empty text are returned as they are.
     */
    public static String capitalizeFirstLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * The colour of a #RRGGBB or #AARRGGBB string; defaultColor when it is empty or does not parse.
     */
    public static int getParsedColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            CrashReporter.logException(e);
            return defaultColor;
        }
    }

    // ---- numbers and units ----

    public static int dpToPx(int dp) {
        return Math.round(dpToPx((float) dp));
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context().getResources().getDisplayMetrics());
    }

    public static double convertKgToPound(double kg) {
        return kg * POUNDS_PER_KG;
    }

    public static float convertKgToPound(float kg) {
        return (float) (kg * POUNDS_PER_KG);
    }

    public static double convertPoundToKg(double pound) {
        return pound / POUNDS_PER_KG;
    }

    public static float convertPoundToKg(float pound) {
        return (float) (pound / POUNDS_PER_KG);
    }

    public static double roundTwoDecimals(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static float roundThreeDecimals(float value) {
        return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).floatValue();
    }

    // ---- dates ----

    public static String getDateString(Calendar calendar) {
        return DateUtils2.getDateString(calendar);
    }

    public static String getDateString(Date date) {
        return DateUtils2.getDateString(date);
    }

    public static String getDateString(Date date, TimeZone timeZone) {
        return DateUtils2.getDateString(DateUtils2.getCalendar(date, timeZone), Locale.ENGLISH, timeZone);
    }

    /**
     * A date stored as yyyy-MM-dd; null when it does not parse.
     */
    public static Calendar getCalendarFromDateString(String storageDate) {
        return DateUtils2.getCalendar(storageDate);
    }

    public static Calendar getCalendarInLocalTime(String dateTime) {
        return DateUtils2.getCalendarInLocalTime(dateTime);
    }

    /**
     * The time of an ISO date-time, or of a yyyy-MM-dd date; 0 when neither parses.
     */
    public static long getMillisFromString(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return 0;
        }
        try {
            Date date = DateUtils2.getIsoFormatterDefault().parse(dateString);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException ignored) {
            // not ISO: tried as a stored date below
        }
        try {
            Date date = new SimpleDateFormat(DateUtils2.STORAGE_DATE_FORMAT, Locale.ENGLISH).parse(dateString);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            CrashReporter.logException(e);
            return 0;
        }
    }

    /**
     * "Today", "Yesterday" or "Tomorrow" for those days, else the date as dd MMM yyyy.
     */
    public static String getTodayRelativeDateString(Calendar calendar) {
        if (DateUtils2.isToday(calendar)) {
            return "Today";
        } else if (DateUtils2.isYesterday(calendar)) {
            return "Yesterday";
        } else if (DateUtils2.isTomorrow(calendar)) {
            return "Tomorrow";
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Whole weeks from start to end (negative when end comes first).
     */
    public static int getWeeksBetween(Date end, Date start) {
        if (end == null || start == null) {
            return 0;
        }
        return (int) (TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime()) / 7);
    }

    // ---- activities and intents ----

    /**
     * Whether the context's activity is finishing or gone.
     */
    public static boolean isFinished(Context context) {
        Context base = context;
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }

    public static boolean isIntentOpenable(Context context, Intent intent) {
        return context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Starts intent; when no app handles it, shows errorMessage (unless empty) and returns false.
     */
    public static boolean startActivitySafely(Context context, Intent intent, String errorMessage) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            CrashReporter.logException(e);
            if (!TextUtils.isEmpty(errorMessage)) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }

    public static Intent getPlayStoreIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    public static void startInstalledAppDetailsActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        startActivitySafely(context, intent, "");
    }

    public static void startNotificationDetailsActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        startActivitySafely(context, intent, "");
    }

    /**
     * Opens the system screen that grants exact alarms and reminders (Android 12 and later).
     */
    public static void openAlarmAndReminderPermissionScreen(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.fromParts("package", context.getPackageName(), null));
            startActivitySafely(context, intent, "");
        }
    }
}
