/*
 * Exposes Health Connect availability and permission state to the UI as LiveData, reading
 * everything through a lazily obtained repository. fetchPermissionStatus asks the repository which
 * of the required permission strings are granted and publishes the result as UiState.Success. It
 * then calls the onPermissionStatus hook so subclasses can react. The permission queries read the
 * last published value, so they return empty or false until a fetch has completed.
 */
package com.obvivio.healthconnect.presentation.viewModel

import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.BaseViewModel
import com.obvivio.base.UiState
import com.obvivio.healthconnect.domain.HealthConnectPermissions
import com.obvivio.healthconnect.domain.model.HealthConnectPermissionType
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import kotlinx.coroutines.launch
import app.health.model.HealthConnectPermissionStatus
import app.health.model.PermissionStatus
import dagger.Lazy
import healthconnect.data.HealthConnectRepository

abstract class BaseHealthConnectViewModel(
    private val repoLazy: Lazy<HealthConnectRepository>
) : BaseViewModel() {

    /**
     * Seeded with the repository status at construction, which resolves the lazy repository as
     * soon as the view model is created; after that it changes only through refreshStatus.
     */
    private val statusState: MutableLiveData<HealthConnectStatus> = MutableLiveData(repoLazy.get().status)
    val statusData: LiveData<HealthConnectStatus> = statusState

    /**
     * Empty while the permission state is still Loading, that is, before the first
     * fetchPermissionStatus finishes.
     */
    val grantedPermissions: Set<HealthConnectPermissionStatus>
        get() = when (val state = permissionStateData.value) {
            is UiState.Success -> state.data.hcPermissionStatus
            else -> emptySet()
        }

    val currentStatus: HealthConnectStatus
        get() = repoLazy.get().status

    fun refreshStatus() {
        // postValue rather than setting value, so this may be called off the main thread;
        // observers receive the update later on the main thread.
        statusState.postValue(repoLazy.get().status)
    }

    /**
     * Starts as Loading and leaves it only in fetchPermissionStatus; nothing here ever sets an
     * error state.
     */
    private val permissionState: MutableLiveData<UiState<PermissionStatus>> =
        MutableLiveData(UiState.Loading)
    val permissionStateData: LiveData<UiState<PermissionStatus>> = permissionState

    fun fetchPermissionStatus() {
        viewModelScope.launch {
            repoLazy.get().run {
                val permission =
                    HealthConnectPermissions.permissionStrings(isExerciseEnabled)
                val status = getGrantedPermissions(permission)
                // Set before the hook runs, so observers and the query methods already see the new
                // status when subclass reactions start.
                permissionState.value = UiState.Success(status)
                onPermissionStatus(status)
            }
        }
    }

    fun hasActivityPermissions(): Boolean {
        // Only entries that are both granted and of activity type count, and every activity type
        // from HealthConnectPermissions must be present, so a partial grant returns false.
        val grantedActivityPermissions = grantedPermissions.filter {
            it.hasGrantedPermission &&
                    it.permission.type == HealthConnectPermissionType.TYPE_ACTIVITY
        }.map { it.permission }.toSet()

        return grantedActivityPermissions.containsAll(HealthConnectPermissions.activityPermissionTypes)
    }

    open suspend fun onPermissionStatus(status: PermissionStatus) {}

    fun isPermissionGranted(): Boolean {
        return (permissionStateData.value as? UiState.Success)
                ?.data
                ?.hasAllPermission
            ?: false
    }

    /**
     * Queries the repository directly and leaves permissionState untouched.
     */
    suspend fun checkPermissions(permission: Set<String>) =
        repoLazy.get().hasPermissions(permission)

    fun isAllPermissionsGranted(): Boolean {
        return (permissionStateData.value as? UiState.Success)
                ?.data
                ?.hasSomePermission
            ?: false
    }

    fun getPermissionRequestContract(): ActivityResultContract<Set<String>, Set<String>> {
        return repoLazy.get().permissionContract
    }

    fun revokeAllPermissions() {
        viewModelScope.launch {
            repoLazy.get().revokeAllPermissions()
        }
    }
}
