/*
 * Renders a nutrition card with four macro progress bars in a two-by-two grid, carbs and protein
 * above fat and fiber, all taken from one PfcfData. PfcfContent reads the lock state and passes it
 * to every MacroProgressItem, which blurs the value label but keeps the title readable, and to the
 * outer box, which accepts taps only while unlocked. When the data carries a call to action, a
 * mini button is drawn centred over the grid; its tap logs two events and hands any deeplink to
 * the caller. Every bar animates toward its new value with one shared one-second linear spec.
 */
package com.obvivio.new_gen.dashboard.trackers.nutrition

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
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.brew.ProgressIndicator
import com.obvivio.brew.Text
import com.obvivio.new_gen.components.LockedCtaMiniButton
import com.obvivio.new_gen.components.blur.Blur
import com.obvivio.brew.BrewTheme as AppTheme
import n50.AppDimens
import com.obvivio.base.utils.EventTracker
import kd0.R
import n50.Spacing
import qd0.NutritionTracker.MacroProgress
import qd0.NutritionTracker.PfcfData

/**
 * Shared by all four bars so they move at the same rate; with linear easing, a change from 0.2 to
 * 0.6 reads 0.4 after 500 ms.
 */
private val progressSpec: AnimationSpec<Float> = tween<Float>(1_000, easing = LinearEasing)

@Composable
private fun MacroProgressItem(
    title: String,
    isBlurred: Boolean,
    macro: MacroProgress,
    modifier: Modifier = Modifier
) {
    // On later recompositions the animation starts from the value currently shown, so new data
    // moves the bar from where it was rather than from zero.
    val progressAnimation: State<Float> = animateFloatAsState(
        targetValue = macro.value(),
        animationSpec = progressSpec,
        label = "MacroProgress"
    )
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.small),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.small),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = title,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.labelMedium,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                minLines = 1,
            )
            // Only the value label is blurred when locked; the title stays readable so the user
            // still sees which macro is hidden.
            Blur(isBlurred = isBlurred) {
                Text(
                    text = macro.label(),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.labelMedium,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    minLines = 1,
                )
            }
        }
        // The lambda reads progressAnimation's current value rather than a fixed number, so the
        // bar follows the animation frames; it spans 0.8 of the item's width.
        ProgressIndicator(
            progress = { progressAnimation.value },
            modifier = Modifier.fillMaxWidth(fraction = 0.8f),
            color = macro.color(),
            trackColor = AppTheme.colors.surfaceVariant
        )
    }
}

@Composable
fun PfcfContent(
    pfcf: PfcfData,
    onClick: (isLocked: Boolean, name: String) -> Unit,
    onDeeplinkClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The enabled flag switches tap handling off while the data is locked, so onClick runs only
    // for unlocked data and a locked card responds only through the CTA button below.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(pfcf.isLocked().not()) {
                onClick(pfcf.isLocked(), pfcf.name())
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacing),
            horizontalAlignment = Alignment.Start
        ) {
            // Same weight for every item, so both items in a row share its width equally
            val modifierWidth = Modifier.weight(1f)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing),
                verticalAlignment = Alignment.Top
            ) {
                MacroProgressItem(
                    title = stringResource(R.string.fasting_tracker_carbs),
                    isBlurred = pfcf.isLocked(),
                    macro = pfcf.carbs(),
                    modifier = modifierWidth,
                )
                MacroProgressItem(
                    title = stringResource(R.string.fasting_tracker_protein),
                    isBlurred = pfcf.isLocked(),
                    macro = pfcf.protein(),
                    modifier = modifierWidth,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing),
                verticalAlignment = Alignment.Top
            ) {
                MacroProgressItem(
                    title = stringResource(R.string.fasting_tracker_fat),
                    isBlurred = pfcf.isLocked(),
                    macro = pfcf.fat(),
                    modifier = modifierWidth,
                )
                MacroProgressItem(
                    title = stringResource(R.string.fasting_tracker_dietary_fiber),
                    isBlurred = pfcf.isLocked(),
                    macro = pfcf.fiber(),
                    modifier = modifierWidth,
                )
            }
        }
        // Declared after the grid inside the Box, so the button is drawn on top of it and centred;
        // nothing appears when cta() is null. On tap, both events are logged before the deeplink
        // check, so they are recorded even when deeplink() returns null and onDeeplinkClick is not
        // called.
        pfcf.cta()?.let { cta ->
            LockedCtaMiniButton(
                cta = cta,
                onClick = {
                    EventTracker.track(isLocked = true, "click_pfcf")
                    EventTracker.track(isLocked = true, "click_pfcf_lock")
                    cta.deeplink()?.let(onDeeplinkClick)
                },
                modifier = Modifier
                    .align(Alignment.Center)
            )
        }
    }
}
