package util.livedata

/**
 * A load state that can be consumed once; the flag lives on each instance, so a new instance is
 * needed for each delivery.
 */
sealed class ConsumableState<out T> {

    class Loading<T>: ConsumableState<T>()

    class Success<T>(val value: T): ConsumableState<T>()

    class Failure<T>(val error: Throwable): ConsumableState<T>()

    class Unavailable<T>(val error: Throwable): ConsumableState<T>()

    // Set once this state has been handed out, so it is delivered only once
    private var consumed = false
    fun consume(): ConsumableState<T>? = if (consumed) {
        null
    } else {
        consumed = true
        this
    }
}
