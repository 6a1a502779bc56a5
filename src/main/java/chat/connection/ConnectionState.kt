/*
 * Closed set of connection conditions: three stateless objects whose toString returns their own
 * name, and two data classes that carry an optional network error, one of which marks the failure
 * as unrecoverable.
 */
package chat.connection

import common.error.ResultError

sealed class ConnectionState {
    object WebSocketNotAvailable: ConnectionState() {
        override fun toString(): String = "WebSocketNotAvailable"
    }
    /**
     * The error is nullable, so a failure can be reported without its cause.
     */
    data class Error(val error: ResultError.NetworkError?): ConnectionState()
    object NetworkNotAvailable: ConnectionState() {
        override fun toString(): String = "NetworkNotAvailable"
    }
    object ConnectionReleased: ConnectionState() {
        override fun toString(): String = "ConnectionReleased"
    }
    data class UnrecoverableError(val error: ResultError.NetworkError?) : ConnectionState()
}
