/*
 * Supplies ViewModel creation extras, calling the given producer when one is passed and otherwise
 * falling back to the activity's default extras.
 */
package com.obvivio.renewal_selling

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class RenewalActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
