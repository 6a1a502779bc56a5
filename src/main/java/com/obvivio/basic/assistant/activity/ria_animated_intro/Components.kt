/*
 * Builds the animated full-screen intro: a background box holding a speaker toggle and an HTML
 * title and subtitle, a looping bot animation in the centre, a blurred bottom layer and two
 * call-to-action buttons. MainContent takes the step, mute flag and hook from its caller and
 * passes them down, so the screen state is owned outside these functions. Each piece enters
 * through fadeSlideInTransition with its own delay: 0 ms for the buttons and the bottom layer, 300
 * ms for the text and the bot, and 500 ms for the speaker icon. RiaBot reports when its entry has
 * settled, and RalsaVelStarAnimation plays a separate one-shot star animation that reports its own
 * finish.
 */
package com.obvivio.basic.assistant.activity.ria_animated_intro

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base_compose.text.rememberHtmlText
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2
import com.obvivio.brew.BrewAnnotatedText as AnnotatedText
import com.obvivio.brew.buttonSurface as ButtonSurface
import com.obvivio.brew.Text
import app.assistant.api.RiaVoiceConfig



/**
 * Stateless layout. Taps and the end of the bot's entry go back through the callbacks, and the
 * deeplink string for each button comes from the hook.
 */
@Composable
fun MainContent(
    modifier: Modifier = Modifier,
    step: Int,
    onMuteUnmuteClick: () -> Unit,
    isMuted: Boolean,
    hook: RiaVoiceConfig.FullScreenHook?,
    onPrimaryCtaClick: (String) -> Unit,
    onSecondaryCtaClick: (String) -> Unit,
    onIntroAnimationFinished: () -> Unit
) {
    // Box children draw in declaration order, so the buttons sit above the blurred layer, which
    // sits above the bot and the text column. Moving a child changes what overlaps what.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(BrewColorPalette.screenBackground),
        contentAlignment = Alignment.TopStart
    ) {

        // statusBarsPadding applies only to this column, so the speaker icon and text clear the
        // status bar while the bot, gradient and buttons are placed against the full Box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp)
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            // mute/unmute
            SpeakerIcon(
                isMuted = isMuted,
                onMuteUnmuteClick = onMuteUnmuteClick,
                modifier = Modifier.align(Alignment.End)
            )

            Spacer(modifier = Modifier.height(36.dp))

            MainText(
                hook = hook,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }

        // RIA bot
        RiaBot(
            modifier = Modifier.align(Alignment.Center),
            onIntroAnimationFinished = onIntroAnimationFinished
        )

        // bottom gradient
        BottomGradient(
            modifier = Modifier
                .align(Alignment.BottomCenter)
        )

        // action buttons
        ActionButtons(
            modifier = Modifier.align(Alignment.BottomCenter),
            step = step,
            hook = hook,
            onPrimaryCtaClick = onPrimaryCtaClick,
            onSecondaryCtaClick = onSecondaryCtaClick
        )
    }
}

/**
 * A null hook or missing fields still compose the block, just with empty text.
 */
@Composable
fun MainText(
    hook: RiaVoiceConfig.FullScreenHook?,
    modifier: Modifier = Modifier
) {
    // The visible state starts false and targets true, so the block exists only to play the enter
    // transition once when first composed. It never animates out.
    AnimatedVisibility(
        visibleState = remember { MutableTransitionState(false).apply { targetState = true } }, // always shown
        modifier = modifier,
        enter = fadeSlideInTransition(
            delayMillis = 300
        ),
    ) {
        // Falling back to an empty string keeps the input to rememberHtmlText non-null whether or
        // not the hook is present.
        val subtitle = hook?.subTitle ?: ""
        val title = hook?.title ?: ""
        val subtitleText by rememberHtmlText(subtitle)
        val titleText by rememberHtmlText(title)

        // title and subtitle
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnnotatedText(
                text = titleText,
                style = BrewTheme.typography.heading,
                color = Color.Black,
                fontWeight = BrewTheme.fontWeight.title
            )

            Spacer(modifier = Modifier.height(8.dp))

            // subtitle
            AnnotatedText(
                text = subtitleText,
                style = BrewTheme.typography.heading,
                color = Color.Black,
                fontWeight = BrewTheme.fontWeight.regular
            )
        }
    }
}

@Composable
fun RiaBot(
    modifier: Modifier = Modifier,
    onIntroAnimationFinished: () -> Unit
) {
    // bot
    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.ria_bot))
    // Lottie treats Int.MAX_VALUE iterations as endless looping. The composition loads
    // asynchronously, so nothing is drawn until it is ready.
    val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)

    AnimatedVisibility(
        visibleState = remember { MutableTransitionState(false).apply { targetState = true } }, // always shown
        modifier = modifier,
        enter = fadeSlideInTransition(
            delayMillis = 300
        ),
    ) {
        // the enter transition has settled once current and target states match
        val isAtEnd = transition.currentState == transition.targetState
        // This is keyed on isAtEnd, so it reruns only when that value flips. Inside
        // AnimatedVisibility the transition goes from PreEnter to Visible, so isAtEnd starts false
        // and becomes true once both slide and fade finish. Because the visible state never goes
        // back to false, the callback fires once per time this block enters composition.
        LaunchedEffect(isAtEnd) {
            if (isAtEnd) {
                onIntroAnimationFinished()
            }
        }

        LottieAnimation(
            composition = composition,
            progress = { progress }
        )
    }
}

/**
 * Plays the stars animation a single time over the space it is given and calls onAnimationFinished
 * when playback has stopped on the last frame.
 */
@Composable
fun RalsaVelStarAnimation(
    modifier: Modifier = Modifier,
    onAnimationFinished: () -> Unit
) {
    // stars
    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.ria_intro_stars))
    val progress = animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        iterations = 1,
    )

    // Keying on both values reruns the check on every frame change. The callback fires only when
    // playback has stopped and progress equals exactly 1f. While the composition is loading,
    // progress is still below 1, so the callback cannot fire early.
    LaunchedEffect(progress.isPlaying, progress.progress) {
        if (!progress.isPlaying && progress.progress == 1f) {
            onAnimationFinished()
        }
    }

    // fillMaxSize is appended after the caller's modifier, so it fills whatever size constraints
    // the caller leaves.
    LottieAnimation(
        composition = composition,
        progress = { progress.progress },
        modifier = modifier.fillMaxSize()
    )
}

/**
 * The muted or unmuted icon is swapped on each recomposition from isMuted. Its 500 ms delay makes
 * it appear after the text and bot, which use 300 ms.
 */
@Composable
fun SpeakerIcon(isMuted: Boolean, onMuteUnmuteClick: () -> Unit, modifier: Modifier = Modifier) {
    AnimatedVisibility(
        visibleState = remember { MutableTransitionState(false).apply { targetState = true } }, // always shown
        enter = fadeSlideInTransition(
            delayMillis = 500
        ),
        modifier = modifier
    ) {
        val iconId =
            if (isMuted) R.drawable.ic_hm_mic_muted_vector else R.drawable.ic_hm_mic_unmuted_vector

        val painter = painterResource(id = iconId)

        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.clickable { onMuteUnmuteClick() },
            colorFilter = ColorFilter.tint(BrewColorPalette.iconTint)
        )
    }
}

/**
 * Unlike the other blocks, this uses the plain visible flag. The buttons slide in when step
 * reaches 4, and if step later changes to any other value they leave with AnimatedVisibility's
 * default exit.
 */
@Composable
fun ActionButtons(
    modifier: Modifier = Modifier,
    step: Int,
    hook: RiaVoiceConfig.FullScreenHook?,
    onPrimaryCtaClick: (String) -> Unit,
    onSecondaryCtaClick: (String) -> Unit
) {
    // action buttons
    AnimatedVisibility(
        visible = step == 4,
        modifier = modifier,
        enter = fadeSlideInTransition(0),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 24.dp, vertical = 8.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // primary - voice button
            ButtonSurface(
                onClick = remember(onPrimaryCtaClick, hook) {
                    {
                        // The click lambda is remembered with the callback and hook as keys, so a
                        // new hook rebuilds it rather than keeping an old deeplink. The analytics
                        // event is sent before the navigation callback runs.
                        CleverTapUtils2.sendEventWithExtra(
                            "amadeus",
                            "user_action",
                            "full_page_hook_click_amadeus_voice"
                        )

                        // With no hook or no primary deeplink, the callback receives an empty
                        // string, and the caller decides how to handle it.
                        onPrimaryCtaClick.invoke(hook?.primaryCta?.deeplink ?: "")
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                // this takes over the RowScope of the button surface - so be careful
                Image(
                    painter = painterResource(R.drawable.ic_hm_mic_unmuted_vector),
                    contentDescription = "",
                    modifier = Modifier.size(32.dp)
                )

                // The label falls back to an empty string, so the button still shows, with only
                // the icon, when the hook has no primary text.
                Text(
                    text = hook?.primaryCta?.ctaText ?: "",
                    style = BrewTheme.typography.button,
                    fontWeight = BrewTheme.fontWeight.buttonWeight,
                    color = Color.White
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // secondary - dashboard button
            ButtonSurface(
                onClick = remember(onSecondaryCtaClick, hook) {
                    {
                        CleverTapUtils2.sendEventWithExtra(
                            "amadeus",
                            "user_action",
                            "full_page_hook_click_dashboard"
                        )

                        // This follows the same rules as the primary button: the event is sent
                        // first, then the callback runs, with an empty string when the secondary
                        // deeplink is missing.
                        onSecondaryCtaClick.invoke(hook?.secondaryCta?.deeplink ?: "")
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults2.colors(
                    surface = Color(0xFFE9F0EF),
                    content = BrewColorPalette.secondaryText
                )
            ) {

                // The secondary button's colours come from the ButtonDefaults2 override just
                // above, and this label is tinted with the theme's secondaryText.
                Text(
                    text = hook?.secondaryCta?.ctaText ?: "",
                    style = BrewTheme.typography.button,
                    fontWeight = BrewTheme.fontWeight.buttonWeight,
                    color = BrewTheme.colors.secondaryText
                )

            }
        }
    }
}

/**
 * The 100 dp blur applies to whatever this block draws. With Unbounded edge treatment, the blur
 * may spread past the block's own bounds at the bottom of the screen.
 */
@Composable
fun BottomGradient(modifier: Modifier = Modifier) {
    // bottom gradient
    AnimatedVisibility(
        visible = true,
        modifier = modifier.blur(
            radius = 100.dp,
            edgeTreatment = BlurredEdgeTreatment.Unbounded
        ),
        enter = fadeSlideInTransition(0),
    ) {
    }
}

/**
 * The slide starts one full content height below its final spot (offset it) and moves there over
 * 200 ms at linear speed after the delay. fadeIn has no delay of its own, so the fade begins at
 * once. For example, with delayMillis 300 the slide runs from 300 to 500 ms.
 */
private fun fadeSlideInTransition(delayMillis: Int) = slideInVertically(
    animationSpec = tween(200, delayMillis, easing = LinearEasing),
) { it } + fadeIn()
