/*
 * Returns the activity's default ViewModel factory, read on each invocation rather than once when
 * this object is built.
 */
package com.obvivio.food_ui.food_logs.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
