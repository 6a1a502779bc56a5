/*
 * Wraps results as ConsumableState. toResult maps a Single's value to Success and any error to
 * Failure, so subscribers receive a value instead of an error signal.
 */
package app.util5

import io.reactivex.Single
import util.livedata.ConsumableState

fun <T> Throwable.errorResult(): ConsumableState<T> {
    return ConsumableState.Failure<T>(this)
}

fun <T> T.successResult(): ConsumableState<T> {
    return ConsumableState.Success(this)
}

fun <T : Any> Single<T>.toResult(): Single<ConsumableState<T>> {
    return map { it.successResult() }
        .onErrorReturn { it.errorResult() }
}
