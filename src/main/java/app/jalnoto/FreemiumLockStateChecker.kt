/*
 * Answers BooleanStateProvider queries from the freemium lock preferences. Every answer is false
 * when the preference object is null, and isAvailable is also false when the lock info is null.
 */
package app.jalnoto

import com.obvivio.base.utils.BooleanStateProvider
import app.dashboard.FreemiumLockPref

class FreemiumLockStateChecker(private val freemiumConfigPref: FreemiumLockPref?) : BooleanStateProvider {

    override fun isEnabled(): Boolean = freemiumConfigPref?.hasPfcfLockInfo() ?: false

    override fun isAvailable(): Boolean = freemiumConfigPref?.getLanleTorLockInfo()?.isShouldShowLockState() ?: false

    override fun isLoaded(): Boolean = freemiumConfigPref?.isPfcfLocked() ?: false

}
