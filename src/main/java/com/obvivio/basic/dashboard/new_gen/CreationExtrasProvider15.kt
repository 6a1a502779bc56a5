/*
 * Wraps an optional extras producer as a non-null CreationExtras supplier tied to one activity.
 */
package com.obvivio.basic.dashboard.new_gen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies creation extras, falling back to the activity's defaults.
 */
@PublishedApi
internal class CreationExtrasProvider15(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    /**
     * The activity's defaults are used when the producer is absent or returns null, so the result
     * is never null.
     */
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
