/*
 * Holds a session id, a timestamp and extra string pairs; Java callers may leave out the map.
 */
package app.analytics.events

data class EventMetadata @JvmOverloads constructor(
  val sessionId: String,
  val timestamp: Long,
  val additionalCustomKeys: Map<String, String> = emptyMap()
)
