/*
 * Decides whether Health Connect activity data may be synced and runs that sync, reporting
 * progress as one-shot UiState events. checkAndSyncData checks eligibility again, posts Error and
 * stops if it fails, and otherwise posts Loading, runs the multi-day sync on the IO dispatcher and
 * posts Success with its result. The lifecycle wrappers start that sync once the lifecycle is
 * started, then call the listener.
 */
package com.obvivio.healthconnect.presentation.viewModel

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import app.async.ResultCallback
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.healthconnect.domain.HealthConnectActivitySyncHelper
import com.obvivio.healthconnect.domain.HealthConnectHelper
import com.obvivio.healthconnect.domain.HealthConnectPermissions
import healthconnect.data.HealthConnectRepository
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class ActivityHealthConnectViewModel(
    private val repoLazy: Lazy<HealthConnectRepository>
) : BaseHealthConnectViewModel(repoLazy) {

    /**
     * Mutable source behind state; callers only see the read-only type below.
     */
    private val stateLiveData = SingleEventLiveData<UiState<Boolean>>()
    val state: BaseSingleEventLiveData<UiState<Boolean>> = stateLiveData

    fun getRepo(): HealthConnectRepository = repoLazy.get()

    suspend fun canSyncData(): Boolean {
        // Below API 26 the result is false without touching the repository, which matches the
        // RequiresApi(O) on the sync methods.
        val canSync = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            false
        } else {
            HealthConnectHelper.canSyncHealthConnectActivity(repoLazy.get())
        }

        CrashReporter.logInfo("HC canSyncData: $canSync", forceLog = true)
        return canSync
    }

    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun checkAndSyncData(forLastDays: Int, storeToDb: Boolean) {
        val canSync = HealthConnectHelper.canSyncHealthConnectActivity(repoLazy.get())
        if (!canSync) {
            stateLiveData.postContent(UiState.Error())
            return
        }

        stateLiveData.postContent(UiState.Loading)

        // Clamps the day count to at least one: 0 or -5 become 1, while 7 stays 7.
        val days = if (forLastDays < 1) 1 else forLastDays
        withContext(Dispatchers.IO) {
            // The sync-enabled flag is read from the repository at call time, and the last
            // argument is always false.
            val result = HealthConnectActivitySyncHelper.checkAndSyncForPastDays(
                repoLazy.get(),
                repoLazy.get().isSyncEnabled,
                days,
                storeToDb,
                false
            )
            stateLiveData.postContent(UiState.Success(result))
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun checkAndSyncDataWithLaunchScope(lifecycle: Lifecycle,
                                        forLastDays: Int,
                                        storeToDb: Boolean,
                                        listener: ResultCallback<Boolean>) {
        // launchWhenStarted holds the block until the lifecycle reaches STARTED, and it is
        // cancelled with the lifecycle scope; the listener receives true even when Error was
        // posted.
        lifecycle.coroutineScope.launchWhenStarted {
            checkAndSyncData(forLastDays, storeToDb)
            listener.onResult(true)
        }
    }

    /** The dashboard's activity sync on start: the same sync as checkAndSyncDataWithLaunchScope. */
    @RequiresApi(Build.VERSION_CODES.O)
    fun syncActivities(
        lifecycle: Lifecycle,
        forLastDays: Int,
        storeToDb: Boolean,
        listener: ResultCallback<Boolean>
    ) = checkAndSyncDataWithLaunchScope(lifecycle, forLastDays, storeToDb, listener)

    suspend fun hasRequiredPermissions(): Boolean {
        return getRepo().hasPermissions(HealthConnectPermissions.activityPermissionStrings)
    }

    /**
     * Same repository flag that checkAndSyncData passes into the sync helper.
     */
    fun isSyncEnabled(): Boolean {
        return getRepo().isSyncEnabled
    }
}
