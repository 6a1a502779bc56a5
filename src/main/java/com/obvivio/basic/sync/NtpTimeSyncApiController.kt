/*
 * Fetches network time from one of four pool servers over SNTP and stores it with the device
 * uptime at which it was taken. fetch casts its parameter to Boolean, treats it as the
 * force-refresh flag and calls fetchNtpTime. fetchNtpTime blocks on the request, so it runs on
 * whatever thread calls it. Results go out through HmePref and NtpSyncEvent rather than onNext,
 * and success and every failure path end with onComplete on the given observer.
 */
package com.obvivio.basic.sync

import android.os.SystemClock
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.rx.ApiController as BaseApiController
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.SntpClient
import events.NtpSyncEvent
import io.reactivex.Observer
import java.security.SecureRandom

class NtpTimeSyncApiController : BaseApiController<Any, Long?>() {
    private val ntpServers =
        arrayOf(
            "0.asia.pool.ntp.org",
            "1.asia.pool.ntp.org",
            "2.asia.pool.ntp.org",
            "3.asia.pool.ntp.org"
        )

    override fun fetch(param: Any, networkObserver: Observer<Long?>) {
        fetchNtpTime(param as Boolean, networkObserver)
    }

    fun fetchNtpTime(forceRefresh: Boolean, networkObserver: Observer<Long?>) {
        Logger.d("SntpClient", "Fetch ntp, forceRefresh =$forceRefresh")
        val sntpClient = SntpClient()
        // SecureRandom().nextInt(4) yields 0..3, always a valid index, so requests are spread
        // across the four servers.
        val ntpServer = ntpServers.getOrNull(SecureRandom().nextInt(ntpServers.size)) ?: "0.asia.pool.ntp.org"
        val elapsedTime: Long
        val now: Long
        try {
            if (!sntpClient.requestTime(ntpServer, 30000)) { // 30 seconds timeout
                notifyFailure(networkObserver)
                return
            }
            // Uptime is read right after the response, so now and elapsedTime describe the same
            // moment.
            elapsedTime = SystemClock.elapsedRealtime()
            // Advances ntpTime by the gap between elapsedTime and ntpTimeReference; for example,
            // ntpTime 1,000,000, ntpTimeReference 4,800 and elapsedTime 5,000 give 1,000,200.
            now = sntpClient.ntpTime + elapsedTime - sntpClient.ntpTimeReference
            Logger.d("SntpClient", "$ntpServer, Ntp time $now, uptime: $elapsedTime")
        } catch (e: Exception) {
            Analytics.logEvent("NtpFetchFail", "status", e.message)
            ErrorLogger.logError(e)
            notifyFailure(networkObserver)
            return
        }
        // Negative values are rejected before anything is written to prefs, so such a reading
        // never replaces the stored pair.
        if (now < 0 || elapsedTime < 0) {
            Analytics.logEvent("NtpFetchFail", "status", "now < 0 || elapsedTime < 0")
            notifyFailure(networkObserver)
            return
        }
        val prefs = HmePref.getInstance()

        // Clear obsolete ntp cache and refresh NTP cache
        AppUtils.checkAndClearObsoleteNtpCache(prefs, forceRefresh)
        // Stored as a pair: the time and the uptime at which it held.
        prefs.ntpTime = now
        prefs.ntpUptime = elapsedTime
        NtpSyncEvent(true).post()
        networkObserver.onComplete()
    }

    private fun notifyFailure(networkObserver: Observer<Long?>) {
        NtpSyncEvent(false).post()
        networkObserver.onComplete()
    }

    private object Holder {
        val instance = NtpTimeSyncApiController()
    }

    companion object {
        val instance: NtpTimeSyncApiController by lazy { Holder.instance }
    }
}
