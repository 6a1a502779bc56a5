/*
 * Shows a failure screen for a real-time flow, built from a server config's error-screen section.
 * On create it animates the header in and logs a screen view. Only when that animation ends does
 * it observe the view model's config and ask it to fetch. A Success state with the eligible flag
 * true and a non-null config fills and reveals the content. An Error, a false flag or a missing
 * config opens the dashboard deep link and finishes. The CTA and close button each open their
 * configured deep link or the dashboard, then finish.
 */
package com.obvivio.realtimecallingv2.presentation

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.res2.OnboardingLoadingRepository
import com.obvivio.basic.R
import com.bumptech.glide.request.transition.ViewPropertyTransition
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger
import com.obvivio.base.UiState
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.DataSyncer as UtilityProvider
import com.obvivio.base.utils.getParsedColor
import com.obvivio.realtimecallingv2.presentation.viewmodel.RTCV3IntroViewModel
import drawables.DrawableUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import analytics.RealtimeAnalytics
import rtcbinding.RtcV3FailureBinding
import expert.connect.state.ExpertConnectState
import app.apiresult.RTCV3Config as RtcV3Config
import app.quaratia.RtcV3IntroViewModelFactory
import viewutils.TextUtils2

class RTCV3FailureActivity : ViewBindingFragment<RtcV3FailureBinding>() {

    companion object {
        /**
         * The intent carries no extras, so every piece of content comes from the view model's
         * fetch.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RTCV3FailureActivity::class.java))
        }
    }

    /**
     * The factory is built from three Koin-injected dependencies. It runs lazily on first access,
     * which is in onAnimationEnd.
     */
    private val viewModel by viewModels<RTCV3IntroViewModel> {
        val onboardingLoadingRepository: OnboardingLoadingRepository by inject()
        val rtcV3Repository: ExpertConnectState by inject()
        val utilityProvider: UtilityProvider by inject()
        RtcV3IntroViewModelFactory(onboardingLoadingRepository, rtcV3Repository, utilityProvider)
    }

    /**
     * Handed to the image loader as the transition for the header image. Whenever the loader runs
     * it, the view slides in through slideInView.
     */
    private var imageLoadCallback = ViewPropertyTransition.Animator { view ->
        slideInView(view)
    }

    override fun onBackPressed() {
        // to prevent back press action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(TAG, "RTCV3FailureActivity - onCreate")
        startEntranceAnimation()
        trackScreenView()
    }

    private fun trackScreenView() {
        RealtimeAnalytics.sendScreenViewEvent("failure_screen", "real_time_flow_v3")
    }

    private fun startEntranceAnimation() {
        binding.headerContainer?.visibility = View.VISIBLE

        val animation: Animation =
            AnimationUtils.loadAnimation(this, R.anim.entrance)
        binding.headerContainer.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: android.view.animation.Animation?) {

            }

            override fun onAnimationEnd(p0: android.view.animation.Animation?) {
                // Observing starts only after the entrance finishes, so config content never binds
                // while the header is still animating.
                viewModel.setAnimationInProgress(false)
                observeViewModel()
            }

            override fun onAnimationRepeat(p0: android.view.animation.Animation?) {

            }

        })
    }

    override fun inflateBinding(): RtcV3FailureBinding {
        return RtcV3FailureBinding.inflate(layoutInflater)
    }

    /**
     * A null errorData is reported to the crash reporter and nothing is bound. The views are still
     * revealed afterwards, holding only what the layout defines.
     */
    private fun setupContentUi(errorData: RtcV3Config.ErrorScreen?) {
        errorData?.let {
            loadHeaderImage(errorData.thumbUrl)
            setTitleText(errorData.title)
            setDescriptionText(errorData.descTitle, errorData.desc)
            setupCta(errorData.cta)
            bindCloseClick(errorData)
        } ?: CrashReporter.logException(Exception("RTCV3 errordata is null on setupContentUI"))
        startLayoutAnimations()
    }

    /**
     * A null url leaves the header image untouched. R.drawable.imagePlaceholder is passed to the
     * loader alongside the slide-in animator.
     */
    private fun loadHeaderImage(url: String?) {
        url?.let {
            binding.headerContainer?.visibility = View.VISIBLE
            ImageLoader2.loadImageWithAnimatorPlaceHolderForError(
                this,
                url,
                binding.headerImage,
                imageLoadCallback,
                R.drawable.imagePlaceholder
            )
        }
    }

    /**
     * Slides the view from 500px below its place to 0 over 300ms with ease-in/ease-out. At 150ms
     * the interpolated fraction is 0.5, so translationY is 250.
     */
    private fun slideInView(view: View) {
        val slideDown = ObjectAnimator.ofFloat(
            view, View.TRANSLATION_Y,
            500f, 0f
        )
        slideDown.interpolator = AccelerateDecelerateInterpolator()
        slideDown.duration = 300L
        slideDown.start()
    }

    private fun setTitleText(title: String?) {
        title?.let {
            binding.titleView.text = title
        }
    }

    /**
     * descTitle and desc are assigned together, so a null value clears its view.
     */
    private fun setDescriptionText(descTitle: String?, desc: String?) {
        title?.let {
            binding.descTitleView.text = descTitle
            binding.descView.text = desc
        }
    }

    /**
     * Text and background are overridden only when the config value is non-empty; otherwise the
     * layout's own styling stays. The click listener is set even when errorCta is null, and
     * onCtaClicked then sends the user to the dashboard.
     */
    private fun setupCta(errorCta: RtcV3Config.ErrorCta?) {
        with(binding.ctaButton) {
            errorCta?.let {
                if (!errorCta.text.isNullOrEmpty())
                    text = errorCta.text
                if (!errorCta.bgColor.isNullOrEmpty()) {
                    // An unparseable bgColor falls back to R.color.defaultCtaColor. The result is
                    // wrapped in a rounded drawable with the overlay color.
                    val bgColor = getParsedColor(
                        errorCta.bgColor,
                        ContextCompat.getColor(this@RTCV3FailureActivity, R.color.defaultCtaColor)
                    )
                    this.background = DrawableUtils.getRoundedDrawable(
                        bgColor,
                        ContextCompat.getColor(this@RTCV3FailureActivity, R.color.ctaOverlayColor)
                    )
                }

            }
            setOnClickListener {
                onCtaClicked(errorCta, this@RTCV3FailureActivity, it)
            }
        }
    }

    private fun startLayoutAnimations() {
        // This runs in lifecycleScope, so a destroyed screen cancels the remaining steps.
        // Timeline: title at 500ms, body at 1000ms, then button and close button together at
        // 1500ms.
        lifecycleScope.launch {
            delay(500)
            val titleSlideAnim =
                AnimationUtils.loadAnimation(this@RTCV3FailureActivity, R.anim.slideUp)
            showTitleView(titleSlideAnim)
            delay(500)
            val bodySlideAnim =
                AnimationUtils.loadAnimation(this@RTCV3FailureActivity, R.anim.slideUp)
            showBodyView(bodySlideAnim)
            delay(500)
            val buttonSlideAnim =
                AnimationUtils.loadAnimation(this@RTCV3FailureActivity, R.anim.slideUp)
            showButtonView(buttonSlideAnim)
            val fadeAnim =
                AnimationUtils.loadAnimation(this@RTCV3FailureActivity, android.R.anim.fade_in)
            showAlphaView(fadeAnim)
        }
    }

  private fun observeViewModel() {
        // The observer is registered before the fetch so every state produced by fetchRtcConfig
        // reaches handleUiState.
        viewModel.observeRtcConfig().observe(this) { uiState ->
            handleUiState(uiState)
        }
        viewModel.fetchRtcConfig()
    }

     private fun handleUiState(uiState: UiState<*>) {
        // Loading is ignored, Success builds the content, and Error leaves for the dashboard.
        when (uiState) {
            is UiState.Loading -> {
                // Do nothing, proceed silently to receive config
            }

            is UiState.Success -> {
                handleContentState()
            }

            is UiState.Error -> {
                proceedToDashboard()
            }
        }
    }

    /**
     * The flag and config are read from view model properties, not from the UiState payload. When
     * rtcEligible is null nothing happens, and the screen keeps only the animated header.
     */
    private fun handleContentState() {
        viewModel.rtcEligible?.let { eligibilityData ->
            if (eligibilityData) {
                viewModel.configData?.let {
                    setupContentUi(it.errorScreen)
                } ?: proceedToDashboard()
            } else {
                proceedToDashboard()
            }
        }
    }

    /**
     * finish() removes this screen after the dashboard deep link is opened, since back presses are
     * ignored here.
     */
    private fun proceedToDashboard() {
        AppLogger.debug(TAG, "proceeding to default flow")
        BaseApplication.getInstance().openDeepLink(this, "hmein://activity/DashboardActivity", null)
        finish()
    }

    private fun showAlphaView(alphaAnim:Animation){
        binding.closeButton?.visibility = View.VISIBLE
        binding.closeButton.startAnimation(alphaAnim)
    }

    private fun showBodyView(slideUpAnim:Animation){
        binding.bodyView?.visibility = View.VISIBLE
        binding.bodyView.startAnimation(slideUpAnim)
    }

    private fun showButtonView(slideUpAnim:Animation){
        binding.ctaButton?.visibility = View.VISIBLE
        binding.ctaButton.startAnimation(slideUpAnim)
    }

    private fun showTitleView(slideUpAnim:Animation){
        binding.titleView?.visibility = View.VISIBLE
        binding.titleView.startAnimation(slideUpAnim)
    }

    /**
     * The analytics event fires first on every click, including fallback cases. A null errorCta or
     * an empty deeplink both lead to the dashboard route.
     */
    private fun onCtaClicked(errorCta: RtcV3Config.ErrorCta?, activity: RTCV3FailureActivity, it: View?) {
        RealtimeAnalytics.sendEvent("real_time_flow_v3", "view_coach_cta_click")
        val deeplink =errorCta?.deeplink
        if (errorCta == null || deeplink.isNullOrEmpty()) {
            BaseApplication.getInstance()
                .openDeepLink(activity, "hmein://activity/DashboardActivity", null)
        } else {
            BaseApplication.getInstance()
                .openDeepLink(
                    activity,
                    errorCta.deeplink ?: "",
                    null
                )
        }
        activity.finish()
    }

    /**
     * No analytics event is sent here, unlike the CTA. A null topCrossCta, a null deeplink or one
     * that TextUtils2.isValidString rejects sends the user to the dashboard.
     */
    private fun onCloseClicked(
        errorData: RtcV3Config.ErrorScreen?,
        activity: RTCV3FailureActivity,
        it: View?
    ) {
        val deeplink = errorData?.topCrossCta?.deeplink
        val finalDeeplink: String = if (!TextUtils2.isValidString(deeplink) || deeplink == null) {
            AppLogger.debug(TAG, "close clicked proceed to dashboard")
            "hmein://activity/DashboardActivity"
        } else {
            deeplink
        }

        BaseApplication.getInstance()
            .openDeepLink(activity, finalDeeplink, null)
        activity.finish()
    }

    private fun bindCloseClick(errorData: RtcV3Config.ErrorScreen?) {
        // The activity reference is captured so the listener lambda can pass it to onCloseClicked
        // explicitly.
        val activity = this
        binding.closeButton.setOnClickListener {
            onCloseClicked(
                errorData,
                activity,
                it
            )
        }
    }


}
