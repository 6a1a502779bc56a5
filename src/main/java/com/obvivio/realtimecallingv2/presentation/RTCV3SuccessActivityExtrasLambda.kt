package com.obvivio.realtimecallingv2.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Either a missing producer or a producer returning null ends in the activity's defaults; the
 * result is never null.
 */
class RTCV3SuccessActivityExtrasLambda(private val function: (() -> CreationExtras?)?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    // Falls back to the activity's default extras when no producer is given or it yields none.
    override operator fun invoke(): CreationExtras {
        val invoke = this.function?.invoke()
        return invoke ?: this.activity.defaultViewModelCreationExtras
    }
}
