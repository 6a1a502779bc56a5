/*
 * Exposes a deeplink lookup to the UI through LiveData. loadDeeplink subscribes to the
 * repository's Single on the io scheduler and delivers results on the main thread. The LiveData
 * first receives Loading, then either Success with the response or Error with the throwable.
 */
package com.obvivio.basic.growth_common_trigger

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import com.obvivio.basic.growth_common_trigger.data.CommonDeeplinkRepo
import app.deeplink2.DeepLinkResponse as CommonDeeplinkResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.obvivio.stories.helper.ResultEvent as DataResult
import viewmodel.BaseViewModel

class CommonDeeplinkViewModel(
    application: Application
): BaseViewModel(application) {
    private val repo by lazy { CommonDeeplinkRepo() }

    /**
     * The public getter returns the same mutable instance, so observers outside the view model can
     * also set values on it.
     */
    val resultLiveData: MutableLiveData<DataResult<CommonDeeplinkResponse>>
        get() = _resultLiveData
    private val _resultLiveData: MutableLiveData<DataResult<CommonDeeplinkResponse>> = MutableLiveData()

    fun loadDeeplink(source: String) {
        repo.fetchDeeplink(source)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<CommonDeeplinkResponse>() {
                override fun onSuccess(t: CommonDeeplinkResponse) {
                    super.onSuccess(t)
                    _resultLiveData.setValue(DataResult.Success(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    _resultLiveData.setValue(DataResult.Error(e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The subscription is handed to the base view model's addDisposable under a
                    // fixed key.
                    addDisposable(42084, d)
                    // onSubscribe runs on the thread that calls loadDeeplink, and setValue needs
                    // the main thread, so loadDeeplink must be called from the main thread.
                    _resultLiveData.setValue(DataResult.Loading())
                }
            })
    }
}
