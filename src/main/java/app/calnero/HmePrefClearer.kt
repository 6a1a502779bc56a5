/*
 * Sets the FirstElsaLorReminderEligible preference to true and writes a debug log line saying the
 * user was made eligible.
 */
package app.calnero

import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.CrashReporter

object HmePrefClearer {

    @JvmStatic
    fun markReminderEligible(hmePref: BaseHmePref) {
        hmePref.setFirstElsaLorReminderEligible(true)
        CrashReporter.logDebug("ReminderScreen: user is made eligible")
    }
}
