/*
 * Runs the coach flow's intro screen, which is shown only when CoachConfig enables the flow.
 * Loading is chained: the WhatsApp config request runs first, and its success triggers the expert
 * list request. With no experts the user goes straight to in-app chat; otherwise the config is
 * bound to the header and the container is shown. The CTA then opens the config's deep link or,
 * without one, the questionnaire.
 */
package com.obvivio.basic.intercom.whatsapp_flow.presenter.activities

import app.analytics.whatsapp.WhatsAppFunnelTracker
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import whatsapp.coach.CoachConfig
import coach.selection.model.ExpertsResponse
import coach.selection.model.WhatsAppFlowConfig
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.freshchat.HmeFreshChatActivity
import com.obvivio.basic.questionnaire.QuestionnaireActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import app.binding3.ToolbarHeaderBinding2
import app.welveria.WelveRiaViewModel
import util.livedata.ConsumableState
import util.livedata.StateObserver

class WhatsappCoachIntroActivity : BindingActivity<ToolbarHeaderBinding2>() {
    private val viewModel by lazy { ViewModelProvider(this)[WelveRiaViewModel::class.java] }
    /**
     * The profile is read once, when the activity is constructed; its first name feeds the
     * subtitle.
     */
    private val profile: Profile = ObvivioApp.getInstance().profile

    /**
     * This screen reads no launch arguments.
     */
    override fun extractArguments(arguments: Bundle) = Unit

    override fun inflateBinding(): ToolbarHeaderBinding2 {
       return ToolbarHeaderBinding2.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(CoachConfig.getInstance().isEnabled().not()){
            ToastUtils.showMessage(getString(R.string.some_problem))
            finish()
            return
        }
        // Listeners and observers are attached before the config load starts, so its Loading and
        // Success states reach this screen.
        setupListeners()
        observeViewModel()
        viewModel.loadWhatsappConfig()
    }

    private fun bindWhatsappIntro(whatsappIntro: WhatsAppFlowConfig) {
        ImageLoader.loadImage(this, whatsappIntro.imageUrl, binding.header.roundedImage, R.drawable.ic_default_user)
        // Each header field is replaced only when the config supplies it; null fields keep the
        // layout's defaults.
        whatsappIntro.titleText?.apply {
            binding.header.titleText.text = HtmlUtils.fromHtml(this)
        }
        whatsappIntro.subText?.apply {
            // The subtext and the user's first name are formatted into intro_end_section first,
            // and the combined string is then parsed as HTML.
            binding.header.subtitleText.text =
                HtmlUtils.fromHtml(getString(R.string.intro_end_section, profile.firstName, this))
        }
        whatsappIntro.ctaText?.apply {
            binding.header.actionButton.text = this
        }

        // The CTA's deep link travels on the button's tag until it is clicked
        whatsappIntro.deepLink?.apply {
            binding.header.actionButton.tag = this
        }
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.header.actionButton.setOnClickListener {
            WhatsAppFunnelTracker.trackClick("get_started_cta")
            if (BaseUtils.isNetworkAvailable()) {
                // A tag that is missing or is not a String leads to the questionnaire route.
                val deepLink = it.tag as? String
                if (deepLink.isNullOrEmpty()) {
                    QuestionnaireActivity.start(this, 30)
                } else {
                    BaseApplication.AppComponentHolder.getInstance().openUrl(this, deepLink, "WhatsappCoachIntro")
                }
                // The intro closes after either navigation; when offline it stays open and only
                // the no-internet message is shown.
                finish()
            } else {
                ObvivioUtils.showNoInternetMessage()
            }
        }
    }

    private fun handleCoachesResult(coach: ExpertsResponse?) {
        val whatsAppFlowConfig = viewModel.getWhatsappConfig()
        // Without any coaches, fall back to the in-app chat
        if (coach?.experts.isNullOrEmpty()) {
            val msg =
                whatsAppFlowConfig?.intercomPreFillMsg ?: getString(R.string.intercom_prefill_msg)
            HmeFreshChatActivity.startWithMessage(
                this,
                msg
            )

            finish()
            return
        }

        // Without a config the container is still shown, with the layout's default header content.
        if (whatsAppFlowConfig != null) {
            bindWhatsappIntro(whatsAppFlowConfig)
        }
        showIntroScreen()
    }

    private fun showIntroScreen() {
        binding.containerLayout.visibility = View.VISIBLE
        WhatsAppFunnelTracker.trackScreen("coach_intro_screen")
        WhatsAppFunnelTracker.trackView("get_started_cta")
    }

    private fun observeViewModel() {
        viewModel.expertLiveData.observe(this, StateObserver {
            when (it) {
                is ConsumableState.Loading -> startProgressDialog("", getString(R.string.loading), false)
                is ConsumableState.Success -> {
                    dismissProgressDialog()
                    handleCoachesResult(it.value)
                }
                is ConsumableState.Failure -> {
                    dismissProgressDialog()
                    handleCoachesResult(null)
                }
                else -> Unit
            }
        })

        viewModel.whatsappConfigLiveData.observe(this, StateObserver {
            when (it) {
                is ConsumableState.Loading -> startProgressDialog("", getString(R.string.loading), false)
                is ConsumableState.Success -> {
                    dismissProgressDialog()
                    // A config success starts the expert request; a config failure skips it and
                    // shows the intro unbound, with no fallback to chat.
                    viewModel.loadExpertData(false)
                }
                is ConsumableState.Failure -> {
                    dismissProgressDialog()
                    showIntroScreen()
                }
                else -> Unit
            }
        })
    }

    companion object
}
