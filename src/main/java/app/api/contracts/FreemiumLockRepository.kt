package app.api.contracts

import applock.AppLockStatus

/**
 * cachedLockStatus returns without suspending; fetchLockStatus needs a coroutine.
 */
interface FreemiumLockRepository {
    fun cachedLockStatus(): AppLockStatus?

    fun cachedLastUpdated(): Long

    suspend fun fetchLockStatus(): AppLockStatus?
}
