/*
 * Draws a loading placeholder for a timeline screen. The private loaderLambda lays out two
 * identical placeholder items, each a circular avatar beside a 150dp block over an 80dp block,
 * with every shape marked with shimmer(). TimelineLoader opens a ShimmerContainer kept clear of
 * the system bars and stacks two plain light-gray bars inside it.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.components.ShimmerContainerScope

import com.obvivio.brew.BrewTheme as AppTheme

import com.obvivio.base_compose.VerticalSpacer as SpacerVertical2

import n50.AppDimens2
import n50.Spacing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.graphics.Color
import com.obvivio.base_compose.components.ShimmerContainer
import n50.AppDimens

/**
 * The receiver type makes shimmer() callable here, since it is not imported, so this content can
 * only run inside a ShimmerContainer.
 */
private val loaderLambda: @Composable ShimmerContainerScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(Spacing.small),
        verticalArrangement = Arrangement.spacedBy(Spacing.small),
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding, this spacer and the spacedBy gap add up, so the first item sits three
        // Spacing.small steps below the screen's top edge.
        SpacerVertical2(Spacing.small)

        // Timeline item placeholder
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
            verticalAlignment = Alignment.Top,
        ) {
            // Clip comes before shimmer so that whatever shimmer draws stays inside the circle.
            Box(
                modifier = Modifier
                    .size(AppDimens2.avatarSize)
                    .clip(CircleShape)
                    .shimmer(),
            )

            // The blocks below fill only the width the Row leaves after the avatar and the
            // Spacing.medium gap.
            Column(
                verticalArrangement = Arrangement.spacedBy(Spacing.medium),
                horizontalAlignment = Alignment.Start,
            ) {
                // Each item stands 150dp plus 80dp plus one Spacing.medium gap tall.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .clip(AppTheme.shapes.medium)
                        .shimmer(),
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .clip(AppTheme.shapes.medium)
                        .shimmer(),
                )
            }
        }

        // Timeline item placeholder
        SpacerVertical2(Spacing.small)

        // Between the items, the gap before the spacer, the spacer and the gap after it give three
        // Spacing.small steps.
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .size(AppDimens2.avatarSize)
                    .clip(CircleShape)
                    .shimmer()
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(Spacing.medium),
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .clip(AppTheme.shapes.medium)
                        .shimmer()
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .clip(AppTheme.shapes.medium)
                        .shimmer()
                )
            }
        }

    }
}

@Composable
fun TimelineLoader() {

    // systemBarsPadding is applied before fillMaxSize, so the full size is measured inside the
    // insets. The transparent background leaves the screen behind visible.
    ShimmerContainer(
        modifier = Modifier
            .systemBarsPadding()
            .fillMaxSize()
            .background(Color.Transparent)
    ) {
        Column {

            // The two bars touch with no gap, because this Column uses the default arrangement.
            // They use a flat color instead of shimmer().
            repeat(2) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppDimens.large)
                        .background(Color.LightGray)
                )
            }
        }
    }
}
