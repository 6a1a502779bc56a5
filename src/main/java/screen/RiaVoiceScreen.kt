package screen

import androidx.compose.runtime.Composable
import app.assistant.api.RiaVoiceConfig
import ralsavel.RiaAnimatedIntroScreen

/**
 * The assistant voice intro's screen (RiaVoiceAnimatedIntroActivity): the star intro and the hook
 * of ralsavel's RiaAnimatedIntroScreen at the controller's phase; the hook's buttons hand their
 * deeplinks back, a tap on the speaker toggles the intro.
 */
@Composable
fun RiaVoiceScreen(
    currentPhase: Int,
    onDismiss: () -> Unit,
    onTapAnywhere: () -> Unit,
    isIntroShowing: Boolean,
    onDeeplinkClicked: (String) -> Unit,
    onDeeplinkOpened: (String) -> Unit,
    hookConfig: RiaVoiceConfig.FullScreenHook?
) {
    RiaAnimatedIntroScreen(
        index = currentPhase,
        onPrimaryClick = onDismiss,
        onSecondaryClick = onTapAnywhere,
        isSpeakerOn = isIntroShowing,
        fullScreenHook = hookConfig,
        onFirstInputChanged = onDeeplinkClicked,
        onSecondInputChanged = onDeeplinkOpened
    )
}
