/*
 * Returns the activity's ViewModelStore, reading it again on every invocation rather than caching
 * it.
 */
package com.obvivio.basic.assistant.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
