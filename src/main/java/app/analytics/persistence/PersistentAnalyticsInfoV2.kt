/*
 * Wraps an immutable list of analytics actions and picks out the click action, reporting any
 * lookup failure to CrashReporter instead of throwing.
 */
package app.analytics.persistence

import com.obvivio.base.utils.CrashReporter
import kotlinx.collections.immutable.ImmutableList

data class PersistentAnalyticsInfoV2(val analyticAction: ImmutableList<PersistentAnalyticsActionV2>) {

    fun getClickAction(): PersistentAnalyticsActionV2? {
        try {
            // Matching ignores case, so "Click" and "CLICK" both count; a null action never
            // matches, and when several match the earliest in the list wins.
            return analyticAction.firstOrNull { "click".equals(it.action, true) }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        return null
    }
}
