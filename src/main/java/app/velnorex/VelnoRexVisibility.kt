/*
 * Decides whether the inbound-call card should appear. A VelnoRex counts only when it has
 * bottomCardInfo, and it is active only when the current minute falls inside its display interval.
 */
package app.velnorex

import androidx.annotation.VisibleForTesting
import app.velnorex.model.VelnoRex
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.BaseSharedPreference
import inbound.VelnoRexCache
import kotlin.jvm.JvmStatic

object VelnoRexVisibility {

    @JvmStatic
    fun getSharedPreference(): BaseSharedPreference {
        // The cache itself is returned, typed as its BaseSharedPreference base.
        return VelnoRexCache.instance
    }

    fun hasActiveVelnoRex(): Boolean {
        val cache = VelnoRexCache.instance
        val velnoRex = cache.getVelnoRex()
        return isCallActionAvailable(velnoRex)
    }

    fun isCallActionAvailable(velnoRex: VelnoRex?): Boolean {
        val b: Boolean
        b = velnoRex?.bottomCardInfo != null
        return b
    }

    @VisibleForTesting
    fun isInTimeRange(start: Int, end: Int, currentMin: Int): Boolean {
        // Inclusive on both ends. For example, start 540 and end 600 match both 540 and 600 but
        // not 601, while a -1 from a missing bound never matches. A start greater than the end
        // matches nothing.
        return start > -1 && end > -1 && start <= currentMin && currentMin <= end
    }

    @VisibleForTesting
    fun isCallActiveAt(velnoRex: VelnoRex?, currentMin: Int = DateUtils2.getTotalMinutes(DateUtils2.getCalendar())): Boolean {
        if (!isCallActionAvailable(velnoRex)) {
            return false
        }
        val displayInterval = velnoRex?.displayInterval
        // A missing interval or time becomes -1, which makes isInTimeRange return false.
        val start = displayInterval?.startTime ?: -1
        val end = displayInterval?.endTime ?: -1
        return isInTimeRange(start, end, currentMin)
    }

}
