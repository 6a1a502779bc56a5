/*
 * Lays out the screen as a padded box that stacks the snap list view, an optional camera button in
 * the bottom-end corner and, when the dialog state asks for one, a settings dialog. All state
 * comes in as parameters, and every user action goes straight back out through the callback
 * parameters. The caller therefore owns loading, paging, tooltip, permission and dialog state.
 */
package lorviro.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.shape.RoundedCornerShape
import app.food.api.SnapAppConfigResponse
import app.ui.state.DialogAction
import app.ui.state.ScreenState2
import app.ui.state.SnapData
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.basic.R
import com.obvivio.snap.gallery.presentation.view.LorviRoView
import components.button.AppButton
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.PaddingSizes
import ui.sizes.SpacingSizes

/**
 * Stateless: it remembers nothing itself and simply redraws from whatever flags and state the
 * caller passes on each recomposition.
 */
@Composable
fun LorviRoScreen(
    isLoading: Boolean,
    isLoadingMore: Boolean,
    showToolTip: Boolean,
    showFab: Boolean,
    config: SnapAppConfigResponse.LorviRoConfig?,
    snapUIState: ScreenState2,
    dialogUIState: DialogAction,
    isDraraRoEnabled: Boolean,
    loadMoreOrRetry: () -> Unit,
    onSnapClick: (SnapData) -> Unit,
    onPrivacyPolicyClick: (String?) -> Unit,
    onToolTipCloseClick: () -> Unit,
    onDraraRoEnabledChange: (Boolean) -> Unit,
    onFabClick: () -> Unit,
    onDialogConfirmation: (Boolean) -> Unit,
    onDialogDismiss: () -> Unit,
) {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = GapSizes.size24, end = GapSizes.size24),
        contentAlignment = Alignment.TopStart,
    ) {

        // Some inputs are renamed on the way through: isLoadingMore is handed over as hasMorePages
        // and showFab as hasPermissions. The one showFab flag therefore both shows the button
        // below and sets the view's permission input.
        LorviRoView(
            isLoading = isLoading,
            hasMorePages = isLoadingMore,
            showTooltip = showToolTip,
            hasPermissions = showFab,
            lorviRoConfig = config,
            snapUIState = snapUIState,
            isDraraRoEnabled = isDraraRoEnabled,
            onDraraRoEnabledChange = onDraraRoEnabledChange,
            onPrivacyPolicyClick = onPrivacyPolicyClick,
            onToolTipCloseClick = onToolTipCloseClick,
            onSnapClick = onSnapClick,
            loadMoreOrRetry = loadMoreOrRetry
        )

        if (showFab)
        // Declared after the list view, so the box draws it above the list, pinned to the
        // bottom-end corner and lifted by the same size24 gap used for the side padding.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(bottom = GapSizes.size24),
            contentAlignment = Alignment.TopStart,
        ) {
            // Modifiers apply in order: first the shadow, then a fixed size56 square, then the
            // rounded clip on that square.
            AppButton(
                onClick = onFabClick,
                modifier = Modifier
                    .shadow(
                        elevation = PaddingSizes.size8,
                        ambientColor = Color(0x660EA87E),
                        spotColor = Color(0x660EA87E)
                    )
                    .size(ImageSizes.size56)
                    .clip(RoundedCornerShape(SpacingSizes.size16)),
                icon = {
                    Icon(
                        painter = painterResource(
                            id = R.drawable.ic_snap_camera
                        ),
                        contentDescription = ""
                    )
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = BrewColorPalette.palette57,
                    contentColor = BrewTheme.colors.buttonContent
                )
            )
        }

        // The is-check smart-casts dialogUIState so its title, texts and settings flag can be
        // read; any other DialogAction shows no dialog at all.
        if (dialogUIState is DialogAction.ShowDialog) {
            // The positive click passes isSettingsDialog back, so the caller can tell which kind
            // of dialog was confirmed; the negative click only dismisses.
            LorviRoSettingsDialog(
                title = dialogUIState.title,
                content = dialogUIState.message,
                positiveText = dialogUIState.positiveText,
                negativeText = dialogUIState.negativeText,
                onNegativeClick = onDialogDismiss,
                onPositiveClick = {
                    onDialogConfirmation.invoke(
                        dialogUIState.isSettingsDialog
                    )
                },
            )
        }
    }
}
