package app.permission.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obvivio.permission.common.utils.PermissionScreenType

/**
 * What the permission sheet shows: a spinner while its content is picked, then the content for
 * one screen type.
 */
sealed class PermissionUiState {

    data object Loading : PermissionUiState()

    data class Success(
        @DrawableRes val imgResId: Int,
        @StringRes val titleRes: Int,
        @StringRes val subtitleRes: Int,
        @StringRes val ctaText: Int,
        val permissionScreenType: PermissionScreenType,
        @StringRes val preTitleRes: Int? = null,
        val showSkipBtn: Boolean = false,
        val showDisclaimer: Boolean = false,
    ) : PermissionUiState()
}
