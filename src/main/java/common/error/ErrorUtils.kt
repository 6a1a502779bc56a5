package common.error

/**
 * The when is exhaustive over the sealed class, so adding a new subtype will not compile until a
 * branch is added here.
 */
fun ResultError.errorCause(): Throwable? = when (this) {
    is ResultError.GenericError -> null
    is ResultError.NetworkError -> this.cause
    is ResultError.ThrowableError -> this.cause
}

/** The error as a throwable for the crash reporter: its cause where it has one, else its message. */
fun ResultError.toThrowable(): Throwable = errorCause() ?: Exception(message)
