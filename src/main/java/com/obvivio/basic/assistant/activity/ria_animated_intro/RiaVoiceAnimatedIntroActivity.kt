/*
 * Runs a full-screen Compose activity that plays an animated intro and shows a screen built from
 * the assistant's full-screen hook config. onCreate finishes at once when no hook is configured;
 * otherwise it creates an animation controller and starts it, and renderContent reads the
 * controller's phase and showing state on each composition. Taps toggle the intro, dismiss skips
 * the star animation, and either deeplink callback hands the link to the application and closes
 * the activity. onStop stops the controller and drops it.
 */
package com.obvivio.basic.assistant.activity.ria_animated_intro

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantPreference
import app.assistant.api.RiaVoiceConfig
import animation.RiaAnimationController
import screen.RiaVoiceScreen

class RiaVoiceAnimatedIntroActivity : BaseComposeActivity() {
    private var introController: RiaAnimationController? = null

    private val preferencesLazy = lazy { loadPreferences() }

    private val deeplinkSource = "ria_voice_full_screen_hook"

    /**
     * This must stay declared after preferencesLazy, because property initializers run in order
     * and getPreferences would otherwise meet an uninitialized lazy.
     */
    private val fullScreenHook: RiaVoiceConfig.FullScreenHook? =
        getPreferences().getRiaVoiceConfig()?.fullScreenHook


    private fun dismissIntro() {
        introController?.dismiss(skipStarAnim = true)
    }

    private fun toggleIntro() {
        val controller = introController ?: return
        // A null showing state counts as hidden, so the first tap asks to show the intro.
        val shouldShow = !(controller.isIntroShowing()?.value ?: false)
        controller.toggle(show = shouldShow)
    }

    private fun onDeeplinkClicked(deeplink: String) {
        openDeeplink(deeplink = deeplink)
    }

    private fun onDeeplinkOpened(deeplink: String) {
        openDeeplink(deeplink = deeplink)
    }

    private fun loadPreferences() = AssistantPreference.getInstance()

    private fun getPreferences() = preferencesLazy.value

    private fun stopAnimation() {
        introController?.stop()
    }

    private fun openDeeplink(deeplink: String) {
        BaseApplication.getInstance()
            .handleDeepLink(context = this, deeplink, deeplinkSource)
        // Closing after the hand-off means each deeplink tap leaves this screen.
        finish()
    }

    @Composable
    override fun renderContent() {
        // Without a controller, for example after onStop, the phase falls back to 4 and the intro
        // counts as hidden.
        val currentPhase = introController?.phase()?.value ?: 4
        val isIntroShowing = introController?.isIntroShowing()?.value ?: false
        val fullScreenHook = getPreferences().getRiaVoiceConfig()?.fullScreenHook
        RiaVoiceScreen(
            currentPhase = currentPhase,
            onDismiss = ::dismissIntro,
            onTapAnywhere = ::toggleIntro,
            isIntroShowing = isIntroShowing,
            onDeeplinkClicked = ::onDeeplinkClicked,
            onDeeplinkOpened = ::onDeeplinkOpened,
            hookConfig = fullScreenHook
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (fullScreenHook == null) {
            ErrorLogger.logDebug("RiaVoiceAnimatedIntroActivity : FullScreenHook is null")
            finish()
            return
        }

        val controller = RiaAnimationController(context = this)
        introController = controller
        controller.start(
            context = this,
            animationRes = R.raw.animation_ria_intro,
            onStartAnimation = ::stopAnimation
        )
    }

    override fun onStop() {
        introController?.stop()
        introController = null
        super.onStop()
    }
}
