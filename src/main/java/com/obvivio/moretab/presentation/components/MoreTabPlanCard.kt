/*
 * Renders a card from a FaDataGroup: a header with a title, an optional inline image and a
 * description, an optional text call-to-action beside it, and a full-width button below. Data
 * flows one way from the FaDataGroup getters into Compose elements, and null text is mapped to
 * empty strings. Taps are reported through two caller-supplied callbacks: first the deeplink, then
 * a category and label pair. The card keeps no state of its own, so both callbacks run in that
 * order on every tap.
 */
package com.obvivio.moretab.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.PlayCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.HmeTextButton
import com.obvivio.common_compose.image.AsyncImage
import theme.AppColors
import app.theme3.AppFonts
import n50.ElevationTokens
import n50.SizeTokens
import n50.Spacing
import n50.AppTypography
import model.FaDataGroup

/**
 * Lays out a title with an optional trailing image. The image is skipped when imageUrl is null or
 * empty, so callers may pass "" to hide it.
 */
@Composable
private fun renderCardTitle(title: String, imageUrl: String?, modifier: Modifier = Modifier) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Spacing.small),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // weight(1f, fill = false) lets the title shrink and ellipsize when space runs short,
        // while measuring only as wide as its text otherwise. This keeps the image right after the
        // title instead of pushed to the far edge.
        Text(
            title,
            color = MaterialTheme.colors.primary,
            fontSize = AppTypography.titleFontSize,
            fontFamily = AppFonts.regular,
            modifier = Modifier.weight(1f, fill = false),
            overflow = TextOverflow.Ellipsis
        )
        if (!imageUrl.isNullOrEmpty()) {
            // A fixed 20dp height with a 63:25 ratio gives a width of about 50.4dp. Fit scales the
            // image inside that box without cropping.
            AsyncImage(
                imageUrl = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .height(20.dp)
                    .aspectRatio(ratio = 63 / 25f),
                contentScale = ContentScale.Fit,
                placeholder = R.drawable.imagePlaceholder,
                fallbackIcon = Icons.Rounded.PlayCircle
            )
        }
    }
}

/**
 * The given modifier is applied to the Card, and fillMaxWidth is always added on top of it.
 */
@Composable
fun moreTabCard(
    data: FaDataGroup,
    onDeeplinkClick: (deeplink: String) -> Unit,
    onCtaClick: (category: String, label: String) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        elevation = ElevationTokens.level
    ) {
        Column(
            modifier = Modifier.padding(Spacing.base),
            verticalArrangement = Arrangement.spacedBy(Spacing.base),
            horizontalAlignment = Alignment.Start
        ) {
            // Card Header
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Spacing.small)
            ) {
                // weight(1f) gives the text column all the width left after the CTA. The CTA keeps
                // its natural size, and the column wraps or trims instead.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(Spacing.small),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The subtitle value is passed as the image URL. A null subtitle becomes "",
                    // which renderCardTitle treats as no image.
                    renderCardTitle(
                        title = data.title() ?: "",
                        imageUrl = data.subtitle() ?: "",
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The description is capped at two lines. A null description renders as empty
                    // text but still occupies its slot in the spaced column.
                    Text(
                        data.description() ?: "",
                        color = AppColors.text,
                        fontSize = AppTypography.bodyFontSize,
                        fontFamily = AppFonts.bold,
                        maxLines = 2
                    )
                }

                // The CTA appears only when cta() is non-null and its label is non-empty;
                // otherwise the header holds the text column alone.
                data.cta()?.let { cta ->
                    if (!cta.label().isNullOrEmpty()) {
                        // A tap first forwards the deeplink (an empty string when absent), then
                        // reports category "user_actions" with the label suffixed; for example,
                        // label "Renew" gives "Renew_click". Zero content padding removes the
                        // button's own inner padding so its label lines up with the surrounding
                        // content.
                        HmeTextButton(
                            onClick = {
                                onDeeplinkClick(cta.deeplink() ?: "")
                                onCtaClick("user_actions", cta.label() + "_click")
                            },
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = MaterialTheme.colors.primary
                            ),
                            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
                        ) {
                            Text(
                                cta.label() ?: "",
                                fontSize = AppTypography.bodyFontSize,
                                fontFamily = AppFonts.regular
                            )
                            Icon(
                                imageVector = Icons.Rounded.ChevronRight,
                                contentDescription = null
                            )
                        }
                    }
                }
            }

            // Link button
            HmeButton(
                onClick = {
                    onDeeplinkClick(data.link()?.deeplink() ?: "")
                    onCtaClick("user_actions", data.link()?.label() + "_click")
                },
                elevation = ButtonDefaults.elevation(
                    defaultElevation = ElevationTokens.level
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.primary,
                    contentColor = MaterialTheme.colors.onPrimary
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SizeTokens.buttonHeight)
            ) {
                // The bottom button is drawn even when link() is null, showing an empty label. Its
                // click follows the same deeplink-then-report order as the CTA.
                Text(
                    data.link()?.label() ?: "",
                    fontSize = AppTypography.bodyFontSize,
                    fontFamily = AppFonts.regular
                )
            }
        }
    }
}
