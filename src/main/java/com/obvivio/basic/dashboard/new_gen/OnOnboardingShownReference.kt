/*
 * Zero-argument reference bound to a NewGenDashboardViewModel; invoking it calls onOnboardingShown
 * on that receiver, which must be of that type.
 */
package com.obvivio.basic.dashboard.new_gen

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnOnboardingShownReference(receiver: Any) : FunctionReferenceImpl(0, receiver, NewGenDashboardViewModel::class.java, "onOnboardingShown", "onOnboardingShown()V", 0), Function0<Unit> {
    override fun invoke() = (receiver as NewGenDashboardViewModel).onOnboardingShown()
}
