/*
 * Shows a card where a returning user sets current and target weight on two ruler scales, with a
 * difference headline, a weight-unit toggle and an ideal-weight hint. WeightGoalComponent starts
 * state.listenChanges() once and passes a remembered coroutine scope down so the unit toggle can
 * run updateWeightUnit outside composition. Every shown value, including ruler states, label
 * State<String> values, ideal weight and unit, is read from the shared WeightGoalState. Updates to
 * those values therefore recompose the matching pieces.
 */
package com.obvivio.returninguser.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight

import com.obvivio.base_compose.components.WeightUnitSwitch as WeightUnitToggle
import com.obvivio.common_compose.components.ruler_scale.RulerScale
import com.obvivio.common_compose.components.ruler_scale.RulerScaleState
import com.obvivio.returninguser.presentation.states.WeightGoalState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.obvivio.basic.R
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.NoSpacing
import compose.spacer.VerticalSpacer
import app.theme3.AppFonts
import app.theme3.ExtendedColors

@Composable
fun WeightGoalComponent(
    state: WeightGoalState,
    modifier: Modifier = Modifier
) {
    // This scope is bound to the composition, so any unit-change job still running is cancelled
    // when the card leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    // The constant Unit key runs listenChanges once when the card enters composition and never
    // restarts it on recomposition. Compose cancels this coroutine when the card is removed.
    LaunchedEffect(Unit) {
        state.listenChanges()
    }

    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        elevation = NoSpacing.size0
    ) {
        // The same scope is threaded down to WeightDifferenceRow, the only child that launches
        // work with it.
        WeightGoalContent(state, coroutineScope)
    }
}

@Composable
private fun WeightGoalContent(
    state: WeightGoalState,
    coroutineScope: CoroutineScope
) {
    Column(
        modifier = Modifier.padding(GapSizes.cardPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WeightDifferenceRow(state, coroutineScope)

        VerticalSpacer.HeightSpacer(GapSizes.cardPadding)

        Text(
            text = stringResource(R.string.currentWeightTitle),
            color = ExtendedColors.extraColor08,
            fontSize = FontSizes.fontSize12,
            fontFamily = AppFonts.regular()
        )

        VerticalSpacer.HeightSpacer(GapSizes.size8)

        RulerScaleCard(
            rulerScale = state.getCurrentRulerState(),
            label = state.getCurrentWeightLabel()
        )

        VerticalSpacer.HeightSpacer(GapSizes.sectionSpacing)

        Text(
            text = stringResource(R.string.targetWeightTitle),
            color = ExtendedColors.extraColor08,
            fontSize = FontSizes.fontSize12,
            fontFamily = AppFonts.regular()
        )

        VerticalSpacer.HeightSpacer(GapSizes.size8)

        RulerScaleCard(
            rulerScale = state.getTargetRulerState(),
            label = state.getTargetWeightLabel()
        )

        VerticalSpacer.HeightSpacer(GapSizes.size8)

        // The ideal weight's doubleValue and the unit's displayName fill the resource's format
        // arguments in that order, so the resource pattern must expect a number followed by a
        // string.
        Text(
            text = stringResource(
                R.string.WELCOME_BACK_WEIGHT_GOAL_IDEAL_WEIGHT,
                state.getIdealWeightState().doubleValue,
                state.getWeightUnit().displayName
            ),
            color = ExtendedColors.extraColor05,
            fontSize = FontSizes.fontSize12,
            fontFamily = AppFonts.regular()
        )
    }
}

@Composable
private fun WeightDifferenceRow(
    state: WeightGoalState,
    coroutineScope: CoroutineScope
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.weightIcon),
            contentDescription = null
        )

        VerticalSpacer.WidthSpacer(GapSizes.iconSpacing)

        // Reading .value subscribes this Text to the difference label. weight(1f) makes it take
        // the leftover width, which pushes the unit toggle to the row's end edge.
        Text(
            text = state.getDifferenceLabel().value,
            modifier = Modifier.weight(1f),
            color = ExtendedColors.extraColor08,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.semibold()
        )

        VerticalSpacer.WidthSpacer(GapSizes.size8)

        WeightUnitToggle(
            state.getWeightUnit(),
            { weightUnit ->
                coroutineScope.launch {
                    state.updateWeightUnit(weightUnit)
                }
            },
            labelBackgroundColor = ExtendedColors.extraColor06
        )
    }
}

@Composable
private fun RulerScaleCard(
    rulerScale: RulerScaleState,
    label: State<String>,
    modifier: Modifier = Modifier
) {
    // The ruler card uses the theme background colour rather than the outer card's default
    // surface, so each ruler stands out inside the goal card.
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        backgroundColor = MaterialTheme.colors.background,
        elevation = NoSpacing.size0
    ) {
        RulerScaleCardContent(rulerScale, label)
    }
}

@Composable
private fun RulerScaleCardContent(
    rulerScale: RulerScaleState,
    label: State<String>
) {
    RulerScale(
        4000,
        Modifier
            .fillMaxWidth()
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .drawWithContent {
                // The content is drawn first so the gradient rectangle paints on top of the ruler
                // ticks.
                drawContent()
                // With no size given, the rectangle fills the whole drawn area. The gradient is
                // the edge colour at both ends and transparent in the middle, so ticks fade out
                // toward the left and right while the centre stays clear. Clamp holds the end
                // colours beyond the gradient bounds.
                drawRect(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            ExtendedColors.extraColor06,
                            Color.Transparent,
                            ExtendedColors.extraColor06
                        ),
                        tileMode = TileMode.Clamp
                    )
                )
            }
            .padding(vertical = GapSizes.size8),
        rulerScale,
        enabled = true
    ) {
        // label.value is read inside the slot, so the text under the ruler recomposes whenever the
        // state updates this label.
        Text(
            text = label.value,
            color = ExtendedColors.extraColor08,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.regular()
        )
    }
}
