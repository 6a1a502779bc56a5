/*
 * Returns the activity's ViewModelStore at each invoke, so ViewModels belong to that activity.
 */
package com.obvivio.snap.home.dec_2024_revamp

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        activity.viewModelStore
}
