/*
 * Runs two onboarding tracker requests from the repository, a fetch and a submit, each subscribed
 * on the IO scheduler and observed on the main scheduler, and exposes each response through its
 * own read-only LiveData. Each request registers its disposable, loading state and errors under
 * its own integer key from the companion object, so the two requests are tracked separately. On
 * error the loading state is hidden only through hideIfCurrent for that key and the error is
 * recorded under it. On success the response is posted to the matching LiveData.
 */
package app.onboarding3

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dashboard2.DashboardTrackingFlowDoneRequest
import analytics.BaseAndroidViewModel
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import com.obvivio.basic.trackers_onboarding.data.model.OnboardingTrackerResponse
import trackers.onboarding.api.OnboardingTrackerRepository
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class OnboardingTrackerViewModel(
    application: Application
) : BaseAndroidViewModel(application) {

    /**
     * The mutable holder stays private so only the fetch's onSuccess writes it, while observers
     * get the read-only view below.
     */
    private val fetchResult = MutableLiveData<OnboardingTrackerResponse>()
    val onboardingTrackerData: LiveData<OnboardingTrackerResponse> = fetchResult

    private val submitResult = MutableLiveData<OnboardingTrackerResponse>()
    val submitResultData: LiveData<OnboardingTrackerResponse> = submitResult

    fun fetchOnboardingTracker() {
        OnboardingTrackerRepository
            .getOnboardingTracker()
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : SingleObserver<OnboardingTrackerResponse> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(FETCH_ONBOARDING_TRACKER, d)
                    loading.show(FETCH_ONBOARDING_TRACKER)
                }

                override fun onError(e: Throwable) {
                    loading.hideIfCurrent(FETCH_ONBOARDING_TRACKER)
                    errors.setError(FETCH_ONBOARDING_TRACKER, e)
                }

                override fun onSuccess(response: OnboardingTrackerResponse) {
                    loading.hideIfCurrent(FETCH_ONBOARDING_TRACKER)
                    fetchResult.postValue(response)
                }
            })
    }

    fun submitOnboardingTracker(request: DashboardTrackingFlowDoneRequest) {
        OnboardingTrackerRepository
            .postDataTracking(request)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : SingleObserver<OnboardingTrackerResponse> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(SUBMIT_ONBOARDING_TRACKER, d)
                    loading.show(SUBMIT_ONBOARDING_TRACKER)
                }

                override fun onError(e: Throwable) {
                    loading.hideIfCurrent(SUBMIT_ONBOARDING_TRACKER)
                    errors.setError(SUBMIT_ONBOARDING_TRACKER, e)
                }

                override fun onSuccess(t: OnboardingTrackerResponse) {
                    loading.hideIfCurrent(SUBMIT_ONBOARDING_TRACKER)
                    // postValue hands the value to the main thread asynchronously, and LiveData
                    // keeps the latest response for observers that attach later.
                    submitResult.postValue(t)
                }
            })
    }

    companion object {
        /**
         * Keys 1 and 2 must differ, or fetch and submit would share disposable, loading and error
         * entries.
         */
        private const val FETCH_ONBOARDING_TRACKER = 1
        private const val SUBMIT_ONBOARDING_TRACKER = 2
    }
}
