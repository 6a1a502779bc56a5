/*
 * Renders a path card on a dashboard, but only when the UI state is active or not active: a header
 * row with an optional link, then a body chosen by state. The header text falls back to a string
 * resource, and the link row shows only for non-blank link text. Every click first logs an
 * analytics event and then hands a deeplink string to the caller's onCtaClick. Goal taps log the
 * goal's task and then pass the goal data on. Any other state draws nothing and logs nothing.
 */
package com.obvivio.path.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import analytics.ActivityLogger
import app.dailygoals.ui.DailyGoalUIData
import app.dailygoals.ui.PathUiState
import com.obvivio.basic.R
import pathui.PathDailyGoal
import pathui.getStarted
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text

@Composable
fun PathDashboard(
    modifier: Modifier,
    state: PathUiState,
    onCtaClick: (String) -> Unit,
    onGoalClick: (goalData: DailyGoalUIData) -> Unit
) {
    // Any other PathUiState type skips the whole card, including the shown event.
    if (state is PathUiState.ActiveState || state is PathUiState.NotActiveState) {
        // Keyed on Unit, so the event logs once while this branch stays in composition, not on
        // each recomposition; leaving and re-entering the branch logs it again.
        LaunchedEffect(Unit) { ActivityLogger.logCardShown("path_card") }

        // Given the outer check, only the first two arms can match; the else arm just yields null,
        // which the fallbacks below absorb.
        val headerData = when (state) {
            is PathUiState.ActiveState -> state.headerData
            is PathUiState.NotActiveState -> state.headerData
            else -> null
        }
        // A null headerData gives the localized score title, and empty link text and deeplink, so
        // the link row below is hidden.
        val headerText = headerData?.headerText ?: stringResource(R.string.score)
        val ctaText = headerData?.ctaText ?: ""
        val deeplink = headerData?.ctaDeeplink ?: ""

        val titleTextStyle = BrewTheme.typography.titleMedium
        val ctaTextStyle = BrewTheme.typography.bodySmall
        val ctaTextFontWeight = BrewTheme.fontWeight.medium

        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // weight(1f) gives the title all leftover width, which pushes the link row to the
                // end of the header.
                text(
                    text = headerText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    color = BrewTheme.colors.textPrimary,
                    fontWeight = BrewTheme.fontWeight.medium,
                    style = titleTextStyle
                )
                // Blank or whitespace-only text hides the link; an empty deeplink is not checked
                // and is forwarded as is when the text is present.
                if (ctaText.isNotBlank()) {
                    Row(
                        modifier = Modifier.clickable {
                            // The header link always sends the header's deeplink, whatever the
                            // state.
                            onClickGoToScorecard(state, onCtaClick, deeplink)
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        text(
                            text = ctaText,
                            color = BrewColorPalette.palette6,
                            fontWeight = ctaTextFontWeight,
                            style = ctaTextStyle
                        )
                        AppIcon(
                            icon = painterResource(R.drawable.arrowIcon),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            color = BrewColorPalette.palette6
                        )
                    }
                }
            }
            // The body below the header is picked by state, and its clicks go to the same
            // onCtaClick as the header link.
            PathSection(
                dashboardUiState = state,
                onGoToCard = onCtaClick,
                onGoalCardClick = onGoalClick,
            )
        }
    }
}

/**
 * Picks the event name by state: active logs daily_path_card_clicked, anything else logs
 * view_path_card_clicked. The log is written before the callback runs.
 */
private fun onClickGoToScorecard(
    dashboardUiState: PathUiState,
    onGoToCard: (String) -> Unit,
    deeplink: String
) {
    if (dashboardUiState is PathUiState.ActiveState) {
        ActivityLogger.logCardClick("daily_path_card_clicked")
    } else {
        ActivityLogger.logCardClick("view_path_card_clicked")
    }
    onGoToCard.invoke(deeplink)
}

@Composable
private fun PathSection(
    dashboardUiState: PathUiState,
    onGoToCard: (String) -> Unit,
    onGoalCardClick: (goalData: DailyGoalUIData) -> Unit
) {
    // Both buttons log the same event but open different links: ctaDeeplink for begin and
    // cardDeeplink for learn more.
    if (dashboardUiState is PathUiState.NotActiveState) {
        val data = dashboardUiState.data
        getStarted(
            modifier = Modifier.fillMaxWidth(),
            cardHeader = data.title,
            ctaText = data.ctaText,
            onClickLetsBegin = {
                ActivityLogger.logCardClick("view_path_card_clicked")
                onGoToCard.invoke(data.ctaDeeplink)
            },
            onClickLearnMore = {
                ActivityLogger.logCardClick("view_path_card_clicked")
                onGoToCard.invoke(data.cardDeeplink)
            }
        )
    }
    else if (dashboardUiState is PathUiState.ActiveState) {
        // A goal tap logs that goal's task and then passes the whole goal on. A card tap opens the
        // body data's cardDeeplink, not the header's deeplink.
        val data = dashboardUiState.data
        PathDailyGoal(
            modifier = Modifier.fillMaxWidth(),
            data = data,
            onGoalCardClick = {
                ActivityLogger.logGoalClick(it.task)
                onGoalCardClick.invoke(it)
            },
            onCardClick = {
                ActivityLogger.logCardClick("daily_path_card_clicked")
                onGoToCard.invoke(data.cardDeeplink)
            }
        )
    }
}
