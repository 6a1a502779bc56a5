/*
 * Gives access to the activity's ViewModelStore as a no-argument function object.
 */
package com.obvivio.basic.dashboard.new_gen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class NewGenHomeActivityViewModelStore26(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Looks the store up on each call instead of holding it.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
