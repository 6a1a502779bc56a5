/*
 * LiveData holding the latest error; each setError replaces the value, so observers see only the
 * newest ErrorState.
 */
package analytics

import androidx.lifecycle.LiveData

class ErrorLiveData : LiveData<ErrorLiveData.ErrorState>() {

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setError(requestId: Int, throwable: Throwable?, message: String? = null, errorCode: String? = null) {
        value = ErrorState(requestId, throwable, message, errorCode)
    }

    class ErrorState(val requestId: Int, val throwable: Throwable?, val message: String?, val errorCode: String?)
}
