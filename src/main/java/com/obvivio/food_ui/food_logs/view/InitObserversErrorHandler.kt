package com.obvivio.food_ui.food_logs.view

import ak1.b_2
import com.obvivio.base.utils.CrashReporter
import calsafen.hook.CalsaFenHookData

internal class InitObserversErrorHandler {

    /**
     * Only logs the error. The collector is never used, so nothing is emitted for the failure.
     */
    suspend operator fun invoke(
        collector: b_2<in CalsaFenHookData>,
        error: Throwable
    ) {
        CrashReporter.logException(error)
    }
}
