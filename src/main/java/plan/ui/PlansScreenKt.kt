/*
 * Builds the plans tab screen from a PlansTabScreenUIModel: an optional app bar, a scrolling list
 * of section cards and an optional bottom help section. The list entries come from the model's
 * sortedSections extension, imported here as orderedPlanItems, and each entry is drawn by a
 * composable matched to its data type. Every deeplink from the app bar help, the pager, the growth
 * hook, the HPlus card and the bottom help button goes to onDeeplinkClick. onPlanAction is wired
 * only to the recommended plan card, and onBackClick only to the app bar icon.
 */
package plan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.ixvatia.plan_detail.plans_tab.tab.compose_views.OurPlansPagerUI
import com.ixvatia.plan_detail.plans_tab.tab.compose_views.RecommendedPlanUI
import com.ixvatia.plan_detail.plans_tab.tab.compose_views.GrowthHookCard
import com.obvivio.brew.BrewTheme as AppTheme
import app.plans.cards.PlanTabOrdering
import app.plans.cards.PlansTabScreenUIModel
import app.plans.cards.sortedSections as orderedPlanItems
import app.plans.cards.BillBoardData
import app.plans.cards.GrowthHookData
import app.plans.cards.HPlusCardData
import app.plans.cards.OurPlansPagerData
import app.plans.cards.RecommendedPlanData
import app.plans.cards.StatsSectionData
import lorbetec.BottomHelpSection
import lorbetec.BottomHelpSectionData
import lorbetec.TestimonialsSection
import lorbetec.TestimonialsSectionData
import com.obvivio.base_compose.image.BaseAsyncImage

/**
 * Compose UI screen for the plans tab.
 * Shows an optional app bar, a vertical lazy column of plan cards and an optional
 * bottom help section pinned to the bottom.
 */
@Composable
fun PlansScreenComposable(
    data: PlansTabScreenUIModel,
    modifier: Modifier = Modifier,
    onPlanAction: () -> Unit = {},
    onDeeplinkClick: (String) -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // The outer Box lets the bottom help section be drawn over the column instead of below it; its
    // light grey background is visible only where the column does not cover it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5)),
        contentAlignment = Alignment.TopStart
    ) {
        // The caller's modifier is applied to this column, not to the outer Box, so it sizes and
        // styles the scrolling content. The bottom overlay stays aligned to the full Box.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With no app bar data, the bar is skipped and the list begins at the top of the
            // column.
            data.appBarData?.let { appBar ->
                PlansTabAppBar(
                    tabTitle = "",
                    imageUrl = appBar.iconUrl,
                    helpText = appBar.helpText,
                    showIcon = true,
                    onIconClick = onBackClick,
                    onHelpClick = { appBar.deeplink.let { deeplink -> onDeeplinkClick(deeplink) } },
                )
            }

            // The list is rebuilt from the model on each recomposition and passed to the
            // LazyColumn below.
            val planList = data.orderedPlanItems()

            // The 48 dp spacing separates section cards, and the 32 dp top and bottom padding
            // frames the whole list.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = 32.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(48.dp)
            ) {
                // Entries are matched by their runtime type; any type not listed in this when
                // composes nothing.
                items(planList) { item ->
                    when (item) {
                        is BillBoardData -> {
                            BillBoard(
                                billBoard = item,
                            )
                        }

                        is OurPlansPagerData -> {
                            // The pager passes the clicked plan's deeplink string straight to
                            // onDeeplinkClick.
                            OurPlansPagerUI(
                                title = item.title,
                                tabs = item.tabs,
                                plans = item.plans,
                                onPlanClick = onDeeplinkClick
                            )
                        }

                        is RecommendedPlanData -> {
                            // The recommended plan is the only card that calls onPlanAction, which
                            // takes no argument.
                            RecommendedPlanUI(
                                recommendedPlanData = item,
                                onClick = onPlanAction,
                                modifier = Modifier
                                    .padding(horizontal = 24.dp)
                            )
                        }

                        is StatsSectionData -> {
                            // The stats section is shown only as an image scaled to fill the
                            // width, with no content description.
                            BaseAsyncImage(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 24.dp),
                                url = item.imageUrl,
                                scale = ContentScale.FillWidth,
                                contentDescription = null
                            )
                        }

                        is TestimonialsSectionData -> {
                            // Unlike the other cards, testimonials get only top padding and no
                            // horizontal padding here.
                            TestimonialsSection(
                                modifier = Modifier.padding(top = 16.dp),
                                data = item
                            )
                        }

                        is GrowthHookData -> {
                            // The growth hook card and the HPlus card below get the same 24 dp
                            // horizontal inset and the shared deeplink callback.
                            GrowthHookCard(item, modifier = Modifier.padding(horizontal = 24.dp), onDeeplinkClick)
                        }

                        is HPlusCardData -> {
                            HPlusCard(item, modifier = Modifier.padding(horizontal = 24.dp), onDeeplinkClick)
                        }

                        else -> Unit
                    }
                }

                // This trailing spacer is added whether or not a bottom help section exists. It
                // lets the last card scroll clear of the overlay when the overlay is shown.
                item {
                    Spacer(modifier = Modifier.height(62.dp))
                }
            }
        }
        // Because it is drawn after the column inside the Box, this section sits on top at the
        // bottom center. navigationBarsPadding comes after background, so the white fill reaches
        // under the navigation bar inset. The shadow marks the edge over the scrolling content.
        data.bottomHelpSection?.let { bottomHelpSection ->
            BottomHelpSection(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(
                        elevation = 10.dp,
                        shape = RoundedCornerShape(0.dp),
                        spotColor = Color(0x1A29251B),
                    )
                    .background(Color.White)
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .navigationBarsPadding()
                    .align(Alignment.BottomCenter),
                // The section receives a fresh instance built from the screen data
                data = BottomHelpSectionData(
                    bottomHelpSection.title,
                    bottomHelpSection.imageUrl,
                    bottomHelpSection.subtitle,
                    bottomHelpSection.buttonText,
                    bottomHelpSection.deeplink,
                ),
                onButtonClick = onDeeplinkClick,
            )
        }
    }
}
