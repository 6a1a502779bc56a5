/*
 * Loads the communication channel settings and sends channel updates, running each request on the
 * io scheduler and delivering its result to the main thread through LiveData. The fetch uses key
 * 8767 and the update uses key 8768. For each request, the disposable is registered and loading is
 * shown on subscribe, and loading is hidden on success or failure. A failure is also logged and
 * recorded as an error under that request's key. The channelData field is a separate cache that
 * only callers fill through updateChannelData.
 */
package com.obvivio.basic.comm_settings.presentation.viewModel

import android.app.Application
import com.obvivio.base.BaseApplication
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.comm_settings.data.CommunicationChannelApi
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelData
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelPostResponse
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelResponse
import io.reactivex.schedulers.Schedulers
import io.reactivex.SingleObserver
import viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class CommunicationChannelViewModel(application: Application = BaseApplication.getInstance()) :
    BaseViewModel(application) {


    /**
     * Holds the latest fetch result, and the getter hands out the mutable object itself, so
     * callers can also post to it.
     */
    private val responseLiveData = MutableLiveData<CommunicationChannelResponse>()

    fun getResponseLiveData(): MutableLiveData<CommunicationChannelResponse> {
        return responseLiveData
    }

    private val channelDataLiveData = MutableLiveData<CommunicationChannelData>()

    fun getChannelDataLiveData(): MutableLiveData<CommunicationChannelData> {
        return channelDataLiveData
    }

    /**
     * Neither request writes this field, so getChannelData returns null until a caller stores a
     * value with updateChannelData.
     */
    private var channelData:  CommunicationChannelData? = null

    fun getChannelData(): CommunicationChannelData? {
        return channelData
    }

    fun fetchChannelResponse() {
        CommunicationChannelApi.getChannels()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<CommunicationChannelResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Registering under 8767 lets the base view model track and dispose this
                    // subscription along with the loading and error state it keeps under the same
                    // key.
                    addDisposable(8767, d)
                    showLoading(8767)
                }

                override fun onSuccess(response: CommunicationChannelResponse) {
                    hideLoading(8767)
                    // Fetch results go to responseLiveData, while update results go to
                    // channelDataLiveData, so observers of one never see the other.
                    responseLiveData.postValue(response)
                }

                override fun onError(e: Throwable) {
                    ErrorLogger.logException(e)
                    // Loading is cleared on failure as well as on success, so the indicator for
                    // 8767 does not stay on after an error.
                    hideLoading(8767)
                    setError(8767, e)
                }
            })
    }

    /**
     * The key 8768 keeps this request's loading and error state apart from the fetch. The error
     * consumer in subscribe() takes the failure after doOnError has handled it.
     */
    fun postChannelState(data: CommunicationChannelPostResponse) {
        CommunicationChannelApi.updateChannel(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { d ->
                addDisposable(8768, d)
                showLoading(8768)
            }
            .doOnSuccess {response ->
                hideLoading(8768)
                // The update call returns the new CommunicationChannelData, which is delivered
                // here and not stored in channelData.
                channelDataLiveData.postValue(response)

            }
            .doOnError { throwable ->
                ErrorLogger.logException(throwable)
                hideLoading(8768)
                setError(8768, throwable)
            }.subscribe({ }, { })
    }

    fun updateChannelData(communicationChannelData: CommunicationChannelData) {
        // Only the local cache changes: no request is sent and no LiveData is notified.
        this.channelData = communicationChannelData
    }

}
