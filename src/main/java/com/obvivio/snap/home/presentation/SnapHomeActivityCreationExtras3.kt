/*
 * Provides ViewModel creation extras, preferring the supplied producer and using the activity's
 * default creation extras when the producer is null.
 */
package com.obvivio.snap.home.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class SnapHomeActivityCreationExtras3(
    private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        // The producer runs again on every call, because its result is not stored.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
