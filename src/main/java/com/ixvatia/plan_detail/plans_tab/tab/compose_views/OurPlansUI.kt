/*
 * Renders a plan picker: a row of circular icon tiles sits above a horizontal pager of plan cards.
 * Tapping a tile animates the pager to the same index. The pager's current page decides which tile
 * is drawn as selected, so swiping and tapping stay in step. OurPlansPagerUI owns the pager state
 * and coroutine scope, PlanSelectionTileUI draws one tile, and OurPlansUI draws one card. Tiles
 * and pages are matched only by list position. Tile taps, card taps and button taps all report an
 * analytics click first, then run their callback.
 */
package com.ixvatia.plan_detail.plans_tab.tab.compose_views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabRow
import androidx.compose.material.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2
import com.obvivio.brew.ButtonWithStyle

import com.bumptech.glide.integration.compose.GlideImage

import analytics.Analytics

import com.obvivio.brew.BrewText

import plan.ui.OurPlanData
import plan.ui.PlanSelectionTile

import kotlinx.collections.immutable.ImmutableList

import kotlinx.coroutines.launch

/**
 * Draws one 80dp-wide tile: a 56dp white circle holding the icon, then a title and a subtitle. The
 * caller passes the selected state and the tile has no selection state of its own, so its
 * highlight changes only when the caller's value changes.
 */
@Composable
fun PlanSelectionTileUI(
    tile: PlanSelectionTile,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.width(80.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clip comes before background, so the white fill is circular. The border is chained
        // through then() only when selected; otherwise an empty Modifier leaves the chain
        // unchanged. Clicks use a remembered interaction source with no indication, so taps show
        // no ripple, and Analytics gets the tile title before onClick runs.
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(Color.White)
                .then(
                    if (selected) {
                        Modifier.border(
                            width = 3.dp,
                            color = BrewColorPalette.palette51,
                            shape = CircleShape,
                        )
                    } else {
                        Modifier
                    }
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        Analytics.trackClick(tile.title)
                        onClick()
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The inner padding changes with selection. The icon area is 56 − 2×4 = 48dp when
            // unselected and 56 − 2×6 = 44dp when selected, so the icon shrinks a little inside
            // the 3dp border.
            GlideImage(
                tile.iconUrl,
                null,
                modifier = Modifier.fillMaxSize().padding(if (selected) 6.dp else 4.dp),
                contentScale = ContentScale.Fit,
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BrewText(
                text = tile.title,
                color = BrewColorPalette.palette31,
                fontWeight = BrewTheme.fontWeight.semiBold,
                textAlign = TextAlign.Center,
                style = BrewTheme.typography.headline,
            )
            // Only the subtitle colour reacts to selection; the title keeps one colour in both
            // states.
            BrewText(
                text = tile.subtitle,
                color = if (selected) BrewColorPalette.palette6 else BrewColorPalette.palette26,
                fontWeight = BrewTheme.fontWeight.semiBold,
                textAlign = TextAlign.Center,
                style = BrewTheme.typography.body,
            )
        }
    }
}

/**
 * Lays out a centred title, the tile row and the plan pager, spaced 32dp apart. Only page changes
 * flow back into the tiles; onPlanClick is handed straight to each card.
 */
@Composable
fun OurPlansPagerUI(
    title: String,
    tabs: ImmutableList<PlanSelectionTile>,
    plans: ImmutableList<OurPlanData>,
    modifier: Modifier = Modifier,
    onPlanClick: (String) -> Unit = {},
) {
    // The page count is read from plans alone, while the tile row is built from tabs. Index i in
    // tabs is shown as page i in plans.
    val pagerState = rememberPagerState(pageCount = { plans.size })
    // Click handlers are not suspend functions, so the page animation is launched in this
    // composition-scoped coroutine scope.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BrewText(
            text = title,
            modifier = Modifier.padding(horizontal = 24.dp),
            color = BrewColorPalette.palette31,
            style = BrewTheme.typography.title,
            fontWeight = BrewTheme.fontWeight.regular,
            textAlign = TextAlign.Center,
        )
        // Up to three tiles share a fixed row; more tiles scroll horizontally
        if (tabs.size <= 3) {
            // TabRow splits the width evenly between its tiles. The indicator and divider are
            // empty, so the only selection cue is the tile's own border and subtitle colour.
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                backgroundColor = Color.Transparent,
                indicator = {},
                divider = {},
            ) {
                // A tile's selected flag compares its index with pagerState.currentPage. The
                // highlight therefore follows swipes as well as taps. For example, tapping the
                // tile at index 2 scrolls to page 2, and that tile then draws its border.
                tabs.forEachIndexed { index, planSelectionTile ->
                    PlanSelectionTileUI(
                        tile = planSelectionTile,
                        selected = pagerState.currentPage == index,
                        modifier = Modifier,
                        onClick = {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(index)
                            }
                        },
                    )
                }
            }
        } else {
            // With four or more tiles the row scrolls horizontally. An edgePadding of 0dp lines
            // the first tile up with the 24dp side padding, and passing currentPage as the
            // selected index lets the row bring the selected tile into view.
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                backgroundColor = Color.Transparent,
                edgePadding = 0.dp,
                indicator = {},
                divider = {},
            ) {
                tabs.forEachIndexed { index, planSelectionTile ->
                    PlanSelectionTileUI(
                        tile = planSelectionTile,
                        selected = pagerState.currentPage == index,
                        modifier = Modifier,
                        onClick = {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(index)
                            }
                        },
                    )
                }
            }
        }

        // The 24dp content padding lets neighbouring cards show at the edges, with 16dp between
        // pages. Each page is laid out at the top of the pager.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 24.dp),
            pageSpacing = 16.dp,
            verticalAlignment = Alignment.Top,
        ) { page ->
            val plan = plans[page]
            // The constructor arguments are positional, so their order has to match OurPlanData's
            // parameter order.
            val planData = OurPlanData(
                plan.planId,
                plan.planImageUrl,
                plan.planName,
                plan.description,
                plan.priceText,
                plan.ctaText,
                plan.ctaUrl,
                plan.features,
            )
            // The same onPlanClick reaches every card, so the caller receives only the URL and not
            // which page it came from.
            OurPlansUI(
                ourPlanData = planData,
                onPlanClick = onPlanClick,
            )
        }
    }
}

/**
 * Draws one plan card: a 377dp image area with feature chips along the top and name, price and
 * description along the bottom, then a full-width call-to-action button.
 */
@Composable
fun OurPlansUI(
    ourPlanData: OurPlanData,
    modifier: Modifier = Modifier,
    onPlanClick: (String) -> Unit = {},
) {

    // Both handlers do the same thing: log the plan name, then pass ctaUrl to onPlanClick. A tap
    // on the card body or on the button therefore gives the caller the same URL.
    fun onCardClick() {
        Analytics.trackClick(ourPlanData.planName)
        onPlanClick(ourPlanData.ctaUrl)
    }

    fun onButtonClick() {
        Analytics.trackClick(ourPlanData.planName)
        onPlanClick(ourPlanData.ctaUrl)
    }

    // Clipping to 16dp corners happens before the black background, so the card has rounded
    // corners. The clickable makes the card itself call onCardClick.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(16.dp)
            )
            .background(Color.Black)
            .padding(bottom = 24.dp)
            .clickable(onClick = ::onCardClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Children are stacked in drawing order: the cropped image, a darkening gradient, the
        // feature chips pinned to the top, and the text pinned to the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(377.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            GlideImage(
                ourPlanData.planImageUrl,
                null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // startY is measured in pixels, so the fade starts almost at the top edge. It runs
            // from transparent down to 90% black at the bottom, behind the white text.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.9f),
                            ),
                            startY = 0.4f,
                        ),
                    ),
            )
            Column(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Each feature becomes one rounded pill holding a 16dp icon and bold text. An
                // empty features list leaves this column empty.
                ourPlanData.features.forEach {
                    Row(
                        modifier = Modifier
                            .clip(
                                shape = RoundedCornerShape(16.dp),
                            )
                            .background(BrewColorPalette.palette7)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        GlideImage(
                            it.iconUrl,
                            null,
                            modifier = Modifier.size(16.dp),
                        )
                        BrewText(
                            text = it.text,
                            color = BrewColorPalette.palette6,
                            style = BrewTheme.typography.body,
                            fontWeight = BrewTheme.fontWeight.bold,
                        )
                    }
                }
            }
            // The text sits at the bottom of the image area, drawn above the gradient, and is
            // white in all three lines.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                BrewText(
                    text = ourPlanData.planName,
                    style = BrewTheme.typography.caption,
                    fontWeight = BrewTheme.fontWeight.semiBold,
                    color = Color.White,
                )
                BrewText(
                    text = ourPlanData.priceText,
                    style = BrewTheme.typography.subtitle,
                    fontWeight = BrewTheme.fontWeight.semiBold,
                    color = Color.White,
                )
                BrewText(
                    text = ourPlanData.description,
                    style = BrewTheme.typography.body,
                    fontWeight = BrewTheme.fontWeight.bold,
                    color = Color.White,
                )
            }
        }
        // Adds 16dp between the image area and the button; with the card's 24dp bottom padding,
        // this frames the button.
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The button spans the card width minus 16dp on each side, is 40dp high, and calls
            // onButtonClick.
            ButtonWithStyle(
                text = ourPlanData.ctaText,
                colors = ButtonDefaults2.buttonColors(
                    backgroundColor = BrewColorPalette.palette57,
                    contentColor = Color.White,
                ),
                typography = BrewTheme.typography.body,
                onClick = ::onButtonClick,
                modifier = Modifier.fillMaxWidth().height(40.dp),
                shape = BrewTheme.shapes.medium,
            )
        }
    }
}
