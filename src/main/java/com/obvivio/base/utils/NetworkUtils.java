/*
 * Collects Wi-Fi state, the first IPv4 address and network availability into an analytics
 * parameter map, and reads the connected Wi-Fi name. It also opens system settings screens from
 * the application context, trying battery optimization settings first and the app details page
 * second. Failures are reported to CrashReporter or logged, never thrown to callers.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.AppLogger;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NetworkUtils {

    /**
     * True when AutoFillUtils marks the device as either restricted or unsupported.
     */
    public static boolean isAutoFillDisabledForDevice() {
        return AutoFillUtils.isRestrictedDevice() || AutoFillUtils.isUnsupportedDevice();
    }

    public static void checkAndOpenPowerOrDetailsScreen() {
        // openPowerSettings returns false only when starting its activity threw, and only then is
        // the app details screen opened.
        if (!openPowerSettings()) {
            openAppDetailsScreen();
        }
    }

    /**
     * Adds "is_wifi" and "net_available" as "true" or "false" strings, and "ip_address" only when
     * an IPv4 address was found. An exception stops filling the map midway and keeps what was
     * already put.
     */
    public static void getBasicNetworkAlertData(Context mContext, Map<String, String> params) {
        try {
            boolean isWifi = isConnectedToWifi(mContext);
            AppLogger.debugInternal("test-net", "Wifi:" + isWifi, null, false);
            params.put("is_wifi", isWifi + "");

            //get and add IP of device
            String ip = getDeviceIPAddress();

            if (!TextUtils.isEmpty(ip)) {
                AppLogger.debugInternal("test-net", "ip:" + ip, null, false);
                params.put("ip_address", ip);
            }

            params.put("net_available", BaseUtils.isNetworkAvailable() + "");

        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static boolean isConnectedToWifi(Context context) {
        boolean isConnected = false;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // A missing Wi-Fi NetworkInfo or any exception leaves the result false.
                isConnected = netInfo != null && netInfo.isConnected();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        return isConnected;
    }

    /**
     * Returns the first non-loopback address that IpAddressValidator accepts as IPv4, in interface
     * order. It returns an empty string when there is none or when enumeration fails.
     */
    private static String getDeviceIPAddress() {
        String ip = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            outer:
            for (NetworkInterface netInterface : interfaces) {
                List<InetAddress> addrs = Collections.list(netInterface.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        if (IpAddressValidator.isIPv4Address(sAddr)) {
                            ip = sAddr;
                            // The labeled break leaves both loops at the first match.
                            break outer;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logStackTrace(e);
        }
        return ip;
    }

    @Nullable
    public static String wifiName(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The SSID is returned only once the supplicant has finished associating; otherwise,
            // or on any exception, the result is null.
            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                return wifiInfo.getSSID();
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    private static void openAppDetailsScreen() {
        Context context = BaseApplication.getInstance();
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The application context has no activity task, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            CrashReporter.logException(e);
            // If even the details screen cannot open, the user sees a toast.
            ToastUtilsKt.showDefaultToast(context, true);
        }
    }

    private static boolean openPowerSettings() {
        try {
            Context context = BaseApplication.getInstance();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return false;
    }
}
