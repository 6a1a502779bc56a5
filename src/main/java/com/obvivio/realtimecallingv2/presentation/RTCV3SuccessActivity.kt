package com.obvivio.realtimecallingv2.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import analytics.RealtimeAnalytics
import app.apiresult.RTCV3Config as RtcV3Config
import app.quaratia.RtcV3IntroViewModelFactory
import app.res2.OnboardingLoadingRepository
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.UiState
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DataSyncer as UtilityProvider
import com.obvivio.base.utils.getParsedColor
import com.obvivio.realtimecallingv2.presentation.viewmodel.RTCV3IntroViewModel
import drawables.DrawableUtils
import expert.connect.state.ExpertConnectState
import org.koin.android.ext.android.inject
import com.obvivio.basic.R

/**
 * Shown once a real-time call has been booked: the booking confirmation from the config's success
 * screen (image, title, text) and its CTA. The CTA opens its deeplink and the close button the
 * dashboard; both finish this screen. Without config data the user goes to the dashboard.
 */
class RTCV3SuccessActivity : ViewBindingFragment<RtcV3SuccessBinding>() {

    companion object {
        private const val TAG = "RTCV3SuccessActivity"
        private const val DASHBOARD_DEEPLINK = "hmein://activity/DashboardActivity"

        fun start(context: Context) {
            context.startActivity(Intent(context, RTCV3SuccessActivity::class.java))
        }
    }

    private val viewModel by viewModels<RTCV3IntroViewModel> {
        val onboardingLoadingRepository: OnboardingLoadingRepository by inject()
        val rtcV3Repository: ExpertConnectState by inject()
        val utilityProvider: UtilityProvider by inject()
        RtcV3IntroViewModelFactory(onboardingLoadingRepository, rtcV3Repository, utilityProvider)
    }

    override fun inflateBinding(): RtcV3SuccessBinding = RtcV3SuccessBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(TAG, "RTCV3SuccessActivity - onCreate")
        RealtimeAnalytics.sendScreenViewEvent("success_screen", "real_time_flow_v3")
        binding.closeButton.setOnClickListener { openAndFinish(DASHBOARD_DEEPLINK) }
        viewModel.observeRtcConfig().observe(this) { uiState -> handleUiState(uiState) }
        viewModel.fetchRtcConfig()
    }

    private fun handleUiState(uiState: UiState<*>) {
        when (uiState) {
            is UiState.Loading -> Unit
            is UiState.Success -> {
                val successScreen = viewModel.configData?.successScreen
                if (successScreen == null) {
                    CrashReporter.logException(Exception("RTCV3 success screen data is null"))
                    openAndFinish(DASHBOARD_DEEPLINK)
                } else {
                    setupContentUi(successScreen)
                }
            }
            is UiState.Error -> openAndFinish(DASHBOARD_DEEPLINK)
        }
    }

    private fun setupContentUi(successScreen: RtcV3Config.SuccessScreen) {
        successScreen.thumbUrl?.let {
            ImageLoader2.loadImage(this, it, binding.headerImage, R.drawable.imagePlaceholder)
        }
        binding.titleView.text = successScreen.title.orEmpty()
        binding.descView.text = successScreen.desc.orEmpty()
        val cta = successScreen.cta
        with(binding.ctaButton) {
            val ctaText = cta?.text
            visibility = if (ctaText.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = ctaText
            if (!cta?.bgColor.isNullOrEmpty()) {
                background = DrawableUtils.getRoundedDrawable(
                    getParsedColor(cta?.bgColor, ContextCompat.getColor(this@RTCV3SuccessActivity, R.color.defaultCtaColor)),
                    ContextCompat.getColor(this@RTCV3SuccessActivity, R.color.ctaOverlayColor)
                )
            }
            setOnClickListener {
                RealtimeAnalytics.sendEvent("real_time_flow_v3", "success_cta_click")
                val deeplink = cta?.deeplink
                openAndFinish(if (deeplink.isNullOrEmpty()) DASHBOARD_DEEPLINK else deeplink)
            }
        }
    }

    /**
     * Finishes after opening the link so this screen does not stay in the back stack.
     */
    private fun openAndFinish(deeplink: String) {
        BaseApplication.getInstance().openDeepLink(this, deeplink, null)
        finish()
    }
}
