/*
 * Builds the rating bottom-sheet content by observing a view model's UI state and switching, with
 * an animated transition, between loading, error, rating, checkbox-feedback and completion
 * screens. RatingSheetContent is the public entry and calls the private SheetContent extension on
 * the view model. SheetContent collects uiState and hands each state variant to its own
 * composable. User actions go back to the view model through function references for retry, option
 * selection, next, feedback text, toggling and submit. The done screen reports completion through
 * the caller's onDone.
 */
package com.obvivio.rating.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvivio.basic.R
import app.theme3.AppFonts
import components.button.HmeButtons
import com.obvivio.rating.presentation.screens.DoneScreen
import com.obvivio.base_compose.VerticalSpacer
import com.obvivio.rating.presentation.screens.CheckboxScreen
import rating.checkbox.RatingScreen
import rating.ui.RatingUiModel
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

/**
 * Centres the error text and a retry button in a column at least ImageSizes.size90 tall. The
 * button's content comes from RatingActivityComposables.rowLambda, and pressing it only calls
 * onRetry.
 */
@Composable
private fun ErrorUi(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = ImageSizes.size90),
        verticalArrangement = Arrangement.spacedBy(
            space = GapSizes.instance.size16,
            alignment = Alignment.CenterVertically,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The size24 spacers at both ends are also children of the spacedBy arrangement, so each
        // is separated from its neighbour by a further size16 gap.
        VerticalSpacer(GapSizes.instance.size24)
        Text(
            text = stringResource(R.string.errorMessage),
            color = MaterialTheme.colors.primary,
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = AppFonts.fontFamily,
        )
        HmeButtons.HmeButton(
            onClick = onRetry,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.primaryVariant,
                contentColor = MaterialTheme.colors.surface,
            ),
            content = RatingActivityComposables.rowLambda,
        )
        VerticalSpacer(GapSizes.instance.size24)
    }
}


@Composable
private fun LoadingUi(modifier: Modifier = Modifier) {
    // The minimum height of RatingSizes.loadingHeight gives the spinner's box a fixed lower bound
    // instead of just the indicator's own size.
    Box(
        modifier = modifier.fillMaxWidth().heightIn(min = RatingSizes.loadingHeight),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

@Composable
private fun RatingViewModel.SheetContent(
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The transition targets the latest collected state. collectAsStateWithLifecycle stops
    // collecting while the lifecycle is below STARTED, so the sheet shows the last state it
    // received until collection resumes.
    val transition = updateTransition(
        targetState = uiState.collectAsStateWithLifecycle().value,
        label = "RatingActivity_SheetContent_AnimatedContent",
    )
    // Shared scroll modifier for the screens shown inside the animated content
    val contentModifier = Modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState())
    // contentKey uses the state's class, so only a change of variant (for example RatingUi to
    // CheckBoxUi) animates. A new instance of the same variant recomposes in place.
    // animateContentSize smooths the height change between screens of different sizes.
    transition.AnimatedContent(
        modifier = modifier
            .navigationBarsPadding()
            .animateContentSize(),
        contentAlignment = Alignment.BottomCenter,
        contentKey = { it::class },
    ) { currentState ->
        when (currentState) {
            is RatingUiModel.TypeZeroUi -> {
                LoadingUi()
            }

            is RatingUiModel.TypeOneUi -> {
                ErrorUi(
                    onRetry = ::onRetryClick,
                )
            }

            is RatingUiModel.RatingUi -> {
                RatingScreen(
                    modifier = contentModifier,
                    ratingUi = currentState,
                    onRatingClick = ::selectOption,
                    onNextClick = ::onRatingScreenNextClick,
                )
            }

            is RatingUiModel.CheckBoxUi -> {
                // The feedback text is read from feedbackInput rather than from the CheckBoxUi
                // state, and edits go back through onFeedbackChanged.
                CheckboxScreen(
                    modifier = contentModifier,
                    uiState = currentState,
                    feedbackInput = feedbackInput.value,
                    onInputChanged = ::onFeedbackChanged,
                    onOptionToggle = ::toggleOption,
                    onSubmitClick = ::onCheckboxScreenSubmitClick,
                )
            }

            is RatingUiModel.TypeTwoUi -> {
                // DoneScreen's timeout is wired straight to the caller's onDone, which is the only
                // place this code invokes onDone.
                DoneScreen(
                    onTimeOut = onDone,
                )
            }
        }
    }
}

/**
 * Public wrapper that takes the view model as a parameter and forwards to the private extension,
 * so callers never touch SheetContent directly.
 */
@Composable
fun RatingSheetContent(
    model: RatingViewModel,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    model.SheetContent(
        onDone = onDone,
        modifier = modifier,
    )
}
