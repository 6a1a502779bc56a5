/*
 * RetryPolicy that declines every retry, whatever the attempt or error, and reports zero backoff.
 */
package network.retry

import common.error.ResultError
import app.retry.RetryPolicy

class NoRetryPolicy: RetryPolicy {
    override fun shouldRetry(attempt: Int, error: ResultError): Boolean = false

    override fun backoffDelay(attempt: Int, error: ResultError): Int = 0
}
