package common.error

sealed class ResultError {

    abstract val message: String

    data class NetworkError(
        override val message: String,
        val serverErrorCode: Int,
        val statusCode: Int = -1,
        val cause: Throwable? = null
    ) : ResultError() {

        private fun causesMatch(firstCause: Throwable?, secondCause: Throwable?): Boolean {
            // Recursion walks both cause chains at once and stops when the causes are the same
            // reference, including both being null.
            val causeEqual: Boolean = when { // cause which are referentially equal should be equal
                firstCause === secondCause -> true

                // otherwise the messages and all of the cause chain should match as well.
                else -> {
                    // Equal messages at every level count as a match, so two separate exceptions
                    // with the same message chain compare as equal.
                    firstCause?.message == secondCause?.message &&
                            causesMatch(firstCause?.cause, secondCause?.cause)
                }
            }
            return causeEqual
        }

        override fun equals(other: Any?): Boolean {
            return if (this === other) true else {
                // Matching the exact class keeps a ThrowableError from ever equalling a
                // NetworkError, even with the same message and cause.
                if (other != null && other::class.java != NetworkError::class.java) false else {
                    val otherError = other as? ResultError
                    // serverErrorCode and statusCode are left out, so two errors that differ only
                    // in those codes are equal.
                    otherError != null &&
                            message == otherError.message &&
                            causesMatch(cause, otherError.errorCause())
                }
            }
        }

        override fun hashCode(): Int {
            // Uses the cause's message, which equals also compares, so two equal errors with
            // different cause instances hash the same.
            return message.hashCode() * 31 + (cause?.message?.hashCode() ?: 0)
        }

        companion object
    }

    data class GenericError(override val message: String) : ResultError()

    data class ThrowableError(override val message: String, val cause: Throwable) : ResultError() {

        private fun causesMatch(firstCause: Throwable?, secondCause: Throwable?): Boolean {
            val causeEqual: Boolean = when { // cause which are referentially equal should be equal
                firstCause === secondCause -> true

                // otherwise the messages and all of the cause chain should match as well.
                else -> {
                    firstCause?.message == secondCause?.message &&
                            causesMatch(firstCause?.cause, secondCause?.cause)
                }
            }
            return causeEqual
        }

        override fun equals(other: Any?): Boolean {
            return if (this === other) true else {
                // A ThrowableError only equals another ThrowableError; the cause is compared by
                // its message chain, not by identity.
                if (other != null && other::class.java != ThrowableError::class.java) false else {
                    val otherError = other as? ResultError
                    otherError != null &&
                            message == otherError.message &&
                            causesMatch(cause, otherError.errorCause())
                }
            }
        }

        override fun hashCode(): Int {
            // The hash uses the cause's message rather than its identity, so hash-based
            // collections treat equal errors as one.
            return message.hashCode() * 31 + (cause.message?.hashCode() ?: 0)
        }
    }
}
