/*
 * Declares retry decisions and backoff delays per attempt and error.
 */
package app.retry

import common.error.ResultError

interface RetryPolicy {
    fun shouldRetry(attempt: Int, error: ResultError): Boolean
    fun backoffDelay(attempt: Int, error: ResultError): Int
}
