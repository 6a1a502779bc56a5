/*
 * Device and settings helpers that work from the application context.
 * checkAndOpenPowerOrDetailsScreen tries the battery-optimisation settings screen and falls back
 * to the app details screen when that is unavailable or fails. getBasicNetworkAlertData fills a
 * caller's parameter map with Wi-Fi state, a device IP address and network availability.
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
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obvivio.base.AppLogger;
import com.obvivio.base.BaseApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BaseAppUtils {

  public static void checkAndOpenPowerOrDetailsScreen() {
    if (!openPowerSettings()) {
      openAppDetailsScreen();
    }
  }

  public static void getBasicNetworkAlertData(Context c, Map<String, String> params) {
    try {
      boolean isWifi;
      isWifi = isConnectedToWifi(c);
      AppLogger.logVerbose("test-net", "Wifi:" + isWifi, null, false);
      params.put("is_wifi", "" + isWifi);

      String ipAddress = getDeviceIPAddress();
      // The key is left out when no address was found, since getDeviceIPAddress returns an empty
      // string then.
      if (!TextUtils.isEmpty(ipAddress)) {
        AppLogger.logVerbose("test-net", "ip:" + ipAddress, null, false);
        params.put("ip_address", ipAddress);
      }
      boolean netAvailable = BaseUtils.isNetworkAvailable();
      params.put("net_available", "" + netAvailable);
    } catch (Exception e) {
      CrashReporter.logException(e);
    }
  }

  private static String getDeviceIPAddress() {
    try {
      // Returns the first non-loopback address that IpAddressValidator accepts, scanning
      // interfaces and their addresses in the order the system lists them; with none, or on an
      // error, the result is empty.
      List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface intf : interfaces) {
        List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
        for (InetAddress addr : addrs) {
          if (!addr.isLoopbackAddress()) {
            String ipAddr = addr.getHostAddress();
            if (IpAddressValidator.isValid(ipAddr)) {
              return ipAddr;
            }
          }
        }
      }
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    return "";
  }

  private static boolean openPowerSettings() {
    // The battery-optimisation settings action exists only from API 23, so older devices go
    // straight to the fallback.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return false;
    }
    try {
      Context c = BaseApplication.getInstance();
      Intent i = new Intent();
      i.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
      // The context is the application, not an activity, so the new-task flag is required to start
      // a screen.
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      c.startActivity(i);
      return true;
    } catch (Exception e) {
      CrashReporter.logException(e);
    }
    return false;
  }

  private static void openAppDetailsScreen() {
    Context c = BaseApplication.getInstance();
    try {
      Intent i = new Intent();
      i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // The package URI selects this app's own details page.
      i.setData(Uri.fromParts("package", c.getPackageName(), null));
      c.startActivity(i);
    } catch (Exception e) {
      CrashReporter.logException(e);
      // When even this screen cannot open, the user gets an error toast.
      ToastHelper.showErrorToast(c, true);
    }
  }

  public static boolean isConnectedToWifi(Context context) {
    boolean isWifi = false;
    ConnectivityManager cm = (ConnectivityManager)
        context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm != null) {
      // Checks the Wi-Fi network specifically, not whichever network is active, so this is true
      // whenever Wi-Fi is connected.
      NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      isWifi = activeNetwork != null && activeNetwork.isConnected();
    }
    return isWifi;
  }

  @Nullable
  public static String wifiName(Context context) {
    try {
      WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo info = manager.getConnectionInfo();
      // An SSID is returned only once the supplicant reports COMPLETED; otherwise, or if the
      // manager is missing, the result is null.
      if (info.getSupplicantState() == SupplicantState.COMPLETED) {
        return info.getSSID();
      }
    } catch (Exception ignored) {
    }
    return null;
  }

  public static boolean isAutoFillDisabledForDevice() {
    return RomUtils.hasAutofillIssues() || RomUtils.hasAutofillRestrictions();
  }
}
