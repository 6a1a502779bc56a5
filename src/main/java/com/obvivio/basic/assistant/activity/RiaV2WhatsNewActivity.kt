/*
 * Shows a "what's new" screen and marks it as shown in the view model as soon as it is created. It
 * then collects a UI config flow seeded with locally built texts and binds each non-null emission.
 * The root view is made visible only when a config has been bound. The action button opens the
 * config's cta as stacked activities and then closes the screen, and the close button only closes
 * it.
 */
package com.obvivio.basic.assistant.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.RiaWhatsNewUIConfig
import com.obvivio.basic.assistant.views.RiaWhatsNewViewModel
import com.obvivio.basic.utils.UrlUtils
import app.binding3.ImageButtonRowBinding
import kotlinx.coroutines.launch

class RiaV2WhatsNewActivity : ViewBindingFragment<ImageButtonRowBinding>() {

    companion object {

        private fun createIntent(context: Context): Intent {
            return Intent(context, RiaV2WhatsNewActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    private val viewModel: RiaWhatsNewViewModel by viewModels()

    /**
     * Builds local defaults from string resources and a fixed cta, and hands them to
     * fetchUIConfig. The screen shows whatever config the flow emits.
     */
    private fun buildUiConfig() = RiaWhatsNewUIConfig(
        cta = "hmein://activity/Assistant",
        ctaText = getString(R.string.whatsNewCta),

        title = getString(R.string.whatsNewTitle),
        subtitle1 = getString(R.string.whatsNewSubtitle1),
        subtitle2 = getString(R.string.whatsNewSubtitle2),
        subtitle3 = getString(R.string.whatsNewSubtitle3)
    )

    override fun inflateBinding(): ImageButtonRowBinding {
        return ImageButtonRowBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any config is fetched, so the screen is marked shown even if no config ever
        // arrives.
        viewModel.setWhatsNewShown()

        lifecycleScope.launch {
            // Collection runs in the lifecycle scope and stops when the activity is destroyed.
            // Null emissions are skipped and leave the previous binding in place.
            viewModel.fetchUIConfig(buildUiConfig()).collect { uiConfig ->
                uiConfig?.let(::bindUiConfig)
            }
        }

        binding.closeButton.setOnClickListener(::onCloseClicked)
    }

    private fun bindUiConfig(uiConfig: RiaWhatsNewUIConfig) {

        // Title and subtitles are parsed as HTML, while the button text is set as plain text. Each
        // new config registers the click listener again with its own cta.
        binding.titleText.text = HtmlUtils.fromHtml(uiConfig.title)
        binding.subtitleText.text = HtmlUtils.fromHtml(uiConfig.subtitle1)
        binding.captionText.text = HtmlUtils.fromHtml(uiConfig.subtitle2)
        binding.footerText.text = HtmlUtils.fromHtml(uiConfig.subtitle3)
        binding.actionButton.text = uiConfig.ctaText
        binding.actionButton.setOnClickListener {
            onOpenClicked(uiConfig, it)
        }
        // The screen is revealed only after all texts and the listener are set.
        binding.root?.visibility = View.VISIBLE
    }

    private fun onOpenClicked(config: RiaWhatsNewUIConfig, it: View) {
        UrlUtils.openStackedActivities(it.context, config.cta, "whats_new")
        // Finishing right after the launch takes this screen off the back stack, so back from the
        // opened screen does not return here.
        finish()
    }

    private fun onCloseClicked(it: View) {
        finish()
    }
}
