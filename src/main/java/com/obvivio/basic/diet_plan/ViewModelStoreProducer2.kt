/*
 * Returns the activity's ViewModelStore on each call, so view models are scoped to that activity.
 */
package com.obvivio.basic.diet_plan

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer2(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
