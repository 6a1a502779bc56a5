/*
 * Draws a card of four nutrient progress items (protein, carbs, fats, fibre), laid out in two rows
 * of two, with a locked state. PfcfContent reads everything from the pfcf data and hands each
 * nutrient to MacroProgressItem, which animates its bar and blurs its percentage while locked. The
 * whole card is tappable only when unlocked. When a locked CTA is present, a mini button is
 * centred over the grid; it logs two analytics events and then forwards the CTA's deeplink.
 */
package app.nutrition.frontlambdas

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import app.ui.components.LockedCtaMiniButton
import com.obvivio.new_gen.components.blur.Blur
import app.dashboard.items.NutritionTrackerData
import com.obvivio.basic.R
import analytics2.NextGenAnalytics
import analytics2.SpacingTokens
import ui.sizes.GapSizes

import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.ProgressBar
import com.obvivio.brew.text

/**
 * Shared by every bar: 1000 ms with linear easing, so a bar moves at a constant rate toward its
 * new target.
 */
private val progressAnimationSpec: AnimationSpec<Float> = tween(durationMillis = 1000, easing = LinearEasing)

@Composable
private fun MacroProgressItem(
    label: String,
    isLocked: Boolean,
    progress: NutritionTrackerData.MacroProgress,
    modifier: Modifier = Modifier
) {
    // On first composition the state starts at the target value. After that, each change of
    // indicatorProgress animates from the current value, e.g. from 0.2 to 0.6 over one second.
    val animatedProgress = animateFloatAsState(
        targetValue = progress.indicatorProgress,
        animationSpec = progressAnimationSpec,
        label = "MacroProgress"
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
            verticalAlignment = Alignment.Top,
            modifier = Modifier
        ) {
            text(
                text = label,
                color = AppTheme.colors.textPrimary,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                minLines = 1,
                style = AppTheme.typography.bodyMedium
            )

            // Only the percentage is blurred while locked; the label beside it stays readable.
            Blur(
                enabled = isLocked
            ) { 
                text(
                    text = progress.progressPercentage,
                    color = AppTheme.colors.textPrimary,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    minLines = 1,
                    style = AppTheme.typography.bodyMedium
                )
            }
        }
        // The progress is passed as a lambda that reads animatedProgress.value each time it is
        // called. The bar spans 80% of the item's width, leaving the rest empty.
        ProgressBar(
            { animatedProgress.value },
            Modifier
                .fillMaxWidth(fraction = 0.8f),
            progress.progressColor,
            AppTheme.colors.progressTrack
        )
    }
}

@Composable
fun PfcfContent(pfcf: NutritionTrackerData.Pfcf, onClick: (isLocked: Boolean, freemiumType: String) -> Unit, onDeeplinkClick: (deeplink: String) -> Unit, modifier: Modifier = Modifier) {
    // Keyed on pfcf and onClick, so the lambda is rebuilt only when either changes. Because the
    // clickable below is disabled while locked, this card only invokes it with isLocked false.
    var onPfcfClick = remember(pfcf, onClick) {
        {
            onClick(pfcf.isLocked, pfcf.freemiumType)
        }
    }

    // A Box rather than a Column, so the CTA button can be stacked on top of the grid instead of
    // below it.
    Box(
        modifier = modifier
            .fillMaxWidth(1f)
            .clickable(enabled = !pfcf.isLocked, onClick = onPfcfClick),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacing24),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // One weight shared by all four items so each takes an equal share of its row
            val itemModifier = Modifier.weight(1f)
            // The first row holds protein and carbs, the second fats and fibre; both use the same
            // spacing so the columns line up.
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacing24),
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                MacroProgressItem(
                    label = stringResource(R.string.protein),
                    isLocked = pfcf.isLocked,
                    progress = pfcf.protein,
                    modifier = itemModifier
                )
                MacroProgressItem(
                    label = stringResource(R.string.carbs),
                    isLocked = pfcf.isLocked,
                    progress = pfcf.carbs,
                    modifier = itemModifier
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacing24),
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                MacroProgressItem(
                    label = stringResource(R.string.fats),
                    isLocked = pfcf.isLocked,
                    progress = pfcf.fats,
                    modifier = itemModifier
                )
                MacroProgressItem(
                    label = stringResource(R.string.fibre),
                    isLocked = pfcf.isLocked,
                    progress = pfcf.fibre,
                    modifier = itemModifier
                )
            }
        }
        // Copied into a local so the null check smart-casts it for use inside the remembered
        // lambda.
        val ctaData = pfcf.lockedCta
        if (ctaData != null) {
            var onLockedCtaClick = remember(ctaData, onDeeplinkClick) {
                {
                    // Both events fire on every tap, before the deeplink is forwarded. If deeplink
                    // is null, only the analytics run and no navigation callback happens.
                    NextGenAnalytics.trackFoodCardAction(isFbEvent = true, component = "click_pfcf")
                    NextGenAnalytics.trackFoodCardAction(isFbEvent = true, component = "click_pfcf_lock")
                    ctaData.deeplink?.let {
                        onDeeplinkClick(it)
                    }
                }
            }
            // Drawn after the Column, so it sits above the blurred grid, centred in the card.
            LockedCtaMiniButton(ctaData, onLockedCtaClick, modifier = Modifier
                .align(Alignment.Center))
        }
    }
}
