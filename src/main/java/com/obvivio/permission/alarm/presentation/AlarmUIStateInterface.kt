/*
 * Picks the artwork and text for the alarm permission screen from the screen type that opened it.
 * The view model calls createUiState through UiStateProvider, which hands off to buildUiState.
 * That function chooses one of four factory functions, and each returns a new
 * PermissionScreenState that carries the same screen type back, so PermissionViewModel.screenType
 * can read it later. All four share one common text, and only the onboarding variant sets the skip
 * and later flags.
 */
package com.obvivio.permission.alarm.presentation

import com.obvivio.permission.R
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.permission.common.utils.PermissionUiState
import com.obvivio.permission.common.viewmodel.PermissionViewModel

class AlarmUIStateInterface : PermissionViewModel.UiStateProvider {

    override fun createUiState(screenType: PermissionScreenType): PermissionUiState.PermissionScreenState {
        return buildUiState(screenType)
    }

    fun buildUiState(screenType: PermissionScreenType): PermissionUiState.PermissionScreenState {
        return with(screenType) {
            // Only ONBOARDING, SNAP and the two CGM types get their own content. Every other type,
            // whether listed or reaching else, gets the default reminder content; CHAT, for
            // example, has no branch of its own here.
            return when (this) {
                PermissionScreenType.ONBOARDING -> createOnboardingState(this)
                PermissionScreenType.SNAP -> createSnapState(this)
                PermissionScreenType.CGM_REMINDER_OB, PermissionScreenType.CGM_REMINDER -> createCgmReminderState(this)
                PermissionScreenType.BASIC_REMINDERS,
                PermissionScreenType.DASHBOARD,
                PermissionScreenType.MEDICINE_REMINDER,
                PermissionScreenType.MEDICINE,
                PermissionScreenType.SLEEP_REMINDER -> createDefaultReminderState(this)
                else -> createDefaultReminderState(this)
            }
        }
    }

    /**
     * Both CGM_REMINDER_OB and CGM_REMINDER land here, so the two differ only in the screenType
     * they carry.
     */
    fun createCgmReminderState(screenType: PermissionScreenType) = PermissionUiState.PermissionScreenState(
        drawableId = R.drawable.ic_cgm_main_screen,
        title = R.string.alarm_permission_cgm_title,
        description = R.string.alarm_permission_cgm_description,
        commonText = R.string.hm_alarm_permission_screen_text,
        screenType = screenType,
    )

    fun createDefaultReminderState(screenType: PermissionScreenType) = PermissionUiState.PermissionScreenState(
        drawableId = R.drawable.ic_alarm_permission_reminder_screen,
        title = R.string.alarm_permission_default_title,
        description = R.string.alarm_permission_default_description,
        commonText = R.string.hm_alarm_permission_screen_text,
        screenType = screenType,
    )

    /**
     * Uses the same image and text as the default reminder state, and adds showSkip and showLater
     * set to true.
     */
    fun createOnboardingState(screenType: PermissionScreenType) = PermissionUiState.PermissionScreenState(
        drawableId = R.drawable.ic_alarm_permission_reminder_screen,
        title = R.string.alarm_permission_default_title,
        description = R.string.alarm_permission_default_description,
        showSkip = true,
        showLater = true,
        commonText = R.string.hm_alarm_permission_screen_text,
        screenType = screenType,
    )

    fun createSnapState(screenType: PermissionScreenType) = PermissionUiState.PermissionScreenState(
        drawableId = R.drawable.ic_snap_alarm_permission_main_screen,
        title = R.string.alarm_permission_snap_title,
        description = R.string.alarm_permission_snap_description,
        commonText = R.string.hm_alarm_permission_screen_text,
        screenType = screenType,
    )
}
