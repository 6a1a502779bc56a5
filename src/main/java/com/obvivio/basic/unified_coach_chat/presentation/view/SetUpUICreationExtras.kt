/*
 * Supplies CreationExtras on demand: the producer's result when a producer was given, otherwise
 * the activity's defaults. Since the producer returns non-null, the fallback applies only when no
 * producer was given.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class SetUpUICreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
): Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }

}
