/*
 * Static helpers for permission checks, null checks, English-locale formatting, wall-clock time
 * and a process-wide Context. setContext must run before getContext can return anything other than
 * null.
 */
package app.util3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

public class AndroidUtils {

    /**
     * A weak reference, so the held Context can still be collected; getContext then returns null.
     */
    @SuppressLint("StaticFieldLeak")
    private static WeakReference<Context> contextRef;

    // Bluetooth
    public static boolean isBluetoothConnectGranted(Context context) {
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions only from API 31, so
        // earlier devices count as granted.
        return Build.VERSION.SDK_INT < 31 ||
                hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    public static boolean isBluetoothScanGranted(Context context) {
        return Build.VERSION.SDK_INT < 31 ||
                hasPermission(context, Manifest.permission.BLUETOOTH_SCAN);
    }

    // Location
    public static boolean hasLocationPermission(Context context) {
        // Either fine or coarse location is enough.
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context yields false instead of an exception.
        return context != null &&
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Object
    public static <T> T requireNonNull(T o) {
        if (o == null) {
            throw new NullPointerException();
        }
        return o;
    }

    public static <T> T requireNonNullWithMessage(T o, String message) {
        if (o == null) {
            throw new NullPointerException(message);
        }
        return o;
    }

    // String
    public static String formatEnglish(String format, Object... args) {
        // A fixed locale keeps digits and separators stable, e.g. "%.1f" with 1.5 gives "1.5",
        // never "1,5".
        return String.format(Locale.ENGLISH, format, args);
    }

    // Time
    public static long currentTimeMillis() {
        // Epoch milliseconds; the Calendar's default time zone does not change this value.
        return Calendar.getInstance().getTimeInMillis();
    }

    // Context
    public static Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public static void setContext(Context context) {
        // A null context throws NullPointerException, and each call replaces the previous
        // reference.
        contextRef = new WeakReference<>(requireNonNull(context));
    }
}
