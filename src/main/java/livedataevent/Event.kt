package livedataevent

/**
 * A request's state as the referral screen observes it (wrapped in analytics.Event so that each state is handled once):
 * in progress, done with its data, or failed with its cause.
 */
sealed class Event<out T> {
    object InProgress : Event<Nothing>()
    class Success<out T>(val data: T) : Event<T>()
    class Failure(val throwable: Throwable) : Event<Nothing>()
}
