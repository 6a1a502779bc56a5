package analyticscore

/**
 * One stored app event, kept as JSON in the Analytics table: the event group ([it]), the signed-in
 * user, the event's own data, its name, the times it was raised ([tr]) and stored ([tis]), and a
 * unique id that keeps repeated uploads apart.
 */
data class AnalyticsPayload(
    val it: String,
    val loggedInUserId: String? = null,
    val data: Map<String, Any?>? = null,
    val eventName: String,
    val tr: Long,
    val uniqueId: String,
    val hm: Map<String, Any?>? = null,
    val tis: Long
) {
    /** When the event was raised. */
    val timestamp: Long
        get() = tr

    /** What the event carries beyond its name. */
    val details: Map<String, Any?>?
        get() = data
}
