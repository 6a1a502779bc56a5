/*
 * Fetches a DataSyncer from the Koin that KoinContext resolves for the callbacks, repeating the
 * lookup on each call, with no stored instance.
 */
package com.obvivio.realtimecallingv2.presentation

import android.content.ComponentCallbacks
import com.obvivio.base.utils.DataSyncer
import injection.KoinContext
import org.koin.core.qualifier.Qualifier

class RTCV3SuccessActivityInjectLambda3(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: Function0<*>?) : Function0<DataSyncer> {
    /**
     * Qualifier and producer reach get as they were passed in.
     */
    override operator fun invoke(): DataSyncer = KoinContext.getKoin(this.callbacks).get(DataSyncer::class, this.qualifier, this.function)
}
