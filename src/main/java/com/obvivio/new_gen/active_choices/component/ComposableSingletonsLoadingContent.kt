/*
 * Draws a shimmering placeholder layout for the active-choices screen. lambda-1 lays out, from top
 * to bottom, a half-width title bar, three text-line placeholders and a row of two button
 * placeholders, all spaced by Spacing values. lambda-2 renders LoadingContent, and lambda-3 wraps
 * lambda-2 in a Surface.
 */
package com.obvivio.new_gen.active_choices.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.ShimmerContainerScope
import com.obvivio.brew.Surface
import com.obvivio.brew.BrewTheme as AppTheme
import n50.Spacing

object ComposableSingletonsLoadingContent {
    /**
     * Runs with ShimmerContainerScope as receiver, and that receiver is where each shimmer() call
     * comes from. Padding is applied only at the top and the sides, so the column has no bottom
     * inset.
     */
    val `lambda-1`: @Composable ShimmerContainerScope.() -> Unit = {
        val modifier = Modifier
            .fillMaxSize()
            .padding(top = Spacing.contentPadding)
            .padding(horizontal = Spacing.contentPadding)

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(Spacing.itemSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                Modifier
                    .fillMaxWidth(.5f)
                    .height(20.dp)
                    .clip(AppTheme.shapes.medium)
                    .shimmer()
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(Spacing.lineSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                // Each placeholder is clipped before shimmer() is applied, so the shimmer is drawn
                // inside the rounded medium shape rather than as a plain rectangle.
                val modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .clip(AppTheme.shapes.medium)
                    .shimmer()

                Box(modifier)

                val modifier1 = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .clip(AppTheme.shapes.medium)
                    .shimmer()

                Box(modifier1)

                val modifier2 = Modifier
                    .fillMaxWidth(.7f)
                    .height(20.dp)
                    .clip(AppTheme.shapes.medium)
                    .shimmer()

                Box(modifier2)
            }

            // Button row.
            Row(
                modifier = Modifier
                    .fillMaxWidth(.65f)
                    .height(50.dp),
                horizontalArrangement = Arrangement.spacedBy(Spacing.itemSpacing),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons take weight 1, so they split the row equally after the gap: in a
                // 200 dp row with an 8 dp itemSpacing, each would get 96 dp. Each button is 40 dp
                // high inside the 50 dp row, and with Top alignment this leaves 10 dp empty below
                // them.
                val modifier = Modifier
                    .weight(1.0f)
                    .height(40.dp)
                    .clip(AppTheme.shapes.small)
                    .shimmer()

                Box(modifier)

                val modifier1 = Modifier
                    .weight(1.0f)
                    .height(40.dp)
                    .clip(AppTheme.shapes.small)
                    .shimmer()

                Box(modifier1)
            }
        }
    }

    /**
     * Renders LoadingContent with its defaults, and lambda-3 wraps this in a Surface.
     */
    val `lambda-2`: @Composable () -> Unit = {
        LoadingContent()
    }

    val `lambda-3`: @Composable () -> Unit = {
        Surface(content = `lambda-2`)
    }
}
