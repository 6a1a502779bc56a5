/*
 * Supplies the CreationExtras used when building a ViewModel, as a no-argument function object.
 */
package com.obvivio.basic.dashboard.new_gen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class NewGenHomeActivityCreationExtras3(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    /**
     * The producer's result is non-null, so the activity's default extras are used only when no
     * producer was passed.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
