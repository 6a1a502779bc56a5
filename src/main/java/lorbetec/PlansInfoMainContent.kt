/*
 * Builds the plans info screen from a PlansInfoUiModel: an app bar on top, then a Box holding a
 * scrolling list of section cards and, when present, a bottom help section drawn over the bottom
 * of that list. The list order comes from sortedPlanItems, which drops absent sections and sorts
 * the rest by their order numbers. Each card type is picked by a type check and given its own
 * padding. All clicks go back to the caller: deeplink buttons pass a string to onDeeplinkClick,
 * and plan cards pass their id and title to onPlanCardClick.
 */
package lorbetec

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.ixvatia.plan_detail.plans_tab.info.lorbetec.HeaderCard
import plan.ui.PlansTabAppBar
import com.obvivio.brew.AppText
import kotlinx.collections.immutable.ImmutableList
import lorbetec.PlansInfoUIModel as PlansInfoUiModel
import kotlinx.collections.immutable.toImmutableList

/**
 * Holds no state of its own, so the ordering is recomputed on every recomposition from whatever
 * model the caller passes in.
 */
@Composable
fun PlansInfoMainContent(
    data: PlansInfoUiModel,
    onBackClick: () -> Unit,
    onDeeplinkClick: (String) -> Unit,
    onPlanCardClick: (Int,String) -> Unit,
    modifier: Modifier = Modifier,
) {

    val planItems: ImmutableList<OrderedItem> = data.sortedPlanItems()

    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(BrewTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The tab title is empty. When appBarData or its deeplink is null, the help click still
        // calls onDeeplinkClick, but with an empty string, so the caller must handle that case.
        PlansTabAppBar(
            tabTitle = "",
            imageUrl = data.appBarData?.iconUrl,
            helpText = data.appBarData?.helpText,
            onIconClick = onBackClick,
            onHelpClick = { onDeeplinkClick(data.appBarData?.deeplink ?: "") },
            showIcon = true
        )
        // The help section is placed after the list inside this Box, so it is drawn on top of the
        // list's bottom edge rather than taking space below it.
        Box(
            modifier = Modifier
        ) {
            // Spacing is 16dp between entries plus 24dp below the last one. The navigation bar
            // padding keeps the final entries reachable above the system bar.
            LazyColumn(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .navigationBarsPadding(),
                contentPadding = PaddingValues(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // No keys are given, so entries are tracked by position. Reordering the model
                // changes which card each slot holds.
                items(
                    items = planItems
                ) { item ->
                    when (item) {
                        is HeaderCardData -> {
                            HeaderCard(
                                data = item,
                                onButtonClick = { onDeeplinkClick(item.deeplink) },
                            )
                        }

                        is BenefitsSectionCardData -> {
                            BenefitsSection(
                                data = item,
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .padding(top = 24.dp),
                            )
                        }

                        is MedicationOptionsCardData -> {
                            // Only this card and the header card have a button here that opens
                            // their own deeplink. The benefits, compare, coaches and testimonials
                            // cards get no click handler.
                            MedicationOptionsCard(
                                data = item,
                                onButtonClick = { onDeeplinkClick(item.deeplink) },
                                modifier = Modifier.padding(horizontal = 24.dp),
                            )
                        }

                        is PlansSection -> {
                            // The whole plans section is a single lazy entry. Its title and every
                            // PlanCard are composed together, not one by one as the list scrolls.
                            Column(
                                modifier = Modifier
                                    .padding(top = 32.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                AppText(
                                    text = item.title,
                                    style = BrewTheme.typography.textStyle,
                                    color = BrewTheme.colors.titleText,
                                    fontWeight = BrewTheme.fontWeight.weight,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp)
                                )
                                // Each card's click sends that card's own id and title, so the
                                // caller can tell which plan was chosen.
                                item.plans.forEach { plansCard ->
                                    PlanCard(
                                        data = plansCard,
                                        onButtonClick = { onPlanCardClick.invoke(plansCard.id,plansCard.title) },
                                        modifier = Modifier
                                            .padding(horizontal = 24.dp)
                                            .padding(top = 32.dp)
                                    )
                                }
                            }

                        }

                        is ComparePlansCardData -> ComparePlansCard(
                            data = item,
                            modifier = Modifier
                                .padding(horizontal = 24.dp)
                                .padding(top = 32.dp)
                        )

                        is CoachesShowcaseCardData -> CoachesShowcaseCard(
                            data= item,
                            modifier = Modifier
                                .padding(top = 32.dp)
                        )

                        is TestimonialsSectionData -> TestimonialsSection(
                            data= item,
                            modifier = Modifier
                                .padding(top = 32.dp)
                        )
                    }
                }

                // Added after all cards, so it is always the last entry, even when the model has
                // no sections at all.
                item {
                    LazyPlaceholders()
                }
            }

            // Shown only when bottomHelpSection is non-null. Its five fields are copied into a new
            // BottomHelpSectionData. The shadow comes before the white background so it is drawn
            // beneath the fill. The padding comes after it, so the white area covers the padded
            // space and extends under the navigation bar.
            data.bottomHelpSection?.let { helpSection ->
                BottomHelpSection(
                    data = BottomHelpSectionData(
                        title = helpSection.title,
                        imageUrl = helpSection.imageUrl,
                        subtitle = helpSection.subtitle,
                        buttonText = helpSection.buttonText,
                        deeplink = helpSection.deeplink
                    ),
                    onButtonClick = { deeplink -> onDeeplinkClick(deeplink) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(
                            elevation = 10.dp,
                            shape = RoundedCornerShape(0.dp),
                            spotColor = Color(0x1A29251B)
                        )
                        .background(Color.White)
                        .padding(horizontal = 24.dp, vertical = 16.dp)
                        .navigationBarsPadding()
                        .align(Alignment.BottomCenter),
                )
            }
        }

    }
}

// Cards sorted by their order number, ties broken by the default order number.
fun PlansInfoUiModel.sortedPlanItems(): ImmutableList<OrderedItem> {
        // Null sections are left out, so a missing section is simply not shown. The order listed
        // here is the starting order for the sort.
        val cards = listOfNotNull(
            headerSection,
            benefitsSection,
            medicationOptionsCardData,
            plansSection,
            comparePlansSection,
            coachesSection,
            testimonialSection
        )

        // sortedWith is stable, so sections equal on both keys keep the order listed above.
        // Example: plans (order 1, default 5), benefits (2, 0) and header (2, 1) come out as
        // plans, benefits, header.
        return cards.sortedWith(
            compareBy(
                { it.plansInfoOrderNumber },
                { it.plansInfoDefaultOrderNumber }
            )
        ).toImmutableList()
    }
