/*
 * Builds the troubleshooting settings screen and its dialogs as stateless composables driven by
 * values and callbacks from the caller. The screen lays out a scrollable card of items and then
 * composes whatever dialogs the caller passes in, so the caller decides which dialog is open. The
 * confirm dialog and the player-choice dialog report the user's decision through callbacks. The
 * player dialog keeps its pending choice in local state until it is confirmed. The export dialog
 * switches from a progress bar to result text and a button once its string is non-empty, and back
 * presses or outside taps cannot dismiss it.
 */
package com.obvivio.settings

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.obvivio.brew.AppAlertDialog
import com.obvivio.brew.button as AppButton
import com.obvivio.brew.miniTextButton as AppMiniTextButton
import com.obvivio.brew.ProgressBar2 as AppProgressBar
import com.obvivio.base_compose.components.SquareProgressDialog as AppProgressDialog
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppText
import com.obvivio.brew.TextButton as AppTextButton
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.RadioButton as RadioIndicator

import com.obvivio.settings.ui.SettingItemsCard
import com.obvivio.settings.ui.SettingsScaffold


import kotlinx.collections.immutable.ImmutableList

import app.settings.ui.ClickableTextItem

import ui.sizes.GapSizes
import com.obvivio.basic.R

/**
 * Settings related to debugging features, etc.
 *
 * @receiver activity holding this content
 * @param items list of items to show
 * @param onNavigationClick Notify parent when any of navigation item is clicked
 * @param dialogsContent dialogs shown on top of the screen content
 */
@Composable
fun ComponentActivity.TroubleshootScreen(
    items: ImmutableList<ClickableTextItem>,
    onNavigationClick: () -> Unit,
    dialogsContent:@Composable ()-> Unit
) {
    AppScaffold {
        SettingsScaffold(
            title = stringResource(R.string.troubleshootTitle),
            onNavigationClick = onNavigationClick
        ) {
            // The scroll modifier sits on the card itself, so scrolling applies to the card's own
            // content rather than to the whole scaffold.
            SettingItemsCard(
                items,
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(GapSizes.size16)
            )

            // Composed after the card in the same content slot, so any dialog the caller emits
            // here belongs to this screen's composition and goes away when the screen leaves.
            dialogsContent()
        }
    }
}

@Composable
fun UploadLogsConfirmDialog(
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // A back press or outside tap goes to onCancelClick, the same callback as the dismiss button,
    // so the caller sees both as a cancel; the title reuses the screen title and there is no body
    // text.
    AppAlertDialog(
        onDismissRequest = onCancelClick,
        title = { AppText(text = stringResource(R.string.troubleshootTitle)) },
        confirmButton = {
            AppTextButton(
                onClick = onConfirmClick,
                text = stringResource(R.string.confirmLabel)
            )
        },
        dismissButton = {
            AppTextButton(
                onClick = onCancelClick,
                text = stringResource(R.string.cancelLabel)
            )
        }
    )
}

/**
 * Dialog for showing list of video players for user to select from
 *
 * @param values Human readable values for selected items
 * @param index selected item index
 * @param onSelectedItem Notify parent when any of video player is selected
 * @param onCancelClick when user cancelled the dialog
 */
@Composable
fun YoutubePlayerPreferenceDialog(
    values: List<String>,
    index: Int,
    onSelectedItem: (Int) -> Unit,
    onCancelClick: () -> Unit
) {
    // Dismissing by back press or outside tap calls onCancelClick, which drops any choice made
    // inside the dialog.
    Dialog(onDismissRequest = onCancelClick) {
        // Pending choice, seeded from index and changed only by item taps; the parent hears
        // nothing until the confirm button is pressed. The remember has no key, so a new index
        // passed in while the dialog stays open does not reset it.
        var selected by remember { mutableIntStateOf(index) }

        AppSurface(
            shape = AppTheme.shapes.medium
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(GapSizes.size16),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
                horizontalAlignment = Alignment.Start
            ) {
                AppText(
                    text = stringResource(R.string.youtubePlayerPreferenceTitle),
                    fontWeight = AppTheme.fontWeight.regular,
                    style = AppTheme.typography.bodyLarge
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Built once per composition and shared by every row.
                    val modifier = Modifier.fillMaxWidth()
                    // A row is marked when its position equals the pending choice; for example,
                    // with index -1 no row is marked until one is tapped.
                    values.forEachIndexed { position, item ->
                        YoutubePlayerPreferenceDialogItem(
                            text = item,
                            selected = selected == position,
                            onClick = { selected = position },
                            modifier = modifier
                        )
                    }
                }

                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(
                        GapSizes.size4, Alignment.End
                    ),
                    verticalAlignment = Alignment.Top
                ) {
                    // Calls onCancelClick directly, so the pending choice is discarded.
                    AppMiniTextButton(
                        onClick = onCancelClick,
                        text = stringResource(R.string.troubleshootStartLabel),
                    )
                    // Reports the pending choice: starting at index 0 and tapping the third row
                    // sends 2; with no tap it sends index unchanged, even when values is empty.
                    AppMiniTextButton(
                        onClick = { onSelectedItem(selected) },
                        text = stringResource(R.string.troubleshootEndLabel),
                    )
                }
            }
        }
    }
}

@Composable
fun YoutubePlayerPreferenceDialogItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Shared by the row and the radio indicator so both react to the same press
    val mutableInteractionSource = remember {
        MutableInteractionSource()
    }

    // The row passes no indication of its own, so any press feedback comes through the shared
    // interaction source; tapping anywhere in the row calls the same onClick as the indicator.
    Row(
        modifier.clickable(mutableInteractionSource, null, onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioIndicator(
            selected = selected,
            onClick = onClick,
            interactionSource = mutableInteractionSource
        )
        // Long labels are cut to one line with an ellipsis, so every row keeps a single-line
        // height.
        AppText(
            text = text,
            modifier = Modifier.wrapContentHeight(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.bodySmall
        )
    }

}

@Composable
fun BrewProgressDialog(cancelable: () -> Unit = {}) {
    // With the default no-op, dismiss requests do nothing, and the dialog stays until the caller
    // stops composing it.
    AppProgressDialog(onDismissRequest = cancelable)
}

/**
 * Dialog shown while logs are exported; shows a progress bar until the export properties are available
 *
 * @param exportLogsProperties export result text, empty while the export is in progress
 * @param onCtaClick when user clicks the dialog button
 */
@Composable
fun ExportLogsDialog(
    exportLogsProperties: String,
    onCtaClick: () -> Unit
) {
    // Back press and outside taps are disabled and the dismiss request is a no-op, so the dialog
    // leaves only when the caller stops composing it, for example after onCtaClick.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        AppSurface(
            shape = AppTheme.shapes.medium
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(GapSizes.size16),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
                horizontalAlignment = Alignment.Start
            ) {
                AppText(
                    text = stringResource(R.string.exportLogsTitle),
                    fontWeight = AppTheme.fontWeight.regular,
                    style = AppTheme.typography.bodyLarge,
                    color = AppTheme.colors.secondaryText
                )

                when {
                    // Only an empty string counts as in progress: "" shows the bar, while any
                    // text, even a single space, shows the text and the button.
                    exportLogsProperties.isEmpty() -> AppProgressBar(modifier = Modifier.fillMaxWidth())

                    else -> {
                        AppText(
                            text = exportLogsProperties,
                            style = AppTheme.typography.bodyMedium,
                            color = AppTheme.colors.secondaryText
                        )
                        // The button exists only once a result is shown, so onCtaClick cannot fire
                        // while the export is still running.
                        AppButton(
                            onClick = onCtaClick,
                            text = stringResource(R.string.exportLogsCta),
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
    }
}
