/*
 * Alarm-permission view model that passes screen-type changes on to the base class's UI-state
 * update.
 */
package com.obvivio.permission.alarm.viewmodel

import permissionuistate.UiStateInterface
import com.obvivio.permission.common.utils.PermissionScreenType
import permissionviewmodel.BasePermissionViewModel as BaseViewModel

class AlarmPermissionViewModel : BaseViewModel() {

    /**
     * Created on first use and then reused for every update.
     */
    private val uiStateInterface by lazy { UiStateInterface() }

    fun updateScreenType(screenType: PermissionScreenType) {
        updateUiState(uiStateInterface, screenType)
    }
}
