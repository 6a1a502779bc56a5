/*
 * Contract to classify Throwables or numeric codes as network or retryable errors, and to produce
 * a pair of message strings.
 */
package app.support

interface ErrorClassifier {
    fun isNetworkError(throwable: Throwable?): Boolean
    fun getErrorMessage(throwable: Throwable?): Pair<String, String>
    fun isRetryableCode(errorCode: Int): Boolean
    fun isRetryableError(throwable: Throwable?): Boolean
}
