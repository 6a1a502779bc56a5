/*
 * Shows meal suggestions as horizontally swipeable cards, optionally followed by one extra page of
 * custom-reason options. The page count is the number of suggestions plus one when
 * showCustomReason is true. Each page index below that number renders a suggestion card, and the
 * index after them renders the options. Card clicks call showMealSummary on the listener, the
 * custom option reports reasonId through onReasonChosen, and the edit option calls the caller's
 * lambda.
 */
package presentation.views

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.guide.ui.MealSuggestionUIData
import app.mealdetails.screens.MealFeedbackListener
import kotlinx.collections.immutable.ImmutableList

@Composable
fun MealSuggestionCarouselView(
    reasonId: String,
    suggestions: ImmutableList<MealSuggestionUIData>,
    showCustomReason: Boolean,
    screenListener: MealFeedbackListener,
    editReasonClick : () -> Unit,
) {
    // One extra page after the suggestions holds the custom reason options
    val itemCount = suggestions.size + if (showCustomReason) 1 else 0
    // For example, three suggestions with showCustomReason true give four pages: indices 0 to 2
    // are cards and index 3 holds the options.
    val pagerState = rememberPagerState(pageCount = { itemCount })

    // The 48dp end padding is wider than the 24dp start padding, so part of the next page shows at
    // the edge; beyondViewportPageCount keeps one neighbouring page composed off screen.
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(start = 24.dp, end = 48.dp),
        beyondViewportPageCount = 1,
        pageSpacing = 16.dp,
        modifier = Modifier.fillMaxWidth(),
        flingBehavior = PagerDefaults.flingBehavior(
            state = pagerState,
            snapAnimationSpec = spring(
                stiffness = Spring.StiffnessVeryLow,
                dampingRatio = Spring.DampingRatioNoBouncy,
                visibilityThreshold = Int.VisibilityThreshold.toFloat(),
            ),
        )
    ) { page ->
        if (page < suggestions.size) {
            val suggestion = suggestions[page]
            // Keyed on the listener and the suggestion, so the card gets the same onClick across
            // recompositions until either one changes.
            val onSuggestionClick = remember(screenListener, suggestion) {
                {
                    screenListener.showMealSummary(suggestion)
                }
            }
            MealSuggestionCardView(
                data = suggestion,
                onClick = onSuggestionClick,
            )
        } else if (showCustomReason) {
            // reasonId is a key so that a new id gives a new lambda; without it the remembered
            // lambda would keep reporting the first id.
            val customReasonClick = remember(screenListener, reasonId) {
                {
                    screenListener.onReasonChosen(reasonId)
                }
            }
            MealSuggestionOptions(
                onCustomReasonClick = customReasonClick,
                onEditReasonClick = editReasonClick,
            )
        }
    }
}
