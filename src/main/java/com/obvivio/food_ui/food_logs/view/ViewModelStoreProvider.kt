/*
 * Returns the activity's ViewModelStore on each invocation, so the resulting ViewModels are scoped
 * to that activity.
 */
package com.obvivio.food_ui.food_logs.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
