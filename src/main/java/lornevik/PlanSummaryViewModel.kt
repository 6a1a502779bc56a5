/*
 * Exposes subscription details from the repository; each read of result starts a new fetch, whose
 * response later lands in the same LiveData. The request's disposable is stored under one id,
 * which is also used for loading and errors, and the loading indicator is hidden on success and on
 * failure.
 */
package lornevik

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import app.diy.SubscriptionRepository
import app.diy.model.ManageSubscriptionResponse
import app.schedulers.android.MainScheduler
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler

class PlanSummaryViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    private val resultLiveData = MutableLiveData<ManageSubscriptionResponse>()
    private val repository: SubscriptionRepository = SubscriptionRepository()
    val result: LiveData<ManageSubscriptionResponse>
        get() {
            fetchData()
            return resultLiveData
        }

    private fun fetchData() {
        // Results are observed on the main thread, which lets the callbacks set the LiveData value
        // directly.
        repository.fetchSubscription()
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ErrorAwareObserver<ManageSubscriptionResponse>(true) {
                override fun onSuccess(response: ManageSubscriptionResponse) {
                    super.onSuccess(response)
                    resultLiveData.value = response
                    loading.hide()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errors.setError(10001, e)
                    loading.hide()
                }

                // Loading is shown once the subscription exists, matching the hide in both
                // terminal callbacks.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(10001, d)
                    loading.show(10001)
                }
            })
    }

}
