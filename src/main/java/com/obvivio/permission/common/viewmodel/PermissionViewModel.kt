/*
 * Holds the state of a permission screen and turns user actions into one-off events for the
 * hosting screen to observe. updateUiState asks a UiStateProvider to build the content for a
 * screen type and stores it as Compose state, and screenType then reads the type back out of that
 * state. Each of the four event methods publishes through setEvent on its own
 * SingleEventMutableLiveData, which is exposed only as read-only SingleEventLiveData.
 */
package com.obvivio.permission.common.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.obvivio.base.livedata.SingleEventLiveData
import com.obvivio.base.livedata.SingleEventMutableLiveData
import com.obvivio.base_compose.BaseComposeViewModel
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.permission.common.utils.PermissionUiState

open class PermissionViewModel : BaseComposeViewModel() {

    private val _settingsEvent = SingleEventMutableLiveData<Unit>()
    val settingsEvent: SingleEventLiveData<Unit>
        get() = _settingsEvent

    private val _continueEvent = SingleEventMutableLiveData<Unit>()
    val continueEvent: SingleEventLiveData<Unit>
        get() = _continueEvent

    private val _permissionRequestEvent = SingleEventMutableLiveData<Boolean>()
    val permissionRequestEvent: SingleEventLiveData<Boolean>
        get() = _permissionRequestEvent

    private val _permissionResultEvent = SingleEventMutableLiveData<Boolean>()
    val permissionResultEvent: SingleEventLiveData<Boolean>
        get() = _permissionResultEvent

    /**
     * Starts as Initial, so screenType is null until updateUiState has run once.
     */
    private val _uiState: MutableState<PermissionUiState> =
        mutableStateOf(PermissionUiState.Initial)
    val uiState: State<PermissionUiState>
        get() = _uiState

    val screenType: PermissionScreenType?
        get() {
           return when (val state = _uiState.value) {
                is PermissionUiState.PermissionScreenState -> state.screenType
                else -> null
            }
        }

    /**
     * Nothing in this class reads or changes this flag; callers own it.
     */
    var permissionPending = false

    fun requestPermission(requestedPermission: Boolean) {
        _permissionRequestEvent.setEvent(requestedPermission)
    }

    fun onPermissionResult(
        permissionGranted: Boolean,
    ) {
        _permissionResultEvent.setEvent(permissionGranted)
    }

    fun openSettings() {
        _settingsEvent.setEvent(Unit)
    }

    /**
     * Replaces the whole state, so any screen type set earlier is dropped.
     */
    fun updateUiState(uiStateInterface: UiStateProvider, screenType: PermissionScreenType) {
        _uiState.value = uiStateInterface.createUiState(screenType)
    }

    fun onContinue() {
        _continueEvent.setEvent(Unit)
    }

    /**
     * A fun interface, so callers may pass a lambda in place of a provider class.
     */
    fun interface UiStateProvider {
        fun createUiState(screenType: PermissionScreenType): PermissionUiState.PermissionScreenState
    }
}
