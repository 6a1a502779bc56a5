/*
 * Re-runs the freemium lock redirect check against the activity whenever the lock status flow
 * emits.
 */
package com.obvivio.basic.dashboard.new_gen

import applock.AppLockStatus
import com.obvivio.basic.freemium.domain.FreemiumLockUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for freemium state changes.
 */
private class FreemiumStateCollector(
    private val activity: NewGenHomeActivity
) : FlowCollector<AppLockStatus> {
    /**
     * The emitted status is not read here, and only the activity is passed to redirectIfLocked.
     */
    override suspend fun emit(status: AppLockStatus) {
        FreemiumLockUtils.redirectIfLocked(activity)
    }
}
