/*
 * Reacts to every app lock status emission by asking FreemiumLockUtils to redirect the dashboard.
 * The emitted status value itself is ignored here.
 */
package com.obvivio.basic.activities

import applock.AppLockStatus
import com.obvivio.basic.freemium.domain.FreemiumLockUtils
import kotlinx.coroutines.flow.FlowCollector

internal class FreemiumLockCollector(private val activity: DashboardActivity) : FlowCollector<AppLockStatus> {
    override suspend fun emit(value: AppLockStatus) {
        FreemiumLockUtils.redirectIfLocked(activity)
    }
}
