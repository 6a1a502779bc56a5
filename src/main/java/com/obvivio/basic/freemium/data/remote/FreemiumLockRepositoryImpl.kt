/*
 * Reads the freemium lock status from the stored AppStatusHolder and refreshes it over the network
 * by handing the API service, the holder and the application to
 * FreemiumLockUtils.fetchFreemiumLockStatus. Both dependencies are Lazy, so each is only obtained
 * when a method first calls get() on it. fetchLockStatus captures the cached status before the
 * call, so that value becomes the fallback if the refresh throws.
 */
package com.obvivio.basic.freemium.data.remote

import applock.AppLockStatus
import applock.AppStatusHolder
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.freemium.domain.FreemiumLockUtils
import freemium.api.DashboardLockApi
import dagger.Lazy
import app.api.contracts.FreemiumLockRepository

/**
 * Repo class to fetch the freemium lock status over network calls, falling back to the local cache.
 */
class FreemiumLockRepositoryImpl(
    private val baseApplication: BaseApplication,
    private val freemiumLockApiServiceLazy: Lazy<DashboardLockApi>,
    private val freemiumLockPreferenceLazy: Lazy<AppStatusHolder>
) : FreemiumLockRepository {

    override fun cachedLockStatus(): AppLockStatus? {
        return freemiumLockPreferenceLazy.get().lockStatus
    }
    override fun cachedLastUpdated(): Long {
        return freemiumLockPreferenceLazy.get().lastSyncTime
    }

    override suspend fun fetchLockStatus(): AppLockStatus? {
        // Read before the fetch, because a successful fetch overwrites the holder; on failure this
        // earlier value, which may be null, is returned.
        val cachedAppLockStatus = cachedLockStatus()

        return try {
            FreemiumLockUtils.fetchFreemiumLockStatus(
                freemiumLockApiServiceLazy.get(),
                freemiumLockPreferenceLazy.get(),
                baseApplication
            )
        } catch (throwable: Throwable) {
            // fetchFreemiumLockStatus handles failures of the API call itself, so this catch
            // covers errors thrown outside that try, such as resolving either Lazy dependency or
            // reading the default status.
            CrashReporter.logException(throwable)
            cachedAppLockStatus
        }
    }
}
