/*
 * Reports any throwable passed in to the crash reporter, tagged dashboard_v3.
 */
package com.obvivio.basic.dashboard.new_gen.usecase

import com.obvivio.base.utils.CrashReporter

internal object SnapSnackBarDataErrorHandler {
operator fun invoke(cause: Throwable) {
CrashReporter.logExceptionWithTag(cause, "dashboard_v3")
}
}
