/*
 * Fetches the address collection configuration on each loadConfig call and publishes it on
 * configStatus. The repository Single runs on the io scheduler and delivers on the main thread.
 * configStatus moves from Loading on subscribe to Success with the config, or to Error with the
 * localized message.
 */
package com.obvivio.order_management.presentation.viewmodels

import analytics.BaseAndroidViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import org.koin.core.component.inject
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.order_management.data.model.AddressCollectionConfig
import order.address.OrderAddressApi
import io.reactivex.disposables.Disposable

class OrderManagementIntroViewModel(application: Application): BaseAndroidViewModel(application) {

    private val addressRepository: OrderAddressApi by inject()
    val configStatus = MutableLiveData<UiState<AddressCollectionConfig>>()

    fun loadConfig() {
        addressRepository.fetchAddressConfig()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<AddressCollectionConfig>() {
                override fun onSuccess(t: AddressCollectionConfig) {
                    super.onSuccess(t)
                    configStatus.setValue(UiState.Success(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Only the message is passed on; the throwable itself is not stored in the
                    // Error.
                    configStatus.setValue(UiState.Error(e.localizedMessage))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The subscription is handed to addDisposable under key 8.
                    addDisposable(8, d)
                    configStatus.setValue(UiState.Loading)
                }
            })
    }

}
