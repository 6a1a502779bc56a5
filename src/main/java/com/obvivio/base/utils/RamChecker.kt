/*
 * Reads system memory figures through ActivityManager and compares them, in whole gigabytes,
 * against caller thresholds. Each read fills a fresh MemoryInfo. The gigabyte helpers feed the
 * default arguments of both threshold checks, so callers may pass precomputed values instead. Any
 * exception in a check is logged and the check answers false.
 */
package com.obvivio.base.utils

import android.app.ActivityManager
import android.content.Context
import com.obvivio.base.AppLogger as IxtevoLogger

object RamChecker {
    fun getAvailableMemory(context: Context): Long {
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .getMemoryInfo(memoryInfo)
        return memoryInfo.availMem
    }

    /**
     * Integer division truncates: 3.8 GiB free yields 3, and anything under 1 GiB yields 0.
     */
    fun getAvailableRamInGb(context: Context) = getAvailableMemory(context) / 1024 / 1024 / 1024

    fun getTotalMemory(context: Context): Long {
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .getMemoryInfo(memoryInfo)
        return memoryInfo.totalMem
    }

    fun getTotalRamInGb(context: Context) = getTotalMemory(context) / 1024 / 1024 / 1024

    fun isRamBelowThreshold(
        context: Context,
        minFreePercent: Float,
        minRequiredInGb : Long,
        totalRamInGB: Long = getTotalRamInGb(context),
        availableRamInGB: Long = getAvailableRamInGb(context)
    ): Boolean {
        // Float division: a total of 0 gives Infinity or NaN here rather than an exception, and
        // NaN fails the percent comparison.
        val freePercent = availableRamInGB * 100f / totalRamInGB
        try {
            IxtevoLogger.debug("RamChecker", "RamChecker : total=$totalRamInGB, availableRamInGB=$availableRamInGB, freePercent=$freePercent, minFreePercent=$minFreePercent")
            // Either condition makes the result true. Example: total 6, available 1,
            // minFreePercent 20 gives a freePercent of about 16.7, so the result is true.
            return totalRamInGB < minRequiredInGb || freePercent < minFreePercent
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        // Reached only when logging or the comparison throws.
        return false
    }

    fun isTotalRamBelow(context: Context,
                        minRequiredInGb : Long,
                        totalRamInGB: Long = getTotalRamInGb(context)): Boolean {
        try {
            IxtevoLogger.debug("RamChecker", "RamChecker : total=$totalRamInGB, minRequiredInGb=$minRequiredInGb")
            // Example: total 3 with minRequiredInGb 4 returns true. Truncation means 3.9 GiB also
            // counts as 3.
            return totalRamInGB < minRequiredInGb
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        return false
    }
}
