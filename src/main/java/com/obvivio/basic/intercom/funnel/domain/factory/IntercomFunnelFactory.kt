package com.obvivio.basic.intercom.funnel.domain.factory

import garlanix.GarlaNixPrefs
import java.util.concurrent.TimeUnit

/**
 * Holds the checker that decides, for one funnel of the invalid funnel config, whether the user
 * may see the Intercom popup.
 */
object IntercomFunnelFactory {

    @JvmField
    val funnelChecker: FunnelChecker = ConsultationFunnelChecker()

    interface FunnelChecker {
        /**
         * Whether the user is outside the funnel [type]; [duration] is the number of days the
         * config keeps a user in that funnel.
         */
        fun isEligible(type: String, duration: Long): Boolean
    }

    /**
     * The only funnel the app records is the free consultation: a user who booked one is kept
     * from the popup for [duration] days after the booking. A funnel the app doesn't record keeps
     * no one out.
     */
    class ConsultationFunnelChecker : FunnelChecker {
        override fun isEligible(type: String, duration: Long): Boolean {
            if (!type.contains("consultation", ignoreCase = true) && !type.equals("fc", ignoreCase = true)) {
                return true
            }
            val prefs = GarlaNixPrefs.getInstance()
            if (!prefs.isConsultationBooked()) {
                return true
            }
            val sinceBooking = System.currentTimeMillis() - prefs.getTimeOfFcBooked()
            return sinceBooking >= TimeUnit.DAYS.toMillis(duration)
        }
    }
}
