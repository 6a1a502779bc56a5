/*
 * Saves a full address together with the products it applies to and reports progress on
 * saveStatus. saveAddress subscribes to the repository Completable on the io scheduler and
 * observes it on the main thread. It moves saveStatus from Loading to either Success(true) or
 * Error carrying the throwable.
 */
package com.obvivio.order_management.presentation.viewmodels

import analytics.BaseAndroidViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.address.model.FullAddress
import org.koin.core.component.inject
import com.obvivio.base.UiState
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.order_management.data.model.AddressCollectionConfig
import order.address.OrderAddressApi
import io.reactivex.disposables.Disposable

class OrderManagementAddressViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val addressRepository: OrderAddressApi by inject()

    val saveStatus = MutableLiveData<UiState<Boolean>>()

    fun saveAddress(
        fullAddress: FullAddress,
        products: List<AddressCollectionConfig.Product>
    ) {
        addressRepository.saveAddress(fullAddress, products)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    saveStatus.setValue(UiState.Success(true))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    saveStatus.setValue(UiState.Error(exception = e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The subscription is handed to addDisposable under key 3.
                    addDisposable(3, d)
                    // Set in onSubscribe, so Loading always precedes the outcome.
                    saveStatus.setValue(UiState.Loading)
                }
            })
    }

    fun retry() {
        // Marks the address as skipped through the repository; nothing is saved and saveStatus is
        // not changed.
        addressRepository.setAddressSkipped(skipped = true)
    }

}
