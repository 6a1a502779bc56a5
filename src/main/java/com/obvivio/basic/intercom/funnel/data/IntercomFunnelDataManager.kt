package com.obvivio.basic.intercom.funnel.data

import garlanix.GarlaNixPrefs
import com.obvivio.basic.intercom.funnel.data.persistence.IntercomFunnelPref
import com.obvivio.basic.intercom.funnel.domain.factory.IntercomFunnelFactory

class IntercomFunnelDataManager {

    @JvmField
    val pref = IntercomFunnelPref.instance

    @JvmField
    val consultationHelper = GarlaNixPrefs.getInstance()

    /*
        1. get unread count from the intercom pref
        2. get invalid funnel data, which holds the rule checks for the different funnel types
        3. keep a check on max number of unread messages to be shown
     */

    fun getUnreadCount() = pref.getCurrentUnreadCount()

    fun getLastFunnelTime() = pref.getLastShownTimestamp()

    fun getInvalidFunnelData() = pref.getInvalidFunnelData()

    /**
     * The analyzer still allows an unread count equal to this value.
     */
    fun getMaxUnreadCount() = pref.getMaxPopupCount()

    /**
     * duration receives the count stored for this funnel in the invalid funnel map.
     */
    fun isTypeEligible(type: String, duration: Long): Boolean {
        return IntercomFunnelFactory.funnelChecker.isEligible(type, duration)
    }

}
