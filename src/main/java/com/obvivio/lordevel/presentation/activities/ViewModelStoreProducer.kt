/*
 * Hands the activity's own ViewModelStore to whoever invokes it, through an object usable as a
 * lambda.
 */
package com.obvivio.lordevel.presentation.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
