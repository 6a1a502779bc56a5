/*
 * Hands out the activity's default ViewModelProvider.Factory through a no-argument function
 * object.
 */
package com.obvivio.basic.dashboard.new_gen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class NewGenHomeActivityViewModelFactory7(
    private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * Reads the activity property on each call; nothing is cached in this object.
     */
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
