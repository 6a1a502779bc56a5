/*
 * Loads the addresses for a product, then confirms the products found, reporting each step on its
 * own LiveData. fetchAddresses must succeed with a non-empty product list before fetchName can do
 * anything, because that success builds orderList through AddressHelper. fetchName sends orderList
 * to confirmProducts and publishes the redirect URL as a String. Both calls subscribe on the io
 * scheduler, observe on the main thread and set Loading on subscribe.
 */
package com.obvivio.order_management.presentation.viewmodels

import analytics.BaseAndroidViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.address.model.OrderConfirmationResponse
import app.address.model.OrderProductsRequest
import org.koin.core.component.inject
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.order_management.data.model.AllProductAddress
import location.AddressHelper
import order.address.OrderAddressApi
import io.reactivex.disposables.Disposable

class OrderManagementAllAddressViewModel(application: Application): BaseAndroidViewModel(application) {
    // Built from the products of the last successful address fetch
    private var orderList: OrderProductsRequest? = null
    private val addressRepository: OrderAddressApi by inject()
    val nameStatus = MutableLiveData<UiState<String>>()
    val allAddressesStatus = MutableLiveData<UiState<AllProductAddress>>()

    fun fetchName() {
        // orderList is null before any fetchAddresses call, or after one that failed or returned
        // no products; the method then reports Error without calling the repository.
        if (orderList == null) {
            nameStatus.setValue(UiState.Error("Something Wrong with orderList"))
            return
        }
        addressRepository.confirmProducts(orderList!!)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<OrderConfirmationResponse>() {
                override fun onSuccess(t: OrderConfirmationResponse) {
                    super.onSuccess(t)
                    // A missing redirect URL becomes an empty string, so Success may carry "".
                    nameStatus.setValue(UiState.Success(t.redirectUrl ?: ""))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    nameStatus.setValue(UiState.Error(e.localizedMessage))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registered under key 4, while fetchAddresses in this class uses key 3.
                    addDisposable(4, d)
                    nameStatus.setValue(UiState.Loading)
                }
            })
    }

    fun fetchAddresses(productName: String?) {
        addressRepository.fetchProductAddresses(productName)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<AllProductAddress>() {
                override fun onSuccess(t: AllProductAddress) {
                    super.onSuccess(t)
                    // A null or empty product list leaves orderList null, so a later fetchName
                    // reports Error. For example, products = [] gives null, while a list with one
                    // product gives a request built from that list.
                    orderList = t.products?.takeIf { it.isNotEmpty() }?.let { products ->
                        AddressHelper.buildOrderConfirm(AddressHelper.mapToOrderItems(products))
                    }
                    allAddressesStatus.setValue(UiState.Success(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Cleared on failure so that fetchName cannot confirm products from an earlier
                    // fetch.
                    orderList = null
                    allAddressesStatus.setValue(UiState.Error(e.localizedMessage))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(3, d)
                    allAddressesStatus.setValue(UiState.Loading)
                }
            })
    }
}
