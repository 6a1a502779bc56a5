/*
 * Yields the activity's ViewModelStore, read from the activity anew on every invoke call.
 */
package com.obvivio.basic.assistant.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda11(
    private val that: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = that.viewModelStore
}
