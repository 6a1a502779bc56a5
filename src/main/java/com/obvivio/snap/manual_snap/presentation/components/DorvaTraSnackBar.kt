/*
 * Renders a fixed-height banner whose look is chosen from a WarningBannerState, sliding it open
 * and closed as the state leaves or enters Hidden and cross-fading between kinds. DorvaTraSnackBar
 * forwards to DorvaTraBarUI, which picks one of four private layouts per state; three of them
 * share ButtonUI, and all build on ImageUI and TitleSubTitleUI. Clicks are reported upward only
 * through onDeeplink, with the state's deeplink and a tracking tag. In the processing layout,
 * paging through several titles drives a rounded percentage shown over the thumbnail and reports
 * the page index to loadingProgressCallback.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonChip
import com.obvivio.brew.CircularProgressBar
import com.obvivio.brew.FloatProvider
import com.obvivio.brew.text

import com.obvivio.common_compose.components.VerticalTextPager

import com.obvivio.basic.R
import app.food.api.WarningBannerState
import ui.image.AsyncImage
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

import kotlinx.collections.immutable.ImmutableList

import com.obvivio.base_compose.VerticalSpacer

/**
 * Height of the animated content area for every visible state.
 */
private val snackBarHeight: Dp by lazy { 80.dp }
/**
 * ARGB literal with alpha 0xBF, so black at about 75 percent opacity, dimming the thumbnail under
 * an overlay icon or progress ring.
 */
private val overlayColor by lazy { Color(0xBF000000) }

/**
 * The modifier parameter sizes the AnimatedVisibility wrapper, while finalModifier, built from a
 * fresh Modifier, fills and pads each state's row. In spite of its name, horizontalPadding sets
 * only the start padding; endPadding sets the end.
 */
@Composable
fun DorvaTraBarUI(
    modifier: Modifier = Modifier,
    state: WarningBannerState,
    loadingProgressCallback: (Int) -> Unit,
    onDeeplink: (String, String) -> Unit,
    horizontalPadding: Dp = GapSizes.size16,
    endPadding: Dp = GapSizes.size16
) {
    // Shared by every non-hidden layout so that all states keep the same insets inside the
    // fixed-height area.
    val finalModifier = Modifier
        .fillMaxSize()
        .padding(start = horizontalPadding, end = endPadding)
    // Every state other than Hidden counts as visible, so switching to Hidden collapses the whole
    // banner with a fade and vertical shrink.
    val isVisible = state !is WarningBannerState.Hidden
    // A single transition drives the AnimatedContent below, keeping the content's target state in
    // step with the state argument.
    val transition = updateTransition(targetState = state, label = "DorvaTraSnackBarViewController_AnimatedContent")

    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier.fillMaxWidth(),
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Because contentKey is the state's kind, the cross-fade runs only when the kind
            // changes; a new state of the same kind is recomposed in place without fading.
            transition.AnimatedContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(snackBarHeight)
                    .background(BrewTheme.colors.surface),
                transitionSpec = {
                    fadeIn() togetherWith fadeOut()
                },
                contentKey = { it.kind }
            ) { targetState ->
                when (targetState) {
                    is WarningBannerState.Hidden -> {
                        // Content for Hidden while the exit animation is still running; the outer
                        // height stays snackBarHeight because the AnimatedContent modifier fixes
                        // it.
                        Box(Modifier.fillMaxWidth().height(0.1.dp))
                    }

                    is WarningBannerState.Processing -> {
                        // onLaunch is a no-op here, and loadingProgressCallback receives the raw
                        // page index from the title pager, not the percentage.
                        ProcessingUI(
                            modifier = finalModifier,
                            state = targetState,
                            onLaunch = {},
                            onProgress = loadingProgressCallback
                        )
                    }

                    is WarningBannerState.LinkBannerState -> {
                        // The clickable comes before finalModifier, so the padded margins also
                        // respond; both the row and the retry chip send the same deeplink and tag.
                        ErrorUI(
                            modifier = Modifier.clickable {
                                onDeeplink(targetState.deeplink, "cta_retry_click")
                            }.then(finalModifier),
                            state = targetState,
                            onLaunch = {},
                            onClick = {
                                onDeeplink(targetState.deeplink, "cta_retry_click")
                            }
                        )
                    }

                    is WarningBannerState.CtaBannerState -> {
                        // Wired the same way as the link state, with the state's own CTA text as
                        // the chip label and no overlay icon.
                        NoFoodUI(
                            modifier = Modifier.clickable {
                                onDeeplink(targetState.deeplink, "cta_retry_click")
                            }.then(finalModifier),
                            state = targetState,
                            onLaunch = {},
                            onClick = {
                                onDeeplink(targetState.deeplink, "cta_retry_click")
                            })
                    }

                    is WarningBannerState.ErrorBannerState -> {
                        // Unlike the other clickable states, this one reports the
                        // "cta_review_click" tag.
                        ReviewUI(
                            modifier = Modifier.clickable {
                                onDeeplink(targetState.deeplink, "cta_review_click")
                            }.then(finalModifier),
                            state = targetState,
                            onLaunch = {},
                            onClick = {
                                onDeeplink(targetState.deeplink, "cta_review_click")
                            })
                    }
                }
            }
        }
    }
}

/**
 * Public entry point; it maps startPadding onto the horizontalPadding parameter of DorvaTraBarUI
 * and passes everything else through unchanged.
 */
@Composable
fun DorvaTraSnackBar(
    modifier: Modifier = Modifier,
    state: WarningBannerState,
    startPadding: Dp = GapSizes.size16,
    endPadding: Dp = GapSizes.size16,
    loadingProgressCallback: (Int) -> Unit,
    onDeeplink: (String, String) -> Unit
) {
    DorvaTraBarUI(
        modifier = modifier,
        state = state,
        loadingProgressCallback = loadingProgressCallback,
        onDeeplink = onDeeplink,
        horizontalPadding = startPadding,
        endPadding = endPadding
    )
}

/**
 * Shows the thumbnail with a progress ring beside titles that page through automatically, turning
 * each page change into a percentage.
 */
@Composable
private fun ProcessingUI(
    modifier: Modifier = Modifier,
    state: WarningBannerState.Processing,
    onLaunch: () -> Unit,
    onProgress: (Int) -> Unit
) {
    // Keyed on Unit, so onLaunch runs once when this layout enters composition and does not run
    // again when state changes within the same kind.
    LaunchedEffect(Unit) {
        onLaunch()
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Starts at 0 whenever this layout enters composition, so the ring reads 0% until the
        // first page change.
        val processingProgress = remember { mutableIntStateOf(0) }

        ImageUI(
            imageUrl = state.imageUrl,
            drawable = null,
            progress = processingProgress.intValue
        )

        // Worked numbers for the percentage: with 3 titles, page 0 gives 1*100/3 = 33, rounded to
        // 30, and page 1 gives 66, rounded to 70. With 4 titles, page 3 gives 100, capped at 90.
        // The onPageChange callback is wired only to the pager, which exists only for two or more
        // titles, so the divisor here is never zero.
        TitleSubTitleUI(
            titles = state.title,
            subtitle = state.subtitle,
            icon = R.drawable.DRAWABLE_DRARARO,
            startIndex = state.startTitleIndex,
            onPageChange = {
                onProgress(it)
                processingProgress.intValue = (it + 1).percentOf(state.title.size)
                    .coerceAtMost(90).roundToNearestTen()
            }
        )
    }
}

/**
 * Layout for ErrorBannerState: a plain thumbnail with the state's CTA text as the chip label.
 */
@Composable
private fun ReviewUI(
    modifier: Modifier = Modifier,
    state: WarningBannerState.ErrorBannerState,
    onLaunch: () -> Unit,
    onClick: () -> Unit
) {
    ButtonUI(
        modifier = modifier,
        imageUrl = state.imageUrl,
        drawable = null,
        titles = state.title,
        subtitle = state.subtitle,
        label = state.ctaText,
        onLaunch = onLaunch,
        onClick = onClick
    )
}

/**
 * The only layout that passes an overlay icon (errorIcon) to ImageUI; its chip label comes from a
 * string resource rather than from the state.
 */
@Composable
private fun ErrorUI(
    modifier: Modifier = Modifier,
    state: WarningBannerState.LinkBannerState,
    onLaunch: () -> Unit,
    onClick: () -> Unit
) {
    ButtonUI(
        modifier = modifier,
        imageUrl = state.imageUrl,
        drawable = state.errorIcon,
        titles = state.title,
        subtitle = state.subtitle,
        label = stringResource(app.res.R.string.retry),
        onLaunch = onLaunch,
        onClick = onClick
    )
}

/**
 * Same shape as ReviewUI, but for CtaBannerState.
 */
@Composable
private fun NoFoodUI(
    modifier: Modifier = Modifier,
    state: WarningBannerState.CtaBannerState,
    onLaunch: () -> Unit,
    onClick: () -> Unit
) {
    ButtonUI(
        modifier = modifier,
        imageUrl = state.imageUrl,
        drawable = null,
        titles = state.title,
        subtitle = state.subtitle,
        label = state.ctaText,
        onLaunch = onLaunch,
        onClick = onClick
    )
}

/**
 * Common row for the clickable states: thumbnail, then titles, then an optional chip. onClick is
 * attached only to the chip; clicks on the row come from the modifier the caller supplies.
 */
@Composable
private fun ButtonUI(
    modifier: Modifier,
    imageUrl: String,
    drawable: Int?,
    titles: ImmutableList<String>,
    subtitle: String,
    label: String,
    onLaunch: () -> Unit,
    onClick: () -> Unit
) {
    // Runs once on entering composition, like the effect in ProcessingUI.
    LaunchedEffect(Unit) {
        onLaunch()
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Passing progress = null means this row can show only the drawable overlay, never the
        // progress ring.
        ImageUI(imageUrl = imageUrl, drawable = drawable, progress = null)

        // As the only weighted child of the Row, the titles take all width left after the image
        // and chip, whatever the weight value.
        TitleSubTitleUI(
            modifier = Modifier.weight(1.5f),
            titles = titles,
            subtitle = subtitle,
            icon = R.drawable.DRAWABLE_DRARARO
        )

        // A blank label hides the chip, but the row stays clickable through its modifier.
        if (label.isNotBlank()) {
            // IntrinsicSize.Max makes the chip as wide as its label needs, without wrapping.
            ButtonChip(
                modifier = Modifier
                    .height(LayoutSizes.size32) // ensures a fixed height
                    .width(IntrinsicSize.Max),
                onClick = onClick,
                content = {
                    text(
                        text = label,
                        fontWeight = BrewTheme.fontWeight.prominent,
                        style = BrewTheme.typography.label
                    )
                },
                paddingValues = PaddingValues(horizontal = GapSizes.size16, vertical = 0.dp),
            )

        }
    }
}

/**
 * Draws a clipped square thumbnail. When drawable or progress is non-null, it adds a dark overlay
 * with an icon or a progress ring on top. If loading imageUrl fails, the thumbnail falls back to
 * the DRAWABLE_NO_FOOD resource.
 */
@Composable
private fun ImageUI(
    modifier: Modifier = Modifier,
    imageUrl: String,
    drawable: Int?,
    progress: Int?,
) {
    Box(
        modifier = modifier
            .size(LayoutSizes.size48)
            .clip(BrewTheme.shapes.thumbnail),
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            modifier = Modifier.fillMaxSize(),
            source = imageUrl,
            contentDescription = null,
            errorDrawableRef = R.drawable.DRAWABLE_NO_FOOD
        )

        // The dimming layer is drawn only when something sits on top of it.
        if (drawable != null || progress != null) {
            Box(Modifier
                .fillMaxSize()
                .background(overlayColor))

            // If both are set, the drawable wins and progress is ignored.
            when {
                drawable != null -> {
                    Image(
                        modifier = Modifier
                            .size(LayoutSizes.size24)
                            .align(Alignment.Center),
                        painter = painterResource(id = drawable),
                        colorFilter = ColorFilter.tint(Color.White),
                        contentDescription = "overlay icon"
                    )
                }

                progress != null -> {

                    // Keyed on progress, so a new provider is created only when the value changes;
                    // the ring reads it as a 0 to 1 fraction, with 70 becoming 0.7.
                    val progressProvider = remember(progress) {
                        FloatProvider { progress / 100f }
                    }
                    CircularProgressBar(
                        progressProvider = progressProvider,
                        modifier = Modifier
                            .size(38.dp)
                            .align(Alignment.Center),
                        progressColor = Color.White,
                        strokeWidth = 2.5.dp,
                        backgroundColor = Color.White.copy(alpha = 0.30f),
                        startAngle = 90f
                    )

                    // The percentage label is centred inside the 38 dp ring.
                    text(
                        text = "${progress}%",
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        style = BrewTheme.typography.label,
                        fontWeight = BrewTheme.fontWeight.overlay
                    )
                }
            }
        }
    }
}

/**
 * Shows a title line above a subtitle row. With more than one title, the title pages vertically
 * starting at startIndex and reports each page change; with one title it is static.
 */
@Composable
private fun TitleSubTitleUI(
    modifier: Modifier = Modifier,
    titles: ImmutableList<String>,
    subtitle: String,
    icon: Int?,
    startIndex: Int = 0,
    onPageChange: (Int) -> Unit = {}
) {
    Column(
        modifier = modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With one title or none, no pager is created, so onPageChange is never called.
        if (titles.size > 1) {
            VerticalTextPager(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp),
                texts = titles,
                startIndex = startIndex,
                maxLines = 1,
                pauseOnPageChange = false,
                onPageChange = onPageChange,
                viewCreator = { TitleUI(title = it) }
            )
        } else {
            // An empty titles list shows an empty title instead of failing.
            TitleUI(title = titles.firstOrNull().orEmpty())
        }

        VerticalSpacer(GapSizes.size4)

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A null icon leaves the subtitle alone in the row.
            icon?.let {
                Image(
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically)
                        .padding(end = 4.dp),
                    painter = painterResource(id = it),
                    contentDescription = null
                )
            }
            // A long subtitle scrolls as a marquee for five iterations within one line.
            text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .basicMarquee(iterations = 5),
                text = subtitle,
                color = BrewTheme.colors.onSurface,
                style = BrewTheme.typography.body,
                fontWeight = BrewTheme.fontWeight.body,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * A single-line title that scrolls as a marquee up to five times when too wide.
 */
@Composable
private fun TitleUI(
    modifier: Modifier = Modifier,
    title: String
) {
    text(
        modifier = modifier.basicMarquee(iterations = 5),
        text = title,
        color = BrewTheme.colors.onSurface,
        style = BrewTheme.typography.title,
        fontWeight = BrewTheme.fontWeight.prominent,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

// Integer percentage of this value relative to total
private fun Int.percentOf(total: Int): Int = this * 100 / total

/**
 * Integer division rounds halves upward for non-negative input: 45 gives 50/10*10 = 50, 44 gives
 * 49/10*10 = 40.
 */
private fun Int.roundToNearestTen(): Int = (this + 5) / 10 * 10
