/*
 * Shows a meal-change suggestion panel: a fixed header with an icon and the state's title, then a
 * body chosen by the runtime type of the given ContentState. The loader animation is set up on
 * every composition, but only the loading branch draws it. Edit-reason taps from the carousel go
 * through onEditClicked, which logs an analytics event before opening the bottom sheet. The empty
 * and error cards get expandBottomSheet directly, so they log nothing. The error card's retry
 * calls back into the listener with the state's reasonId.
 */
package presentation.views

import dietplan.analytics.DietPlanAnalytics
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.brew.BrewTheme
import com.obvivio.basic.R
import app.mealdetails.screens.MealFeedbackListener

/**
 * Stateless apart from the remembered animation: everything shown comes from uiItem, and every
 * user action leaves through screenListener or expandBottomSheet.
 */
@Composable
fun MealChangeSuggestionView(
    uiItem: ContentState,
    screenListener: MealFeedbackListener,
    expandBottomSheet: () -> Unit
) {
    // The asset is loaded and remembered across recompositions, and the delegated value is null
    // until loading finishes, so the loader draws nothing at first.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("ai_diet_plan_loader.json"))
    // The animation loops with no end, so it runs for as long as this composable stays in the
    // tree, whichever state is showing.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )
    // The outer column fills the space it is given, and its 16dp spacing has only one child here,
    // so that spacing has no effect.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The header's 24dp side padding matches the padding on the state boxes below, so the
            // title lines up with the card content.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier.padding(horizontal = 24.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.titleIcon),
                    contentDescription = null,
                    contentScale = ContentScale.Inside,
                    modifier = Modifier.size(24.dp)
                )
                Text(
                    text = uiItem.title,
                    style = BrewTheme.typography.body,
                    fontWeight = BrewTheme.fontWeight.bold,
                    color = BrewTheme.colors.textPrimary
                )
            }
            // The loading, limit, empty and error bodies all sit in the same box: full width, at
            // least 390dp tall, with 24dp side padding. This keeps the panel from jumping in
            // height when it switches between them. The carousel has no such box, so its height
            // and padding come from MealSuggestionCarouselView itself.
            when (uiItem) {
                is ContentState.LoadingState -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 390.dp)
                            .padding(horizontal = 24.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The progress is passed as a lambda, so the animated state is read when
                        // the animation draws rather than during this composable's recomposition.
                        LottieAnimation(
                            composition = composition,
                            progress = { progress },
                            modifier = Modifier
                                .width(width = 280.dp)
                                .height(height = 220.dp),
                        )
                    }
                }

                is ContentState.SuggestionsState -> {
                    // The state's showOptionsView flag is passed on under the name
                    // showCustomReason, and edit clicks go through onEditClicked.
                    MealSuggestionCarouselView(
                        reasonId = uiItem.reasonId,
                        suggestions = uiItem.suggestions,
                        showCustomReason = uiItem.showOptionsView,
                        screenListener = screenListener,
                        editReasonClick = { onEditClicked(expandBottomSheet) }
                    )
                }

                is ContentState.LimitReachedState -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 390.dp)
                            .padding(horizontal = 24.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        MealSuggestionLimitCardView()
                    }
                }

                is ContentState.EmptyState -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 390.dp)
                            .padding(horizontal = 24.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The empty card gets the raw expandBottomSheet, so opening the sheet from
                        // here records no analytics event.
                        MealSuggestionEmptyCardView(expandBottomSheet)
                    }
                }

                is ContentState.ErrorState -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 390.dp)
                            .padding(horizontal = 24.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The retry button shows only when canRetry is true. Tapping it asks the
                        // listener to select the same reasonId again.
                        MealSuggestionErrorCardView(
                            showTryAgain = uiItem.canRetry,
                            onEditReasonClick = expandBottomSheet,
                            onTryAgainClick = {
                                screenListener.selectReason(uiItem.reasonId)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The event is logged first and the sheet is opened second, so the action is recorded even if
 * expanding the sheet changes what is on screen.
 */
private fun onEditClicked(expandBottomSheet: () -> Unit) {
    DietPlanAnalytics.trackMealChangeAction(
        action = "edit_reason"
    )
    expandBottomSheet()
}
