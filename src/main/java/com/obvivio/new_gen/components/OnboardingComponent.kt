/*
 * Shows a staged onboarding block: a typed title, then a typed subtitle, then a panel that slides
 * in with overlapping tracker icons, a headline and a button. Three pieces of state drive the
 * sequence. isTyped shows or hides the whole block, showSubtitle is set when the title finishes
 * typing, and showContent is set when the subtitle finishes. onVisibleCompleted fires once the
 * panel has settled on screen. onOnboardingCompleted fires once a button press has hidden the
 * whole block and its exit animation has settled.
 */
package com.obvivio.new_gen.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.TypewriterText

import analytics2.NextGenAnalytics
import analytics2.FontSizeTokens
import n50.SizeTokens
import analytics2.SpacingTokens

import app.ui.components.OnboardingComposables
import app.dashboard.items.OnboardingData
import ui.sizes.DividerSizes
import ui.sizes.GapSizes
import kotlinx.collections.immutable.ImmutableList
import com.bumptech.glide.integration.compose.GlideImage
import com.obvivio.base_compose.VerticalSpacer
import transitions.rememberTransitionState

@Composable
private fun RemoteTrackerIcon(url: String, modifier: Modifier = Modifier) {
    // Loads the image from url asynchronously inside a circular border; the null content
    // description leaves it out of accessibility reading.
    GlideImage.BaseAsyncImage(
        imageModel = url,
        contentDescription = null,
        modifier = modifier
            .border(DividerSizes.sizeSm, AppTheme.colors.primarySecondaryTertiaryBase, CircleShape)
            .background(Color.Transparent, CircleShape)
            .size(SizeTokens.sizeXl),
        imageOptions = OnboardingComposables.getDefaultImageOptions()
    )
}

@Composable
private fun RemoteTrackersIconRow(urls: ImmutableList<String>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each icon overlaps the previous one and is drawn above it
        urls.forEachIndexed { index, url ->
            RemoteTrackerIcon(
                url = url,
                modifier = Modifier
                    .zIndex(index.toFloat())
                    .offset(
                        x = -(SpacingTokens.spacing8 * index.toFloat())
                    )
            )
        }
    }
}

@Composable
private fun LocalTrackerIcon(
    @DrawableRes icon: Int,
    iconTint: Color,
    iconBackgroundTint: Color,
    modifier: Modifier = Modifier
) {
    // The padding comes after size, so the drawable is inset by spacing8 on each side within the
    // tinted sizeXl circle.
    AppIcon(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier = modifier
            .border(DividerSizes.sizeSm, AppTheme.colors.primarySecondaryTertiaryBase, CircleShape)
            .background(iconBackgroundTint, CircleShape)
            .size(SizeTokens.sizeXl)
            .padding(SpacingTokens.spacing8),
        tint = iconTint
    )
}

@Composable
private fun LocalTrackersIconRow(infos: ImmutableList<OnboardingData.LocalTrackerInfo>, modifier: Modifier = Modifier) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each icon overlaps the previous one and is drawn above it
        infos.forEachIndexed { index, it ->
            LocalTrackerIcon(
                icon = it.icon,
                iconTint = it.iconTint,
                iconBackgroundTint = it.iconBackgroundTint,
                modifier = Modifier
                    .zIndex(index.toFloat())
                    .offset(
                        x = -(SpacingTokens.spacing8 * index.toFloat())
                    )
            )
        }
    }
}

@Composable
fun OnboardingContent(
    data: OnboardingData,
    onVisibleCompleted: () -> Unit,
    onOnboardingCompleted: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Used as the visibleState of the outer AnimatedVisibility, so it is a
    // MutableTransitionState<Boolean>; its currentState only changes once an enter or exit
    // animation completes.
    val isTyped = rememberTransitionState()
    // Plain state, not animated; it only ever goes from false to true, in the title's onComplete.
    val showSubtitle = remember { mutableStateOf(false) }

    val showContent = rememberTransitionState()

    // Notifies once the content has finished appearing
    LaunchedEffect(showContent.currentState) {
        // currentState becomes true only after the slide-in finishes, so this runs after the panel
        // is fully on screen, not when it starts entering.
        if (showContent.currentState && showContent.isIdle) {
            onVisibleCompleted()
        }
    }

    LaunchedEffect(Unit) {
        // Waits 300 ms after first composition, then starts the outer expand-and-fade.
        delay(300)
        isTyped.targetState = true
    }

    // Notifies once the whole block has been hidden after the content was shown
    LaunchedEffect(isTyped.currentState) {
        // The showContent check stops this from firing on the initial false state, before anything
        // has appeared. It can only pass after the button sets isTyped false and the
        // shrink-and-fade has finished.
        if (!isTyped.currentState && isTyped.isIdle && showContent.currentState) {
            onOnboardingCompleted()
        }
    }

    AnimatedVisibility(
        visibleState = isTyped,
        modifier = modifier
            .fillMaxWidth(),
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // currentState turns true only after the expand animation ends, so typing starts on a
            // fully expanded block. It stays true during the exit animation, so the title remains
            // visible while shrinking.
            if (isTyped.currentState) {
                TypewriterText(
                    text = data.title,
                    modifier = Modifier.fillMaxWidth(),
                    onComplete = {
                        showSubtitle.value = true
                    },
                    color = AppTheme.colors.textPrimary,
                    fontWeight = AppTheme.fontWeight.medium,
                    style = AppTheme.typography.heading.copy(fontSize = 28.sp)
                )
            }
            // Typed faster than the title (20 ms per character). Its completion starts the panel's
            // slide-in.
            if (showSubtitle.value) {
                TypewriterText(
                    text = data.subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    onComplete = {
                        showContent.targetState = true
                    },
                    charDelayMillis = 20L,
                    color = AppTheme.colors.textPrimary,
                    fontWeight = AppTheme.fontWeight.medium,
                    style = AppTheme.typography.body.copy(fontSize = FontSizeTokens.fontSize14)
                )
            }
            // Keeps a 24-step gap between the subtitle and the panel area even before the panel
            // appears.
            VerticalSpacer(spacing = SpacingTokens.spacing24)
            // ExitTransition.None, and nothing shown sets showContent back to false. Its
            // currentState therefore stays true through the outer exit, which the completion check
            // above relies on.
            AnimatedVisibility(
                visibleState = showContent,
                modifier = Modifier
                    .fillMaxWidth(),
                enter = slideInVertically(
                    initialOffsetY = { it }
                ) + fadeIn(),
                exit = ExitTransition.None,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacing16),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The icon-and-headline row is rendered only when buttonHeadline is non-null.
                    data.buttonHeadline?.let {
                        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            // Remote image URLs take priority. A null or empty list falls back to
                            // the local drawable infos.
                            if (!data.remoteTrackerImages.isNullOrEmpty()) {
                                RemoteTrackersIconRow(urls = data.remoteTrackerImages)
                            } else {
                                LocalTrackersIconRow(infos = data.localTrackerInfos)
                            }
                            // weight(1f) gives the text the width left after the icons. The shift
                            // of -(spacing8 * 2) equals the shift applied to the icon at index 2,
                            // pulling the text into the space the overlapping icons free up.
                            AppText(
                                text = it,
                                style = AppTheme.typography.body,
                                color = AppTheme.colors.textPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                textAlign = TextAlign.Start,
                                fontWeight = AppTheme.fontWeight.medium,
                                modifier = Modifier
                                    .offset(
                                        x = -(SpacingTokens.spacing8 * 2),
                                    )
                                    .weight(1f)
                            )
                        }
                    }
                    // Hiding the whole block here shrinks and fades it out while the content stays
                    // shown, so the completion check above can pass.
                    com.obvivio.brew.Button(
                        onClick = {
                            isTyped.targetState = false
                            NextGenAnalytics.trackFirstTimeOnboardingLegacy()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // The button label is forced to font size 16, overriding the theme's
                        // button size.
                        AppText(
                            text = data.buttonLabel,
                            style = AppTheme.typography.button.copy(fontSize = FontSizeTokens.fontSize16),
                            fontWeight = AppTheme.fontWeight.medium
                        )
                    }
                }
            }
            // Bottom gap, so the button is not flush with whatever follows the block.
            VerticalSpacer(spacing = GapSizes.size24)
        }
    }
}
