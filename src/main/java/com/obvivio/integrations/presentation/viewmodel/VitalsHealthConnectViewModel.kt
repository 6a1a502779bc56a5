package com.obvivio.integrations.presentation.viewmodel

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import app.health.model.PermissionStatus
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.healthconnect.domain.HealthConnectPermissions
import com.obvivio.healthconnect.presentation.viewModel.BaseHealthConnectViewModel
import com.obvivio.integrations.data.VitalsRepo
import com.obvivio.integrations.data.remote.VitalsSyncApiController
import com.obvivio.integrations.domain.HealthConnectVitalsSyncHelper
import healthconfig.HealthConnectSyncData
import healthconnect.data.HealthConnectRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.async.ResultCallback
import dagger.Lazy

/**
 * [VitalsHealthConnectViewModel]
 *
 * ViewModel responsible for:
 * - Managing Health Connect permission state
 * - Determining whether sync can proceed
 * - Triggering vitals sync from Health Connect
 * - Syncing aggregated data back to the Vitals backend
 */
class VitalsHealthConnectViewModel(
    private val healthConnectRepoLazy: Lazy<HealthConnectRepository>,
    private val vitalsRepoLazy: Lazy<VitalsRepo>,
) : BaseHealthConnectViewModel(healthConnectRepoLazy) {

    /** UI feedback hook for sync completion */
    var resultCallback: ResultCallback<Boolean>? = null

    // --- Permission status ---
    private val _status = MutableLiveData<UiState<PermissionStatus>>(UiState.Loading)
    val status: LiveData<UiState<PermissionStatus>> = _status

    // --- Sync result ---
    private val _syncHealthConnectResult: MutableLiveData<HealthConnectSyncData> = MutableLiveData()
    val syncHealthConnectResult: LiveData<HealthConnectSyncData>
        get() = _syncHealthConnectResult


    /**
     * Number of days to fetch from Health Connect
     */
    private var numberOfDaysToFetch: Int = 7

    /**
     * Reacts to the permission status: fetches vitals when all permissions
     * are granted, otherwise requests a backend sync.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override suspend fun onPermissionStatus(status: PermissionStatus) {
        // The backend sync is requested in both branches; when all permissions are granted it
        // happens inside fetchVitalsDataFromHealthConnect after the local fetch.
        if (status.hasAllPermission) {
            fetchVitalsDataFromHealthConnect()
        } else {
            // Not all permissions granted: request a backend sync
            VitalsSyncApiController.getInstance().requestSync(false)
        }
    }




    /**
     * Checks Health Connect permissions once the lifecycle is started and, when all
     * are granted, syncs vitals for the last [days] days.
     *
     * Does nothing when passive tracking is not enabled.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun startSync(lifecycle: Lifecycle, days: Int = 7) {
        val vitalsRepo = vitalsRepoLazy.get()
        // Checked before numberOfDaysToFetch is set, so a disabled call leaves the previous day
        // count in place.
        if (!vitalsRepo.isFaEnabled()) {
            CrashReporter.logWarning("Passive tracking is not enabled")
            return
        }
        // Stored in a field because the fetch reads it later from a separate coroutine; a second
        // startSync before that runs changes the days used.
        numberOfDaysToFetch = days

        // Waits until the lifecycle reaches STARTED; any failure in the permission check or the
        // follow-up is logged instead of crashing.
        lifecycle.coroutineScope.launchWhenStarted {
            runCatching {
                val repo = healthConnectRepoLazy.get()
                val permissionStatus =
                    repo.getGrantedPermissions(HealthConnectPermissions.permissionStrings(true))

                // Status is posted before onPermissionStatus so observers see the permission
                // result even if the fetch fails.
                _status.postValue(UiState.Success(permissionStatus))
                onPermissionStatus(permissionStatus)
            }.onFailure {
                CrashReporter.logException(it)
            }
        }
    }

    /**
     * Fetches Health Connect vitals for the last [numberOfDaysToFetch] days and
     * posts the sync result.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private suspend fun fetchVitalsDataFromHealthConnect() {
        // Launched in viewModelScope rather than the caller's lifecycle scope, so the sync
        // continues after the lifecycle stops and ends only when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            try {

                val hcRepo = healthConnectRepoLazy.get()
                val vitalsRepo = vitalsRepoLazy.get()

                // Fetch and aggregate Health Connect vitals
                val response = HealthConnectVitalsSyncHelper.checkAndSyncForPastDays(
                    hcRepo,
                    vitalsRepo,
                    numberOfDaysToFetch
                )

                // Sync to backend unless the sync failed while passive tracking is enabled
                if (response.syncSuccess || !vitalsRepo.isPassiveTrackingEnabled()) {
                    VitalsSyncApiController.getInstance().requestSync(false)
                }

                if (response.syncSuccess) {
                    // The callback fires only on success and from the IO thread; failure is
                    // reported only through syncHealthConnectResult.
                    resultCallback?.onResult(true)
                }

                // Posted for both success and failure, after the backend request and callback.
                _syncHealthConnectResult.postValue(response)
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        }
    }

    /** The listener told when a vitals sync succeeds (the same hook as resultCallback). */
    fun getSyncListener(): ResultCallback<Boolean>? = resultCallback

    fun setSyncListener(listener: ResultCallback<Boolean>?) {
        resultCallback = listener
    }

    /** The dashboard's vitals sync on start: startSync over the default seven days. */
    @RequiresApi(Build.VERSION_CODES.O)
    fun syncVitals(lifecycle: Lifecycle) = startSync(lifecycle)

    fun hasSuccessfulStatus(): Boolean {
        // False while loading or before startSync posts a result, even if permissions are in fact
        // granted.
        return status.value is UiState.Success &&
                (status.value as UiState.Success).data.hasAllPermission
    }

    fun getHealthConnectRepo(): HealthConnectRepository = healthConnectRepoLazy.get()
}
