package app.sysaria

/**
 * Event describing a blocked snap and its [source].
 */
data class SnapBlockEvent(val source: String)
