/*
 * Shows a loading screen while a real-time call is booked, then hands off to a success, failure or
 * dashboard screen. On create it observes the view model's config state and fetches config for the
 * launch source. On success with eligibility it fills in coach images and text, starts the loader,
 * flipper and message animations, and books the call. The booking result is acted on right away if
 * the loader isn't animating; otherwise the loader's end or cancel, or a finished flipper cycle,
 * reads the latest result and routes on it. The shared isLoaderAnimating flag decides which of
 * these paths routes.
 */
package com.obvivio.realtimecallingv2.presentation

import analytics.RealtimeAnalytics
import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DataSyncer
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.realtimecallingv2.presentation.viewmodel.RTCV3IntroViewModel
import databinding.RtcV3LoaderBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.apiresult.RTCV3Config.LoadingScreen
import app.res2.OnboardingLoadingRepository
import org.koin.android.ext.android.inject
import com.obvivio.basic.R
import expert.connect.state.ExpertConnectState
import app.quaratia.RtcV3IntroViewModelFactory

class RTCV3LoaderActivity : ViewBindingFragment<RtcV3LoaderBinding>() {
    /**
     * Set true by the loader's start callback and false by its end or cancel callback; while true,
     * booking results are held back so the animation can finish first.
     */
    private var isLoaderAnimating = false
    /**
     * The factory lambda runs when the view model is first created, so the three Koin dependencies
     * are resolved only at that point.
     */
    private val viewModel by viewModels<RTCV3IntroViewModel> {
        val onboardingLoadingRepo: OnboardingLoadingRepository by inject()
        val rtcV3Repo: ExpertConnectState by inject()
        val faDelegate: DataSyncer by inject()
        RtcV3IntroViewModelFactory(
            onboardingLoadingRepo = onboardingLoadingRepo,
            rtcV3Repository = rtcV3Repo,
            faDelegate = faDelegate
        )
    }
    /**
     * Stays "onboarding" unless the launch extras carry a different source; it is sent with both
     * the config fetch and the booking call.
     */
    private var source: String = "onboarding"

    override fun inflateBinding(): RtcV3LoaderBinding {
        return RtcV3LoaderBinding.inflate(layoutInflater)
    }

    protected override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        val returningUserFlowValue = arguments.getString(
            "returning_user_flow",
            null
        )
        // The returning-user key is saved only when the extra is present; a missing extra leaves
        // the view model untouched.
        returningUserFlowValue?.let(viewModel::saveReturningUserKey)
        source = arguments.getString(
            "source",
            "onboarding"
        )
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxtevoLogger.debug(
            TAG,
            "RTCV3LoaderActivity - onCreate"
        )
        observeIntroState()
        trackScreenView()
        onBackPressedDispatcher.addCallback(
            this,
            false
        ) { }
    }

    /**
     * Gives one extra second after the flipper cycle ends before routing on whatever booking
     * result exists by then.
     */
    private fun truncateLoader() {
        lifecycleScope.launch {
            delay(1000)
            routeByBookingResult()
        }
    }

    /**
     * A stored result routes at once, true to success and false to failure; no result yet falls
     * through to the 20-second wait.
     */
    private fun routeByBookingResult() {
        viewModel.observeBookingResult().value?.let {
            if (it) navigateToSuccess() else navigateToFailure()
        } ?: run {
            checkRtcStatus()
        }
    }

    private fun checkRtcStatus() {
        lifecycleScope.launch {
            binding.loadingOverlay?.visibility = View.VISIBLE
            // Give the booking result time to arrive before falling back to the failure screen
            delay(20 * 1000)
            viewModel.observeBookingResult().value?.let {
                if (it) navigateToSuccess() else navigateToFailure()
            } ?: run {
                // A result still missing after the wait is treated the same as a failed booking.
                navigateToFailure()
            }
        }
    }

    private fun observeIntroState() {
        viewModel.observeRtcConfig().observe(this) { state -> handleUiState(state) }
        viewModel.setSyncEnabled(false)
        viewModel.fetchRtcConfig(source = source)
    }

    private fun handleUiState(it: UiState<*>) {
        // Loading needs no action; only Success and Error move the flow forward.
        when (it) {
            is UiState.Loading -> { /* noop */
            }

            is UiState.Success -> bookOrProceed()
            is UiState.Error -> proceedToDashboard()
        }
    }

    private fun bookOrProceed() {
        // Comparing with true treats a null eligibility the same as ineligible, which sends the
        // user to the dashboard.
        if (viewModel.rtcEligible == true) {
            setupContentUi(viewModel.configData?.loadingScreen)
            // Either a booking not allowed for this session or incomplete onboarding skips
            // booking; the exception is only logged, and the flow continues to the dashboard.
            if (!viewModel.canBookRtcCall() || !viewModel.isOnboardingComplete()) {
                CrashReporter.logException(Exception("Booking called already for session"))
                proceedToDashboard()
                return
            }
            IxtevoLogger.debug(TAG, "Booking RTC Call")
            viewModel.bookIxriRel(source)
        } else {
            proceedToDashboard()
        }
    }

    private fun proceedToDashboard() {
        IxtevoLogger.debug(TAG, "proceeding to default flow")
        BaseApplication.getInstance().openDeepLink(
            this,
            "hmein://activity/DashboardActivity",
            null
        )
        finish()
    }

    private fun observeBooking() {
        // Booking results are observed only after the content UI is set up. A result that arrives
        // while the loader animates is ignored here and picked up later by routeByBookingResult.
        viewModel.observeBookingResult().observe(this) { bookingSuccessful ->
            if (!isLoaderAnimating) {
                if (bookingSuccessful == true) navigateToSuccess() else navigateToFailure()
            }
        }
    }

    /**
     * Only the first four URLs are used. With two URLs, only rtcCoach1 and rtcCoach2 get images
     * and the other two views keep their layout state.
     */
    private fun setupCoachImages(coachImages: List<String>?) {
        coachImages?.let {
            binding.apply {
                coachImages.getOrNull(0)?.let {
                    loadCoachImage(it, rtcCoach1, 1)
                }
                coachImages.getOrNull(1)?.let {
                    loadCoachImage(it, rtcCoach2, 2)
                }
                coachImages.getOrNull(2)?.let {
                    loadCoachImage(it, rtcCoach3, 3)
                }
                coachImages.getOrNull(3)?.let {
                    loadCoachImage(it, rtcCoach4, 4)
                }
            }
        }
    }

    private fun loadCoachImage(
        coachUrl: String,
        coachImageView: ImageView,
        index: Int
    ) {
        ImageLoader2.loadRoundedImage(
            this@RTCV3LoaderActivity,
            coachUrl,
            coachImageView,
            ContextCompat.getDrawable(this@RTCV3LoaderActivity, if (index % 2 == 0) {
            R.drawable.avatarEven
        } else R.drawable.avatarOdd)
        )
    }

    private fun startCoachMessageAnimation() {
        lifecycleScope.launch {
            delay(1000)
            val animation = AnimationUtils.loadAnimation(
                this@RTCV3LoaderActivity,
                R.anim.coachMessageAnim
            )
            // Made visible only after the one-second delay, so the fade-in animation and the
            // appearance happen together.
            binding.coachMessage?.visibility = View.VISIBLE
            binding.coachMessage.startAnimation(animation)
        }
    }

    private fun setupLoaderAnimation() {
        binding.loaderAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                isLoaderAnimating = true
            }

            override fun onAnimationEnd(animator: Animator) {
                isLoaderAnimating = false
                // The isFinishing check stops a second navigation when another path has already
                // finished this screen.
                if (!isFinishing) routeByBookingResult()
            }

            override fun onAnimationCancel(animator: Animator) {
                isLoaderAnimating = false
                if (!isFinishing) routeByBookingResult()
            }

            override fun onAnimationRepeat(animator: Animator) {

            }

        })
        binding.loaderAnimation.playAnimation()
    }

    private fun startViewFlipper() {
        lifecycleScope.launch {
            delay(500)
            // The flipper runs only while the loader is still animating. If the loader has already
            // ended, routing has happened through its listener.
            if (!isLoaderAnimating) return@launch
            binding.coachFlipper.startFlipping()
            binding.coachFlipper.getOutAnimation().setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // Returning to child 0 means one full cycle through the coaches has played, so
                    // flipping stops and routing follows one second later.
                    if (binding.coachFlipper.displayedChild == 0) {
                        binding.coachFlipper.stopFlipping();
                        truncateLoader()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
        }
    }

    private fun setupContentUi(loadingData: LoadingScreen?) {
        viewModel.sendInboundCallingEvent()
        // Becomes true only when the loading text exists. Missing data or missing text, even with
        // images present, logs the exception.
        var status = false
        loadingData?.let {
            setupCoachImages(loadingData.thumbUrls)
            loadingData.text?.let {
                status = true
                binding.coachMessage.text = it
            }
        }
        if (!status) {
            CrashReporter.logException(Exception("RTCV3 loadingData is null on setupContentUI"))
        }

        // The animations and the booking observer are started here, so they run only on the
        // eligible path that calls this method.
        setupLoaderAnimation()
        startViewFlipper()
        startCoachMessageAnimation()
        observeBooking()
    }

    private fun navigateToSuccess() {
        RTCV3SuccessActivity.start(this)
        finish()
        // Called after finish so the custom enter and exit animations replace the default
        // transition for this switch.
        overridePendingTransition(
            R.anim.enterAnim,
            R.anim.exitAnim
        )
    }

    private fun navigateToFailure() {
        RTCV3FailureActivity.start(this)
        finish()
        overridePendingTransition(
            R.anim.enterAnim,
            R.anim.exitAnim
        )
    }

    private fun trackScreenView() {
        RealtimeAnalytics.trackScreen(
            "loading_screen",
            "real_time_flow_v3"
        )
    }

    companion object {
        /**
         * Only the source extra is set here, so screens launched this way never carry the
         * returning-user flag.
         */
        fun start(context: Context, source: String) {
            val starter=Intent(context, RTCV3LoaderActivity::class.java)
            starter.putExtra("source", source)
            context.startActivity(starter)
        }
    }
}
