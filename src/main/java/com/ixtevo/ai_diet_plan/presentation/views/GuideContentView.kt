/*
 * Renders the guide screen as a vertical lazy list: a top spacer comes first, then one row for
 * each entry in data.items, drawn by the view that matches its kind. The list becomes a blur
 * source only when hazeEnabled is set. Header and card actions go to the screen listener.
 */
package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import presentation.views.GuideHeader
import presentation.views.FooterView as footerView
import presentation.views.GuideCardView as showGuideCard
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.HazeState
import app.mealdetails.screens.ErrorNavigationCallbacks
import app.guide.ui.GuideContentItem
import app.guide.ui.GuideContentUIData

@Composable
fun GuideContentView(
    topPadding: Float,
    hazeEnabled: Boolean,
    hazeState: HazeState,
    data: GuideContentUIData,
    screenListener: ErrorNavigationCallbacks,
) {
    // When hazeEnabled is false the let block returns the modifier unchanged, so no haze source is
    // attached.
    LazyColumn(
        modifier =
            Modifier
                .let { if (hazeEnabled) it.hazeSource(hazeState) else it }
                .fillMaxSize()
                .statusBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        buildGuideList(data, topPadding, screenListener)
    }
}

/**
 * Rows are emitted in order: the spacer item first, then the data items, so the spacer always sits
 * at index zero.
 */
private fun LazyListScope.buildGuideList(
    data: GuideContentUIData,
    topPadding: Float,
    screenListener: ErrorNavigationCallbacks,
) {
    item {
        GuideTopSpacer(topPadding)
    }

    items(data.items) { item ->
        when (item) {
            is GuideContentItem.HeaderItem -> {
                // The header's edit action calls onRefresh, while a click anywhere else on the
                // header calls onHelpClick.
                GuideHeader(
                    titleIconUrl = item.data.iconUrl,
                    title = item.data.title,
                    subtitle = item.data.subtitle,
                    showEditAction = item.data.editEnabled,
                    onEditClick = screenListener::onRefresh,
                    onClick = screenListener::onHelpClick,
                )
            }
            is GuideContentItem.CardItem -> {
                showGuideCard(
                    item.data,
                    screenListener::openDeeplink,
                )
            }
            is GuideContentItem.FooterItem -> {
                footerView()
            }
        }
    }
}

@Composable
private fun GuideTopSpacer(topPadding: Float) {
    // Height is topPadding minus 12 dp; for example, 100 gives 88 dp. The list's 16 dp spacing is
    // still added between the spacer and the first row.
    Spacer(modifier = Modifier.height(topPadding.dp - 12.dp))
}
