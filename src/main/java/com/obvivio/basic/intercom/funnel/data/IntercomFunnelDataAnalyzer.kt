/*
 * Decides whether the Intercom funnel may be shown and when its rules should be fetched again,
 * reading all state through IntercomFunnelDataManager. isEligible first rejects the user when
 * unread messages exceed the stored maximum. It then asks the funnel checker about each entry of
 * the invalid-funnel map and stops at the first rejection. refreshConfig requests the
 * invalid_intercom_funnel settings when forced, when no funnel data is stored, or when at least
 * seven days have passed since the stored timestamp.
 */
package com.obvivio.basic.intercom.funnel.data

import com.obvivio.base.AppLogger
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.basic.rest.SettingsApi

class IntercomFunnelDataAnalyzer(
    @JvmField val dataManager: IntercomFunnelDataManager = IntercomFunnelDataManager()
) {

    /*
        1. Check whether the number of unread messages is within the allowed threshold
        2. Check if the user is eligible for every funnel type in the invalid funnel data
     */

    fun isEligible(): Boolean {
        val unreadCount = dataManager.getUnreadCount()
        val maxUnreadAllowed = dataManager.getMaxUnreadCount()

        // A count equal to the maximum still passes; only a higher count blocks.
        if (unreadCount > maxUnreadAllowed) {
            AppLogger.d(
                "IntercomFunnelDataAnalyzer",
                "Intercom unread count $unreadCount greater than max allowed $maxUnreadAllowed"
            )
            return false
        }

        val invalidFunnelData = dataManager.getInvalidFunnelData()
        // A missing or empty map leaves the user eligible.
        invalidFunnelData?.invalidFunnel?.let { funnelMap ->
            if (funnelMap.isNotEmpty()) {
                for ((funnelName, count) in funnelMap) {
                    if (!dataManager.isTypeEligible(funnelName, count)) {
                        AppLogger.d(
                            "IntercomFunnelDataAnalyzer",
                            "User not eligible for intercom funnel"
                        )
                        return false
                    }
                }
            }
        }

        return true
    }

    fun refreshConfig(isForced: Boolean) {
        // A forced refresh skips the stored-time check entirely.
        if (isForced) {
            SettingsApi.fetchConfigSettings("invalid_intercom_funnel")
            return
        }

        val savedTime = dataManager.getLastFunnelTime()
        val savedCal = (BaseCalendarUtils.getCalendar()).apply {
            timeInMillis = savedTime
        }
        val cal = BaseCalendarUtils.getCalendar()

        val difference = BaseCalendarUtils.daysBetween(cal, savedCal)
        // When no funnel data is stored, a fetch always happens; otherwise it happens only once
        // daysBetween reports a difference of 7 or more.
        if (dataManager.getInvalidFunnelData() == null || difference >= 7) {
            SettingsApi.fetchConfigSettings("invalid_intercom_funnel")
        }
    }
}
