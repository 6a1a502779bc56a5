package com.obvivio.basic.helpers

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.PersistentProfile

/**
 * The internal test screens' debug data: the developer toggles DebugActions flips in
 * PersistentProfile (strict policy, LeakCanary, the ANR detector and its interval, the HTTP
 * inspector's notification). [reset] puts each back to its default (off; 5000 ms).
 */
class DebugDataHelper {

    fun reset() {
        val profile = PersistentProfile.getInstance(ObvivioApp.getInstance())
        profile.isStrictPolicyEnabled = false
        profile.isLeakCanaryEnabled = false
        profile.isAnrDetectorEnabled = false
        profile.anrDetectorInterval = 5000L
        profile.isChuckerNotificationEnabled = false
    }
}
