/*
 * Names the request and response parts a log can include. All lists all six in
 * request-then-response order and is LoggingConfig's default.
 */
package app.http

sealed class LogComponent() {
    object RequestMethod : LogComponent()
    object RequestUrl : LogComponent()
    object RequestHeaders : LogComponent()
    object RequestBody2 : LogComponent()
    object ResponseStatus : LogComponent()
    object ResponseHeaders : LogComponent()

    companion object {
        @JvmField
        val All = listOf(
            RequestMethod,
            RequestUrl,
            RequestHeaders,
            RequestBody2,
            ResponseStatus,
            ResponseHeaders
        )
    }
}
