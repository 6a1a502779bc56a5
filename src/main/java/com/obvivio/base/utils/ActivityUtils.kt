package com.obvivio.base.utils

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Whether the device has a network and whether the app's process is alive and in front. */
object ActivityUtils {

    /** True when the active network can reach the internet. */
    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isOnline(context: Context?): Boolean = isConnected(context)

    /** True when one of this app's processes runs as the foreground process. */
    @JvmStatic
    fun isAppInForeground(context: Context?): Boolean {
        val processes = runningProcesses(context) ?: return false
        return processes.any {
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                it.processName == context?.packageName
        }
    }

    /** True while a process of this app is running, in front or behind. */
    @JvmStatic
    fun isAppAlive(context: Context?): Boolean {
        val processes = runningProcesses(context) ?: return false
        return processes.any { it.processName == context?.packageName }
    }

    private fun runningProcesses(context: Context?): List<ActivityManager.RunningAppProcessInfo>? {
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return manager?.runningAppProcesses
    }
}
