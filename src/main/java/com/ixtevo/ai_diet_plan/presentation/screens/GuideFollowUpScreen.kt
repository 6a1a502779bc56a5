/*
 * Renders the guide follow-up screen: a full-screen box, padded clear of the status and navigation
 * bars, draws GuideFollowUpStateView for whatever GuideFollowUpUIState it receives, then stacks a
 * toolbar on top for the Success and Initial states. The state view and the toolbar's back action
 * both report to the same ErrorScreenCallbacks, so the caller decides what navigation happens. In
 * Success, the toolbar's middle slot shows the state's icon and title through
 * GuideToolBarMidContentView.
 */
package com.ixtevo.ai_diet_plan.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixtevo.ai_diet_plan.presentation.views.GuideFollowUpStateView
import com.obvivio.brew.BrewTheme
import com.ixtevo.ai_diet_plan.domain.uistate.GuideFollowUpUIState
import components.baseToolBar
import presentation.views.GuideImageView
import app.mealdetails.screens.ErrorScreenCallbacks

@Composable
fun GuideFollowUpScreen(
    state: GuideFollowUpUIState,
    screenListener: ErrorScreenCallbacks,
) {
    // The toolbar is overlaid only while the form or the loader is shown
    val showNavBar = state is GuideFollowUpUIState.Success || state is GuideFollowUpUIState.Initial
    Box(
        modifier = Modifier
            .background(BrewTheme.colors.screenBackground)
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {

        // The state view comes first inside the Box so the toolbar, drawn later, lies over it. It
        // gets the same fixed 56.dp topPadding in every state, including those where the toolbar
        // is hidden.
        GuideFollowUpStateView(
            topPadding = 56.dp,
            state = state,
            screenListener = screenListener,
        )
        if (showNavBar) {
            // Only the form fills the toolbar's middle slot; while loading the bar shows just the
            // close action.
            baseToolBar(
                titleContent = {
                    when (state) {
                        is GuideFollowUpUIState.Success -> {
                            // Reading uiData relies on the smart cast from the Success branch,
                            // since state is a stable function parameter.
                            val data = state.uiData
                            GuideToolBarMidContentView(data.iconUrl, data.title)
                        }

                        else -> Unit
                    }
                },
                actionContent = {},
                showBackButton = true,
                onBackPressed = { screenListener.onBackPressed() })
        }
    }
}

/**
 * Lays out a 24.dp guide image and a semibold title 8.dp apart in one row, with both centred
 * vertically.
 */
@Composable
private fun GuideToolBarMidContentView(
    imageUrl: String,
    text: String
) {
    // The 24.dp end padding narrows the box on the right, so the centred row sits 12.dp left of
    // the toolbar slot's true centre.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GuideImageView(
                size = 24.dp,
                url = imageUrl
            )

            Text(
                text = text,
                style = BrewTheme.typography.title
                    .copy(
                        color = BrewTheme.colors.textPrimary,
                        fontWeight = FontWeight.SemiBold
                    )
            )
        }
    }
}
