/*
 * Renders a card of pick actions for the internal dashboard: a model-file row always, plus camera,
 * gallery and folder rows once a model name is present. PickCard wraps PickCardContent in a styled
 * Card, PickCardContent decides which rows appear, and each row is a clickable PickCardItem that
 * forwards its click to the caller's lambda. Titles and subtitles get their colour, size and font
 * from the shared theme singletons.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Card
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.ExtendedColors
import app.theme3.AppFonts
import ui.sizes.FontSizes
import ui.sizes.ElevationSizes as Elevations
import com.obvivio.snap.internal_dashboard.presentation.ui.ReportDialogMarker as SnapInternalScreenScope

@Composable
fun SnapInternalScreenScope.PickCard(
    selectedModelName: String?,
    onMlModelFileSelect: () -> Unit,
    onGalleryPicker: () -> Unit,
    onCameraPicker: () -> Unit,
    onTestFolder: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        elevation = Elevations.instance.cardElevation,
    ) {
        // Arguments are positional and follow PickCardContent's order (camera before gallery),
        // which differs from PickCard's own parameter order, so reordering either parameter list
        // silently swaps the camera and gallery handlers.
        PickCardContent(
            selectedModelName,
            onMlModelFileSelect,
            onCameraPicker,
            onGalleryPicker,
            onTestFolder,
        )
    }
}

@Composable
private fun PickCardContent(
    selectedModelName: String?,
    onMlModelFileSelect: () -> Unit,
    onCameraPicker: () -> Unit,
    onGalleryPicker: () -> Unit,
    onTestFolder: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The selected model name doubles as this row's subtitle; while it is null the row shows
        // only its title.
        PickCardItem(
            title = "Pick ML Model",
            subtitle = selectedModelName,
            onClick = onMlModelFileSelect
        )
        // Any non-null name, even an empty one, counts as a selected model and reveals the three
        // source rows; with null only the model row is shown.
        selectedModelName?.let {
            PickCardItem(
                title = "Pick from Camera",
                subtitle = null,
                onClick = onCameraPicker
            )
            PickCardItem(
                title = "Pick from Gallery",
                subtitle = null,
                onClick = onGalleryPicker
            )
            PickCardItem(
                title = "Pick Download/Snap folder",
                subtitle = null,
                onClick = onTestFolder
            )
        }
    }
}

@Composable
private fun PickCardItem(
    title: String,
    subtitle: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Every row uses the same trailing icon, PickCardSingletons.pickCardIcon, and the whole item
    // area is clickable through the modifier.
    ListItem(
        text = {
            PickCardItemTitle(
                title = title
            )
        },
        modifier = modifier.clickable { onClick() },
        secondaryText = subtitle?.let {
            {
                // Wrapped in a lambda only when a subtitle exists, so ListItem receives null
                // secondaryText and lays out a single-line item otherwise.
                PickCardItemSubtitle(it)
            }
        },
        trailing = PickCardSingletons.pickCardIcon
    )
}

@Composable
private fun PickCardItemSubtitle(it: String) {
    // Secondary styling: smaller text size and body font, distinguishing it from the title.
    Text(
        text = it,
        color = ExtendedColors.instance.extraColor05,
        fontSize = FontSizes.instance.secondaryTextSize,
        fontFamily = AppFonts.bodyFont()
    )
}

@Composable
private fun PickCardItemTitle(title: String) {
    // Primary styling with the title font and primary text size.
    Text(
        text = title,
        color = ExtendedColors.instance.extraColor03,
        fontSize = FontSizes.instance.primaryTextSize,
        fontFamily = AppFonts.titleFont(),
    )
}
