/*
 * Bound reference to CgmDashboardHelper.checkAndSendViewEvent, usable anywhere a one-argument
 * function of CgmUiState is expected.
 */
package com.obvivio.basic.dashboard.new_gen

import com.obvivio.basic.dashboard.new_gen.usecase.CgmDashboardHelper
import com.obvivio.new_gen.cgm.CgmUiState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CheckAndSendViewEventReference(receiver: Any) : FunctionReferenceImpl(1, receiver, CgmDashboardHelper::class.java, "checkAndSendViewEvent", "checkAndSendViewEvent(Lcom/obvivio/new_gen/cgm/CgmUiState;)V", 0), Function1<CgmUiState, Unit> {
    /**
     * The receiver is cast on every call, so a receiver that is not a CgmDashboardHelper throws
     * ClassCastException here.
     */
    override fun invoke(p0: CgmUiState) = (receiver as CgmDashboardHelper).checkAndSendViewEvent(p0)
}
