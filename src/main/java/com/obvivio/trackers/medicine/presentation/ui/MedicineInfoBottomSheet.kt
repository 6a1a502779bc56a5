/*
 * Shows medicine details as a sheet that slides up from the bottom over a dimmed, full-screen
 * backdrop. MedicineInfoBottomSheet owns the entry timing and picks what to draw from the view
 * model's InfoSheetState. The Show state passes its ExpandableFabAction to
 * MedicineInfoBottomSheetContent, which lays out a header image, a title, a list of Info rows and
 * a log-symptoms button. Closing and logging are only reported through the onDismiss and
 * onLogSymptoms callbacks, so the caller decides what happens next.
 */
package com.obvivio.trackers.medicine.presentation.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.ProgressBar2
import com.obvivio.brew.text
import com.obvivio.trackers.medicine.presentation.viewmodels.AllMedicineSchedulesViewModel

import ui.sizes.GapSizes
import app.resources2.DrawableIds
import com.obvivio.base_compose.image.BaseAsyncImage
import kotlinx.coroutines.delay
import zenvilio.ExpandableFabAction
import com.obvivio.basic.R
import com.obvivio.brew.AppText

/**
 * A bottom sheet that displays information about a medicine.
 */
@Composable
fun MedicineInfoBottomSheet(
    state: AllMedicineSchedulesViewModel.InfoSheetState,
    onDismiss: () -> Unit,
    onLogSymptoms: () -> Unit,
) {
    // Starts false so the sheet is first composed hidden and the enter animation has a change to
    // react to.
    var isVisible by remember { mutableStateOf(false) }

    // The Unit key runs this effect once each time the sheet enters composition, so a new state
    // does not replay the 300 ms wait and slide-in.
    LaunchedEffect(Unit) {
        delay(300)
        isVisible = true
    }

    // The background is drawn before the system-bar and keyboard paddings, so the dim colour fills
    // the whole screen while the sheet is inset from those areas.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                enabled = false,
                onClick = {}
            )
            .background(color = BrewColorPalette.palette31.copy(alpha = 0.9f))
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Passing the full height as the offset makes the sheet start or end exactly one
        // own-height below its resting place. For example, a 400 px tall sheet begins 400 px lower
        // and slides up into view.
        AnimatedVisibility(
            visible = isVisible,
            enter = slideInVertically(
                initialOffsetY = { it }
            ),
            exit = slideOutVertically(
                targetOffsetY = { it }
            )
        ) {
            // The backdrop stays drawn in every state, including HiddenState; only the content
            // inside the animation changes.
            when (state) {
                is AllMedicineSchedulesViewModel.InfoSheetState.HiddenState -> {
                    // do nothing
                }

                is AllMedicineSchedulesViewModel.InfoSheetState.LoadingState -> {
                    // A full-size Box centers the spinner on the screen rather than at the
                    // bottom like the sheet.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The spinner sits inside the same sliding container, so it also waits for
                        // the delayed slide-in.
                        ProgressBar2()
                    }
                }

                is AllMedicineSchedulesViewModel.InfoSheetState.Show -> {
                    // Both callbacks are passed through unchanged, so this composable never closes
                    // itself.
                    MedicineInfoBottomSheetContent(
                        info = state.data,
                        onDismiss = onDismiss,
                        onLogSymptoms = onLogSymptoms
                    )
                }
            }
        }
    }

}

/**
 * Stacks the sheet's parts top to bottom and takes its height from them, with 24 dp of space below
 * the button.
 */
@Composable
private fun MedicineInfoBottomSheetContent(
    info: ExpandableFabAction,
    onDismiss: () -> Unit,
    onLogSymptoms: () -> Unit,
) {
    // Read once so the button's clip and its background use the same shape.
    val buttonShape = AppTheme.shapes.medium
    // Clipping comes before the background, so the colour follows the shape and only the top two
    // corners are rounded.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .background(color = BrewColorPalette.palette20)
            .clickable(
                enabled = false,
                onClick = {}
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Padding comes before clickable, so only the icon itself responds to taps and the padding
        // around it does not.
        AppIcon.Icon(
            painter = painterResource(DrawableIds.closeIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = GapSizes.size24)
                .padding(top = GapSizes.size16)
                .align(Alignment.End)
                .clickable(
                    onClick = onDismiss
                ),
            tint = AppTheme.colors.onSurface
        )
        // Cropping fills the fixed 140 dp square, cutting off whatever part of the image does not
        // match that aspect ratio.
        BaseAsyncImage(
            url = info.headerImgUrl,
            contentDescription = null,
            modifier = Modifier
                .size(140.dp),
            scale = ContentScale.Crop
        )
        // Centred with 24 dp on each side, so a long title wraps within the sheet instead of
        // running to its edges.
        text(
            text = info.headerText,
            style = AppTheme.typography.titleLarge,
            fontWeight = AppTheme.fontWeight.bold,
            color = AppTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(GapSizes.size24),
        )

        // The outer padding insets the panel from the sheet edges, and the inner padding spaces
        // the rows from the panel's own edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.size24)
                .background(color = BrewColorPalette.palette18)
                .padding(GapSizes.size16),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
            horizontalAlignment = Alignment.Start
        ) {
            // Each section string becomes one row with 16 dp between rows. An empty list leaves
            // only the padded, coloured panel.
            info.sections.forEach { detail ->
                Info(label = detail)
            }
        }

        Spacer(modifier = Modifier.height(GapSizes.size24))
        // The clip is applied at full width, while the background and the tap area sit inside the
        // 24 dp side inset. The minimum height of 48 dp keeps the button tall enough even if the
        // label is short.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .clip(shape = buttonShape)
                .padding(horizontal = GapSizes.size24)
                .background(
                    color = BrewColorPalette.palette17,
                    shape = buttonShape
                )
                .clickable(onClick = onLogSymptoms),
            contentAlignment = Alignment.Center
        ) {
            // White is fixed here rather than taken from the theme, so the label stays the same on
            // any theme.
            text(
                text = stringResource(R.string.logSymptoms),
                style = AppTheme.typography.labelLarge,
                fontWeight = AppTheme.fontWeight.bold,
                color = Color.White,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(GapSizes.size16),
            )
        }
        // Mirrors the spacer above the button so the button has equal space above and below.
        Spacer(modifier = Modifier.height(GapSizes.size24))
    }
}

/**
 * Draws one line of sheet text with a leading marker.
 */
@Composable
private fun Info(label: String) {
    // Centring on the vertical axis keeps the 24 dp icon level with a single-line label.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Uses the same palette colour as the log-symptoms button.
        AppIcon.Icon(
            painter = painterResource(R.drawable.info),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = BrewColorPalette.palette17
        )
        // The horizontal padding sets a 16 dp gap after the icon and leaves 16 dp at the row's
        // end.
        AppText.text(
            text = label,
            modifier = Modifier.padding(horizontal = GapSizes.size16),
            style = AppTheme.typography.bodyMedium,
            fontWeight = AppTheme.fontWeight.regular,
            color = AppTheme.colors.onSurface
        )
    }
}
