/*
 * Returns the activity's ViewModel store, looked up from the activity at each call instead of
 * being stored up front.
 */
package com.obvivio.snap.home.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SnapHomeActivityViewModelStore2(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
