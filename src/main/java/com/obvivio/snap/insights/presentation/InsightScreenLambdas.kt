/*
 * Supplies the content slots the themed insights screen hands to shared components: an empty-state
 * message, a text renderer for animated content, a card-shaped loading placeholder and an icon
 * tile. Each lambda is a val created once with the object and holds no state of its own. Colors,
 * shapes and typography are read from AppTheme each time a slot composes, so the slots follow
 * whichever theme is current.
 */
package com.obvivio.snap.insights.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.icons.IconSet
import app.icons.getFab
import com.obvivio.base_compose.components.applyColors
import com.obvivio.base_compose.components.ShimmerScope
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import ui.sizes.LayoutSizes

/**
 * Composable lambdas used by the Snap Insights screen.
 */
internal object InsightScreenLambdas {

    /**
     * The string resource is resolved during composition, so it changes with the locale on
     * recomposition; apart from centered alignment, styling is left to AppText.text's defaults.
     */
    internal val emptyTextLambda: @Composable () -> Unit = {
        val emptyMessage = stringResource(R.string.emptyInsightsMessage)
        AppText.text(emptyMessage, textAlignment = TextAlign.Center)
    }

    /**
     * The AnimatedContentScope receiver means this can only be called inside an AnimatedContent
     * content block, which passes the current target String as text. Full width with centered
     * alignment keeps each swapped-in string centered, and wrapContentHeight lets the height
     * follow the number of lines.
     */
    internal val animatedTextLambda: @Composable AnimatedContentScope.(String) -> Unit = { text ->
        AppText.text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.emphasis,
            textAlignment = TextAlign.Center,
            style = AppTheme.typography.body
        )
    }


    /**
     * Custom shimmer placeholder for insights
     */
    internal val shimmerLambda: @Composable ShimmerScope.() -> Unit = {
        Box(
            modifier = applyColors(
                Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .clip(AppTheme.shapes.card)
            )
        )
    }

    /**
     * fillMaxSize lets the caller's container set the tile size. Clipping with the same shape as
     * the background also trims the child image to that shape.
     */
    internal val iconLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(shape = AppTheme.shapes.iconContainer)
                .background(
                    AppTheme.colors.iconBackground,
                    shape = AppTheme.shapes.iconContainer
                ),
            contentAlignment = Alignment.Center
        ) {
            // The icon keeps the fixed LayoutSizes.iconSize inside the tile and is centered by the
            // Box alignment. The tint recolors it to the theme color. A null contentDescription
            // marks it as decorative for accessibility services.
            Image(
                painter = IconSet.getFab(),
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.iconSize),
                colorFilter = ColorFilter.tint(AppTheme.colors.iconTint)
            )
        }
    }

}
