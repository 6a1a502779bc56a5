/*
 * Shows a waiting screen with an animation and a message, then moves on to an optional exit URL
 * once the animation ends. The message and the exit URL come from the launch arguments captured in
 * extractArguments. onCreate starts a plan fetch and logs a loading-screen analytics event before
 * the screen waits on the animation. The screen finishes only from the animation end callback, so
 * it stays up until then.
 */
package com.obvivio.basic.diy.view.activity

import android.animation.Animator
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.UrlUtils
import app.binding3.LottieTextBinding
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager

@StabilityInferred(parameters = 0)
class AssistantWaitingActivity : BindingActivity<LottieTextBinding>() {

    private var exitUrl: String? = null
    private var loaderText: String? = null

    override fun inflateBinding(): LottieTextBinding {
        return LottieTextBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        exitUrl = arguments.getString("exit_url")
        loaderText = arguments.getString("loader_text")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val text = loaderText
        if (text != null) {
            // Supplied text is parsed as HTML, so markup in it is rendered; without the argument
            // the default string resource is shown.
            binding.message.text = HtmlUtils.fromHtml(text)
        } else {
            binding.message.text = getString(
                R.string.assistant_waiting_screen_loader_text
            )
        }

        // Nothing from this call is kept here, and leaving the screen depends only on the
        // animation, not on the fetch finishing.
        LorneVikManager().fetchPlansAsync()
        CleverTapUtils.sendEventWithExtra(
            "diy_onboarding_v2",
            "screen_name",
            "ria_loading_screen"
        )

        binding.animation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit
            // Without an exit URL the screen just closes and returns to whatever lies below it in
            // the back stack.
            override fun onAnimationEnd(animation: Animator) {
                exitUrl?.let {
                    UrlUtils.openStackedActivitiesOrWebView(
                        this@AssistantWaitingActivity,
                        it,
                        "assistant_waiting_screen"
                    )
                }
                finish()
            }
        })
    }

    companion object
}
