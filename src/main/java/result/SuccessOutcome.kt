package result

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * The flag is private and exposed only through isSuccessful(), so callers cannot change it.
 */
class SuccessOutcome(private var _isSuccessful: Boolean) : ApiError() {
    fun isSuccessful() = _isSuccessful
}
