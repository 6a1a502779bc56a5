package analytics

import androidx.lifecycle.LiveData

/**
 * if :
 * - there are multiple different requests loading
 * - all of loading requests can call hide()
 *
 * then :
 * - during any loading request is visible and it can call hide
 * and replace loading by this request id
 * - however, when loading is visible and current request is not visible it is fail
 *
 * using :
 * liveData.hideIfCurrent(mCurrentRequestId)
 */
class LoadingLiveData : LiveData<LoadingLiveData.LoadingState>() {

    /**
     * Keeps the current request id and only marks it hidden; does nothing if no value was ever
     * set.
     */
    fun hide() {
        value?.let {
            if (it.isVisible) value = LoadingState(it.requestId, false)
        }
    }

    /**
     * A request hides the indicator only while it is the one shown, so an older request finishing
     * cannot hide a newer one.
     */
    fun hideIfCurrent(requestId: Int) {
        value?.let {
            if (it.isVisible && it.requestId == requestId) {
                value = LoadingState(requestId, false)
            }
        }
    }

    fun show(requestId: Int) {
        value = LoadingState(requestId, true)
    }

    inner class LoadingState(val requestId: Int, val isVisible: Boolean)
}
