/*
 * Renders a scrollable screen of food insight cards under a title, with a panel pinned to the
 * bottom that holds a done button and an optional disclaimer. InsightV1Screen holds the only
 * state, an expanded flag. While it is false, at most two insights are listed, followed by a
 * tappable "show more" row. Tapping that row sets the flag to true, which recomposes the list with
 * every insight. Each insight is drawn by TorvaViaCard, which turns missing fields into empty
 * text, a zero score or default colours rather than skipping them.
 */
package com.obvivio.snap.insights.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import androidx.compose.material.Button
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.base_compose.HorizontalSpacer
import com.obvivio.base_compose.VerticalSpacer
import color.parseColor
import torvavia.model.TorvaViaResponse
import ui.info.SnapDisclaimerUIData
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes

/**
 * Lays out the title, the insight list and the bottom panel inside one full-screen Box. The list
 * and the panel overlap, and the panel is drawn on top. onDoneClick is passed straight to the
 * button, and modifier applies only to the outer Box.
 */
@Composable
fun InsightV1Screen(
    title: String,
    insights: List<TorvaViaResponse.TorvaVia>,
    disclaimer: SnapDisclaimerUIData?,
    onDoneClick: () -> Unit,
    modifier: Modifier = Modifier,
    initiallyExpanded: Boolean = false
) {
    // remember has no key, so initiallyExpanded is read only on first composition; a later change
    // to that argument does not collapse or expand the list.
    var isExpanded by remember {
        mutableStateOf(
            initiallyExpanded,
        )
    }
    // The inset paddings keep both children clear of the status bar, the on-screen keyboard and
    // the navigation bar.
    Box(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .imePadding()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // The bottom content padding of three times size32 adds scroll room below the last card.
        // This lets the final items move up from under the bottom panel, which is drawn over the
        // list.
        LazyColumn(
            modifier = Modifier.padding(horizontal = GapSizes.size16),
            contentPadding = PaddingValues(bottom = GapSizes.size32 * 3),
            content = {
                item {
                    // The title is the first lazy item, so it scrolls away with the cards instead
                    // of staying fixed.
                    Text(
                        text = title,
                        modifier = Modifier.padding(vertical = GapSizes.size16),
                        style = TextStyle(
                            color = ExtendedColors.extraColor08,
                            fontSize = FontSizes.LargeFontSizes.fontSize20,
                            fontWeight = FontWeight.Bold
                        ),
                    )
                }
                val maxVisibleItemsInitially = 2
                val visibleItemCount =
                    if (isExpanded) insights.size else minOf(insights.size, maxVisibleItemsInitially)

                val visibleInsights = insights.take(visibleItemCount)
                items(visibleInsights.size) { index ->
                    val item = visibleInsights[index]
                    // The spacer is inside the same lazy item as the card, so a 16 gap follows
                    // every card, including the last one.
                    TorvaViaCard(item)
                    VerticalSpacer(space = GapSizes.size16)
                }
                if (visibleItemCount != insights.size) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = GapSizes.size16)
                                .clickable {
                                    // Nothing sets the flag back to false, so expanding is one-way
                                    // for the life of this composition.
                                    isExpanded = true
                                },
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The label and the icon share a TopStart Box. The icon overrides its
                            // own alignment below, so it sits at the right edge opposite the
                            // label.
                            androidx.compose.material.Text(
                                text = "Show More Food Insights",
                                style = TextStyle(
                                    color = ExtendedColors.extraColor08,
                                    fontSize = FontSizes.fontSize14,
                                    fontWeight = FontWeight.Bold
                                ),
                            )

                            // A null contentDescription leaves the icon out of accessibility
                            // output; the label text carries the meaning.
                            Icon(
                                painter = painterResource(R.drawable.showMoreIcon),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.CenterEnd)
                            )
                        }
                    }
                }
            }
        )
        // Aligned to BottomCenter and given a solid background, this panel covers whatever part of
        // the list scrolls beneath it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ExtendedColors.extraColor06)
                .padding(GapSizes.size16)
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The whole-width button fires onDoneClick on tap.
            Button(
                onClick = onDoneClick,
                shape = RoundedCornerShape(SpacingSizes.size8),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ExtendedColors.extraColor08
                ),
                contentPadding = PaddingValues(horizontal = GapSizes.size32),
                modifier = Modifier.fillMaxWidth(),
            ) {

            }
            // The spacer and the text are added only when a disclaimer exists, so without one the
            // panel ends at the button.
            if (disclaimer != null) {
                Spacer(modifier = Modifier.height(GapSizes.size16))
                // A null textColor on the disclaimer falls back to extraColor05.
                Text(
                    text = disclaimer.text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = GapSizes.size16,
                            end = GapSizes.size16
                        ),
                    color = disclaimer.textColor
                        ?: ExtendedColors.extraColor05,
                    fontSize = FontSizes.fontSize12,
                    fontFamily = AppFonts.body,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}


/**
 * Draws one insight as three stacked parts. The header row has the icon, the name with its
 * subtext, and a score ring; then comes the body text, then a footer row with a small icon and
 * text. Every nullable string is shown as empty text, so each slot keeps its place in the layout.
 */
@Composable
private fun TorvaViaCard(insight: TorvaViaResponse.TorvaVia, modifier: Modifier = Modifier) {
    // The card has zero elevation and a minimum height of 100.dp, so short insights still get the
    // same baseline height.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 100.dp),
        shape = MaterialTheme.shapes.large,
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.padding(GapSizes.size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The 48-size icon is cropped to fill its square and clipped to rounded corners.
                BaseAsyncImage(
                    url = insight.iconUrl ?: "",
                    contentDescription = null,
                    modifier = Modifier
                        .size(LayoutSizes.size48)
                        .align(Alignment.CenterVertically)
                        .clip(RoundedCornerShape(SpacingSizes.size8)),
                    scale = ContentScale.Crop,
                    loading = {}
                )

                HorizontalSpacer(space = GapSizes.size16)
                // weight(1f) lets the text column take all the width left between the icon and the
                // score. This pushes the score ring to the row's end.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = insight.foodName ?: "",
                        style = TextStyle(
                            color = ExtendedColors.extraColor08,
                            fontSize = FontSizes.fontSize16,
                            fontWeight = FontWeight.Medium
                        ),
                    )
                    Text(
                        text = insight.subtext ?: "",
                        style = TextStyle(
                            color = ExtendedColors.extraColor05,
                            fontSize = FontSizes.fontSize14,
                            fontWeight = FontWeight.Normal
                        ),
                    )
                }

                HorizontalSpacer(space = GapSizes.size16)
                Box(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A missing score shows as 0. The ring's progress is value divided by 10, so a
                    // score of 7 fills 0.7 of the ring and 0 leaves it empty.
                    val value = insight.score?.value ?: 0
                    CircularProgressIndicator(
                        progress = value / 10f,
                        modifier = Modifier.size(32.dp),
                        color = insight.score?.color?.let {
                            parseColor(it, defaultColor = ExtendedColors.extraColor13)
                        } ?: ExtendedColors.extraColor13,
                        strokeWidth = 2.dp,
                        backgroundColor = ExtendedColors.extraColor06,
                        strokeCap = StrokeCap.Round
                    )
                    // The number is centred over the ring and has no style of its own, so it uses
                    // the ambient text defaults.
                    Text(
                        text = "$value",
                        modifier = Modifier
                            .align(Alignment.Center)
                    )
                }
            }

            VerticalSpacer(space = GapSizes.size16)

            // The body content sits below the header at full card width, between two 16 gaps.
            Text(
                text = insight.content ?: "",
                style = TextStyle(
                    color = ExtendedColors.extraColor05,
                    fontSize = FontSizes.fontSize14,
                    fontWeight = FontWeight.Normal
                ),
            )

            VerticalSpacer(space = GapSizes.size16)

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A null footer gives both the footer icon and the footer text empty values.
                BaseAsyncImage(
                    url = insight.footer?.iconUrl ?: "",
                    contentDescription = null,
                    modifier = Modifier.size(LayoutSizes.size20),
                )

                HorizontalSpacer(space = GapSizes.size8)
                Text(
                    text = insight.footer?.text ?: "",
                    style = TextStyle(
                        color = ExtendedColors.extraColor05,
                        fontSize = FontSizes.fontSize12,
                        fontWeight = FontWeight.Normal
                    ),
                )
            }
        }
    }
}
