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
