/*
 * Yields view-model creation extras from the optional producer, or from the activity's default
 * extras when the producer is null.
 */
package com.obvivio.basic.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DashboardExtras3(private val extrasProducer: Function0<CreationExtras>?, private val activity: ComponentActivity) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val function0: Function0<CreationExtras>? = extrasProducer
        // The elvis branch runs only when no producer was passed, since invoke is non-null.
        return function0?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
