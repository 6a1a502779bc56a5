/*
 * Draws a coach card with two action buttons below the coach's details. CoachCardWithCTA puts a
 * themed surface around CoachCardContent. CoachCardContent stacks a title, an optional insurance
 * line, the CoachDetails row, then two tappable full-width boxes. CoachDetails shows either a
 * bundled avatar or a remote photo beside the coach's name and subtext. No state is held: every
 * text comes from uiData or string resources, and taps go straight to the caller's lambdas.
 */
package zenrovia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.Text

import com.bumptech.glide.integration.compose.GlideImage

import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import zenrovia.ui.CoachCardWithCTAUIData as CoachCardWithCTAsUiData

/**
 * The caller's modifier goes on the outer surface, with fillMaxWidth appended after it, so the
 * card always asks for the full available width.
 */
@Composable
fun CoachCardWithCTA(
    modifier: Modifier = Modifier,
    uiData: CoachCardWithCTAsUiData,
    onScheduleClick: () -> Unit,
    onHomeClick: () -> Unit,
) {
    AppSurface(
        modifier = modifier.fillMaxWidth(),
        shape = BrewTheme.shapes.medium,
        color = BrewColorPalette.container,
    ) {
        // A bare Modifier is passed so that the column's own 16 padding is the only inset inside
        // the surface, while the caller's modifier stays on the surface alone.
        CoachCardContent(
            modifier = Modifier,
            uiData = uiData,
            onScheduleClick = onScheduleClick,
            onHomeClick = onHomeClick,
        )
    }
}

/**
 * Takes the same inputs as CoachCardWithCTA and forwards both click lambdas unchanged to the two
 * buttons.
 */
@Composable
private fun CoachCardContent(
    modifier: Modifier,
    uiData: CoachCardWithCTAsUiData,
    onScheduleClick: () -> Unit,
    onHomeClick: () -> Unit,
) {
    // Everything inside sits 16 in from each edge of the card and is aligned to the start, laid
    // out top to bottom in a fixed order.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(all = GapSizes.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Title
        Text(
            text = uiData.title,
            modifier = Modifier,
            textAlign = TextAlign.Center,
            color = BrewTheme.colors.primary,
            fontWeight = BrewTheme.fontWeight.medium,
            style = BrewTheme.typography.titleMedium
        )

        // Insurance Info
        uiData.insuranceInfo?.let {
            // The 4 spacer and the text are emitted only when insuranceInfo is non-null. When it
            // is null both disappear, so the title is followed directly by the 24 gap before the
            // coach row.
            Spacer(modifier = Modifier.size(GapSizes.size4))
            Text(
                text = it,
                modifier = Modifier,
                textAlign = TextAlign.Center,
                color = BrewTheme.colors.secondary,
                fontWeight = BrewTheme.fontWeight.bold,
                style = BrewTheme.typography.heading6
            )
        }

        // Spacer
        Spacer(modifier = Modifier.size(GapSizes.size24))

        // Coach
        CoachDetails(
            uiData = uiData
        )

        // Spacer
        Spacer(modifier = Modifier.size(GapSizes.size24))

        // Schedule Button
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .background(
                    color = BrewColorPalette.highlight,
                    shape = BrewTheme.shapes.small,
                )
                .clickable(onClick = onScheduleClick),
            contentAlignment = Alignment.Center,
        ) {
            // Highlight background with white text marks this as the filled primary action.
            // heightIn(min = 48.dp) keeps the tap area at least 48dp tall even when the label is
            // shorter.
            Text(
                text = stringResource(R.string.HIC_TRACKER_MEETING_COACH_CARD_SCHEDULE_BTN),
                textAlign = TextAlign.Center,
                color = BrewColorPalette.White,
                fontWeight = BrewTheme.fontWeight.semiBold,
                style = BrewTheme.typography.titleMedium,
            )
        }

        // Spacer
        Spacer(modifier = Modifier.size(GapSizes.size16))

        // Home Button
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .clickable(onClick = onHomeClick),
            contentAlignment = Alignment.Center,
        ) {
            // Unlike the schedule box there is no background, only highlight-coloured text, so
            // this reads as the secondary action. It gets the same 48dp minimum tap height.
            Text(
                text = stringResource(R.string.COACHING_START_NUDGE_NEGATIVE_CTA),
                textAlign = TextAlign.Center,
                color = BrewColorPalette.highlight,
                fontWeight = BrewTheme.fontWeight.semiBold,
                style = BrewTheme.typography.titleMedium,
            )
        }
    }
}

/**
 * Lays out a 72-size image followed by the name and subtext column, vertically centred in one row.
 */
@Composable
private fun CoachDetails(
    uiData: CoachCardWithCTAsUiData,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Coach Image
        if (uiData.photoUrl == null) {
            // With no photoUrl a local avatar drawable is shown. Color.Unspecified leaves the
            // drawable's own colours untinted.
            AppIcon(
                painter = painterResource(R.drawable.ic_coaching_avatar),
                contentDescription = null,
                modifier = Modifier
                    .size(LayoutSizes.size72)
                    .clip(BrewTheme.shapes.medium),
                tint = Color.Unspecified,
            )
        } else {
            // A non-null photoUrl is loaded through GlideImage, cropped to fill the 72 square and
            // clipped with the same medium shape as the fallback, so both branches take the same
            // footprint.
            GlideImage(
                model = uiData.photoUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(LayoutSizes.size72)
                    .clip(BrewTheme.shapes.medium),
                contentScale = ContentScale.Crop,
            )
        }

        // Horizontal padding of 12 puts the gap between the image and the text, and adds the same
        // inset after the text.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = GapSizes.size12,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Coach name
            Text(
                text = uiData.fullName,
                modifier = Modifier,
                textAlign = TextAlign.Center,
                color = BrewTheme.colors.primary,
                fontWeight = BrewTheme.fontWeight.semiBold,
                style = BrewTheme.typography.titleMedium,
            )

            // Coach sub text
            Text(
                text = uiData.subText,
                modifier = Modifier,
                textAlign = TextAlign.Start,
                color = BrewTheme.colors.secondary,
                fontWeight = BrewTheme.fontWeight.bold,
                style = BrewTheme.typography.heading6,
            )
        }
    }
}
