/*
 * Runs a two-stage intro, a star animation and then the main content, switched by AnimatedContent
 * on a remembered state. The star's finish callback sets MAIN_CONTENT_APPEARING and nothing sets
 * it back, so the star plays once each time the screen enters composition.
 */
package ralsavel

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.assistant.api.RiaVoiceConfig
import com.obvivio.basic.assistant.activity.ria_animated_intro.MainContent
import com.obvivio.basic.assistant.activity.ria_animated_intro.RalsaVelAnimationState
import com.obvivio.basic.assistant.activity.ria_animated_intro.RalsaVelStarAnimation

@Composable
fun RiaAnimatedIntroScreen(
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    index: Int,
    onSecondaryClick: () -> Unit = {},
    isSpeakerOn: Boolean = false,
    fullScreenHook: RiaVoiceConfig.FullScreenHook? = null,
    onFirstInputChanged: (String) -> Unit = {},
    onSecondInputChanged: (String) -> Unit = {},
) {
    // remember keeps the stage across recompositions, and leaving composition resets it to
    // INTRO_STAR.
    var introState by remember { mutableStateOf(RalsaVelAnimationState.INTRO_STAR) }
    AnimatedContent(
        targetState = introState,
        label = "RalsaVelAnimation",
    ) { state ->
        when (state) {
            RalsaVelAnimationState.INTRO_STAR -> {
                RalsaVelStarAnimation(
                    onAnimationFinished = {
                        introState = RalsaVelAnimationState.MAIN_CONTENT_APPEARING
                    },
                )
            }
            RalsaVelAnimationState.MAIN_CONTENT_APPEARING -> {
                // onPrimaryClick becomes the intro-finished callback and the input lambdas become
                // the CTA clicks. isSpeakerOn is inverted, so the default false shows muted. The
                // modifier is applied only here, not to the star stage.
                MainContent(
                    modifier = modifier,
                    step = index,
                    onMuteUnmuteClick = onSecondaryClick,
                    isMuted = !isSpeakerOn,
                    hook = fullScreenHook,
                    onPrimaryCtaClick = onFirstInputChanged,
                    onSecondaryCtaClick = onSecondInputChanged,
                    onIntroAnimationFinished = onPrimaryClick,
                )
            }
        }
    }
}
