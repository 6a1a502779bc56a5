package chat.error

import common.error.ResultError
import io.getstream.chat.android.client.errors.ChatErrorCode
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * GenericError carries no throwable, so it always yields null.
 */
internal fun ResultError.extractCause(): Throwable? {
    return when (this) {
        is ResultError.GenericError -> null
        is ResultError.NetworkError -> cause
        is ResultError.ThrowableError -> cause
    }
}

internal fun ResultError.NetworkError.Companion.toChatError(
    chatErrorCode: ChatErrorCode,
    statusCode: Int = -1,
    cause: Throwable? = null,
): ResultError.NetworkError {
    return ResultError.NetworkError(
        message = chatErrorCode.description,
        serverErrorCode = chatErrorCode.code, statusCode = statusCode,
        cause = cause
    )
}

/**
 * Only NetworkError can return true. Every other ResultError subtype is never retryable.
 */
internal fun ResultError.isRetryable(): Boolean {
    return if (this is ResultError.NetworkError) {
        // A status of 429, 408 or 500 returns true before the cause is checked.
        if (listOf(429, 408, 500).contains(statusCode)) return true
        // Otherwise the error is retryable only if the cause is UnknownHostException or
        // ConnectException.
        cause is UnknownHostException || cause is ConnectException
    } else {
        false
    }
}
