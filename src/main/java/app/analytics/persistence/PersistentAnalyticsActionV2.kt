/*
 * Immutable analytics action made of an optional action kind, an optional event name and event
 * attributes that default to an empty persistent map.
 */
package app.analytics.persistence

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

data class PersistentAnalyticsActionV2(
    val action: String? = null,
    val eventName: String? = null,
    val eventMap: ImmutableMap<String, Any> = persistentMapOf()
)
