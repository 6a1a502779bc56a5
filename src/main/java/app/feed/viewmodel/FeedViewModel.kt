/*
 * Fetches items from the RemoteItemSource on each loadData call and exposes the response through
 * LiveData. The work runs on the IO scheduler and is delivered on the main scheduler. Failures go
 * to the inherited error holder instead of the LiveData.
 */
package app.feed.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import com.obvivio.basic.rx.SingleObserverAdapter
import analytics.BaseAndroidViewModel
import io.reactivex.disposables.Disposable
import remote.RemoteItemSource
import renewal.CyviRiaResponse

class FeedViewModel(application: Application, private val useCase : RemoteItemSource) : BaseAndroidViewModel(application) {

    private val resultLiveData = MutableLiveData<CyviRiaResponse>()

    fun getResultLiveData() = resultLiveData

    fun loadData(){
        val single =
            useCase
                .getItems()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
        single
            .subscribe(object : SingleObserverAdapter<CyviRiaResponse>() {
                override fun onSuccess(t: CyviRiaResponse) {
                    super.onSuccess(t)
                    // Setting value directly relies on the observeOn(MainScheduler) above, since
                    // LiveData requires value to be set on the main thread.
                    resultLiveData.value = t
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The error and the disposable both use key 4000, tying this request's failure
                    // and its subscription to one id.
                    errors.setError(4000, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(4000, d)
                }

            })
    }


}
