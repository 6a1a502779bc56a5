/*
 * Hands out the given activity's ViewModelStore, reading the property at call time rather than
 * capturing it up front.
 */
package com.obvivio.realtimecallingv2.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class RTCV3SuccessActivityStoreLambda(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
