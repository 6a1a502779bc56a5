/*
 * Loads coach state from the injected StateSource with RxJava and republishes it as LiveData.
 * loadCoaches subscribes on the io scheduler and observes on the main thread. On subscribe it
 * registers the disposable and shows loading. On success or error it hides loading and posts a
 * value, and on error it also records the error first.
 */
package com.obvivio.basic.zenrovia.domain

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.coach.ZenroViaData
import app.expert.source.StateSource
import analytics.BaseAndroidViewModel
import com.obvivio.base.rx.OptionalValue
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject

class ZenroViaViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val dependency: StateSource by inject()

    private val resultLiveData: MutableLiveData<OptionalValue<ZenroViaData>> = MutableLiveData()
    val result : LiveData<OptionalValue<ZenroViaData>> get()= resultLiveData

    fun loadCoaches(){
        dependency.observeState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<OptionalValue<ZenroViaData>>() {
                override fun onSuccess(t: OptionalValue<ZenroViaData>) {
                    super.onSuccess(t)
                    hideLoading(CATEGORY)
                    resultLiveData.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(CATEGORY)
                    setError(CATEGORY, e)
                    // Falls back to the state the source currently holds, so observers still
                    // receive a value after a failure.
                    resultLiveData.postValue(dependency.getState())
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(CATEGORY, d)
                    showLoading(CATEGORY)
                }
            })
    }


    companion object {
        /**
         * The single key that ties the loading, error and disposable calls in loadCoaches to one
         * another.
         */
        private const val CATEGORY = 100
    }
}
