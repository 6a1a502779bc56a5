/*
 * Bound reference to CgmDashboardHelper.sendBiosStateEvent, so the helper's method can be passed
 * as a function taking a CGMSensorState.
 */
package com.obvivio.basic.dashboard.new_gen

import com.obvivio.basic.dashboard.new_gen.usecase.CgmDashboardHelper
import com.obvivio.cgm.libre1.CGMSensorState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SendBiosStateReference(receiver: Any) : FunctionReferenceImpl(1, receiver, CgmDashboardHelper::class.java, "sendBiosStateEvent", "sendBiosStateEvent(Lcom/obvivio/cgm/libre1/CGMSensorState;)V", 0), Function1<CGMSensorState, Unit> {
    /**
     * Casts the stored receiver on every call; a receiver of another type throws
     * ClassCastException.
     */
    override fun invoke(p0: CGMSensorState) = (receiver as CgmDashboardHelper).sendBiosStateEvent(p0)
}
