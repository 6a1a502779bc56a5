/*
 * Renders a scrollable list of insight cards that starts collapsed or expanded, with a button
 * pinned to the bottom of the screen. SnapInsightsScreen holds one remembered flag, showAll, which
 * picks either the full list or its first two entries. Tapping the "Show More Food Insights" row
 * sets the flag, and the next recomposition shows every card. Each entry is drawn by the private
 * TorvaViaCard, which reads image, title, subtitle, progress, description and detail from a
 * TorvaViaData.TorvaVia and falls back to empty text or zero where these are null. The list and
 * the button share one Box, so the button overlays the list's bottom edge, and the list's extra
 * bottom content padding lets the last items scroll up from behind it.
 */
package com.obvivio.snap.onboarding.presentation.ui.insights

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.common_compose.image.AsyncImage

import theme.AppColors

import l50.SpacerHeight
import l50.SpacerWidth

import n50.AppDimens2
import n50.AppTypography
import n50.ShapeTokens
import n50.Spacing

import o50.ColorUtils2

import ol0.TorvaViaData

import com.obvivio.basic.R

/**
 * Displays a list of food insight cards with a "Done" button pinned to the bottom.
 *
 * @param title Heading shown above the first card.
 * @param insights All insights to show.
 * @param onDoneClick Called when the user taps the "Done" CTA button.
 * @param initiallyExpanded When `true` all insight cards are visible from the start; when `false`
 * only the first two cards are shown and, if there are more, a "Show More Food Insights" row is appended.
 */
@Composable
fun SnapInsightsScreen(
    title: String,
    insights: List<TorvaViaData.TorvaVia>,
    onDoneClick: () -> Unit,
    modifier: Modifier = Modifier,
    initiallyExpanded: Boolean = false,
) {
    // The flag starts from initiallyExpanded and is only ever set to true in this file, so an
    // expanded list never collapses again. Because remember has no key, a later change to
    // initiallyExpanded is ignored after the first composition.
    var showAll by remember { mutableStateOf(initiallyExpanded) }
    // take(2) returns the whole list when it has two or fewer items. For example, five insights
    // while collapsed give two visible cards, and one insight gives one.
    val visible = if (showAll) insights else insights.take(2)

    // The Box stacks its children in order, so the button declared after the LazyColumn is drawn
    // on top of it.
    Box(modifier = modifier.fillMaxSize()) {
        // The horizontal padding is applied to the LazyColumn itself, so the title, cards and Show
        // More row all share the same side insets.
        LazyColumn(
            modifier = Modifier.padding(horizontal = Spacing.standard()),
            contentPadding = PaddingValues(bottom = Spacing.large() * 2),
        ) {
            // ── Title ─────────────────────────────────────────────────────────
            item {
                Text(
                    text = title,
                    modifier = Modifier.padding(vertical = Spacing.standard()),
                    style = TextStyle(
                        color = AppColors.primaryText(),
                        fontSize = AppTypography.headingFontSize(),
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }

            // ── Insight cards ─────────────────────────────────────────────────
            items(visible) { insight ->
                TorvaViaCard(insight = insight)
                // The spacer follows every card, including the last, so there is always a gap
                // before the Show More row or the bottom padding.
                SpacerHeight(Spacing.standard())
            }

            // ── Show More row (only when not everything is visible) ───────────
            if (!showAll && visible.size < insights.size) {
                // The row is added only while collapsed and some insight is hidden. With five
                // insights, 2 < 5 shows it; with exactly two, 2 < 2 is false, so no row appears
                // even though showAll is false.
                item {
                    // The clickable covers the full-width Box, so a tap anywhere on the row,
                    // including the chevron, expands the list. After expanding, visible equals
                    // insights and the condition above fails, so the row disappears in the same
                    // recomposition.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = Spacing.standard())
                            .clickable { showAll = true },
                    ) {
                        Text(
                            text = "Show More Food Insights",
                            style = TextStyle(
                                color = AppColors.primaryText(),
                                fontSize = AppTypography.bodyFontSize(),
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                        // The chevron is aligned to the end of the Box, while the Text keeps the
                        // Box's default top-start position.
                        Icon(
                            painter = painterResource(R.drawable.chevronIcon),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.CenterEnd),
                        )
                    }
                }
            }
        }

        // ── CTA button (pinned to bottom) ─────────────────────────────────────
        HmeButton(
            onClick = onDoneClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.standard())
                .align(Alignment.BottomCenter),
            buttonStyle = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.primaryText(),
            ),
            shape = RoundedCornerShape(ShapeTokens.smallShape()),
            contentPadding = PaddingValues(horizontal = Spacing.large()),
        ) {
            // The screen does nothing on Done except call onDoneClick, which is passed straight to
            // the button.
            Text("Done")
        }
    }
}

// =============================================================================
// Private sub-composables
// =============================================================================

@Composable
private fun TorvaViaCard(
    insight: TorvaViaData.TorvaVia,
    modifier: Modifier = Modifier,
) {
    // heightIn keeps every card at least 100dp tall even when its texts are empty, while longer
    // content still lets the card grow.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 100.dp),
        shape = RoundedCornerShape(ShapeTokens.cardShape()),
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(Spacing.standard()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ── Header row: avatar + title/subtitle + progress dial ───────────
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Avatar image
                AsyncImage(
                    model = insight.image,
                    contentDescription = null,
                    modifier = Modifier
                        .size(AppDimens2.imageSize())
                        .align(Alignment.CenterVertically)
                        .clip(RoundedCornerShape(ShapeTokens.smallShape())),
                    contentScale = ContentScale.Crop,
                    placeholder = R.drawable.placeholderRes,
                )

                // A spacer sits on each side of the text column, so the avatar, text and dial
                // never touch.
                SpacerWidth(Spacing.standard())

                // weight(1f) gives the text column all the width left after the avatar, spacers
                // and dial, so long titles wrap instead of pushing the dial out of the row.
                Column(modifier = Modifier.weight(1f)) {
                    // A null title or subtitle becomes an empty string, so the layout stays the
                    // same whether or not the fields are present.
                    Text(
                        text = insight.title ?: "",
                        style = TextStyle(
                            color = AppColors.primaryText(),
                            fontSize = AppTypography.titleFontSize(),
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                    Text(
                        text = insight.subtitle ?: "",
                        style = TextStyle(
                            color = AppColors.secondaryText(),
                            fontSize = AppTypography.bodyFontSize(),
                            fontWeight = FontWeight.Normal,
                        ),
                    )
                }

                SpacerWidth(Spacing.standard())

                // Circular progress dial
                Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                    // The dial reads the value on a scale of ten. A value of 7 fills 7 / 10f = 0.7
                    // of the arc, while a null progress or null value fills nothing. When progress
                    // carries a color, it is blended with the default progress color; otherwise
                    // the default is used as is.
                    val progress = insight.progress
                    CircularProgressIndicator(
                        progress = (progress?.value ?: 0) / 10f,
                        modifier = Modifier.size(32.dp),
                        color = progress?.color
                            ?.let { ColorUtils2.blend(it, AppColors.progressColor()) }
                            ?: AppColors.progressColor(),
                        strokeWidth = 2.dp,
                        backgroundColor = AppColors.progressTrack(),
                        strokeCap = StrokeCap.Round,
                    )
                    // The label shows the raw value rather than the fraction, centred over the
                    // 32dp dial, and reads "0" whenever the arc is empty because of a null.
                    Text(
                        text = (progress?.value ?: 0).toString(),
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }

            // The same standard spacing separates the header row from the description as separates
            // the cards in the list.
            SpacerHeight(Spacing.standard())

            // ── Description ───────────────────────────────────────────────────
            Text(
                text = insight.description ?: "",
                style = TextStyle(
                    color = AppColors.secondaryText(),
                    fontSize = AppTypography.bodyFontSize(),
                    fontWeight = FontWeight.Normal,
                ),
            )

            // ── Bottom icon row ───────────────────────────────────────────────
            SpacerHeight(Spacing.standard())

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // detail may be null. In that case the icon gets an empty-string model and the
                // caption gets empty text, but the row is still laid out below the description.
                val detail = insight.detail

                AsyncImage(
                    model = detail?.imageRes ?: "",
                    contentDescription = null,
                    modifier = Modifier.size(AppDimens2.iconSize()),
                )
                // The smaller spacing keeps the caption close to its icon, unlike the standard
                // gaps used in the header row.
                SpacerWidth(Spacing.small())
                Text(
                    text = detail?.description ?: "",
                    style = TextStyle(
                        color = AppColors.secondaryText(),
                        fontSize = AppTypography.captionFontSize(),
                        fontWeight = FontWeight.Normal,
                    ),
                )
            }
        }
    }
}
