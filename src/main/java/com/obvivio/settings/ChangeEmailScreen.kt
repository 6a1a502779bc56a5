/*
 * Renders the form for changing the account email and a confirmation dialog that shows the entered
 * address. The screen holds no state of its own: the caller passes in the email text and the
 * loading, dialog and error flags, and gets user actions back through callbacks. ChangeEmailScreen
 * lays the form out inside SettingsScaffold and adds a progress bar or ConfirmDialog on top when
 * their flags are true.
 */
package com.obvivio.settings

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.obvivio.brew.AppAlertDialog
import com.obvivio.brew.AppTextField
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.ProgressBar2 as ProgressBar
import com.obvivio.brew.button
import com.obvivio.brew.text
import com.obvivio.brew.TextButton as textButton
import com.obvivio.settings.ui.SettingsScaffold

import com.obvivio.basic.R
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

/**
 * The text field is controlled, so typing only shows up if the caller stores the value passed to
 * onEmailChanged and recomposes with it as email.
 */
@Composable
internal fun ComponentActivity.ChangeEmailScreen(
    email: String,
    onEmailChanged: (email: String) -> Unit,
    isLoading: Boolean,
    showConfirmDialog: Boolean,
    showError: Boolean,
    errorMessage: String,
    onUpdateEmailClick: () -> Unit,
    onConfirmationDialogDialogConfirmClick: () -> Unit,
    onConfirmationDialogDialogCancelClick: () -> Unit,
    onNavigationClick: () -> Unit
) {
    SettingsScaffold(
        title = stringResource(R.string.change_email_title),
        onNavigationClick = onNavigationClick
    ) {
        // The form below stays composed while loading, so the progress bar is drawn in addition to
        // the fields rather than replacing them.
        if (isLoading) {
            ProgressBar()
        }

        // The dialog stays up while showConfirmDialog is true, so the caller must clear that flag
        // in its confirm and cancel handlers for the dialog to close.
        if (showConfirmDialog) {
            ConfirmDialog(
                message = email,
                onConfirmationDialogDialogConfirmClick,
                onConfirmationDialogDialogCancelClick
            )
        }

        // imePadding shrinks this column when the soft keyboard opens, which keeps the bottom
        // button above the keyboard.
        Column(
            modifier = Modifier
                .imePadding()
                .padding(GapSizes.size24),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size24),
            horizontalAlignment = Alignment.Start
        ) {

            // weight(1f) gives this scrolling part all the height the button leaves, which pins
            // the button to the bottom; scrolling lets the icon, field and error overflow on short
            // screens.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size24),
                horizontalAlignment = Alignment.Start
            ) {
                // The inner padding comes after size, so the icon is drawn in 56 - 2 × 16 = 24dp
                // inside a 56dp rounded tile; the top padding comes before size, so it adds space
                // above the tile instead.
                Image(
                    painter = painterResource(id = R.drawable.ic_email),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = GapSizes.size16)
                        .align(Alignment.CenterHorizontally)
                        .size(56.dp)
                        .clip(AppTheme.shapes.medium)
                        .background(
                            color = AppTheme.colors.background,
                            shape = AppTheme.shapes.medium
                        )
                        .padding(GapSizes.size16),
                    colorFilter = ColorFilter.tint(AppTheme.colors.onSurface)
                )

                // isError uses the same flag as the message below, so the field's error styling
                // and the text show and hide together.
                AppTextField(
                    value = email,
                    onValueChange = onEmailChanged,
                    modifier = Modifier.fillMaxWidth(),
                    label = { text(text = stringResource(R.string.email)) },
                    isError = showError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                )

                // Animating the message in and out avoids a sudden jump in layout; heightIn keeps
                // it at least 48dp tall.
                AnimatedVisibility(
                    visible = showError,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    text(
                        text = errorMessage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = ImageSizes.size48)
                            .padding(
                                horizontal = GapSizes.size16,
                                vertical = GapSizes.size8
                            ),
                        color = AppTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.bodyMedium
                    )
                }
            }

            // The button sits outside the scrolling column, so it stays visible however far the
            // content scrolls.
            button(
                text = stringResource(R.string.update_email),
                onClick = onUpdateEmailClick,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

}

/**
 * message is passed as the format argument of the confirmation string, so the dialog text names
 * the new address.
 */
@Composable
private fun ConfirmDialog(
    message: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // The empty onDismissRequest and both dismissOn flags set to false mean back presses and taps
    // outside do nothing, so the user must choose confirm or cancel.
    AppAlertDialog(
        title = { text(text = stringResource(R.string.email)) },
        onDismissRequest = { },
        confirmButton = { textButton(text = stringResource(R.string.confirm), onClick = onConfirm) },
        dismissButton = { textButton(text = stringResource(R.string.cancel), onClick = onCancel) },
        text = { text(text = stringResource(R.string.change_email_confirmation_message, message)) },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
