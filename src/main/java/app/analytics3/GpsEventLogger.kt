/*
 * Forwards only events whose name starts with "gps" to the Facebook internal logger as implicit
 * events, and only in processes where the random sample flag came out true.
 */
package app.analytics3

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.InternalAppEventsLogger
import kotlin.random.Random

internal class GpsEventLogger(context: Context) {
    private val analytics = InternalAppEventsLogger(context)
    private fun isGpsEvent(eventName: String?): Boolean {
        // A null name makes the safe call yield null, which fails the equality check and is
        // treated as not a gps event.
        return eventName?.startsWith("gps") == true
    }

    fun logEvent(eventName: String?, parameters: Bundle?) {
        if (!gpsSampleEnabled) {
            return
        }
        if (isGpsEvent(eventName)) {
            analytics.logEventImplicitly(eventName, parameters)
        }
    }


    companion object {
        // Sampled once per process, so only a small share of runs log these events
        private val gpsSampleEnabled = Random.nextDouble() <= 0.0001
    }
}
