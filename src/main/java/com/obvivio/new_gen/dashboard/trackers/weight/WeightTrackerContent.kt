/*
 * Renders the weight tracker card on the dashboard from the WeightTrackerData held in the tracker
 * section state. WeightTrackerCard reads that data once per composition, animates its progress
 * value into a progress bar, and reports card and add-icon taps to the DashboardClickListener as a
 * WEIGHT tracker click. GoalView is a private row with a message and a call-to-action button,
 * shown when no goal is set or the goal is done. When the data says the card is expanded,
 * WeightGratificationContent is placed in the same box after the surface.
 */
package com.obvivio.new_gen.dashboard.trackers.weight

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.dashboard.items.DashboardClickListener
import app.dashboard.items.WeightTrackerData
import app.icons.Flag
import app.icons.IconSet
import app.ui.components.AddIcon
import analytics2.FontSizeTokens
import analytics2.SpacingTokens
import analytics2.TrackersSectionState
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.FloatProvider
import com.obvivio.brew.ProgressBar2
import com.obvivio.brew.annotatedText
import com.obvivio.brew.text
import com.obvivio.new_gen.dashboard.trackers.Tracker
import com.obvivio.base_compose.VerticalSpacer

/**
 * Recomposes whenever growthState changes, because its value is read during composition.
 */
@Composable
fun WeightTrackerCard(
    trackerController: TrackersSectionState,
    clickListener: DashboardClickListener,
    modifier: Modifier = Modifier,
) {
    // The cast assumes growthState holds a WeightTrackerData; any other value throws
    // ClassCastException here.
    val weightData = trackerController.growthState.value as WeightTrackerData
    val spacingTokens = SpacingTokens.instance

    // Animates from the last shown value to the new target in a linear 1000 ms tween, so a change
    // from 0.2 to 0.6 moves the bar by about 0.04 every 100 ms.
    val progress by animateFloatAsState(
        targetValue = weightData.progress,
        animationSpec = tween(durationMillis = 1000, easing = LinearEasing),
        label = "progress"
    )

    // Keyed on the listener and the data, so a new lambda is built only when either changes, and
    // the click reports the current subtitle and title.
    val handleCardClick = remember(clickListener, weightData) {
        {
            clickListener.onTrackerCardClick(
                Tracker.WEIGHT,
                weightData.subtitle,
                weightData.title
            )
        }
    }

    // Makes the same onTrackerCardClick call as the card tap, so the add icon and the card body
    // lead to the same place.
    val handleActionClick = remember(clickListener, weightData) {
        {
            clickListener.onTrackerCardClick(
                Tracker.WEIGHT,
                weightData.subtitle,
                weightData.title
            )
        }
    }

    // Built once with no keys; the lambda reads the animated State each time it runs, so this
    // single instance always returns the current progress without being rebuilt.
    val progressProvider = remember { FloatProvider { progress } }

    // IntrinsicSize.Min makes the box as tall as its content's minimum intrinsic height, which
    // gives the expanded content a bounded height matching the card.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
    ) {
        // Clipping comes before clickable so the touch ripple stays inside the large rounded
        // shape; the card is at least 120 dp tall.
        AppSurface(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 120.dp)
                .clip(BrewTheme.shapes.large)
                .clickable(onClick = handleCardClick),
            shape = BrewTheme.shapes.large,
        ) {
            // SpaceBetween spreads the rows over any extra height that the 120 dp minimum adds.
            Column(
                modifier = Modifier.padding(spacingTokens.spacing16),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    annotatedText(
                        text = weightData.displayText,
                        color = BrewTheme.colors.primaryTextColor,
                        fontWeight = BrewTheme.fontWeight.medium,
                        textStyle = BrewTheme.typography.titleMedium,
                    )

                    // The icon sits at the end of the title row because the row uses SpaceBetween.
                    AddIcon(onClick = handleActionClick)
                }

                // The track uses the accent colour at 10% alpha, so the filled part stands out
                // against the same hue.
                ProgressBar2(
                    animationProgress = progressProvider,
                    modifier = Modifier.fillMaxWidth(),
                    color = BrewTheme.colors.accentColor,
                    trackColor = BrewTheme.colors.accentColor.copy(alpha = 0.1f)
                )

                VerticalSpacer(spacingTokens.spacing8)

                text(
                    text = weightData.trackerInfoFooter,
                    fontWeight = BrewTheme.fontWeight.medium,
                    textStyle = TextStyle(
                        color = BrewTheme.colors.primaryTextColor,
                        fontSize = FontSizeTokens.instance.fontSize10,
                        fontFamily = BrewTheme.typography.caption.fontFamily,
                    ),
                )

                // The two goal checks are independent, so if isGoalSet is false and isGoalDone is
                // true, both goal rows are shown.
                if (!weightData.isGoalSet) {
                    VerticalSpacer(spacingTokens.spacing8)
                    GoalView(
                        IconSet.Flag,
                        "Set your weight goal",
                        "Set Goal",
                        clickListener = clickListener,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = spacingTokens.spacing8)
                    )
                }

                // Shares the same button handler as the set-goal row, so "Renew Goal" also calls
                // onSetWeightGoalClick.
                if (weightData.isGoalDone) {
                    VerticalSpacer(spacingTokens.spacing8)
                    GoalView(
                        IconSet.Flag,
                        "Create a New Goal",
                        "Renew Goal",
                        clickListener = clickListener,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = spacingTokens.spacing8)
                    )
                }
            }
        }

        // Drawn after the AppSurface in the Box, so it appears on top of the card.
        if (weightData.isExpanded) {
            WeightGratificationContent()
        }
    }
}

/**
 * Shows an icon with a message at the start and a call-to-action at the end; whatever text is
 * passed, the button always calls onSetWeightGoalClick.
 */
@Composable
private fun GoalView(
    icon: ImageVector,
    message: String,
    offerCta: String,
    clickListener: DashboardClickListener,
    modifier: Modifier = Modifier
) {
    val spacingTokens = SpacingTokens.instance
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Aligned to CenterStart inside the box so the message lines up vertically with the button
        // aligned to CenterEnd.
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIcon(
                icon,
                null,
            )

            Spacer(modifier = Modifier.size(spacingTokens.spacing8))

            text(
                text = message,
                color = BrewTheme.colors.titleColor,
                fontWeight = BrewTheme.fontWeight.medium,
                textAlign = TextAlign.Center,
                textStyle = BrewTheme.typography.bodyMedium,
            )
        }

        // Padding comes after clickable and background, so the coloured shape and the tap target
        // both include the 16 by 4 inner padding.
        text(
            text = offerCta,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clip(BrewTheme.shapes.medium)
                .background(
                    color = BrewTheme.colors.accentColor,
                    shape = BrewTheme.shapes.medium,
                )
                .clickable(onClick = clickListener::onSetWeightGoalClick)
                .padding(horizontal = spacingTokens.spacing16, vertical = spacingTokens.spacing4),
            color = BrewTheme.colors.subtitleColor,
            fontWeight = BrewTheme.fontWeight.medium,
            textAlign = TextAlign.Center,
            textStyle = BrewTheme.typography.bodyMedium,
        )
    }
}
