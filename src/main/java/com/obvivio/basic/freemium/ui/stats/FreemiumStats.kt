/*
 * Renders a freemium stats bottom sheet in Jetpack Compose from the UiState held by
 * FreemiumStatsViewModel. DisplayFreemiumStatsBottomSheetListItems collects that state and picks
 * what to draw: a spinner while loading, a toast on error, and on success a scrolling column. That
 * column stacks a header icon, a header, a subtext, a row of count-down cards, an optional banner
 * and optional primary and secondary call-to-action items. The caller's modifier is applied to the
 * column and is also passed to each child item. CTA clicks pass the deeplink up through
 * onDeeplinkCtaClick together with that CTA's text.
 */
package com.obvivio.basic.freemium.ui.stats

import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.color.ColorUtils2 as ColorUtils
import com.obvivio.base.AppLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import app.freemium.CtaInfo
import app.freemium.TrackInfo
import ui.image.AsyncImage
import ui.image.AsyncImageWithPlaceholder
import ui.sizes.DividerSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.NoSpacing
import ui.sizes.SpacingSizes
import app.dashboard.style.CardDimens
import app.dashboard.style.CardTextSizes
import app.theme3.AppFonts

/**
 * FreemiumStats module implementation using Jetpack Compose.
 */

@Composable
fun FreemiumStatsCountDownItem(
    title: String,
    subtext: String,
    highlightColor: String? = null,
    isLast: Boolean = false,
    modifier: Modifier
) {
    // These four values are declared without initializers, so Kotlin's definite-assignment check
    // forces every branch below to assign each of them exactly once.
    val titleColor: Color
    val subtextColor: Color
    val borderWidth: Dp
    val borderColor: Color
    if (highlightColor != null) {
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it cannot parse, so highlightColor must be in one
        // of those forms.
        titleColor = Color(android.graphics.Color.parseColor(highlightColor))
        subtextColor = colorResource(R.color.textPrimary)
        borderWidth = DividerSizes.size1
        // The outline uses the same parsed color as the title, so a highlighted card shows a
        // colored title framed by a matching border.
        borderColor = Color(android.graphics.Color.parseColor(highlightColor))
    } else {
        // Without a highlight, only the last card's title is dimmed. For example, with three stats
        // the cards at index 0 and 1 use textPrimary and the card at index 2 uses textSecondary.
        if (isLast) {
            titleColor = colorResource(R.color.textSecondary)
        } else {
            titleColor = colorResource(R.color.textPrimary)
        }
        subtextColor = colorResource(R.color.textSecondary)
        // A zero-width border drawn in the card's own background color keeps the Card call the
        // same for both cases while showing no visible outline.
        borderWidth = 0.dp
        borderColor = colorResource(R.color.cardBackground)
    }
    // The card has zero elevation, so the border is the only thing that sets a highlighted card
    // apart from its background.
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        backgroundColor = colorResource(R.color.cardBackground),
        border = BorderStroke(borderWidth, borderColor),
        elevation = NoSpacing.size0
    ) {
        // Each card has a fixed height from footerHeight and a minimum width from cardHeight.
        // scale(1f) leaves the drawn size unchanged.
        Column(
            modifier = Modifier
                .height(CardDimens.footerHeight)
                .widthIn(min = CardDimens.cardHeight)
                .scale(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier.wrapContentWidth(),
                text = title,
                color = titleColor,
                fontSize = CardTextSizes.titleFontSize,
                fontFamily = AppFonts.headingFamily(),
            )
            Text(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = GapSizes.size6),
                text = subtext,
                color = subtextColor,
                fontSize = FontSizes.fontSize12,
                fontFamily = AppFonts.bodyFamily(),
            )
        }
    }
}

/**
 * Lays out one count-down card per TrackInfo in a row, with the cards centered and spaced by
 * GapSizes.size16.
 */
@Composable
fun FreemiumStatsCountDownRowItems(stats: List<TrackInfo>, modifier: Modifier, ) {
    Row(
        modifier = modifier
            .padding(top = GapSizes.size32)
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            GapSizes.size16,
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.Top,
    ) {
        // The index == lastIndex test is true only for the final element, which drives the
        // dimmed-title case. weight(1f) gives each card an equal share of the row width left after
        // spacing. An empty list renders an empty padded row.
        stats.forEachIndexed { index,trackInfo ->
            FreemiumStatsCountDownItem(trackInfo.title, trackInfo.subtext, trackInfo.highlightColor, index == stats.lastIndex, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Shows the secondary CTA as a centered, clickable line of text rather than a button. Its color
 * comes from ColorUtils.colorOrDefault, given ctaInfo.textColor and the ctaText resource.
 */
@Composable
fun FreemiumStatsCtaTextItem(ctaInfo: CtaInfo, viewModel: FreemiumStatsViewModel, onDeeplinkCtaClick: (String) -> Unit,
                modifier: Modifier, ) {
    Row(
        modifier = modifier
            .padding(top = GapSizes.size16)
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = GapSizes.size16)
                .clickable {
                    // Only the deeplink is passed here. The caller wraps this callback to attach
                    // the CTA text.
                    onDeeplinkCtaClick(ctaInfo.deeplink)
                },
            text = ctaInfo.text,
            color = ColorUtils.colorOrDefault(ctaInfo.textColor, colorResource(R.color.ctaText)),
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.headingFamily(),
        )
    }
}

/**
 * Loads the header icon from a possibly null URL, with placeholderIcon given as the error image.
 * The result is tinted black by the color filter.
 */
@Composable
fun FreemiumStatsHeaderIconItem(headerIconUrl: String?, modifier: Modifier, ) {
    Row(
        modifier = modifier
            .padding(top = GapSizes.size32)
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // The width and height here are minimums only, so a larger loaded image can still grow the
        // row.
        AsyncImageWithPlaceholder(
            model = headerIconUrl,
            contentDescription = null,
            modifier = Modifier
                .widthIn(min = CardDimens.iconSize)
                .heightIn(min = CardDimens.headerHeight),
            error = ImageVector.vectorResource(R.drawable.placeholderIcon),
            colorFilter = ColorFilter.tint(Color.Black),
        )
    }
}

@Composable
fun FreemiumStatsHeaderItem(header: String?, modifier: Modifier, ) {
    Row(
        modifier = modifier
            .padding(top = GapSizes.size24)
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // A null header renders an empty string, so the row still keeps its top padding and one
        // line of height.
        Text(
            modifier = Modifier.wrapContentWidth(),
            text = header ?: "",
            color = colorResource(R.color.textPrimary),
            fontSize = FontSizes.LargeFontSizes.fontSize20,
            fontFamily = AppFonts.headingFamily(),
        )
    }
}

@Composable
fun FreemiumStatsSubtextItem(subtext: String?, modifier: Modifier, ) {
    Row(
        modifier = modifier
            .padding(top = GapSizes.size12)
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // As with the header, a null subtext becomes an empty string rather than removing the row.
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = GapSizes.size16),
            text = subtext ?: "",
            color = colorResource(R.color.textSecondary),
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.bodyFamily(),
        )
    }
}

/**
 * Picks the whole sheet's content from the view model's state. The two-argument callback receives
 * the deeplink and the text of the CTA that was tapped.
 */
@Composable
fun DisplayFreemiumStatsBottomSheetListItems(viewModel: FreemiumStatsViewModel, onDeeplinkCtaClick: (String, String) -> Unit,
                         modifier: Modifier, ) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // state value recomposes the when below.
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(
                start = GapSizes.size16,
                end = GapSizes.size16,
                bottom = GapSizes.size16
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Binding state to a local val lets Kotlin smart-cast it in each branch, which it cannot
        // do directly on a delegated property.
        when (val uiState = state) {
            is UiState.Loading -> {
                // ColumnScope.align centers the spinner even though the column itself aligns
                // children to Start.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
            }

            is UiState.Success -> {
                val data = uiState.data
                FreemiumStatsHeaderIconItem(data.headerIconUrl, modifier)
                FreemiumStatsHeaderItem(data.header, modifier)
                FreemiumStatsSubtextItem(data.subtext, modifier)
                // A null stats list becomes an empty list, giving an empty count-down row instead
                // of a crash.
                FreemiumStatsCountDownRowItems(data.stats.orEmpty(), modifier = modifier)
                // The banner and the "upgrade_info_shown" event are both decided by whether
                // bannerImgUrl is null. The event is sent once for each Success state, not on
                // every recomposition.
                if (data.bannerImgUrl != null) {
                    FreemiumStatsBannerItem(data.bannerImgUrl.orEmpty(), modifier)
                    // Keyed on uiState, so the effect runs when this branch enters composition and
                    // again only when a new, unequal state arrives.
                    LaunchedEffect(uiState) {
                        viewModel.sendEventWithParam(
                            "upgrade_info_shown",
                            true
                        )
                    }
                } else {
                    LaunchedEffect(uiState) {
                        viewModel.sendEventWithParam(
                            "upgrade_info_shown",
                            false
                        )
                    }
                }
                // Wraps the caller's two-argument callback into the one-argument form the button
                // expects, adding primaryCta.text. A tap then reports, for example, the deeplink
                // plus the button label.
                data.primaryCta?.let { primaryCta ->
                    FreemiumStatsButtonItem(primaryCta, viewModel, { deeplinkUrl -> onDeeplinkCtaClick.invoke(deeplinkUrl, primaryCta.text) },  modifier = modifier)
                }
                // Same wrapping as the primary CTA, but rendered as a text link. When secondaryCta
                // is null, nothing is drawn.
                data.secondaryCta?.let { secondaryCta ->
                    FreemiumStatsCtaTextItem(secondaryCta, viewModel, { deeplinkUrl -> onDeeplinkCtaClick.invoke(deeplinkUrl, secondaryCta.text) },  modifier = modifier)
                }
            }

            is UiState.Error -> {
                // The toast is shown once for each Error state, not on each recomposition.
                val context = LocalContext.current
                // The toast is created inside the effect's coroutine using the context captured
                // during composition.
                LaunchedEffect(uiState) {
                try {
                    Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                    // This check only logs a debug message when the current looper is not the main
                    // one. The toast call above has already run either way.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    // Any exception from creating or showing the toast is sent to CrashReporter
                    // instead of propagating out of the effect.
                    CrashReporter.recordException(e, true)
                }
                }
            }
        }
    }
}

/**
 * Shows the banner image at full width, clipped to rounded corners. It is at least
 * CardDimens.imageWidth tall and shows placeholderIcon while loading.
 */
@Composable
fun FreemiumStatsBannerItem(bannerUrl: String, modifier: Modifier, ) {
    Row(
        modifier = modifier
            .padding(top = GapSizes.size24)
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // FillWidth scales the photo to the row's width, so its height follows the image's aspect
        // ratio above the minimum.
        AsyncImage(
            url = bannerUrl,
            contentDescription = null,
            placeholder = {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.placeholderIcon),
                    contentDescription = null,
                    modifier = Modifier.size(CardDimens.defaultImageSize),
                )
            },
            modifier = Modifier
                .heightIn(min = CardDimens.imageWidth)
                .fillMaxWidth()
                .clip(RoundedCornerShape(SpacingSizes.size16)),
            photoContentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * Draws the primary CTA as a full-width flat button at least ImageSizes.size48 tall. Its
 * background and text colors come from ctaInfo, with resource colors given as defaults. A click
 * passes ctaInfo.deeplink to the callback.
 */
@Composable
fun FreemiumStatsButtonItem(ctaInfo: CtaInfo, viewModel: FreemiumStatsViewModel, onDeeplinkCtaClick: (String) -> Unit, modifier: Modifier, ) {
    Row(
        modifier = modifier
            .padding(top = GapSizes.size24)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Button
        Button(
            onClick = {
                onDeeplinkCtaClick(ctaInfo.deeplink)
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = ImageSizes.size48),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ColorUtils.colorOrDefault(ctaInfo.bgColor, colorResource(R.color.buttonBackground)),
            ),
            contentPadding = PaddingValues(0.dp) // Remove default padding
        ) {

            // Button Text
            Text(
                text = ctaInfo.text,
                color = ColorUtils.colorOrDefault(ctaInfo.textColor, colorResource(R.color.buttonText)),
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.headingFamily(),
            )
        }
    }
}
