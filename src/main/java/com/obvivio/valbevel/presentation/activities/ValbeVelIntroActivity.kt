/*
 * A landing screen for the ValbeVel flow, gated by a feature flag. When the flag is off it shows a
 * short message and closes; otherwise it wires the toolbar and action button, observes the view
 * model's result, and then asks it to load. Each delivered config fills the image, title, subtitle
 * and button text, and stores its deep link in the button's tag for the click handler. Tapping the
 * button while online opens that link or the questions screen and closes this one.
 */
package com.obvivio.valbevel.presentation.activities

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import app.config.model.LandingPageConfig as ValbeVelIntro
import com.obvivio.basic.R
import app.diy.viewmodel.ResultViewModel
import app.featureflags2.FeatureFlagPreferences
import databinding.PlanRecoIntroBinding
import analytics.SingleEventObserver
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import valbevel.utils.ValbeVelAnalytics

class ValbeVelIntroActivity : BindingActivity<PlanRecoIntroBinding>() {

    private val viewModel by viewModels<ResultViewModel>()

    override fun inflateBinding() = PlanRecoIntroBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning early here means no listener, observer or load request is set up for a
        // disabled flow.
        if (!FeatureFlagPreferences.getInstance().isValbeVelEnabled()) {
            val context = applicationContext
            val message = getString(R.string.valbeVelUnavailable)
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                // The thread check only logs; any exception from showing the toast is reported
                // instead of thrown, so finish still runs.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            finish()
            return
        }

        setupListeners()
        subscribeToData()
        viewModel.loadResult()
    }

    private fun setIntroScreen(whatsappIntro: ValbeVelIntro) {
        ImageLoader2.loadImage(this@ValbeVelIntroActivity, whatsappIntro.imageUrl, binding.ivIntroImage, R.drawable.valbeVelIntroPlaceholder)
        whatsappIntro.titleText?.let { binding.tvTitle.text = HtmlUtils.fromHtml(it) }
        whatsappIntro.subText?.let { binding.tvSubtitle.text = HtmlUtils.fromHtml(it) }
        whatsappIntro.ctaText?.let { binding.btnAction.text = it }
        // The button's tag carries the deep link to handleActionClick; a config without one leaves
        // the tag unset.
        whatsappIntro.deepLink?.let { binding.btnAction.tag = it }
        ValbeVelAnalytics.trackFenlalioScreen("landing_screen")
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener(::finishOnNavigationClick)
        binding.btnAction.setOnClickListener(::handleActionClick)
    }

    private fun finishOnNavigationClick(view: View) {
        finish()
    }

    private fun handleActionClick(view: View) {
        // Offline taps only show a message and keep the screen open, while online taps always
        // close it after navigating.
        if (BaseUtils.isNetworkAvailable()) {
            val url = view.tag as? String
            // A missing, non-string or empty tag falls back to the questions screen, for example
            // when the config has no deep link.
            if (!url.isNullOrEmpty()) {
                BaseApplication.getInstance().openDeepLink(this, url, "ValbeVelIntro")
            } else {
                ValbeVelQuestionsActivity.start(this@ValbeVelIntroActivity)
            }
            finish()
        } else {
            val messageId = R.string.noInternetConnection
            try {
                Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        }
    }

    private fun subscribeToData() {
        // With this activity as owner, delivery follows its lifecycle, and each emitted config is
        // passed to setIntroScreen.
        viewModel.getResultLiveData().observe(
            this,
            SingleEventObserver(::setIntroScreen)
        )
    }

    companion object
}
