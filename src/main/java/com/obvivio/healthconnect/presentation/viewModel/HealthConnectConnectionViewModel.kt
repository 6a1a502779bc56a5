/*
 * Drives the tracker's connect and disconnect flow from Health Connect permission changes.
 * refreshConnectionState may call fetchPermissionStatus, whose result reaches
 * handlePermissionChange through the onPermissionStatus hook. That starts connectTracker when some
 * permission is granted but nothing is connected, and disconnectTracker in the reverse case. Each
 * flow reports Loading, then Success with a Boolean, through its own one-time event LiveData, and
 * most other methods forward repository flags and actions.
 */
package com.obvivio.healthconnect.presentation.viewModel

import android.content.Context
import androidx.lifecycle.viewModelScope
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import com.obvivio.base.UiState
import kotlinx.coroutines.launch
import app.health.model.PermissionStatus
import dagger.Lazy
import healthconnect.data.HealthConnectRepository

class HealthConnectConnectionViewModel(
    repoLazy: Lazy<HealthConnectRepository>
) : BaseHealthConnectViewModel(repoLazy) {

    /**
     * Keeps the constructor's lazy repository here because the base class holds its own copy
     * privately.
     */
    private val repoHolder = repoLazy
    companion object

    /**
     * Passed to both uploadProfile and downloadProfile in connectTracker, and changed only through
     * setSyncProfile.
     */
    private var syncProfile = true

    /** While false, refreshConnectionState leaves the permission check to explicit fetchPermissionStatus calls. */
    private var automaticPermissionCheck = true

    private val connectState = SingleEventLiveData<UiState<Boolean>>()
    val connectStateData: BaseSingleEventLiveData<UiState<Boolean>> = connectState

    private val disconnectState = SingleEventLiveData<UiState<Boolean>>()
    val disconnectStateData: BaseSingleEventLiveData<UiState<Boolean>> = disconnectState

    override suspend fun onPermissionStatus(status: PermissionStatus) {
        super.onPermissionStatus(status)
        handlePermissionChange(status)
    }

    /**
     * No event is emitted when the state already matches, either some permission and connected, or
     * no permission and not connected.
     */
    private fun handlePermissionChange(permissionStatus: PermissionStatus) {
        val isAnyConnected = isAnyConnected()
        when {
            permissionStatus.hasSomePermission && !isAnyConnected ->
                connectTracker()

            isAnyConnected && !permissionStatus.hasSomePermission ->
                disconnectTracker()
        }
    }

    /**
     * Does nothing while isTrackerEnabled is false; passing true for isConnectedPedometerHC skips
     * the recent-sync shortcut.
     */
    fun refreshConnectionState(isConnectedPedometerHC: Boolean) {
        if (isTrackerEnabled()) { // Check is Enabled
            if (!isConnectedPedometerHC) {
                // Only check for permission when not synced in the last 5 minutes
                val currentTimeMillis = System.currentTimeMillis()
                val lastSyncTimeHC = repoHolder.get().lastSyncTime
                // Example: a sync 120000 ms ago is under 300000, so it returns without checking; a
                // lastSyncTime of 0 counts as never synced and falls through.
                if (lastSyncTimeHC > 0L && currentTimeMillis - lastSyncTimeHC < 300000L) {
                    return
                }
            }
            if (automaticPermissionCheck) {
                fetchPermissionStatus()
            }
        }
    }

    /**
     * Health Connect is an on-device store: the app connects to it without a signed-in account, so
     * there is no account name to show under the tracker.
     */
    fun getConnectedAccountName(): String? = null

    /**
     * Always false, since getConnectedAccountName returns null.
     */
    fun hasConnectedAccount(): Boolean = getConnectedAccountName() != null

    fun setAutomaticPermissionCheck(enabled: Boolean) {
        automaticPermissionCheck = enabled
    }

    fun connectTracker() {
        viewModelScope.launch {
            connectState.setContent(UiState.Loading)
            // downloadProfile runs only when uploadProfile returned true; otherwise the result is
            // false without downloading.
            val result = repoHolder.get().uploadProfile(syncProfile)
                .let { updatedProfile ->
                    if (updatedProfile) {
                        repoHolder.get()
                            .downloadProfile(syncProfile)
                    } else
                        updatedProfile
                }
            connectState.setContent(UiState.Success(result))
        }
    }

    fun disconnectTracker() {
        // Unlike connectTracker, Loading is emitted before the coroutine is launched.
        disconnectState.setContent(UiState.Loading)
        viewModelScope.launch {
            // The Success value is isSyncNeeded only when syncAll returned true, otherwise false;
            // both paths end in Success, so a failed sync shows only as a false value.
            repoHolder.get().syncAll()
                .let {
                    if (it) {
                        repoHolder.get().isSyncNeeded()
                    } else it
                }
                .let { disconnectState.setContent(UiState.Success(it)) }
        }
    }

    fun getStatusMessage(): String {
        return repoHolder.get().lastSyncDate
    }

    fun openHealthConnectApp(context: Context) {
        repoHolder.get().release(context)
    }

    fun isAnyConnected(): Boolean {
        // True when either the steps flag or the sync flag is set on the repository.
        return repoHolder.get().isStepsEnabled || repoHolder.get().isSyncEnabled
    }

    fun isConnectedToHealth(): Boolean = repoHolder.get().isSyncEnabled

    fun isTrackerEnabled(): Boolean = repoHolder.get().isHydrationEnabled

    fun isSyncEnabled(): Boolean = repoHolder.get().isSyncing

    fun isEnabled(): Boolean = repoHolder.get().isConnected

    /** Whether Health Connect is connected (the same as isEnabled). */
    fun isConnected(): Boolean = isEnabled()

    /** The one-time results of the connect request that a granted permission starts. */
    fun permissionRequestState(): BaseSingleEventLiveData<UiState<Boolean>> = connectStateData

    fun hasPendingPermissions(): Boolean = repoHolder.get().isExerciseEnabled

    fun installHealthConnect(context: Context) {
        repoHolder.get().initialize(context)
    }

    fun openPermissionSettings(context: Context) {
        repoHolder.get().connect(context)
    }

    /**
     * Java callers see this method as applySyncProfile.
     */
    @JvmName("applySyncProfile")
    fun setSyncProfile(value: Boolean) {
        syncProfile = value
    }
}
