package app.api.contracts

import applock.AppLockStatus

/**
 * getCachedLockStatus returns without suspending; fetchLockStatus needs a coroutine.
 */
interface FreemiumLockRepository {
    fun getCachedLockStatus(): AppLockStatus

    fun getLockDuration(): Long

    suspend fun fetchLockStatus(): AppLockStatus
}
