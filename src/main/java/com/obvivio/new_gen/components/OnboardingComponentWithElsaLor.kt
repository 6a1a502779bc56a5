/*
 * Builds the two screens of a first-time experience with Jetpack Compose: a staged onboarding
 * screen and a post-tracking screen. FirstTimeExpMainContent wraps the onboarding in AppScaffold
 * and hands its callbacks down through FirstTimeExpMainBody to OnboardingComponentWithElsaLor.
 * That composable reveals the header and then the options, using two remembered flags set by one
 * LaunchedEffect. PostTrackView follows the same pattern with a single flag and one wait. Most
 * nullable parts of the content data are drawn only when present, clicks go straight to the
 * caller's lambdas, and the visibility flags are the only state kept here.
 */
package com.obvivio.new_gen.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.buttonSurface
import com.obvivio.brew.text
import com.obvivio.basic.R
import app.icons.IconSet
import app.icons.Scan
import com.obvivio.base_compose.image.BaseAsyncImage
import header2.UserNameCharAvatar
import java.time.Duration
import com.obvivio.base_compose.VerticalSpacer
import analytics2.FontSizeTokens
import analytics2.PaddingTokens
import analytics2.SpacingTokens
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import time.delay.delay
import firsttimeexp.FirstTimeExpContent.HeaderContent
import firsttimeexp.FirstTimeExpContent.ItemContent
import firsttimeexp.FirstTimeExpContent.OptionsContent
import firsttimeexp.FirstTimeExpContent.PostTrackingContent

@Composable
private fun OnboardingComponentWithElsaLor(
    options: OptionsContent,
    onSearchClick: () -> Unit,
    onSnapClick: () -> Unit,
    onContinueClick: () -> Unit,
) {
    // Both flags start false, so each section is absent until the effect sets it. Because they are
    // held with remember, recompositions keep them, but a screen that leaves and re-enters
    // composition starts hidden again.
    var showFirstStep by remember { mutableStateOf(false) }
    var showSecondStep by remember { mutableStateOf(false) }

    // Reveals the header first, then the tracking options.
    LaunchedEffect(Unit) {
        // The two waits run one after the other in the same coroutine, so with these values the
        // header appears about 0.8 s after the effect starts and the options at about 1.8 s (0.8 +
        // 1). If the composable leaves composition first, the coroutine is cancelled and the
        // remaining flags stay false.
        delay(Duration.ofMillis(800L))
        showFirstStep = true

        delay(Duration.ofSeconds(1L))
        showSecondStep = true
    }

    // The background is applied before the inset and content paddings, so the surface colour also
    // fills behind the status bar, navigation bar and keyboard. The content then sits inside those
    // insets plus a spacing24 margin.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = BrewColorPalette.surface)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .padding(SpacingTokens.instance.spacing24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The offset lambda ignores the measured height it receives and always returns 100. The
        // header therefore slides up from 100 px below its place over 800 ms while fading in,
        // whatever its size. No exit transition is given, so the defaults apply.
        AnimatedVisibility(
            visible = showFirstStep,
            enter = slideInVertically(
                initialOffsetY = { it.let { 100 } },
                animationSpec = tween(durationMillis = 800)
            ) + fadeIn()
        ) {
            FirstStepContent(options = options)
        }

        // While hidden, this block takes no space in the Column, so the options do not hold room
        // for themselves. If the header is null, the options end up at the top of the screen.
        AnimatedVisibility(
            visible = showSecondStep,
            enter = slideInVertically(
                initialOffsetY = { it.let { 100 } },
                animationSpec = tween(durationMillis = 800)
            ) + fadeIn()
        ) {
            SecondStepContent(
                options = options,
                onSearchClick = onSearchClick,
                onSnapClick = onSnapClick,
                onContinueClick = onContinueClick
            )
        }
    }
}

@Composable
private fun FirstStepContent(options: OptionsContent) {
    // With a null header nothing is drawn, so the first reveal animates empty content.
    options.header?.let { InfoHeaderView(userInfo = it) }
}

@Composable
private fun SecondStepContent(
    options: OptionsContent,
    onSearchClick: () -> Unit,
    onSnapClick: () -> Unit,
    onContinueClick: () -> Unit,
) {
    // Sections are stacked in a fixed order: snap card, token headline, search option, continue
    // text. Each one can be missing on its own.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 24 dp gap above and 16 dp gap below sit inside the let, so a missing snap card
        // leaves no stray spacing.
        options.snap?.let { data ->
            Spacer(modifier = Modifier.size(GapSizes.instance.size24))
            SnapOption(content = data, onClick = onSnapClick)
            Spacer(modifier = Modifier.size(GapSizes.instance.size16))
        }

        // The headline comes from a fixed string resource, not from options. Only the flag decides
        // whether it appears.
        if (options.isTokenEnabled) {
            text(
                text = stringResource(R.string.headerText),
                modifier = Modifier
                    .fillMaxWidth(),
                color = BrewTheme.colors.onSurface,
                fontWeight = BrewTheme.fontWeight.regular,
                textAlign = TextAlign.Center,
                style = BrewTheme.typography.headline
            )
            Spacer(modifier = Modifier.size(GapSizes.instance.size16))
        }

        // The 24 dp spacer follows the search option only when that option exists.
        options.search?.let { data ->
            SearchOption(content = data, onClick = onSearchClick)
            Spacer(modifier = Modifier.size(GapSizes.instance.size24))
        }

        // The tap area spans the full width because of fillMaxWidth, not just the text.
        options.button?.let { contentData ->
            text(
                text = contentData.btnText,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = onContinueClick
                    ),
                color = BrewTheme.colors.primary,
                fontWeight = BrewTheme.fontWeight.regular,
                textAlign = TextAlign.Center,
                style = BrewTheme.typography.headline
            )
        }
    }

}

@Composable
fun PostTrackView(
    contentUIData: PostTrackingContent,
    onDeeplinkClick: (String) -> Unit,
) {
    // Starts false, so the tracked content is hidden on first composition and after any re-entry.
    var showPostTrack by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // One 500 ms wait, shorter than the onboarding's 800 ms first step, then the content is
        // revealed.
        delay(Duration.ofMillis(500L))
        showPostTrack = true
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = BrewColorPalette.surface)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .padding(SpacingTokens.instance.spacing24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uses the same fixed 100 px slide-up and 800 ms fade-in as the onboarding steps.
        AnimatedVisibility(
            visible = showPostTrack,
            enter = slideInVertically(
                initialOffsetY = { it.let { 100 } },
                animationSpec = tween(durationMillis = 800)
            ) + fadeIn()
        ) {
            PostTrackContent(contentUIData, onDeeplinkClick)
        }
    }
}

@Composable
private fun PostTrackContent(data: PostTrackingContent, onDeeplinkClick: (String) -> Unit) {
    // Forwards both arguments unchanged. Any change to the tracked layout belongs in TrackedView.
    TrackedView(
        data = data,
        onDeeplinkClick = onDeeplinkClick
    )
}

@Composable
private fun SearchOption(
    content: ItemContent,
    onClick: () -> Unit
) {
    // Builds a 1 dp outline in the palette border colour around a white fill. The fill does not
    // follow the theme surface colour.
    val borderWidth = 1.dp
    val strokeColor = BrewColorPalette.border
    val stroke = BorderStroke(borderWidth, strokeColor)

    val shape = BrewTheme.shapes.large

    // onClick is handed to AppSurface, whose height is fixed at 56 dp and whose corners come from
    // the theme's large shape.
    AppSurface(
        onClick = onClick,
        modifier = Modifier.height(56.dp),
        shape = shape,
        color = Color.White,
        border = stroke
    ) {
        SearchOptionContent(content)
    }
}

@Composable
private fun SearchOptionContent(content: ItemContent) {
    // The row fills the width, with a 24 dp horizontal inset, and centres the icon and text
    // vertically within the 56 dp surface.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = GapSizes.instance.size24),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val imageModifier = Modifier
            .height(LayoutSizes.instance.size24)
            .width(LayoutSizes.instance.size24)

        // The icon is always the same drawable, whatever the content. It has a null
        // contentDescription, so only the text describes the option.
        val painter = painterResource(id = R.drawable.searchIcon)

        AppIcon(
            painter = painter,
            contentDescription = null,
            modifier = imageModifier
        )

        Spacer(modifier = Modifier.width(GapSizes.instance.size16))

        text(
            text = content.btnText,
            color = BrewTheme.colors.secondary,
            fontWeight = BrewTheme.fontWeight.regular,
            style = BrewTheme.typography.title
        )
    }
}

@Composable
private fun SnapOption(
    content: ItemContent,
    onClick: () -> Unit
) {
    // The outer Box holds the card and the optional badge. The card is padded 12 dp from the top,
    // so the box is 178 dp tall (12 + 166). The badge, aligned to the box's top edge, therefore
    // rises 12 dp above the card and overlaps its upper border.
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // Clip comes before background and clickable, so both the 0.2-alpha tint and the click
        // area follow the 16 dp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .height(166.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(BrewColorPalette.scrim.copy(alpha = 0.2f))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // The image is drawn first and the overlay on top of it, as Box children are drawn in
            // order. The overlay's 0.6-alpha scrim darkens the photo. The card's own 0.2-alpha
            // tint shows through wherever the image draws nothing.
            BaseAsyncImage(
                url = content.imgUrl,
                contentDescription = stringResource(R.string.snapImage),
                scale = ContentScale.Crop,
            )
            CameraOverlayView(
                headline = content.btnText,
                iconPainter = IconSet.Scan,
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = BrewColorPalette.scrim.copy(0.6f)
                    )
            )
        }
        // An empty mstoneTitle means no badge is shown at all.
        content.mstoneTitle.takeIf { it.isNotEmpty() }?.let {
            // The 24 dp end padding comes before the clip, so it moves the pill in from the right
            // edge rather than padding inside it. The 8/6 dp padding added after the gradient is
            // the pill's inner space around the caption.
            text(
                text = it,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = GapSizes.instance.size24)
                    .clip(shape = RoundedCornerShape(48.dp))
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                BrewColorPalette.gradientStart(),
                                BrewColorPalette.gradientEnd()
                            )
                        ),
                        shape = RoundedCornerShape(48.dp)
                    )
                    .padding(
                        horizontal = GapSizes.instance.size8,
                        vertical = GapSizes.instance.size6
                    ),
                color = BrewTheme.colors.onPrimary,
                fontWeight = BrewTheme.fontWeight.medium,
                style = BrewTheme.typography.caption
            )
        }
    }

}

@Composable
private fun TrackedView(data: PostTrackingContent, onDeeplinkClick: (String) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // InfoHeaderView takes a non-null HeaderContent, so header is always drawn here, followed
        // by a 24 dp gap.
        data.header.let {
            InfoHeaderView(userInfo = it)
            VerticalSpacer(height = GapSizes.instance.size24)
        }

        // A null bodyList shows no buttons. Each item becomes a full-width button, and a null
        // deeplink is passed as an empty string, so the callback must handle "".
        data.bodyList?.forEach { item ->
            buttonSurface(
                onClick = { onDeeplinkClick(item.deeplink.orEmpty()) },
                modifier = Modifier.fillMaxWidth()
            ) {
                TrackedItemContent(item)
            }
        }
    }
}

@Composable
private fun TrackedItemContent(item: ItemContent) {
    // Keeps the body style but overrides its font size with the 16 token.
    text(
        text = item.btnText,
        fontWeight = BrewTheme.fontWeight.regular,
        style = BrewTheme.typography.body.copy(
            fontSize = FontSizeTokens.instance.fontSize16
        )
    )
    // This spacer lies inside each button's content, so the 16 dp gap belongs to the button itself
    // rather than sitting between buttons.
    VerticalSpacer(height = GapSizes.instance.size16)
}

@Composable
internal fun CameraOverlayView(
    headline: String,
    iconPainter: ImageVector,
    modifier: Modifier = Modifier
) {
    // The caller's modifier sizes and tints this Box. In SnapOption it fills the card and adds the
    // 0.6 scrim.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The column wraps its content and is centred. Its 16 dp bottom padding counts toward its
        // size, so the icon and text sit 8 dp above the true centre.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(bottom = GapSizes.instance.size16)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(
                GapSizes.instance.size8,
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A 56 dp circle with 16 dp padding leaves a 24 dp area for the glyph (56 − 2 × 16).
            // The headline doubles as the icon's content description.
            AppIcon(
                imageVector = iconPainter,
                contentDescription = headline,
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(
                        color = BrewColorPalette.scrim.copy(alpha = 0.2f),
                        shape = CircleShape
                    )
                    .padding(GapSizes.instance.size16),
                tint = BrewColorPalette.surface
            )

            text(
                text = headline,
                modifier = Modifier.padding(horizontal = GapSizes.instance.size16),
                color = BrewColorPalette.surface,
                fontWeight = BrewTheme.fontWeight.regular,
                style = BrewTheme.typography.headline,
            )
        }
    }
}


@Composable
fun FirstTimeExpMainContent(
    contentUIData: OptionsContent,
    onTrackOptionClicked: () -> Unit,
    onSnapOptionClicked: () -> Unit,
    onContinueClicked: () -> Unit,
) {
    // The public entry point. onTrackOptionClicked is passed on as onSearchClick, so the track
    // callback fires from the search option.
    AppScaffold { FirstTimeExpMainBody(contentUIData, onTrackOptionClicked, onSnapOptionClicked, onContinueClicked) }
}

@Composable
private fun FirstTimeExpMainBody(
    options: OptionsContent,
    onSearchClick: () -> Unit,
    onSnapClick: () -> Unit,
    onContinueClick: () -> Unit,
) {
    // Passes every argument straight through without adding any behaviour.
    OnboardingComponentWithElsaLor(
        options = options,
        onSearchClick = onSearchClick,
        onSnapClick = onSnapClick,
        onContinueClick = onContinueClick
    )
}

@Composable
private fun InfoHeaderView(userInfo: HeaderContent) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The avatar shows userInfo.initials.
        UserNameCharAvatar(
            letter = userInfo.initials,
        )
        Spacer(modifier = Modifier.size(GapSizes.instance.size24))

        Row(
            horizontalArrangement = Arrangement.spacedBy(GapSizes.instance.size8),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The profile image is sized by the paddingLarge token and has no content description.
            // Its load behaviour is left to BaseAsyncImage.
            BaseAsyncImage(
                url = userInfo.profileUrl,
                contentDescription = null,
                modifier = Modifier.size(PaddingTokens.instance.paddingLarge)
            )

            text(
                text = userInfo.title.orEmpty(),
                color = BrewTheme.colors.primary,
                fontWeight = BrewTheme.fontWeight.medium,
                style = BrewTheme.typography.title
            )
        }
        Spacer(modifier = Modifier.size(GapSizes.instance.size8))
        // Subtitle and description are passed as they are, each separated by an 8 dp spacer.
        text(
            text = userInfo.subtitle,
            color = BrewTheme.colors.secondary,
            fontWeight = BrewTheme.fontWeight.regular,
            style = BrewTheme.typography.subtitle
        )
        Spacer(modifier = Modifier.size(GapSizes.instance.size8))
        text(
            text = userInfo.description,
            color = BrewTheme.colors.secondary,
            fontWeight = BrewTheme.fontWeight.regular,
            style = BrewTheme.typography.title
        )
    }
}
