package analytics

import app.analytics.persistence.PersistentAnalyticsActionV2
import app.analytics.persistence.PersistentAnalyticsInfoV2
import com.obvivio.base.model.AnalyticsInfoV2
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap

/** Turns the server's analytics info into the immutable form the dashboard's UI models keep. */
object AnalyticsLogger {

    /** Each action keeps its action, event name and event map, in the server's order. */
    fun fromAnalyticsInfoV2(info: AnalyticsInfoV2): PersistentAnalyticsInfoV2 =
        PersistentAnalyticsInfoV2(
            info.analyticAction.map {
                PersistentAnalyticsActionV2(it.action, it.eventName, it.eventMap.toImmutableMap())
            }.toImmutableList()
        )
}
