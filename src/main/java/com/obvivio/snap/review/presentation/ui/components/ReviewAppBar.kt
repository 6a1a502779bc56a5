package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.obvivio.snap.review.presentation.viewmodel.ReviewViewModel
import theme.AppColors
import app.theme3.AppFonts
import com.obvivio.basic.R
import n50.AppTypography
import n50.ElevationTokens
import n50.Spacing

/**
 * App bar for the review screen with step progress and title.
 *
 * - The icon button calls [onObCloseClick] on the first step and [onBackClick] otherwise
 * - Progress text is transparent on the first step or when there is only one step
 * - The title falls back to a default string resource when the state has none
 *
 * @param stateLambda Supplies the current review state (step, total steps, first step flag, title)
 * @param onObCloseClick Callback when the icon button is pressed on the first step
 * @param onBackClick Callback when the icon button is pressed on other steps
 * @param modifier Modifier for the app bar
 */
@Composable
fun ReviewAppBar(
    stateLambda: () -> ReviewViewModel.ReviewState,
    onObCloseClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val appBarElevation = ElevationTokens.appBar()
    TopAppBar(
        modifier = modifier,
        backgroundColor = AppColors.background(),
        contentColor = MaterialTheme.colors.primary,
        elevation = appBarElevation
    ) {
        // The state is read inside the app bar's content lambda rather than in the parameters, so
        // only this content reads it.
        val state = stateLambda()
        // Only the current step is bold. For example, step 2 of 5 renders as a bold "2" followed
        // by "/5".
        val progressText = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(state.step.toString())
            }
            append("/${state.totalSteps}")
        }
        // Medium alpha is provided here, and the title gets high alpha, so the progress reads as
        // secondary to the title.
        CompositionLocalProvider(
            LocalContentAlpha provides ContentAlpha.medium
        ) {
            Text(
                text = progressText,
                color = if (!state.isFirstStep && state.totalSteps > 1) {
                    AppColors.accent()
                } else {
                    Color.Transparent
                },
                fontSize = AppTypography.progressSize(),
                fontFamily = AppFonts.fontFamily(),
                modifier = Modifier.padding(start = Spacing.horizontal(), end = Spacing.horizontal())
            )
        }
        ProvideTextStyle(MaterialTheme.typography.h6) {
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.high
            ) {
                // The weight(1f) modifier makes the title take all the width left between the
                // progress text and the icon button, and the text is centered within that width.
                Text(
                    text = state.title ?: stringResource(R.string.defaultTitle),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center
                )
            }
        }
        // The same back arrow is shown on every step, but on the first step it calls the close
        // callback instead of the back callback.
        IconButton(onClick = if (state.isFirstStep) onObCloseClick else onBackClick) {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = null
            )
        }
    }
}
