/*
 * Reads network time from one randomly chosen pool server, turns it into a current timestamp and
 * saves it in HmePref together with the device's elapsed-realtime reading. ApiSuccessEvent signals
 * the outcome: true after a valid time is stored, and false after a failed request, an exception
 * or a negative result. The network observer never receives a value, because every path ends with
 * onComplete, so subscribers learn the result from the event rather than the stream.
 */
package app.sync2

import android.os.SystemClock
import app.ui.events.ApiSuccessEvent
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.BaseApiRequest
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.SntpClient
import io.reactivex.Observer
import java.security.SecureRandom

/**
 * Api call to get response from NTP server.
 * A NTP server is a Internet server specialized for the distribution of
 * time information.
 */
class NtpTimeSync : BaseApiRequest<Boolean, Long>() {

    private val ntpServers = arrayOf(
        "0.asia.pool.ntp.org",
        "1.asia.pool.ntp.org",
        "2.asia.pool.ntp.org",
        "3.asia.pool.ntp.org"
    )

    private object InstanceHolder {
        val instance = NtpTimeSync()
    }

    companion object {
        private val instance: Lazy<NtpTimeSync> = lazy { createInstance() }

        private fun createInstance(): NtpTimeSync {
            return InstanceHolder.instance
        }

        fun getInstance(): NtpTimeSync {
            return instance.value
        }
    }

    override fun doRequest(forceRefresh: Boolean, networkObserver: Observer<Long>) {
        fetchNtpTime(forceRefresh, networkObserver)
    }

    private fun notifyFallback(networkObserver: Observer<Long>) {
        ApiSuccessEvent(false).post()
        networkObserver.onComplete()
    }

    fun fetchNtpTime(forceRefresh: Boolean, networkObserver: Observer<Long>) {
        IxtevoLogger.debug("SntpClient", "Fetch ntp, forceRefresh =$forceRefresh")
        val client = SntpClient()
        // nextInt(size) yields 0 to 3, so with this array the getOrElse fallback to the first
        // server never triggers.
        val randomServer = ntpServers.getOrElse(SecureRandom().nextInt(ntpServers.size)) { ntpServers[0] }
        var elapsedTime: Long = 0
        var now: Long = 0
        var success: Boolean

        try {
            if (client.requestTime(randomServer, 30000)) {
                elapsedTime = SystemClock.elapsedRealtime()

                // This advances the NTP reading by the time elapsed since its reference point. For
                // example, ntpTime 1,000,000, ntpTimeReference 50,000 and elapsedTime 60,000 give
                // now 1,010,000.
                now =
                    elapsedTime + client.ntpTime - client.ntpTimeReference

                IxtevoLogger.debug(
                    "SntpClient",
                    "$randomServer, Ntp time $now, uptime: $elapsedTime"
                )

                success = now >= 0 && elapsedTime >= 0
            } else {
                notifyFallback(networkObserver)
                return
            }
        } catch (e: Exception) {
            AnalyticsLogger.logEventWithParam(
                "NtpFetchFail",
                "status",
                e.message
            )
            CrashReporter.logException(e)
            notifyFallback(networkObserver)
            return
        }

        if (success) {
            val pref = HmePref.getInstance()
            // This runs before the new values are written, so whatever it clears cannot be the
            // time just fetched.
            AppUtils.checkAndClearObsoleteNtpCache(pref, forceRefresh)

            pref.setServerTime(now)
            pref.setServerApiElapsedTime(elapsedTime)

            ApiSuccessEvent(true).post()

            networkObserver.onComplete()
        } else {
            AnalyticsLogger.logEventWithParam(
                "NtpFetchFail",
                "status",
                "now < 0 || elapsedTime < 0"
            )
            notifyFallback(networkObserver)
        }
    }
}
