/*
 * Settings for request logging; every field has a default, logging all components with a 1 MB
 * limit.
 */
package app.http

import header.HeaderHandler

class LoggingConfig @JvmOverloads constructor(
    val headerModifiers: List<HeaderHandler> = emptyList(),
    val components: List<LogComponent> = LogComponent.All,
    val flags: LogFilterSet = LogFilterSet.EMPTY,
    val limit: Long = 1024L * 1024L, // default to 1 MB
    val delimiter: String = " "
)
