/*
 * Stand-in for Stream Chat's error codes (io.getstream.chat.android.client.errors), which no registry
 * here serves: the codes this app's callers compare with, each with its number and description.
 */
package io.getstream.chat.android.client.errors

enum class ChatErrorCode(val code: Int, val description: String) {
    NETWORK_FAILED(1000, "Response is failed. See cause"),
    PARSER_ERROR(1001, "Unable to parse error"),
    SOCKET_CLOSED(1002, "Server closed connection"),
    SOCKET_FAILURE(1003, "See stack trace in logs. Intercept error in error handler of setUser"),
    CANT_PARSE_CONNECTION_EVENT(1004, "Unable to parse connection event"),
    CANT_PARSE_EVENT(1005, "Unable to parse event"),
    INVALID_TOKEN(1006, "Invalid token"),
    UNDEFINED_TOKEN(1007, "No defined token. Check if client.setUser was called and finished"),
    UNABLE_TO_PARSE_SOCKET_EVENT(1008, "Socket event payload either invalid or null"),
    NO_ERROR_BODY(1009, "No error body. See http status code"),
    VALIDATION_ERROR(4, "Validation error, check your credentials"),
    AUTHENTICATION_ERROR(5, "Unauthenticated, problem with authentication"),
    TOKEN_EXPIRED(40, "Unauthenticated, token expired"),
    TOO_MANY_REQUESTS(9, "Too many requests, check the response headers to see when you can retry"),
    INPUT_ERROR(4, "Invalid input"),
    ;

    companion object {
        fun isAuthenticationError(code: Int): Boolean = code == AUTHENTICATION_ERROR.code || code == TOKEN_EXPIRED.code
    }
}
