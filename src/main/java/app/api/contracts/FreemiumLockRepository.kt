package app.api.contracts

import app.lock.AppLockStatus

/**
 * getCachedLockStatus returns without suspending; fetchLockStatus needs a coroutine.
 */
interface FreemiumLockRepository {
    fun getCachedLockStatus(): AppLockStatus

    fun getLockDuration(): Long

    suspend fun fetchLockStatus(): AppLockStatus
}
