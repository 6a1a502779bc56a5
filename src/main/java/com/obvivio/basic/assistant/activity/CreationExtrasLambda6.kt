/*
 * Resolves CreationExtras for ViewModel creation, preferring the optional producer and otherwise
 * using the activity's default extras.
 */
package com.obvivio.basic.assistant.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda6(
    private val extrasProducer: Function0<CreationExtras>?,
    private val that: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke() : CreationExtras  {
        val extras = extrasProducer?.invoke()
        // Falls back to the activity's defaults when the producer is absent or yields null.
        return if (extras != null) {
            extras
        } else {
            that.defaultViewModelCreationExtras
        }
    }
}
