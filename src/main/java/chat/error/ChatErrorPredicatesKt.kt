package chat.error

import common.error.ResultError
import io.getstream.chat.android.client.errors.ChatErrorCode

/**
 * Determines if the response represents a bad request error by checking the status code.
 *
 * @return `true` if the response has a status code of 400 (bad request), `false` otherwise.
 */
public val ResultError.NetworkError.isBadRequest: Boolean
    get() = statusCode == 400

/**
 * Determines if the response represents a validation error by checking the server error code against
 * [ChatErrorCode.VALIDATION_ERROR].
 *
 * @return `true` if the server error code matches [ChatErrorCode.VALIDATION_ERROR], `false` otherwise.
 */
public val ResultError.NetworkError.isValidationError: Boolean
    get() = serverErrorCode == ChatErrorCode.VALIDATION_ERROR.code
