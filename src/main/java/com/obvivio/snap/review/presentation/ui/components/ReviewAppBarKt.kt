/*
 * Builds the review screen's top bar from a successful review outcome. From left to right it shows
 * a step counter, a centered title that fills the remaining width and one icon button.
 * ReviewAppBar gives TopAppBar its colors and zero elevation, and passes the bar's RowScope down
 * to the content because the title needs it for its weight. The button's action depends on
 * state.obFlow: onboarding flows call onObCloseClick and all others call onBackClick.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.snap.review.presentation.viewmodel.ReviewOutcome.Success as ReviewOutcomeSuccess
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.NoSpacing

@Composable
internal fun ReviewAppBar(
    state: ReviewOutcomeSuccess,
    onObCloseClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    TopAppBar(
        modifier = modifier,
        backgroundColor = ExtendedColors.instance.extraColor06,
        contentColor = MaterialTheme.colors.primary,
        elevation = NoSpacing.size0,
        content = { ReviewAppBarContent(state, onObCloseClick, onBackClick, this) }
    )
}

@Composable
private fun ReviewAppBarContent(
    state: ReviewOutcomeSuccess,
    onObCloseClick: () -> Unit,
    onBackClick: () -> Unit,
    scope: RowScope
) {
    // For current 2 and count 5 the label reads "2/5", with only the 2 in bold.
    val stepCounterLabel = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(state.current.toString())
        }
        append("/")
        append(state.count.toString())
    }

    // The counter uses medium content alpha while the title gets high alpha, so the title stands
    // out more than the counter.
    CompositionLocalProvider(
        LocalContentAlpha provides ContentAlpha.medium
    ) {
        StepCounterText(state, stepCounterLabel)
    }

    ProvideTextStyle(value = MaterialTheme.typography.h6) {
        ReviewAppBarTitle(scope, state)
    }

    // The icon is the same for both actions; only the click handler changes with the flow.
    IconButton(
        onClick = if (state.obFlow) onObCloseClick else onBackClick,
        content = appBarIconLambda
    )
}

@Composable
private fun StepCounterText(
    state: ReviewOutcomeSuccess,
    text: AnnotatedString
) {
    Text(
        text = text,
        modifier = Modifier.padding(
            start = GapSizes.instance.size16,
            end = GapSizes.instance.size16
        ),
        // The counter keeps its space but stays invisible in the onboarding flow or with a single step
        color = if (state.obFlow.not() && state.count > 1) {
            ExtendedColors.instance.extraColor08
        } else {
            Color.Transparent
        },
        fontSize = FontSizes.instance.fontSize14,
        fontFamily = AppFonts.fontFamily()
    )
}

@Composable
private fun ReviewAppBarTitle(scope: RowScope, state: ReviewOutcomeSuccess) {
    CompositionLocalProvider(
        LocalContentAlpha provides ContentAlpha.high
    ) {
        ReviewAppBarTitleText(scope, state)
    }
}

@Composable
private fun ReviewAppBarTitleText(scope: RowScope, state: ReviewOutcomeSuccess) {
    // Modifier.weight exists only inside RowScope, so the scope handed down from TopAppBar is used
    // to build it. A weight of 1 stretches the title across the space left between the counter and
    // the button.
    val modifier = with(scope) {
        Modifier.weight(1f)
    }
    Text(
        text = state.title ?: stringResource(id = R.string.default_title),
        modifier = modifier,
        textAlign = TextAlign.Center
    )
}
