@file:JvmName("ResultErrors")

package errorutils

import common.error.ResultError
import common.error.errorCause

/** The error as a throwable for the crash reporter: its cause where it has one, else its message. */
fun ResultError.toThrowable(): Throwable = errorCause() ?: Exception(message)
