/*
 * Sealed error cases, each wrapping its cause, so a when expression covers all three without else.
 */
package app.food.api

sealed class ErrorResult(
    private val error: Throwable
) {

    data class NoInternet(private val exception: Throwable) : ErrorResult(exception)

    data class UnknownError(private val exception: Throwable) : ErrorResult(exception)

    data class RetryError(private val exception: Throwable) : ErrorResult(exception)
}
