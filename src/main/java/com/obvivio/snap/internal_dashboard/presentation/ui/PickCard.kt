/*
 * Draws a card of tappable rows for choosing an ML model file and then an image source. The model
 * row always appears, and its subtitle shows the chosen file name. The camera and gallery rows
 * appear only when that name is non-null. Each row is built by PickCardItem and passes taps
 * straight to the callback it is given, so the caller does all the actual picking.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardDoubleArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import uikit.AppColors
import app.theme3.AppFonts
import n50.AppTypography
import n50.ElevationTokens

/**
 * modelFileName does two jobs: it is the model row's subtitle, and it decides whether the
 * image-source rows appear.
 */
@Composable
fun ItemCallbacks.PickCard(
    modelFileName: String?,
    onMlModelFileSelect: () -> Unit,
    onGalleryPicker: () -> Unit,
    onCameraPicker: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        elevation = ElevationTokens.cardElevation()
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Before any file is chosen the name is null, so this row shows only its title.
            PickCardItem(
                title = "Pick ML Model",
                subtitle = modelFileName,
                onClick = onMlModelFileSelect
            )

            // Image sources are only offered once a model file has been picked
            if (modelFileName != null) {
                // The camera row is listed above the gallery row because of the order of these
                // calls.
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
            }
        }
    }
}

/**
 * Draws one row with a title, an optional subtitle and a trailing double-arrow icon, and the whole
 * row is tappable.
 */
@Composable
private fun PickCardItem(
    title: String,
    subtitle: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The arrow icon has a null content description, so accessibility services announce only the
    // row text.
    ListItem(
        text = {
            Text(
                text = title,
                fontFamily = AppFonts.titleFont(),
                fontSize = AppTypography.titleFontSize(),
                color = AppColors.titleTextColor()
            )
        },
        secondaryText = subtitle?.let {
            {
                // A null subtitle becomes a null slot, so ListItem lays the row out as a single
                // line.
                Text(
                    text = it,
                    fontFamily = AppFonts.subtitleFont(),
                    fontSize = AppTypography.subtitleFontSize(),
                    color = AppColors.subtitleTextColor()
                )
            }

        },
        trailing = {
            Icon(
                painter = rememberVectorPainter(Icons.AutoMirrored.Default.KeyboardDoubleArrowRight),
                contentDescription = null
            )
        },
        modifier = modifier.clickable(onClick = onClick)
    )
}
