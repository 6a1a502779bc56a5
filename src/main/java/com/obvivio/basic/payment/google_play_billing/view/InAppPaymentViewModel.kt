/*
 * Loads the ids of purchased products through the billing repository on an IO scheduler and hands
 * them to the main thread as LiveData for the UI. Each call to observePurchasedProducts starts a
 * new fetch and returns the same LiveData instance. While a fetch runs, a status keyed by
 * STATUS_PURCHASE_DETAILS is shown, and the status is hidden again on success or error.
 */
package com.obvivio.basic.payment.google_play_billing.view

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.fa.FaPreference
import schedulers.IoScheduler
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import nd.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import yu.BillingRepository
import yu.BillingRepositoryImpl

class InAppPaymentViewModel(application: Application) : BaseViewModel(application) {

    private val productIds = MutableLiveData<Set<String>>()
    private val billingRepository: BillingRepository = BillingRepositoryImpl()
    /**
     * The preference singleton is looked up only when isFaFlagEnabled first reads it.
     */
    private val faPreferenceLazy = lazy {
        FaPreference.getInstance()
    }

    private val faPreference: FaPreference
        get() = faPreferenceLazy.value

    fun observePurchasedProducts(): LiveData<Set<String>> {
        fetchPurchasedProducts()
        return productIds
    }

    fun isFaFlagEnabled(): Boolean {
        return faPreference.isProductTypeGpayBilling
    }

    private fun fetchPurchasedProducts() {
        val productIdsSingle =
            billingRepository.fetchProductIds()
                .subscribeOn(IoScheduler.instance())
                .observeOn(AndroidSchedulers.mainThread())

        productIdsSingle.subscribe(object : ApiObserver<Set<String>>() {
            override fun onSuccess(t: Set<String>) {
                super.onSuccess(t)
                productIds.value = t
                statusModels().hide()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // On failure, observers get an empty set instead of keeping no value, so a failure
                // looks the same as having no purchases.
                productIds.value = emptySet()
                statusModels().hide()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // The subscription is registered with the same key as the status it shows.
                addDisposable(STATUS_PURCHASE_DETAILS,d)
                statusModels().show(STATUS_PURCHASE_DETAILS)
            }
        })
    }

    companion object {
        private const val STATUS_PURCHASE_DETAILS = 10001
    }

}
