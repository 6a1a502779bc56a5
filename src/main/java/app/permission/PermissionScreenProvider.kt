/*
 * Maps each permission screen type to the fixed content of its widget: image, title, subtitle and
 * call-to-action resources. The content is wrapped in a Success UI state that carries the type
 * back. Four builders cover the layouts, and reminder content is the default for any type not
 * matched. Onboarding reuses the reminder image and texts and also turns on a skip button and a
 * disclaimer.
 */
package app.permission

import app.permission.ui.PermissionUiState
import app.permissionui.PermissionViewModel.UiStateMapper
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.basic.R

/**
 * Provides content for permission widgets
 */
class PermissionScreenProvider : UiStateMapper {

    /**
     * Return content for widget with given [screenType]
     */
    override fun toUiState(
        screenType: PermissionScreenType
    ) = selectConfig(screenType)

    /**
     * Select & return content for widget with given [screenType]
     */
    private fun selectConfig(
        screenType: PermissionScreenType
    ): PermissionUiState.Success =
        when (screenType) {
            // Onboarding has its own builder only for the skip and disclaimer flags. The reminder
            // builder leaves these flags out, so moving this type into the reminder group would
            // drop both.
            PermissionScreenType.ONBOARDING ->
                buildOnboardingConfig(
                    screenType
                )

            // SNAP is the only type that gets the snap image and texts.
            PermissionScreenType.SNAP ->
                buildSnapConfig(
                    screenType
                )

            // These five types share the reminder layout. The else branch gives that same layout
            // to every type not listed here, including any type later added to the enum.
            PermissionScreenType.MEDICINE_REMINDER,
            PermissionScreenType.MEDICINE,
            PermissionScreenType.SLEEP_REMINDER,
            PermissionScreenType.BASIC_REMINDERS,
            PermissionScreenType.DASHBOARD ->
                buildReminderConfig(
                    screenType
                )

            // Both CGM reminder types share one content set. They differ only in the screen type
            // passed through to the UI state.
            PermissionScreenType.CGM_REMINDER,
            PermissionScreenType.CGM_REMINDER_OB ->
                buildCgmReminderConfig(
                    screenType
                )

            else ->
                buildReminderConfig(
                    screenType
                )
        }

    /**
     * Return content for cgm reminder widget
     */
    private fun buildCgmReminderConfig(
        screenType: PermissionScreenType
    ): PermissionUiState.Success =
        PermissionUiState.Success(
            imgResId = R.drawable.img_permission_cgm,
            titleRes = R.string.permission_cgm_title,
            subtitleRes = R.string.permission_cgm_subtitle,
            ctaText = R.string.permission_cta,
            permissionScreenType = screenType
        )

    /**
     * Return content for reminder widget
     */
    private fun buildReminderConfig(
        screenType: PermissionScreenType
    ): PermissionUiState.Success =
        PermissionUiState.Success(
            imgResId = R.drawable.img_permission_reminder,
            titleRes = R.string.permission_reminder_title,
            subtitleRes = R.string.permission_reminder_subtitle,
            ctaText = R.string.permission_cta,
            permissionScreenType = screenType
        )

    /**
     * Return content for onboarding widget
     */
    private fun buildOnboardingConfig(
        screenType: PermissionScreenType
    ): PermissionUiState.Success =
        PermissionUiState.Success(
            imgResId = R.drawable.img_permission_reminder,
            titleRes = R.string.permission_reminder_title,
            subtitleRes = R.string.permission_reminder_subtitle,
            ctaText = R.string.permission_cta,
            permissionScreenType = screenType,
            showSkipBtn = true,
            showDisclaimer = true
        )

    /**
     * Return content for snap widget
     */
    private fun buildSnapConfig(
        screenType: PermissionScreenType
    ): PermissionUiState.Success =
        PermissionUiState.Success(
            imgResId = R.drawable.img_permission_snap,
            titleRes = R.string.permission_snap_title,
            subtitleRes = R.string.permission_snap_subtitle,
            ctaText = R.string.permission_cta,
            permissionScreenType = screenType
        )
}
