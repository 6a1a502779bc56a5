package com.obvivio.basic.shopify.view

import androidx.lifecycle.MutableLiveData

/**
 * A view model's result for its screen, delivered to observers only while their lifecycle is started (a
 * result dispatched while the screen is stopped waits for it to start again).
 */
class LifeCycleBoundCallback<T> : MutableLiveData<T>() {

    fun dispatch(value: T) {
        setValue(value)
    }
}
