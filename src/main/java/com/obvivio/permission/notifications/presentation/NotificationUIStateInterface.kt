/*
 * Picks the artwork and text for the notification permission screen from the screen type that
 * opened it. PermissionViewModel calls createUiState through UiStateProvider, which hands off to
 * buildUiState. That function builds a new PermissionScreenState on each call and copies the
 * screen type into it, so the view model can read it back. Unlike the alarm mapping, each screen
 * type gets its own branch, and some branches add a badge text or set the skip and later flags.
 */
package com.obvivio.permission.notifications.presentation

import com.obvivio.permission.R
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.permission.common.utils.PermissionUiState
import com.obvivio.permission.common.viewmodel.PermissionViewModel

 class NotificationUIStateInterface : PermissionViewModel.UiStateProvider {

     /**
      * Delegates to buildUiState, which is also public and gives the same result when called
      * directly.
      */
     override fun createUiState(screenType: PermissionScreenType): PermissionUiState.PermissionScreenState {
         return buildUiState(screenType)
     }

     fun buildUiState(screenType: PermissionScreenType): PermissionUiState.PermissionScreenState {
         return with(screenType) {
             // The when has no else branch, so it compiles only while its cases cover every
             // PermissionScreenType value; adding a value to that type means adding a branch here.
             return when (this) {
                 // Onboarding adds a badge text and is the one branch that sets showSkip and
                 // showLater to true.
                 PermissionScreenType.ONBOARDING -> PermissionUiState.PermissionScreenState(
                     drawableId = R.drawable.ic_permission_onboarding,
                     title = R.string.notification_permission_onboarding_title,
                     description = R.string.notification_permission_onboarding_description,
                     badgeText = R.string.notification_permission_onboarding_yellow_text,
                     commonText = R.string.hm_notification_permission_screen_text,
                     screenType = this,
                     showSkip = true,
                     showLater = true,
                 )
                 // Basic reminders gets its own image, title and description, with no badge.
                 PermissionScreenType.BASIC_REMINDERS -> PermissionUiState.PermissionScreenState(
                         drawableId = R.drawable.ic_permission_basic_reminder,
                         title = R.string.notification_permission_basic_reminder_title,
                         description = R.string.notification_permission_basic_reminder_description,
                         commonText = R.string.hm_notification_permission_screen_text,
                         screenType = this,
                     )
                 // The two CGM types share an image but differ in title and description: this one
                 // uses the reminder texts, and CGM_REMINDER below uses the setup texts.
                 PermissionScreenType.CGM_REMINDER_OB -> PermissionUiState.PermissionScreenState(
                     drawableId = R.drawable.ic_notification_to_be_alert_cgm,
                     title = R.string.notification_permission_cgm_reminders_title,
                     description = R.string.notification_permission_cgm_reminders_description,
                     commonText = R.string.hm_notification_permission_screen_text,
                     screenType = this,
                 )
                 PermissionScreenType.CGM_REMINDER -> PermissionUiState.PermissionScreenState(
                     drawableId = R.drawable.ic_notification_to_be_alert_cgm,
                     title = R.string.notification_permission_cgm_setup_title,
                     description = R.string.notification_permission_cgm_setup_description,
                     commonText = R.string.hm_notification_permission_screen_text,
                     screenType = this,
                 )
                 // The dashboard image set here is reused by SLEEP_REMINDER below.
                 PermissionScreenType.DASHBOARD -> PermissionUiState.PermissionScreenState(
                     drawableId = R.drawable.ic_permission_dashboard,
                     title = R.string.notification_permission_dashboard_title,
                     description = R.string.notification_permission_dashboard_description,
                     commonText = R.string.hm_notification_permission_screen_text,
                     screenType = this,
                 )
                 // Shares the CGM reminder title and description; only the image differs from
                 // CGM_REMINDER_OB.
                 PermissionScreenType.MEDICINE_REMINDER -> PermissionUiState.PermissionScreenState(
                     drawableId = R.drawable.ic_notification_to_be_alert_medicine,
                     title = R.string.notification_permission_cgm_reminders_title,
                     description = R.string.notification_permission_cgm_reminders_description,
                     commonText = R.string.hm_notification_permission_screen_text,
                     screenType = this,
                 )
                 // Has its own title but keeps the CGM reminder description, the same one
                 // MEDICINE_REMINDER uses.
                 PermissionScreenType.MEDICINE -> PermissionUiState.PermissionScreenState(
                     drawableId = R.drawable.ic_notification_to_be_alert_medicine,
                     title = R.string.notification_permission_medicine_title,
                     description = R.string.notification_permission_cgm_reminders_description,
                     commonText = R.string.hm_notification_permission_screen_text,
                     screenType = this,
                 )
                 // Chat has its own image and texts, whereas the alarm mapping has no chat branch
                 // and sends it to its default state.
                 PermissionScreenType.CHAT -> PermissionUiState.PermissionScreenState(
                     drawableId = R.drawable.ic_notification_to_chat_cgm,
                     title = R.string.notification_permission_chat_title,
                     description = R.string.notification_permission_chat_description,
                     commonText = R.string.hm_notification_permission_screen_text,
                     screenType = this,
                 )
                 // Uses the dashboard image with the CGM reminder title and description.
                 PermissionScreenType.SLEEP_REMINDER -> PermissionUiState.PermissionScreenState(
                     drawableId = R.drawable.ic_permission_dashboard,
                     title = R.string.notification_permission_cgm_reminders_title,
                     description = R.string.notification_permission_cgm_reminders_description,
                     commonText = R.string.hm_notification_permission_screen_text,
                     screenType = this,
                 )
                 // Snap adds a different badge text and sets showSkip and showLater to false
                 // explicitly, while the other branches apart from onboarding leave them at their
                 // defaults.
                 PermissionScreenType.SNAP -> PermissionUiState.PermissionScreenState(
                     drawableId = R.drawable.ic_snap_achievement_reminder,
                     title = R.string.notification_permission_to_be_alert_snap_title,
                     description = R.string.notification_permission_to_be_alert_snap_description,
                     badgeText = R.string.notification_permission_recommended,
                     commonText = R.string.hm_notification_permission_screen_text,
                     screenType = this,
                     showSkip = false,
                     showLater = false,
                 )
             }
         }
     }
 }
