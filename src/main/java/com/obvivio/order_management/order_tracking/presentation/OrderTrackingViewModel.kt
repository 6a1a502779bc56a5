/*
 * Loads an order's tracking status and exposes it as LiveData. fetchOrderStatus runs the
 * repository call on the io scheduler, delivers the result on the main thread, and moves the state
 * from Loading to either Success or Error.
 */
package com.obvivio.order_management.order_tracking.presentation

import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.base.UiState
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject
import app.orderapi.OrderProductApi
import tracking.TrackingStatus

class OrderTrackingViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    /**
     * The activity observes this value; each fetch posts Loading first, then exactly one of
     * Success or Error.
     */
    val stateLiveData = MutableLiveData<UiState<TrackingStatus>>()
    private val repository by inject<OrderProductApi>()

    fun fetchOrderStatus(productId: Int, orderId: Int?) {
        repository.getProductOrder(productId, orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<TrackingStatus> {
                override fun onSuccess(t: TrackingStatus) {
                    stateLiveData.value = UiState.Success(t)
                }

                override fun onError(e: Throwable) {
                    // localizedMessage may be null, so the Error state can carry no message.
                    stateLiveData.value = UiState.Error(e.localizedMessage)
                }

                override fun onSubscribe(d: Disposable) {
                    // onSubscribe runs on the thread that called fetchOrderStatus, and setting
                    // value there requires that thread to be the main thread. The subscription is
                    // handed to the base view model under the fixed key 4432.
                    addDisposable(4432, d)
                    stateLiveData.value = UiState.Loading
                }

            })
    }
}
