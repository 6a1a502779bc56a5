/*
 * Shows a dimmed full-screen overlay that, after a short wait, slides up a bottom sheet offering
 * in-person or virtual booking. BookingOptionsScreen owns the scrim and the visibility flag and
 * places the sheet at the bottom. BookingOptionsBottomSheet draws a header with a close icon and
 * two option rows built by SheetOptionRow. The given BookingData reaches whichever option callback
 * is tapped. Both a scrim tap and the close icon call onDismiss.
 */
package com.obvivio.basic.unified_coach_chat.us_coach_tab.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.Surface
import com.obvivio.brew.text

import zenrovia.BookingData


import ui.sizes.GapSizes

import kotlinx.coroutines.delay

@Composable
fun BookingOptionsScreen(
    bookingData: BookingData,
    onInPerson: (BookingData) -> Unit = {},
    onVirtual: (BookingData) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Starts false so AnimatedVisibility first composes hidden and can animate in once the flag
    // flips; remember keeps the flag across recompositions.
    val isVisible = remember { mutableStateOf(false) }

    // The whole scrim is clickable and calls onDismiss, and it is drawn at half alpha over
    // whatever lies beneath.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BrewColorPalette.scrim.copy(alpha = 0.5f))
            .clickable { onDismiss() }
    ) {
        // Show the sheet after a short delay
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once when this enters composition. If the screen leaves
            // composition within these 400 ms, the coroutine is cancelled and the sheet never
            // appears.
            delay(400)
            isVisible.value = true
        }

        // Each offset lambda receives the content's full height, so the slide covers half of it.
        // For example, an 800 px tall Box starts 400 px below its resting place. No fade is used,
        // so the sheet is drawn from the first frame of the slide.
        AnimatedVisibility(
            visible = isVisible.value,
            enter = slideInVertically(initialOffsetY = { it / 2 }),
            exit = slideOutVertically(targetOffsetY = { it / 2 })
        ) {
            // This full-size Box gives the sheet a parent to align against, pinning it to
            // BottomCenter.
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                BookingOptionsBottomSheet(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    bookingData = bookingData,
                    onInPerson = onInPerson,
                    onVirtual = onVirtual,
                    onDismiss = onDismiss
                )
            }
        }
    }
}

@Composable
private fun BookingOptionsBottomSheet(
    modifier: Modifier,
    bookingData: BookingData,
    onInPerson: (BookingData) -> Unit = {},
    onVirtual: (BookingData) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Only the top corners are rounded, so the sheet meets the bottom edge flush.
    val shape = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    )
    Surface(
        modifier = modifier,
        shape = shape,
        color = BrewTheme.colors.surface,
        contentColor = BrewTheme.colors.onSurface,
        border = BorderStroke(1.dp, BrewTheme.colors.outline)
    ) {
        // The two paddings stack, giving 24 dp on the top and sides and 30 dp at the bottom. The
        // 16 dp spacing separates the header from the options block.
        Column(
            modifier = Modifier
                .padding(24.dp)
                .padding(bottom = 6.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // SpaceBetween pushes the title to the start and the close icon to the end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                text(
                    text = stringResource(R.string.booking_options_title),
                    style = BrewTheme.typography.titleLarge,
                    fontWeight = BrewTheme.fontWeight.bold,
                    color = BrewTheme.colors.onSurface
                )
                // Because clickable comes before padding, the 4 dp padding counts as part of the
                // tap area.
                AppIcon(
                    painter = painterResource(R.drawable.close_icon),
                    contentDescription = stringResource(R.string.close_description),
                    modifier = Modifier
                        .clickable(onClick = onDismiss)
                        .padding(4.dp),
                    tint = BrewTheme.colors.onSurface
                )
            }

            // Options
            Column(
                modifier = Modifier.padding(bottom = GapSizes.size8)
            ) {
                // Each lambda captures bookingData, so SheetOptionRow only sees a no-argument
                // onClick.
                SheetOptionRow(
                    iconRes = R.drawable.sheet_icon,
                    label = stringResource(R.string.in_person_label),
                    textColor = BrewTheme.colors.onSurface,
                    iconColor = BrewTheme.colors.onSurface,
                    chevronColor = BrewColorPalette.palette24,
                    onClick = { onInPerson(bookingData) }
                )

                // Text and icon use the accent color here, while the in-person row uses onSurface.
                SheetOptionRow(
                    iconRes = R.drawable.virtual_icon,
                    label = stringResource(R.string.virtual_label),
                    textColor = BrewTheme.colors.accent,
                    iconColor = BrewTheme.colors.accent,
                    chevronColor = BrewColorPalette.palette24,
                    onClick = { onVirtual(bookingData) }
                )
            }
        }
    }
}

@Composable
private fun SheetOptionRow(
    iconRes: Int,
    label: String,
    textColor: Color,
    iconColor: Color,
    chevronColor: Color,
    onClick: () -> Unit
) {
    // The row is clickable before the vertical padding is applied, so the 12 dp above and below is
    // inside the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the icon and label all the leftover width, which pushes the chevron to
        // the end.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative; the label beside it carries
            // the meaning.
            AppIcon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = iconColor
            )
            text(
                text = label,
                style = BrewTheme.typography.bodyLarge,
                fontWeight = BrewTheme.fontWeight.medium,
                color = textColor
            )
        }
        // The chevron has no explicit size, so it takes its drawable's intrinsic size plus 4 dp of
        // padding.
        AppIcon(
            painter = painterResource(R.drawable.chevron_icon),
            contentDescription = null,
            modifier = Modifier.padding(4.dp),
            tint = chevronColor
        )
    }
}
