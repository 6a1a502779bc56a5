/*
 * Builds two stateless Compose UIs: a modal dialog with a title, one text field and cancel and
 * confirm buttons, and a settings screen with three titled card sections. The dialog takes the
 * current text and returns each edit and each button press through callbacks, so the caller holds
 * the value and decides when the dialog goes away. Each public entry point passes its arguments
 * unchanged through private wrappers down to the composables that draw them. The settings screen
 * composes dialogContent after its sections, so a caller can show a dialog, such as the email one,
 * above the settings.
 */
package com.obvivio.settings

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppTextField
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2
import com.obvivio.brew.miniTextButton
import com.obvivio.brew.text
import com.obvivio.common_compose.modifier.clearFocusOnTap
import com.obvivio.settings.ui.SettingItemsCard
import com.obvivio.settings.ui.SettingsScaffold
import kotlinx.collections.immutable.ImmutableList
import app.settings.ui.ClickableTextItem
import com.obvivio.basic.R
import ui.sizes.GapSizes

/**
 * The dialog stays on screen for as long as this function is composed, so the caller ends it by no
 * longer calling it, for example from onCancelClick or onConfirmClick.
 */
@Composable
fun EmailInvoiceDialog(
    emailInvoiceValue: String,
    onValueChange: (String) -> Unit,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    Dialog(
        // Closed only through the dialog buttons
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        EmailInvoiceDialogContent(emailInvoiceValue, onValueChange, onCancelClick, onConfirmClick)
    }
}

@Composable
private fun EmailInvoiceDialogContent(
    emailInvoiceValue: String,
    onValueChange: (String) -> Unit,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    AppSurface(shape = AppTheme.shapes.dialog) {
        EmailInvoiceDialogBody(emailInvoiceValue, onValueChange, onCancelClick, onConfirmClick)
    }
}

@Composable
private fun EmailInvoiceDialogBody(
    emailInvoiceValue: String,
    onValueChange: (String) -> Unit,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    // The 16 gaps from spacedBy sit between the title, the field and the button row, inside 16 of
    // padding on every side.
    Column(
        modifier = Modifier
            .clearFocusOnTap()
            .padding(GapSizes.size16)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.Start
    ) {
        text(
            text = stringResource(R.string.emailInvoiceTitle),
            style = AppTheme.typography.title,
            fontWeight = AppTheme.fontWeight.bold
        )

        AppTextField(
            label = { text(text = stringResource(R.string.email)) },
            value = emailInvoiceValue,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size8, Alignment.End),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            miniTextButton(
                text = stringResource(R.string.cancel),
                onClick = onCancelClick,
            )
            miniTextButton(
                text = stringResource(R.string.confirm),
                onClick = onConfirmClick,
                color = ButtonDefaults2.textButtonColors(
                    contentColor = AppTheme.colors.primary,
                )
            )
        }

    }
}

/**
 * Declared as an extension on ComponentActivity, so it can be called only where an activity is the
 * receiver.
 */
@Composable
fun ComponentActivity.SettingsScreen(
    appItems: ImmutableList<ClickableTextItem>,
    aboutItems: ImmutableList<ClickableTextItem>,
    accountItems: ImmutableList<ClickableTextItem>,
    onNavigationClick: () -> Unit,
    dialogContent: @Composable () -> Unit
) {
    SettingsScaffold(
        title = stringResource(R.string.settingsTitle),
        onNavigationClick = onNavigationClick,
    ) {
        // The arguments follow the private function's own order, with dialogContent first rather
        // than last.
        SettingsScreenContent(dialogContent, appItems, aboutItems, accountItems)
    }
}

@Composable
private fun SettingsScreenContent(
    dialogContent: @Composable (() -> Unit),
    appItems: ImmutableList<ClickableTextItem>,
    aboutItems: ImmutableList<ClickableTextItem>,
    accountItems: ImmutableList<ClickableTextItem>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(GapSizes.size16),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size24),
        horizontalAlignment = Alignment.Start
    ) {
        // The sections always appear in this order, app, about, then account, each separated by
        // 24.
        SettingItemsCard(
            title = stringResource(R.string.appSectionTitle),
            items = appItems
        )

        SettingItemsCard(
            title = stringResource(R.string.aboutSectionTitle),
            items = aboutItems
        )

        SettingItemsCard(
            title = stringResource(R.string.accountSectionTitle),
            items = accountItems
        )
    }

    // Called outside the Column, so the dialog content is not part of the scrolling list; a Dialog
    // composed here opens its own window above the screen.
    dialogContent()
}
