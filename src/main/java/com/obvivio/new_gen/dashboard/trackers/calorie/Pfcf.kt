/*
 * Renders a tappable two-by-two grid of progress bars for protein, carbs, fat and fiber, taken
 * from one Pfcf value. PfcfProgress reads each nutrient's percent and color and hands them to
 * MacroProgressItem, which uses the percent twice: formatted into the text and as the bar's fill.
 * MacroProgressItem animates the bar toward its new target when pfcf changes. Because
 * animateFloatAsState starts at its first target, the bar does not animate on the first display.
 * The one click handler covers the whole grid rather than single bars.
 */
package com.obvivio.new_gen.dashboard.trackers.calorie

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.obvivio.brew.BrewTheme as AppTheme

import com.obvivio.brew.LinearProgressIndicator
import com.obvivio.brew.Text

import common.Dimens
import com.obvivio.basic.R

import n50.Spacing

import model.CalorieTracker.Pfcf

/**
 * Draws one cell: a label and its formatted value on one line, with the animated bar below. For
 * example, a percent of 45 sets the target to 0.45 and moves there linearly over one second.
 */
@Composable
private fun MacroProgressItem(
    modifier: Modifier,
    label: String,
    value: String,
    progress: Float,
    color: Color
) {
    // progress is a percentage; the indicator takes a fraction
    val progressAnimation: Float by animateFloatAsState(
        targetValue = progress / 100,
        animationSpec = tween(
            durationMillis = 1000,
            delayMillis = 0,
            easing = LinearEasing
        ),
        label = "MacroProgress"
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(
                text = label,
                color = AppTheme.colors.textPrimary,
                fontWeight = FontWeight.Medium,
                style = AppTheme.typography.bodySmall
            )
            // The value sits just after the label, separated by the text gap rather than pushed to
            // the far edge.
            Text(
                text = value,
                modifier = Modifier.padding(start = Spacing.textGap),
                color = AppTheme.colors.textPrimary,
                fontWeight = FontWeight.Medium,
                style = AppTheme.typography.bodySmall
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacingSmall),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The progress is passed as a lambda, so the indicator reads the current animated
            // value.
            LinearProgressIndicator(
                progress = { progressAnimation },
                modifier = Modifier.weight(0.8f),
                color = color,
                trackColor = AppTheme.colors.trackBackground
            )
            // The spacer takes 0.2 of the row, so a full bar spans only 0.8 of the cell's width.
            Spacer(modifier = Modifier.weight(0.2f))
        }
    }
}

@Composable
fun PfcfProgress(
    pfcf: Pfcf,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The click modifier sits on the outer column, so a tap anywhere on the four items calls
    // onClick.
    Column(
        modifier = modifier
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row {
            // Each item gets weight 1f, so the two cells in a row share its width equally.
            MacroProgressItem(
                modifier = Modifier.weight(1f),
                label = stringResource(R.string.protein),
                value = stringResource(R.string.percentFormat, pfcf.protein.percent),
                progress = pfcf.protein.percent,
                color = pfcf.protein.color
            )
            // The padding comes after the weight, so this cell keeps its equal share and the gap
            // is taken from inside it. Its bar is therefore slightly shorter than the left one.
            MacroProgressItem(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = Dimens.spacingMedium),
                label = stringResource(R.string.carbs),
                value = stringResource(R.string.percentFormat, pfcf.carbs.percent),
                progress = pfcf.carbs.percent,
                color = pfcf.carbs.color
            )
        }
        // Only the second row gets top padding. This keeps the gap between the rows without adding
        // space above the grid.
        Row(
            modifier = Modifier.padding(top = Dimens.spacingMedium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            MacroProgressItem(
                modifier = Modifier.weight(1f),
                label = stringResource(R.string.fat),
                value = stringResource(R.string.percentFormat, pfcf.fat.percent),
                progress = pfcf.fat.percent,
                color = pfcf.fat.color
            )
            // The fiber cell mirrors the carbs cell's padding, so the right-hand bars line up
            // across both rows.
            MacroProgressItem(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = Dimens.spacingMedium),
                label = stringResource(R.string.fiber),
                value = stringResource(R.string.percentFormat, pfcf.fiber.percent),
                progress = pfcf.fiber.percent,
                color = pfcf.fiber.color
            )
        }
    }
}
