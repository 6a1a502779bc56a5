/*
 * Builds the meal details screen as three layers stacked in one Box: the content from
 * MealDetailsStateView filling the screen, a top action bar drawn over it, and a feedback toast
 * anchored near the bottom. One HazeState is created here and given both to MealDetailsStateView
 * and to the bar's hazeEffect, so the bar can blur content tied to that same state. User actions
 * leave through screenListener. The back icon calls onBackPressed, and dismissing the toast calls
 * onRefresh. The toast appears whenever feedbackMessage is non-null, and the message subtype
 * chooses its text, icon and visible flag.
 */
package app.mealdetails.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixtevo.ai_diet_plan.presentation.views.FeedbackToast

import com.obvivio.brew.BrewTheme

import dev.chrisbanes.haze.HazeState

import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.hazeEffect

import app.resources2.DrawableIds

import com.obvivio.basic.R

import app.ui.state2.MealDetailsState

import feedback.FeedbackMessage

import presentation.views.MealActionListener
import presentation.views.MealDetailsStateView

/**
 * Holds no screen data of its own; everything shown comes from the parameters, and hazeEnabled
 * defaults to true.
 */
@Composable
fun MealDetailsScreen(
    modifier: Modifier = Modifier,
    hazeEnabled: Boolean = true,
    state: MealDetailsState,
    feedbackMessage: FeedbackMessage?,
    screenListener: MealActionListener,
) {
    // remember keeps one HazeState across recompositions, so the content and the bar keep sharing
    // the same instance.
    val hazeState = remember { HazeState() }

    // Box draws its children in order, so the action bar and the toast, declared later, are
    // painted on top of the content column.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(BrewTheme.colors.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the navigation bar inset is padded here, with no top inset, so the content starts
        // under the status bar and the overlaid action bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            MealDetailsStateView(
                hazeEnabled = hazeEnabled,
                hazeState = hazeState,
                state = state,
                screenListener = screenListener,
            )
        }

        // Top bar is blurred over the content when haze is enabled, otherwise drawn on a solid background
        val actionBarModifier = if (hazeEnabled) {
            // The style takes the theme background color, no tints, a 20.dp blur radius and zero
            // noise.
            Modifier.hazeEffect(
                hazeState,
                HazeStyle(
                    BrewTheme.colors.background,
                    emptyList(),
                    20.dp,
                    0f,
                )
            )
        } else {
            // Without haze, a solid background hides the content scrolling beneath the bar.
            Modifier.background(BrewTheme.colors.background)
        }

        // The effect or background is chained after fillMaxWidth, so it covers the full width and
        // the combined height of the spacer and the row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(actionBarModifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The spacer's height equals the status bar inset. With a 24.dp inset, for example,
            // the bar is 24 + 56 = 80.dp tall, and its blur extends behind the status bar.
            Spacer(modifier = Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding()))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Clipping the 48.dp box to a 48.dp corner radius makes it a circle. Because clip
                // comes before clickable, the touch ripple stays inside that circle.
                Image(
                    painter = painterResource(id = DrawableIds.backIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(48.dp))
                        .clickable { screenListener.onBackPressed() },
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(color = BrewTheme.colors.onBackground),
                )
            }
        }

        // The 200 in initialOffsetY is in pixels, so the toast slides up from 200 px below its
        // resting place, 56.dp above the bottom edge.
        AnimatedVisibility(
            visible = feedbackMessage != null,
            modifier = Modifier
                .align(
                    alignment = Alignment.BottomCenter,
                )
                .padding(bottom = 56.dp),
            enter = slideInVertically(
                initialOffsetY = { 200 }
            ),
            exit = fadeOut(),
        ) {
            // run makes the message the receiver, and a null message draws nothing here.
            feedbackMessage?.run {
                // Only ActionFeedbackMessage supplies its own text and icon and sets the flag to
                // true. MealUpdatedFeedbackMessage uses a fixed string with no icon, and any other
                // subtype falls back to a generic string.
                val (isActionable, text, icon) = when (this) {
                    is FeedbackMessage.ActionFeedbackMessage -> Triple(
                        true,
                        this.message,
                        this.iconRes
                    )

                    is FeedbackMessage.MealUpdatedFeedbackMessage -> {

                        Triple(
                            false,
                            stringResource(id = R.string.infoFeedbackText),
                            null
                        )
                    }

                    else -> Triple(false, stringResource(id = R.string.fallbackFeedbackText), null)
                }

                // The destructured flag is passed as visible, so only action messages get true.
                // Dismissing any toast asks the listener to refresh.
                FeedbackToast(
                    text = text,
                    visible = isActionable,
                    iconRes = icon,
                    onDismiss = {
                        screenListener.onRefresh()
                    }
                )
            }

        }
    }
}
