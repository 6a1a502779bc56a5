package com.obvivio.lordevel.presentation.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Falls back to the activity's default extras when no producer is given or it yields null.
class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * The producer's own result wins whenever one is supplied; the activity default applies only
     * when no producer was passed.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
    activity.defaultViewModelCreationExtras
}
