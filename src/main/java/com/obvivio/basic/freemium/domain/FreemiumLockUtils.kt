/*
 * Refreshes the freemium lock status from the dashboard lock API and decides whether to send the
 * user to the lock screen. fetchFreemiumLockStatus calls getDashboardLock, saves the result in
 * AppStatusHolder, then passes isLocked to the application. On any failure it logs the error and
 * returns the stored status, or a default built from the current user id. isFreemiumLocked and
 * redirectIfLocked only read the stored status, so they reflect the last successful fetch.
 * createLockApiService and createRepository build the objects the repository depends on.
 */
package com.obvivio.basic.freemium.domain

import android.app.Activity
import android.content.Context
import applock.AppLockStatus
import applock.AppStatusHolder
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.freemium.data.remote.FreemiumLockRepositoryImpl
import com.obvivio.basic.freemium.ui.locking.FreemiumLockActivity
import freemium.api.DashboardLockApi
import dagger.Lazy
import app.api.contracts.FreemiumLockRepository

/**
 * Util class to fetch the current lock status of freemium from the network or local cache.
 */
object FreemiumLockUtils {

    private fun getLockStatusOrDefault(
        freemiumLockPreference: AppStatusHolder,
        baseApplication: BaseApplication,
    ): AppLockStatus {
        // Never returns null: when nothing is stored, a new AppLockStatus carrying only the
        // current user id is used.
        return freemiumLockPreference.lockStatus
            ?: AppLockStatus(userId = baseApplication.currentUserId())
    }

    /**
     * Returns true only when the lock screen was opened, so callers can stop their own flow.
     */
    fun redirectIfLocked(context: Context): Boolean {
        val isLocked = isFreemiumLocked(context)
        if (!isLocked) return false

        showLockScreen(context)
        return true
    }

    suspend fun fetchFreemiumLockStatus(
        freemiumLockApiService: DashboardLockApi,
        freemiumLockPreference: AppStatusHolder,
        baseApplication: BaseApplication,
    ): AppLockStatus {
        // Computed before the call, so the fallback is the state as it was before this fetch.
        val cachedAppLockStatus =
            getLockStatusOrDefault(freemiumLockPreference, baseApplication)

        return try {
            val appLockStatus = freemiumLockApiService.getDashboardLock()

            // Persisted first, so later isFreemiumLocked and redirectIfLocked calls see the new
            // status. If saving throws, updateLockState is skipped and the cached status is
            // returned.
            freemiumLockPreference.saveStatus(appLockStatus)
            baseApplication.updateLockState(appLockStatus.isLocked)
            appLockStatus
        } catch (throwable: Throwable) {
            CrashReporter.logException(throwable)
            cachedAppLockStatus
        }
    }

    fun createLockApiService(): DashboardLockApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterWithTimeout(5)
            .create(DashboardLockApi::class.java)
    }

    fun createRepository(
        apiServiceLazy: Lazy<DashboardLockApi>,
        preferenceLazy: Lazy<AppStatusHolder>
    ): FreemiumLockRepository {
        return FreemiumLockRepositoryImpl(
            BaseApplication.getInstance(),
            apiServiceLazy,
            preferenceLazy
        )
    }

    fun isFreemiumLocked(context: Context): Boolean {
        // A missing stored status counts as unlocked.
        return AppStatusHolder.from(context).lockStatus?.isLocked ?: false
    }

    fun showLockScreen(context: Context) {
        FreemiumLockActivity.start(context)
        // Only an Activity can be finished. For other contexts the lock screen is started but no
        // screens are closed.
        if (context is Activity) {
            context.finishAffinity()
        }
    }


}
