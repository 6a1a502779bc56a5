/*
 * Holds composable label lambdas for the medicine tracker dialogs' buttons, plus private lambdas
 * that build those dialogs with sample items. Each label is a RowScope extension, so it can be
 * passed straight in as a button's content slot. Confirm-style labels draw white text, and
 * secondary ones draw in the theme primary or the accent palette color. Most labels share
 * labelLarge and semiBold, but the time picker labels pass text only and the log-all label uses
 * labelMedium. Every preview passes empty lambdas for its callbacks, so taps in a preview do
 * nothing.
 */
package medicine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.basic.R
import medicine.logall.LogAllMedItem
import medicine.ui.MedicineV2UiItem

// Button labels and preview content used by the medicine tracker dialogs.
object MedicineTrackerDialogComposables {

    /**
     * White text is only readable on a filled, colored button, so the button that hosts this label
     * must supply that fill.
     */
    val takenDialogConfirmLabel: @Composable RowScope.() -> Unit = {
        text(
            text = stringResource(R.string.takenDialogConfirm),
            style = BrewTheme.typography.labelLarge,
            fontWeight = BrewTheme.fontWeights.semiBold,
            color = Color.White,
        )
    }

    /**
     * Drawn in the theme primary color, which sets it apart as the lesser action beside the white
     * confirm label.
     */
    val takenDialogChangeTimeLabel: @Composable RowScope.() -> Unit = {
        text(
            text = stringResource(R.string.takenDialogChangeTime),
            style = BrewTheme.typography.labelLarge,
            fontWeight = BrewTheme.fontWeights.semiBold,
            color = BrewTheme.colors.primary,
        )
    }

    /**
     * Only the string is passed, so style, weight and color come from the defaults of text, unlike
     * the labels styled in full.
     */
    val timePickerCancelLabel: @Composable RowScope.() -> Unit = {
        text(text = stringResource(R.string.timePickerCancel))
    }

    val timePickerConfirmLabel: @Composable RowScope.() -> Unit = {
        text(text = stringResource(R.string.timePickerConfirm))
    }

    /**
     * Styled the same as takenDialogConfirmLabel; keep the two in step if one changes.
     */
    val skipDialogConfirmLabel: @Composable RowScope.() -> Unit = {
        text(
            text = stringResource(R.string.skipDialogConfirm),
            style = BrewTheme.typography.labelLarge,
            fontWeight = BrewTheme.fontWeights.semiBold,
            color = Color.White,
        )
    }

    /**
     * The only label that reads its color from BrewColorPalette directly rather than from
     * BrewTheme.colors.
     */
    val skipDialogDismissLabel: @Composable RowScope.() -> Unit = {
        text(
            text = stringResource(R.string.skipDialogDismiss),
            style = BrewTheme.typography.labelLarge,
            fontWeight = BrewTheme.fontWeights.semiBold,
            color = BrewColorPalette.accent,
        )
    }

    /**
     * Delete and undo dialogs both read the shared R.string.cancel rather than a tracker
     * string, so a change to that text shows in both.
     */
    val deleteDialogCancelLabel: @Composable RowScope.() -> Unit = {
        text(
            text = stringResource(R.string.cancel),
            style = BrewTheme.typography.labelLarge,
            fontWeight = BrewTheme.fontWeights.semiBold,
            color = BrewTheme.colors.primary,
        )
    }

    /**
     * Same white semiBold labelLarge styling as the other confirm labels.
     */
    val undoDialogConfirmLabel: @Composable RowScope.() -> Unit = {
        text(
            text = stringResource(R.string.undoDialogConfirm),
            style = BrewTheme.typography.labelLarge,
            fontWeight = BrewTheme.fontWeights.semiBold,
            color = Color.White,
        )
    }

    /**
     * Matches deleteDialogCancelLabel field for field, so a style change made to only one makes
     * the two dialogs look different.
     */
    val undoDialogCancelLabel: @Composable RowScope.() -> Unit = {
        text(
            text = stringResource(R.string.cancel),
            style = BrewTheme.typography.labelLarge,
            fontWeight = BrewTheme.fontWeights.semiBold,
            color = BrewTheme.colors.primary,
        )
    }

    /**
     * The only label using labelMedium, which makes it smaller than the dialog labels.
     */
    val logAllButtonLabel: @Composable RowScope.() -> Unit = {
        text(
            text = stringResource(R.string.logAll),
            style = BrewTheme.typography.labelMedium,
            fontWeight = BrewTheme.fontWeights.semiBold,
            color = Color.White,
        )
    }

    /**
     * The only preview item given a takenTime, so this dialog renders with a recorded time; its
     * three callbacks are empty.
     */
    private val takenTimeDialogPreview: @Composable () -> Unit = {
        MedicineTakenTimeDialog(
            MedicineV2UiItem(id = 3L, name = "Mounjaro", reminderTime = "1:00 PM", takenTime = 1713344400000L),
            {},
            {},
            {},
        )
    }

    /**
     * An item with no takenTime, plus two empty callbacks.
     */
    private val skipDialogPreview: @Composable () -> Unit = {
        SkipMedicineDialog(
            MedicineV2UiItem(id = 11L, name = "Mounjaro", reminderTime = "1:00 PM"),
            {},
            {},
        )
    }

    /**
     * Same item shape as the skip preview, but with its own id.
     */
    private val undoDialogPreview: @Composable () -> Unit = {
        UndoMedicineDialog(
            MedicineV2UiItem(id = 5L, name = "Mounjaro", reminderTime = "1:00 PM"),
            {},
            {},
        )
    }

    /**
     * Leaves out the fourth argument that the status preview passes, so the dialog renders with
     * only its item list.
     */
    private val logAllDialogPreview: @Composable () -> Unit = {
        LogAllMedicinesDialog(
            listOf(
                MedicineV2UiItem(id = 7L, name = "Mounjaro", reminderTime = "9:00 AM"),
                MedicineV2UiItem(id = 8L, name = "Vitamin D", reminderTime = "9:00 PM"),
            ),
            {},
            {},
        )
    }

    /**
     * The LogAllMedItem entries wrap the same morning and night objects that are in the list, with
     * opposite boolean pairs, so both flag combinations show at once.
     */
    private val logAllDialogWithStatusPreview: @Composable () -> Unit = {
        val morning = MedicineV2UiItem(id = 9L, name = "Mounjaro", reminderTime = "9:00 AM")
        val night = MedicineV2UiItem(id = 10L, name = "Vitamin D", reminderTime = "9:00 PM")
        LogAllMedicinesDialog(
            listOf(morning, night),
            {},
            {},
            listOf(LogAllMedItem(morning, true, false), LogAllMedItem(night, false, true)),
        )
    }
}
