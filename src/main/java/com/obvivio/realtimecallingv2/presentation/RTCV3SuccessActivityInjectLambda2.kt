/*
 * Looks up an ExpertConnectState through the Koin that KoinContext.getKoin gives for these
 * callbacks, on every invocation, because the result is never kept.
 */
package com.obvivio.realtimecallingv2.presentation

import android.content.ComponentCallbacks
import expert.connect.state.ExpertConnectState
import injection.KoinContext
import org.koin.core.qualifier.Qualifier

class RTCV3SuccessActivityInjectLambda2(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: Function0<*>?) : Function0<ExpertConnectState> {
    /**
     * Qualifier and producer pass through to get untouched.
     */
    override operator fun invoke(): ExpertConnectState = KoinContext.getKoin(this.callbacks).get(ExpertConnectState::class, this.qualifier, this.function)
}
