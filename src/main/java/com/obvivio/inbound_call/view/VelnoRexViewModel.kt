/*
 * Loads inbound calls through the repository and publishes the state as LiveData: a loading value
 * on subscribe, then either the response or the error message.
 */
package com.obvivio.inbound_call.view

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.Resource
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import di.InboundCallsDependencies
import model.InboundCallsResponse
import repository.InboundCallsRepository
import s41.b_2
import viewmodel.BaseViewModel

class VelnoRexViewModel(application: Application) : BaseViewModel(application) {

    private val resultLiveData = MutableLiveData<Resource<InboundCallsResponse>>()

    private val repo: InboundCallsRepository by lazy {
        InboundCallsRepository(
            InboundCallsDependencies.provideDataSource()
        )
    }

    /**
     * Every callback sets resultLiveData.value, which LiveData allows only on the main thread, so
     * the observeOn scheduler must deliver there.
     */
    fun loadInboundCalls() {
        repo.getInboundCalls()
            .subscribeOn(i51.a_2.c())
            .observeOn(r41.a_2.a())
            .subscribe(object : RxSingleObserver<InboundCallsResponse>() {

                override fun onSubscribe(d: b_2) {
                    super.onSubscribe(d)
                    // Hands the subscription to trackDisposable under a fixed key.
                    trackDisposable(97535753, d)
                    resultLiveData.value = Resource.UiStateFactory
                }

                override fun onSuccess(t: InboundCallsResponse) {
                    super.onSuccess(t)
                    resultLiveData.value = Resource.UiSuccess(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Observers get only the throwable's message, which may be null.
                    resultLiveData.value = Resource.UiError(e.message)
                }
            })
    }

    /**
     * Returns the mutable LiveData itself, not a read-only view.
     */
    fun getResults() = resultLiveData
}
