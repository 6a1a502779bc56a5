/*
 * Fetches whether a feature is available and publishes the answer as consumable loading, success
 * or failure states. Each call starts a new fetch on a background scheduler and receives its
 * result on the main thread, so the handlers call setValue directly.
 */
package payment3

import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import app.schedulers.android.MainScheduler
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import util.livedata.ConsumableState

class FeatureAvailabilityViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val _availabilityFetchedLiveData = MutableLiveData<ConsumableState<Boolean>>()
    val availabilityLiveData: MutableLiveData<ConsumableState<Boolean>> get() = _availabilityFetchedLiveData

    /**
     * onSubscribe runs on the calling thread, so this must be called from the main thread for the
     * Loading setValue to be allowed.
     */
    fun checkFeatureAvailability() {
        FeatureAvailabilityUtils.fetchFeatureStatus()
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ErrorAwareObserver<Pair<Boolean, String?>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Stored under FETCH_AVAILABILITY. Loading is emitted here, so it comes before
                    // any result.
                    addDisposable(FETCH_AVAILABILITY, d)
                    _availabilityFetchedLiveData.value = ConsumableState.Loading()
                }

                override fun onSuccess(t: Pair<Boolean, String?>) {
                    super.onSuccess(t)
                    // Only the availability flag is kept, and the pair's second value is dropped.
                    _availabilityFetchedLiveData.value = ConsumableState.Success(t.first)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Failures are published as a state, not rethrown.
                    _availabilityFetchedLiveData.value = ConsumableState.Failure(e)
                }
            })
    }

    companion object {
        /**
         * Key for the fetch subscription in the base view model.
         */
        private const val FETCH_AVAILABILITY = 1
    }
}
