/*
 * Supplies CreationExtras for ViewModel creation, using the given producer when present and
 * otherwise the activity's default extras.
 */
package com.obvivio.snap.home.dec_2024_revamp

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val function: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        function?.invoke() ?: activity.defaultViewModelCreationExtras
}
