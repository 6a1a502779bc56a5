package result

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Immutable success flag; carries only whether the finishing step succeeded.
 */
class FinishOutcome(private val isSuccessful: Boolean) : ApiError() {
    fun isSuccessful() = isSuccessful
}
