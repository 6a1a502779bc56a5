/*
 * Maps each permission screen type to the image, string resources and flags the permission screen
 * renders, and returns the result as a PermissionUiState.Success. toUiState only forwards to
 * buildConfig. Because buildConfig's when is used as an expression, it must cover every constant
 * of PermissionScreenType, so adding a constant fails to compile until a branch is added here.
 * Branches that omit preTitleRes or the two flags get whatever defaults Success declares.
 */
package app.permission.config

import app.permission.ui.PermissionUiState
import app.permissionui.PermissionViewModel
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.basic.R

/**
 * Centralised mapping from [PermissionScreenType] to all content strings and visibility
 * flags. Implements [PermissionViewModel.PermissionUiStateMapper]. Add a new branch to
 * [buildConfig] to support additional screen types.
 */
class PermissionScreenConfigResolver : PermissionViewModel.PermissionUiStateMapper {

    /**
     * Each branch passes the same cta_text and echoes screenType back, so callers can tell which
     * mapping produced the state.
     */
    override fun toUiState(screenType: PermissionScreenType): PermissionUiState.Success =
        buildConfig(screenType)

    private fun buildConfig(screenType: PermissionScreenType): PermissionUiState.Success =
        when (screenType) {
            // One of only two branches that pass the pre-title and notification-help values
            // explicitly; here both flags are true.
            PermissionScreenType.ONBOARDING -> PermissionUiState.Success(
                imgResId = R.drawable.img_onboarding,
                titleRes = R.string.onboarding_title,
                subtitleRes = R.string.onboarding_subtitle,
                screenType = screenType,
                ctaTextRes = R.string.cta_text,
                preTitleRes = R.string.onboarding_pre_title,
                showNotificationDeniedHelp = true,
                showPreTitle = true
            )

            PermissionScreenType.DASHBOARD -> PermissionUiState.Success(
                imgResId = R.drawable.img_dashboard,
                titleRes = R.string.dashboard_title,
                subtitleRes = R.string.dashboard_subtitle,
                screenType = screenType,
                ctaTextRes = R.string.cta_text
            )

            PermissionScreenType.CHAT -> PermissionUiState.Success(
                imgResId = R.drawable.img_chat,
                titleRes = R.string.chat_title,
                subtitleRes = R.string.chat_subtitle,
                screenType = screenType,
                ctaTextRes = R.string.cta_text
            )

            PermissionScreenType.BASIC_REMINDERS -> PermissionUiState.Success(
                imgResId = R.drawable.img_basic_reminders,
                titleRes = R.string.basic_reminders_title,
                subtitleRes = R.string.basic_reminders_subtitle,
                screenType = screenType,
                ctaTextRes = R.string.cta_text
            )

            // The onboarding CGM variant reuses the CGM image but takes the generic reminder title
            // and subtitle; CGM_REMINDER below uses the CGM-specific strings instead.
            PermissionScreenType.CGM_REMINDER_OB -> PermissionUiState.Success(
                imgResId = R.drawable.img_cgm_reminder,
                titleRes = R.string.reminder_title,
                subtitleRes = R.string.reminder_subtitle,
                screenType = screenType,
                ctaTextRes = R.string.cta_text
            )

            // Supplies a pre-title resource but sets showPreTitle to false, so the string is
            // presumably not shown unless the UI ignores that flag.
            PermissionScreenType.SNAP -> PermissionUiState.Success(
                imgResId = R.drawable.img_snap,
                titleRes = R.string.snap_title,
                subtitleRes = R.string.snap_subtitle,
                screenType = screenType,
                ctaTextRes = R.string.cta_text,
                preTitleRes = R.string.snap_pre_title,
                showNotificationDeniedHelp = false,
                showPreTitle = false
            )

            // Reuses the dashboard image and the generic reminder strings; no sleep-specific
            // resources are referenced.
            PermissionScreenType.SLEEP_REMINDER -> PermissionUiState.Success(
                imgResId = R.drawable.img_dashboard,
                titleRes = R.string.reminder_title,
                subtitleRes = R.string.reminder_subtitle,
                screenType = screenType,
                ctaTextRes = R.string.cta_text
            )

            // Two constants share one branch and differ only in the title: MEDICINE gets
            // medicine_title and MEDICINE_REMINDER gets reminder_title, while both use
            // reminder_subtitle.
            PermissionScreenType.MEDICINE,
            PermissionScreenType.MEDICINE_REMINDER -> PermissionUiState.Success(
                imgResId = R.drawable.img_medicine,
                titleRes = if(screenType == PermissionScreenType.MEDICINE) R.string.medicine_title else R.string.reminder_title,
                subtitleRes = R.string.reminder_subtitle,
                screenType = screenType,
                ctaTextRes = R.string.cta_text
            )

            // The full CGM reminder, with its own title and subtitle and the same image as
            // CGM_REMINDER_OB.
            PermissionScreenType.CGM_REMINDER -> PermissionUiState.Success(
                imgResId = R.drawable.img_cgm_reminder,
                titleRes = R.string.cgm_reminder_title,
                subtitleRes = R.string.cgm_reminder_subtitle,
                screenType = screenType,
                ctaTextRes = R.string.cta_text
            )
        }
}
