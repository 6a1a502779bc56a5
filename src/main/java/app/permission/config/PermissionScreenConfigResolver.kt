package app.permission.config

import app.permission.ui.PermissionUiState
import app.permissionui.PermissionViewModel
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.basic.R.drawable as DrawableIds
import com.obvivio.basic.R.string as StringIds

/**
 * Centralised mapping from [PermissionScreenType] to all content strings and visibility
 * flags. Implements [PermissionViewModel.PermissionUiStateMapper]. Add a new branch to
 * [buildConfig] to support additional screen types.
 */
class PermissionScreenConfigResolver : PermissionViewModel.PermissionUiStateMapper {

    /**
     * Every PermissionScreenType is mapped to a Success state, so this mapper has no loading or
     * error result.
     */
    override fun toUiState(screenType: PermissionScreenType): PermissionUiState.Success =
        buildConfig(screenType)

    /**
     * The when has no else branch, so adding a new PermissionScreenType will not compile until it
     * gets a branch here.
     */
    private fun buildConfig(screenType: PermissionScreenType): PermissionUiState.Success =
        when (screenType) {
            // Only ONBOARDING and SNAP set preTitleRes and the two flags. The other branches use
            // the defaults in PermissionUiState.Success.
            PermissionScreenType.ONBOARDING -> PermissionUiState.Success(
                imgResId = DrawableIds.img_onboarding,
                titleRes = StringIds.onboarding_title,
                subtitleRes = StringIds.onboarding_subtitle,
                screenType = screenType,
                ctaTextRes = StringIds.cta_text,
                preTitleRes = StringIds.onboarding_pre_title,
                showNotificationDeniedHelp = true,
                showPreTitle = true
            )

            // The shared cta_text is used by every screen type.
            PermissionScreenType.DASHBOARD -> PermissionUiState.Success(
                imgResId = DrawableIds.img_dashboard,
                titleRes = StringIds.dashboard_title,
                subtitleRes = StringIds.dashboard_subtitle,
                screenType = screenType,
                ctaTextRes = StringIds.cta_text
            )

            PermissionScreenType.CHAT -> PermissionUiState.Success(
                imgResId = DrawableIds.img_chat,
                titleRes = StringIds.chat_title,
                subtitleRes = StringIds.chat_subtitle,
                screenType = screenType,
                ctaTextRes = StringIds.cta_text
            )

            PermissionScreenType.BASIC_REMINDERS -> PermissionUiState.Success(
                imgResId = DrawableIds.img_basic_reminders,
                titleRes = StringIds.basic_reminders_title,
                subtitleRes = StringIds.basic_reminders_subtitle,
                screenType = screenType,
                ctaTextRes = StringIds.cta_text
            )

            // CGM_REMINDER_OB uses the generic reminder title and subtitle with the CGM image.
            // CGM_REMINDER, below, has its own CGM strings.
            PermissionScreenType.CGM_REMINDER_OB -> PermissionUiState.Success(
                imgResId = DrawableIds.img_cgm_reminder,
                titleRes = StringIds.reminder_title,
                subtitleRes = StringIds.reminder_subtitle,
                screenType = screenType,
                ctaTextRes = StringIds.cta_text
            )

            // SNAP provides a pre-title string but turns showPreTitle off, so the string is set
            // but the pre-title is hidden.
            PermissionScreenType.SNAP -> PermissionUiState.Success(
                imgResId = DrawableIds.img_snap,
                titleRes = StringIds.snap_title,
                subtitleRes = StringIds.snap_subtitle,
                screenType = screenType,
                ctaTextRes = StringIds.cta_text,
                preTitleRes = StringIds.snap_pre_title,
                showNotificationDeniedHelp = false,
                showPreTitle = false
            )

            // SLEEP_REMINDER uses the dashboard image and the generic reminder strings.
            PermissionScreenType.SLEEP_REMINDER -> PermissionUiState.Success(
                imgResId = DrawableIds.img_dashboard,
                titleRes = StringIds.reminder_title,
                subtitleRes = StringIds.reminder_subtitle,
                screenType = screenType,
                ctaTextRes = StringIds.cta_text
            )

            // Both medicine types share the image and subtitle. Only MEDICINE gets its own title;
            // MEDICINE_REMINDER uses the generic reminder title.
            PermissionScreenType.MEDICINE,
            PermissionScreenType.MEDICINE_REMINDER -> PermissionUiState.Success(
                imgResId = DrawableIds.img_medicine,
                titleRes = if(screenType == PermissionScreenType.MEDICINE) StringIds.medicine_title else StringIds.reminder_title,
                subtitleRes = StringIds.reminder_subtitle,
                screenType = screenType,
                ctaTextRes = StringIds.cta_text
            )

            PermissionScreenType.CGM_REMINDER -> PermissionUiState.Success(
                imgResId = DrawableIds.img_cgm_reminder,
                titleRes = StringIds.cgm_reminder_title,
                subtitleRes = StringIds.cgm_reminder_subtitle,
                screenType = screenType,
                ctaTextRes = StringIds.cta_text
            )
        }
}
