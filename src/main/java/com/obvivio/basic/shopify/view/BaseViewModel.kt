package com.obvivio.basic.shopify.view

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable

/**
 * Base of the cart, product and address view models: keeps each running request by its id (a new one
 * replaces and disposes the old), reports when requests end ([loadingState]) or fail ([messages]), and
 * disposes them all when cleared.
 */
abstract class BaseViewModel : ViewModel() {

    private val requests = HashMap<Int, Disposable>()

    val loadingState = CartLoadingState()

    val messages = CartMessage()

    /** The same as [messages]. */
    val message: CartMessage get() = messages

    protected fun addRequest(id: Int, disposable: Disposable) {
        requests.put(id, disposable)?.dispose()
    }

    protected fun trackRequest(id: Int, disposable: Disposable) = addRequest(id, disposable)

    protected fun cancelRequest(id: Int) {
        requests.remove(id)?.dispose()
    }

    protected open fun onRequestStarted(id: Int) {
    }

    protected open fun onRequestFinished(id: Int) {
        loadingState.value = CartLoadingState.LoadingEvent(true, loadingState.refreshFrom)
    }

    protected open fun onRequestFailed(id: Int, error: Throwable?, message: String?) {
        messages.value = CartMessage.MessageEvent(error, message)
    }

    protected fun reportError(id: Int, error: Throwable?) = onRequestFailed(id, error, null)

    override fun onCleared() {
        super.onCleared()
        requests.values.forEach { it.dispose() }
        requests.clear()
    }

    companion object {
        const val REQUEST_FETCH_CART = 1
        const val REQUEST_CHECKOUT = 2
        const val REQUEST_PRODUCT = 3
    }
}
