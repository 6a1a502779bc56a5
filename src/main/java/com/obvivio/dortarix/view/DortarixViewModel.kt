package com.obvivio.dortarix.view

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.Resource
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.fa.FaPreference
import com.obvivio.dortarix.DortarixHelper
import com.obvivio.dortarix.data.model.DortarixParam
import com.obvivio.dortarix.data.model.DortarixPayload
import com.obvivio.dortarix.data.model.DortarixPaymentStatusResponse
import com.obvivio.dortarix.data.model.DortarixPostParam
import com.obvivio.dortarix.repo.DortarixRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import juspayutils.DortarixUtils
import viewmodel.BaseViewModel

/**
 * Fetches payment status and the Dortarix payload; on payload success it starts payment through
 * DortarixHelper instead of publishing the payload.
 */
class DortarixViewModel(application: Application) : BaseViewModel(application) {

    private val payload = MutableLiveData<Resource<DortarixPayload>>()
    private val paymentStatus = MutableLiveData<Resource<DortarixPaymentStatusResponse>>()

    private val repo by lazy {
        DortarixRepo()
    }

    fun fetchPaymentStatus(dortarixPostParam: DortarixPostParam) {
        // Runs two independent flows, each writing its own LiveData. fetchPaymentStatus is gated
        // on DortarixUtils.isDortarixEnabled and writes paymentStatus with setValue, so it belongs
        // on the main thread. getAndInitiatePayload is gated on isDortarixAvailable with the
        // caller's isEnabled flag and writes payload with postValue, so it can be called from any
        // thread. The getters return the MutableLiveData objects themselves, so observers hold
        // writable references.
        val fa = FaPreference.instance
        // With Dortarix disabled, an error is published at once and no request is made.
        if (!DortarixUtils.isDortarixEnabled(fa)) {
            paymentStatus.value = Resource.UiError("Dortarix is_dortarix_enabled not enabled")
        } else {
            repo.fetchPaymentStatus(dortarixPostParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSingleObserver<DortarixPaymentStatusResponse>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        this@DortarixViewModel.addDisposable(
                            909934,
                            d
                        )
                        // Loading is published once the subscription is set up, before the request
                        // completes.
                        paymentStatus.value = Resource.UiLoading
                    }

                    override fun onSuccess(t: DortarixPaymentStatusResponse) {
                        super.onSuccess(t)
                        paymentStatus.value = Resource.UiSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Only the throwable is passed, so the error message is whatever
                        // Resource.UiError derives from it.
                        paymentStatus.value = Resource.UiError(throwable = e)
                    }

                })

        }
    }

    fun getAndInitiatePayload(
        fragmentActivity: FragmentActivity,
        callback: DortarixHelper.DortarixCallback?,
        isEnabled: Boolean
    ) {
        if (!DortarixUtils.isDortarixAvailable(isEnabled, FaPreference.instance)) {
            payload.postValue(Resource.UiError("Dortarix is_dortarix_enabled not enabled"))
        } else {
            // The WeakReference keeps the pending request from holding the activity alive after it
            // is gone.
            val activityRef = WeakReference(fragmentActivity)
            repo.fetchDortarixPayload()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSingleObserver<DortarixPayload>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        this@DortarixViewModel.addDisposable(
                            909933,
                            d
                        )
                        // postValue queues the update for the main thread instead of setting it at
                        // once.
                        payload.postValue(Resource.UiLoading)
                    }

                    override fun onSuccess(t: DortarixPayload) {
                        super.onSuccess(t)
                        // The payload is converted to a DortarixParam and handed to DortarixHelper
                        // together with the same isEnabled flag used for the check above.
                        val activity = activityRef.get()
                        // If the activity is gone, finishing or destroyed, nothing happens. On
                        // success, payload is never updated in any case, so observers see it
                        // remain at Loading.
                        if (activity == null || activity.isFinishing || activity.isDestroyed) return
                        val dortarixParam: DortarixParam = DortarixUtils.toDortarixParam(t)
                        DortarixHelper.getInstance().initiate(
                            activity,
                            dortarixParam,
                            callback,
                            isEnabled
                        )
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Logged at debug level with the message only, then published as an error.
                        Logger.d(
                            "DortarixViewModel",
                            "getAndInitiatePayload: Error " + e.message
                        )
                        payload.postValue(Resource.UiError(throwable = e))
                    }
                })

        }
    }

    /**
     * Returns the same MutableLiveData instance that fetchPaymentStatus writes to.
     */
    fun getPaymentStatus(): MutableLiveData<Resource<DortarixPaymentStatusResponse>> {
        return paymentStatus
    }

    fun getPayload(): MutableLiveData<Resource<DortarixPayload>> {
        return payload
    }
}
