/*
 * Logs any error from the freemium feature config flow under the "dashboard_v3" tag. It emits
 * nothing into the collector.
 */
package com.obvivio.basic.dashboard.new_gen

import com.obvivio.base.utils.CrashReporter
import com.obvivio.freemium.FreemiumConfigResponse
import kotlinx.coroutines.flow.FlowCollector

internal class PfcfFreemiumErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<FreemiumConfigResponse.FeatureConfig?>,
        cause: Throwable,
    ) {
        CrashReporter.logExceptionWithTag(cause, "dashboard_v3")
    }
}
