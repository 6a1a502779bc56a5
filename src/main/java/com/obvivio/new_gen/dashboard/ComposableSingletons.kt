/*
 * Builds a loading placeholder for the dashboard from shimmering grey shapes. screenContent draws
 * a full-size background and places a ShimmerContainer in it, passing shimmerContent as that
 * container's content. shimmerContent runs with a ShimmerContainerScope receiver and stacks
 * avatar, text-line and card placeholders in one padded column.
 */
package com.obvivio.new_gen.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.components.ShimmerContainer
import com.obvivio.base_compose.components.ShimmerContainerScope

import com.obvivio.brew.BrewTheme as AppTheme

import avatar.AvatarDimens

import com.obvivio.base_compose.VerticalSpacer

import dimens.IconSizes
import n50.Spacing

object ComposableSingletons {

    /**
     * Both lambdas are stored as vals on an object, so every caller gets the same instances.
     */
    object DashboardParentShimmerViewKt {

        /**
         * Shimmer placeholder blocks drawn inside [ShimmerContainer]: a round avatar, rows of text lines,
         * large cards and a side-by-side card row.
         */
        val shimmerContent: @Composable ShimmerContainerScope.() -> Unit = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = Spacing.horizontalPadding,
                        top = 24.dp,
                        end = Spacing.horizontalPadding,
                        bottom = Spacing.sectionGap
                    ),
                verticalArrangement = Arrangement.spacedBy(Spacing.itemGap)
            ) {
                // The clip comes before shimmer() so the shimmer paint is confined to the circle
                // rather than the square bounds.
                Box(Modifier.size(AvatarDimens.size).clip(CircleShape).shimmer())
                // The Row gets no width modifier; its weighted children make it take the full
                // width the Column offers.
                Row(horizontalArrangement = Arrangement.spacedBy(Spacing.itemGap)) {
                    Box(Modifier.weight(1f).height(20.dp).clip(AppTheme.shapes.small).shimmer())
                    Box(Modifier.weight(1f).height(20.dp).clip(AppTheme.shapes.small).shimmer())
                    Box(Modifier.weight(1f).height(20.dp).clip(AppTheme.shapes.small).shimmer())
                    // This empty box takes a fourth equal weight, so with weights 1+1+1+1 each
                    // shimmer bar gets about a quarter of the row width after gaps, leaving the
                    // last quarter blank.
                    Box(Modifier.weight(1f))
                }
                // The spacer is itself a child of the spacedBy column, so the gap above the next
                // bar is itemGap + lineGap + itemGap.
                VerticalSpacer(Spacing.lineGap)
                Box(Modifier.fillMaxWidth(0.4f).height(20.dp).clip(AppTheme.shapes.small).shimmer())
                Column(verticalArrangement = Arrangement.spacedBy(Spacing.lineGap)) {
                    Box(Modifier.fillMaxWidth().height(20.dp).clip(AppTheme.shapes.small).shimmer())
                    Box(Modifier.fillMaxWidth().height(20.dp).clip(AppTheme.shapes.small).shimmer())
                    // At 0.75 width, the last line is shorter than the two full-width lines above
                    // it.
                    Box(Modifier.fillMaxWidth(0.75f).height(20.dp).clip(AppTheme.shapes.small).shimmer())
                }
                // Through the same stacking, this gap is itemGap + sectionGap + itemGap.
                VerticalSpacer(Spacing.sectionGap)
                Box(Modifier.fillMaxWidth(0.4f).height(20.dp).clip(AppTheme.shapes.small).shimmer())
                Box(Modifier.fillMaxWidth().height(150.dp).clip(AppTheme.shapes.large).shimmer())
                VerticalSpacer(Spacing.itemGap)
                Row(horizontalArrangement = Arrangement.spacedBy(Spacing.sectionGap)) {
                    Box(Modifier.size(IconSizes.large).clip(CircleShape).shimmer())
                    Column(verticalArrangement = Arrangement.spacedBy(Spacing.sectionGap)) {
                        // fillMaxWidth here fills only the width left after the icon and the
                        // sectionGap spacing.
                        Box(Modifier.fillMaxWidth().height(150.dp).clip(AppTheme.shapes.large).shimmer())
                        Box(Modifier.fillMaxWidth().height(80.dp).clip(AppTheme.shapes.large).shimmer())
                    }
                }
            }
        }

        /**
         * Full-screen loading view: a light background with the shimmer placeholders below the status bar.
         */
        val screenContent: @Composable () -> Unit = {
            Box(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F4))) {
                // The status-bar padding is on the container, not the outer Box, so the background
                // reaches behind the status bar while the placeholders start below it.
                ShimmerContainer(
                    modifier = Modifier.fillMaxSize().statusBarsPadding(),
                    content = shimmerContent
                )
            }
        }
    }
}
