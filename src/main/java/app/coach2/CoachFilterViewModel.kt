/*
 * Exposes a coach list for the chosen expert type through LiveData, trying a fresh fetch first and
 * falling back to the repository's cached experts. loadCoaches shows the LOADING_COACHES indicator
 * on subscribe and registers each disposable under that key. On success it publishes the result
 * and hides the indicator. A failed fetch logs an analytics event with the type and error message,
 * then starts the cached load. That load publishes the same way on success; on failure it hides
 * the indicator and records the error under the same key. Set expertType before calling
 * loadCoaches.
 */
package app.coach2

import analytics.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.expert.api.ExpertRepository
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import coach.booking.RalreRiaData
import com.obvivio.base.utils.EventLogger
import io.reactivex.disposables.Disposable

class CoachFilterViewModel(
    private val ralreRiaRepo: ExpertRepository
) : BaseViewModel() {

    private val coachesLiveData = MutableLiveData<RalreRiaData>()
    /**
     * Read-only view of coachesLiveData; both loads set it only from callbacks observed on the
     * main scheduler.
     */
    val coaches: LiveData<RalreRiaData>
        get() = coachesLiveData

    // Can be changed
    var expertType: Int = -1

    private fun fetchCoachesFallback() {
        ralreRiaRepo.loadCachedExperts(expertType)
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainScheduler.scheduler())
            .subscribe(
                object : ErrorAwareObserver<RalreRiaData>() {
                    override fun onSuccess(t: RalreRiaData) {
                        super.onSuccess(t)
                        hideLoading(LOADING_COACHES)
                        coachesLiveData.value = t
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        hideLoading(LOADING_COACHES)
                        setError(LOADING_COACHES, throwable)
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        addDisposable(LOADING_COACHES, disposable)
                    }

                }
            )
    }

    fun loadCoaches() {
        ralreRiaRepo.fetchExperts(expertType)
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainScheduler.scheduler())
            .subscribe(
                object : ErrorAwareObserver<RalreRiaData>() {
                    override fun onSuccess(t: RalreRiaData) {
                        super.onSuccess(t)
                        hideLoading(LOADING_COACHES)
                        coachesLiveData.value = t
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        // The indicator is left showing here; the fallback's own success or error
                        // callback hides it.
                        fetchCoachesFallback()
                        EventLogger.logEventWithState(
                            "DiyOneConnectObCoachFilterApiFailure",
                            expertType.toString(),
                            throwable.message
                        )
                    }


                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        addDisposable(LOADING_COACHES, disposable)
                        loading.show(LOADING_COACHES)
                    }

                }
            )
    }

    companion object {
        /**
         * Shared key for the indicator, disposables and errors of both the fetch and the fallback.
         */
        private const val LOADING_COACHES = 1
    }
}
