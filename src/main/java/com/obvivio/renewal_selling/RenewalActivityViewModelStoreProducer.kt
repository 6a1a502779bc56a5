/*
 * Returns the activity's ViewModelStore on every call, tying ViewModels obtained through it to
 * that activity's lifetime.
 */
package com.obvivio.renewal_selling

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class RenewalActivityViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
