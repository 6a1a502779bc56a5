/*
 * Returns the activity's default ViewModel provider factory, looked up from the activity on every
 * invocation rather than stored up front.
 */
package com.obvivio.snap.home.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SnapHomeActivityDefaultFactory2(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
