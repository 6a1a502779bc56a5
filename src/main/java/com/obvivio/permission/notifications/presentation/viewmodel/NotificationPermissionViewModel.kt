/*
 * Hands each screen type change to the base class's applyScreenType along with one
 * UiStateInterface, which is created lazily on the first update and reused on every later one.
 */
package com.obvivio.permission.notifications.presentation.viewmodel

import com.obvivio.permission.common.utils.PermissionScreenType
import permissionuistate.UiStateInterface
import permissionviewmodel.BasePermissionViewModel

class NotificationPermissionViewModel : BasePermissionViewModel() {

    private val uiStateInterface: UiStateInterface by lazy {
        UiStateInterface()
    }

    fun updateScreenType(screenType: PermissionScreenType) {
        applyScreenType(uiStateInterface, screenType)
    }

}
