/*
 * Runs the realtime-calling intro screen and decides where the user goes next. When the source is
 * "onboarding", it plays a sequence of numbered, animated steps and then a loading progress
 * animation. When that animation ends, hideMediaView asks for a primary deeplink, and the
 * collector in subscribeToData either opens the deeplink or falls back to the intro content or the
 * default flow. Separately, intro-data results go either to the EvtaFen landing fragment or to
 * showIntroContent, and profile-sync results lead to the call scheduler, the scheduler landing
 * screen or the onboarding loading screen. The flags loadingVisible, isLandingFlow, showThirdStep
 * and deeplinkHandled are shared between these paths, so the order in which they are set matters.
 */
package com.obvivio.realtimecallingv2.presentation

import analytics.RealtimeAnalytics
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import animations.IntroAnimationUtils
import baseui.R as BaseR
import realtime.call.CallDelegateHandler
import realtime.call.CallDelegateHost
import com.airbnb.lottie.LottieAnimationView
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.DataSyncer as BasePreference
import com.obvivio.base.utils.ColorHelper
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoaderUtils
import com.obvivio.onboarding_growth_flow.Icon
import com.obvivio.onboarding_growth_flow.OnboardingLoadingActivity
import com.obvivio.onboarding_growth_flow.OnboardingUiDataModel
import com.obvivio.onboarding_growth_flow.cutom_views.CustomTextLoadingProgress
import com.obvivio.onboarding_growth_flow.primary_deeplink.OBPrimaryDeeplinkVM
import com.obvivio.realtimecallingv2.presentation.viewmodel.RTCV3IntroViewModel
import com.obvivio.realtimecallingv2.video_landing.presentation.EvtaFenFragment
import com.obvivio.realtimecallingv2.video_landing.presentation.EvtaFenViewModel
import app.featureflags2.FeatureFlagPreferences as FeatureFlags
import databinding.ActivityRtcv3IntroBinding
import app.analytics4.buildCallSchedulerDeeplink as getCallSchedulerDeeplink
import app.analytics4.buildSchedulerLandingDeeplink as getSchedulerLandingDeeplink
import drawables.DrawableUtils
import com.obvivio.base.rtchooks.PhoneNumberUpdatedEvent
import app.quaratia.RtcV3IntroViewModelFactory as RTCV3IntroViewModelFactory
import introdata.IntroConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.res2.OnboardingLoadingRepository as OnboardingRepository
import onboarding.R as OnboardingR
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import realtimecalling.R
import expert.connect.state.ExpertConnectState
import viewutils.TextUtils2
import evtafen.network.EvtaFenApi
import evtafen.network.EvtaFenRepositoryImpl

/**
 * Serves as the host for CallDelegateHandler (hostContext, startIntent, onFinish, openFallback)
 * and as the listener for the end of CustomTextLoadingProgress's animation, which resumes the flow
 * through onAnimationEnd.
 */
class RTCV3IntroActivity :
    BaseBindingActivity<ActivityRtcv3IntroBinding>(),
    CallDelegateHost,
    CustomTextLoadingProgress.AnimationEndListener {

    /**
     * Set in bindOnboardingUi when there are at least three icons. It is read later by the
     * ConstraintSet layout choice and by bindProgressSteps, which both run inside callbacks after
     * it has been assigned.
     */
    private var showThirdStep = false
    /**
     * Becomes true once onboarding steps are bound, and while it is true showIntroContent returns
     * at once. Only hideMediaView sets it back to false.
     */
    private var loadingVisible = false
    /**
     * Assigned in onCreate after the observers are registered. LiveData only delivers values once
     * the activity is started, so the observers see the final value.
     */
    private var isLandingFlow = false
    /**
     * Comes from the "landing_screen_source" argument and stays null when that argument is absent.
     * addEvtaFenFragment needs it to be non-empty.
     */
    private var evtaFenSource: String? = null
    /**
     * Stays null when the loading layout has no progress view. In that case startLoadingProgress
     * skips straight to hideMediaView.
     */
    private var progressView: CustomTextLoadingProgress? = null
    /**
     * Set once the deeplink state reaches Empty or Success, so onRestart only resets the deeplink
     * view model after a state has been acted on.
     */
    private var deeplinkHandled = false
    private val interpolator = AccelerateDecelerateInterpolator()
    /**
     * Created once and reused. showBottomSheet checks isAdded so the same instance is never shown
     * twice.
     */
    private val bottomSheet by lazy { RTCV3IntroBottomSheet() }
    /**
     * Defaults to "onboarding". It controls whether intent UI data is fetched and observed, and it
     * is passed into the deeplinks, the analytics labels and OnboardingLoadingActivity.
     */
    private var source: String = "onboarding"

    /**
     * The factory lambda resolves its three dependencies from Koin only when the view model is
     * first created.
     */
    private val introViewModel: RTCV3IntroViewModel by viewModels {
        val onboardingRepository: OnboardingRepository by inject()
        val rtcRepository: ExpertConnectState by inject()
        val preference: BasePreference by inject()
        RTCV3IntroViewModelFactory(onboardingRepository, rtcRepository, preference)
    }

    /**
     * Builds the EvtaFen API from the authorized Retrofit adapter each time this factory runs, and
     * wraps it in a repository for the factory.
     */
    private val evtaFenViewModel: EvtaFenViewModel by viewModels {
        val api = BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(EvtaFenApi::class.java)
        EvtaFenViewModel.EvtaFenViewModelFactory(EvtaFenRepositoryImpl(api))
    }

    private val deeplinkViewModel: OBPrimaryDeeplinkVM by viewModels()

    /**
     * Edge-to-edge and both insets are fixed at true. Each of the three overrides below just
     * returns its constant.
     */
    private val optInEdgeToEdge = true

    override val optInForEdgeToEdge: Boolean
        get() = optInEdgeToEdge

    private val topInsetEnabled = true

    override val applyTopInset: Boolean
        get() = topInsetEnabled

    private val bottomInsetEnabled = true

    override val applyBottomInset: Boolean
        get() = bottomInsetEnabled

    override fun inflateBinding(): ActivityRtcv3IntroBinding {
        return ActivityRtcv3IntroBinding.inflate(layoutInflater)
    }

    override val hostContext: Context
        get() = this

    /**
     * A missing "returning_flow" passes null to the view model. A missing "source" keeps the
     * "onboarding" default, which in turn switches on the step animation path.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        introViewModel.saveReturningUserKey(arguments.getString("returning_flow", null))
        evtaFenSource = arguments.getString("landing_screen_source", null)
        source = arguments.getString("source", "onboarding")

        AppLogger.debug(TAG, "extractArguments source:$source - video_landing_source: $evtaFenSource")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(TAG, "RTC_V3IntroActivity - onCreate")

        // The CTA and intro content stay hidden until bindIntroData calls showLandingViews.
        hideIntroViews()

        val progress = binding.layoutLoading.progressLoading
        progressView = progress
        // Registering this listener is what makes onAnimationEnd fire when the progress animation
        // finishes, and that callback continues the flow.
        progress?.setListener(this)

        // Subscribes for PhoneNumberUpdatedEvent. The matching unregister call is in onDestroy.
        EventBusHelper.register(this)
        setupViews()
        subscribeToData()
        // registered disabled, so back presses are not intercepted
        onBackPressedDispatcher.addCallback(this, false) { }

        // For example, a source of "RTC_LANDING_video" with the flag on gives true because the
        // match ignores case. A null source, or the flag off, gives false.
        isLandingFlow = isLandingFlowOf(evtaFenSource, FeatureFlags.getInstance().isRtcLandingVideoScreenEnabled)

        // Only the onboarding source fetches intent UI data, which matches the observer that is
        // registered only for that source.
        if (source == "onboarding") {
            introViewModel.fetchIntentUiData()
        }
        // Runs for every source. Its result arrives through intentUiDataLiveData, which routes to
        // the landing fragment or the intro content.
        introViewModel.fetchRtcConfig(source == "onboarding", source)

        trackIntroScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Called on the main thread. The finish is skipped when the activity is already finishing, but
     * the log line still runs in that case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhoneNumberUpdatedEvent) {
        if (!isFinishing)
            finishIntro()

        AppLogger.debug(TAG, "PhoneNumber updated finishing..")
    }

    /**
     * Callback from the call delegate. It ends the flow the same way as every other exit path.
     */
    override fun onFinish() {
        finishIntro()
    }

    override fun onRestart() {
        super.onRestart()

        if (deeplinkHandled) {
            deeplinkViewModel.reset()
        }
    }

    /**
     * Launches the given intent and then dismisses the bottom sheet, so the sheet does not stay
     * open behind the new screen.
     */
    override fun startIntent(mIntent: Intent) {
        startActivity(mIntent)
        bottomSheet.dismiss()
    }

    /**
     * Builds the scheduler deeplink from the view model's user identifier and the current source,
     * and passes a null third argument.
     */
    private fun startCallScheduler() {
        AppLogger.debug(TAG, "starting call scheduler screen")
        BaseApplication.getInstance()
            .handleDeepLink(this, getCallSchedulerDeeplink(introViewModel.userIdentifier, source), null)
    }

    private fun startSchedulerLanding() {
        AppLogger.debug(TAG, "starting scheduler landing screen")
        BaseApplication.getInstance().handleDeepLink(
            this,
            getSchedulerLandingDeeplink(
                introViewModel.userIdentifier,
                source,
            ),
            null,
        )
    }

    /**
     * The phone-number availability is evaluated once here, and that value is given to the handler
     * that serves the bottom sheet's clicks.
     */
    private fun setupViews() {
        bottomSheet.setClickListener(
            CallDelegateHandler(
                this,
                introViewModel.isPhoneNumberAvailable(),
                source,
            ),
        )

        binding.btnProceed.setOnClickListener {
            showBottomSheet()
            RealtimeAnalytics.sendEvent("real_time_flow_v3", "proceed_click")
            // The action is built from the source, so the default source gives
            // "onboarding_cta_click".
            RealtimeAnalytics.sendEvent("rtc_v3_growth_hook", source + "_cta_click")
        }
    }

    private fun hideIntroViews() {
        with(binding) {
            btnProceed.visibility = View.GONE
            layoutIntroContent.clIntroContent.visibility = View.GONE
        }
    }

    private fun showLandingViews() {
        with(binding) {
            btnProceed.visibility = View.VISIBLE
            layoutIntroContent.clIntroContent.visibility = View.VISIBLE
        }
    }

    private fun subscribeToData() {
        // An empty deeplink falls back to the bottom sheet, and any other value is opened
        // directly.
        evtaFenViewModel.deeplinkLiveData.observeEvents(this@RTCV3IntroActivity) { deeplink ->
            if (deeplink.isEmpty()) {
                showBottomSheet()
            } else {
                BaseApplication.getInstance()
                    .handleDeepLink(
                        this@RTCV3IntroActivity,
                        deeplink,
                        null,
                    )
            }
        }

        if (source == "onboarding") {
            introViewModel.intentUiData
                .observe(this@RTCV3IntroActivity) { state ->
                    when (state) {
                        is UiState.Loading -> {
                        }

                        is UiState.Success<OnboardingUiDataModel> -> {
                            // In the landing flow the step animation is skipped entirely, and the
                            // intentUiDataLiveData observer drives the screen instead.
                            if (!isLandingFlow) {
                                progressView?.setDataAndListener(state.data.loadingText)
                                bindOnboardingUi(state.data, animate = true)
                            }
                        }

                        is UiState.Error -> {
                            if (!isLandingFlow) {
                                // On error the progress view gets no text, and
                                // bindOnboardingUi(null) goes straight to the loading progress
                                // without any steps.
                                progressView?.setDataAndListener(null)
                                bindOnboardingUi(null, animate = false)
                            }
                        }
                    }
                }
        }

        introViewModel.intentUiDataLiveData
            .observe(this@RTCV3IntroActivity) { state ->
                when (state) {
                    is UiState.Loading -> {
                    }

                    is UiState.Success<*> -> {
                        // In the non-landing case, showIntroContent does nothing while
                        // loadingVisible is true. The intro content then waits for the deeplink
                        // path to call it after loading ends.
                        if (isLandingFlow) {
                            addEvtaFenFragment()
                        } else {
                            showIntroContent()
                        }
                    }

                    is UiState.Error -> {
                        if (isLandingFlow) {
                            addEvtaFenFragment()
                        } else {
                            // Error outside the landing flow goes to profile sync with false.
                            proceedToDefaultFlow(false)
                        }
                    }
                }
            }

        // The !! throws if the LiveData ever emits null.
        introViewModel.observeProfileSync()
            .observe(this@RTCV3IntroActivity) { isEnabled ->
                handleRtcEnabled(isEnabled!!)
            }

        lifecycleScope.launch {
            // Collection restarts each time the activity returns to STARTED, so the current state
            // is acted on again after the activity comes back to the foreground.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                deeplinkViewModel.state.collect {
                    // acts on the current state of the flow
                    when (val state = deeplinkViewModel.state.value) {
                        OBPrimaryDeeplinkVM.DeeplinkState.LoadingState -> Unit

                        OBPrimaryDeeplinkVM.DeeplinkState.EmptyState -> {
                            deeplinkHandled = true
                            // hasPendingCall returns a nullable Boolean. Comparing with true
                            // treats null as "no pending call".
                            if (introViewModel.hasPendingCall() == true) {
                                showIntroContent()
                            } else {
                                proceedToDefaultFlow()
                            }
                        }

                        is OBPrimaryDeeplinkVM.DeeplinkState.Success -> {
                            deeplinkHandled = true
                            BaseApplication.getInstance()
                                .handleDeepLink(this@RTCV3IntroActivity, state.url, source)
                        }
                    }
                }
            }
        }
    }

    private fun showBottomSheet() {
        // The isAdded check prevents a second show of the same fragment. Exceptions from show are
        // reported rather than crashing the screen.
        if (!bottomSheet.isAdded) {
            try {
                bottomSheet.show(supportFragmentManager, RTCV3IntroActivity::class.java.simpleName)
            } catch (th: Throwable) {
                CrashReporter.logException(th)
            }
        }
    }

    /**
     * A null model skips the steps and starts loading. Otherwise the chain runs as follows: a 500
     * ms delay, then step one, then step two, optionally step three, then fading out the step
     * texts, then a constraint transition to the final layout. The transition start binds the
     * progress texts, and its end or cancel starts loading.
     */
    private fun bindOnboardingUi(onboardingUiData: OnboardingUiDataModel?, animate: Boolean) {
        if (onboardingUiData == null) {
            showLoading()
            return
        }
        with(binding.layoutIntentSteps) {
            // Set before the animation starts so that intro-data results arriving meanwhile cannot
            // replace this screen.
            loadingVisible = true
            tvObTitle.text = HtmlUtils.fromHtml(onboardingUiData.title) ?: ""

            // fades out the step texts, then moves the steps into their final layout
            var onStepsShown: () -> Unit = {
                fadeOutView(tvObTitle, animate)
                fadeOutView(tvProgress12, animate)
                fadeOutView(tvProgress22, animate)
                fadeOutView(tvProgress32, animate) {
                    // Runs only after tvProgress32 has faded out, because that is the one fade
                    // that is given a callback. In the non-animated case that happens
                    // synchronously.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(
                        this@RTCV3IntroActivity,
                        if (showThirdStep) {
                            OnboardingR.layout.layout_ob_intent_three_steps
                        } else {
                            OnboardingR.layout.layout_ob_intent_two_steps
                        },
                    )
                    val transition: TransitionSet = AutoTransition()
                    // A duration of 0 makes the non-animated path jump straight to the final
                    // layout while still firing the listener callbacks.
                    transition.setDuration(if (animate) 700L else 0L)
                    transition.setInterpolator(interpolator)
                    transition.addListener(object : TransitionListenerAdapter() {
                        override fun onTransitionCancel(transition: Transition) {
                            super.onTransitionCancel(transition)
                            // Both cancel and end start the loading progress, so the flow moves on
                            // however the transition stops.
                            showLoading()
                        }

                        override fun onTransitionEnd(transition: Transition) {
                            showLoading()
                        }

                        override fun onTransitionStart(transition: Transition) {
                            super.onTransitionStart(transition)
                            // Binding the progress texts when the transition starts lets their
                            // fade-in overlap the layout change.
                            bindProgressSteps(onboardingUiData, animate)
                        }
                    })
                    // The transition is started on the steps container before applyTo changes its
                    // constraints, so the constraint change on the next line is what gets
                    // animated.
                    TransitionManager.go(Scene(binding.layoutIntentSteps.clIntentSteps), transition)
                    constraintSet.applyTo(binding.layoutIntentSteps.clIntentSteps)
                }
            }

            // For example, a list of three icons gives true. A null list counts as size 0 and
            // gives false.
            showThirdStep = (onboardingUiData.icons?.size ?: 0) >= 3
            if (showThirdStep) {
                layoutStepThree.root.visibility = View.VISIBLE
                layoutStepThree.tvObLoading.text = "3"
                // Keeps the fade-and-transition callback so that step three runs first and then
                // hands over to it. The chain becomes step 1, step 2, step 3, fade and transition.
                val hideSteps = onStepsShown
                onStepsShown = {
                    showStep(
                        layoutStepThree.root,
                        onboardingUiData.icons?.getOrNull(2),
                        tvProgress31,
                        tvProgress32,
                        layoutStepThree.tvObLoading,
                        lavTick3,
                        animate,
                        hideSteps,
                    )
                }
            } else {
                // With only two icons, every step-three view is removed so the two-step layout has
                // no leftover views.
                lavTick3.visibility = View.GONE
                layoutStepThree.root.visibility = View.GONE
                tvProgress31.visibility = View.GONE
                tvProgress32.visibility = View.GONE
            }

            layoutStepOne.root.visibility = View.VISIBLE
            layoutStepTwo.root.visibility = View.VISIBLE
            layoutStepTwo.tvObLoading.text = "2"
            layoutStepOne.tvObLoading.text = "1"

            val firstIcon = onboardingUiData.icons?.getOrNull(0)
            // Copies the final chain into a val so the coroutine uses the chain as it stands after
            // any step-three wrapping.
            val onAllStepsShown = onStepsShown
            // Launched on lifecycleScope, so the delayed start is cancelled if the activity is
            // destroyed during the 500 ms wait.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(500L)
                showStep(
                    layoutStepOne.root,
                    firstIcon,
                    tvProgress11,
                    tvProgress12,
                    layoutStepOne.tvObLoading,
                    lavTick1,
                    animate,
                ) {
                    showStep(
                        layoutStepTwo.root,
                        onboardingUiData.icons?.getOrNull(1),
                        tvProgress21,
                        tvProgress22,
                        layoutStepTwo.tvObLoading,
                        lavTick2,
                        animate,
                        onAllStepsShown,
                    )
                }
            }
        }
    }

    /**
     * Reveals one step. The icon fades in over 1000 ms and both texts over 1100 ms. After layout
     * and a further 1000 ms delay, text1 fades out over 600 ms and then its width shrinks to zero
     * over 600 ms. Then the tick plays and combine runs 600 ms later, roughly 2.8 s after layout
     * when animated. Every time in this chain is 0 when not animated. Exceptions are reported, not
     * thrown.
     */
    private fun showStep(
        view: View,
        icon: Icon?,
        text1: TextView,
        text2: TextView,
        numberTv: TextView,
        tickLottie: LottieAnimationView,
        animate: Boolean,
        combine: (() -> Unit)?,
    ) {
        try {
            val loaderView: ImageView? = view.findViewById(R.id.iv_step_loader)
            if (animate) {
                loaderView?.visibility = View.VISIBLE
                // The !! throws when the step layout has no loader view, and the outer catch then
                // reports it.
                IntroAnimationUtils.animateLoader(loaderView!!, null)
            } else {
                loaderView?.visibility = View.INVISIBLE
            }
            numberTv.text = ""

            val iconView: ImageView = view.findViewById(R.id.iv_step_icon)
            // An icon with no resource id, or a null icon, falls back to loading the icon URL
            // through the image loader.
            val iconRes = icon?.iconRes ?: 0
            if (iconRes != 0) {
                iconView.setImageResource(iconRes)
            } else {
                ImageLoaderUtils.loadImage(this, icon?.icon, iconView)
            }
            iconView.visibility = View.VISIBLE
            iconView.animate().alpha(1f)
                .setDuration(if (animate) 1000L else 0L).setInterpolator(interpolator).start()

            text1.visibility = View.VISIBLE
            text1.text = icon?.loadingText
            text1.animate().alpha(1f)
                .setDuration(if (animate) 1100L else 0L).setInterpolator(interpolator).start()

            text2.visibility = View.VISIBLE
            text2.text = icon?.finalText
            text2.animate().alpha(1f)
                .setDuration(if (animate) 1100L else 0L).setInterpolator(interpolator).start()

            // Posted so that text1 has been laid out and its width is known before the shrink is
            // set up.
            text1.post {
                try {
                    val fadeOut = ObjectAnimator.ofFloat(text1, View.ALPHA, 1f, 0f)
                    fadeOut.setDuration(if (animate) 600L else 0L)

                    // shrinks the first text so the second one can take its place
                    val shrink = ValueAnimator.ofFloat(1f, 0f)
                    // The width is captured once, so every frame scales from the starting width.
                    // For example, 200 px at a value of 0.5 gives 100 px.
                    val width = text1.width
                    var shouldAnchorToStep = true
                    shrink.addUpdateListener { animator ->
                        try {
                            val value = animator.animatedValue as Float
                            val layoutParams = text1.layoutParams
                            layoutParams.width = (width * value).toInt()
                            text1.layoutParams = layoutParams
                            // With a width of 200 px this fires once the width is at or below 6
                            // px. text2's start is then constrained to the step view's end, so
                            // text2 takes text1's place.
                            if (value <= 0.03 && shouldAnchorToStep) {
                                val params = text2.layoutParams as ConstraintLayout.LayoutParams
                                params.startToEnd = view.id
                                text2.layoutParams = params
                            }
                        } catch (e: Exception) {
                            CrashReporter.logException(e)
                        }
                    }
                    shrink.setDuration(if (!animate) 0L else 600L)
                    shrink.addListener(object : AnimatorListenerAdapter() {
                        // Shared by cancel and end, so the tick and the next step still happen if
                        // the shrink is cancelled.
                        private fun onShrinkDone() {
                            try {
                                text1.visibility = View.GONE
                                loaderView?.visibility = View.VISIBLE
                                tickLottie.visibility = View.VISIBLE
                                tickLottie.playAnimation()
                                // The delay lets the tick play before the next step or the final
                                // transition begins.
                                view.postDelayed(
                                    {
                                        try {
                                            combine?.invoke()
                                        } catch (e: Exception) {
                                            // ignored
                                        }
                                    },
                                    if (animate) 600L else 0L,
                                )
                            } catch (e: Exception) {
                                CrashReporter.logException(e)
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            super.onAnimationCancel(animation)
                            onShrinkDone()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            onShrinkDone()
                        }
                    })

                    val animatorSet = AnimatorSet()
                    // The 1000 ms start delay keeps text1 readable before it fades. The fade and
                    // the shrink then run one after the other.
                    animatorSet.startDelay = if (animate) 1000L else 0L
                    animatorSet.interpolator = interpolator
                    animatorSet.playSequentially(fadeOut, shrink)
                    animatorSet.start()
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Called when the constraint transition starts. It hides all three ticks, shows each step's
     * final text centered at 12sp, and fades those texts in over 300 ms, or sets them opaque at
     * once when not animating. The third text is touched only when showThirdStep is true.
     */
    private fun bindProgressSteps(onboardingUiData: OnboardingUiDataModel, animate: Boolean) {
        try {
            with(binding.layoutIntentSteps) {
                lavTick3.visibility = View.GONE
                lavTick2.visibility = View.GONE
                lavTick1.visibility = View.GONE

                tvProgress12.text = onboardingUiData.icons?.getOrNull(0)?.finalText
                tvProgress22.text = onboardingUiData.icons?.getOrNull(1)?.finalText
                tvProgress32.text = onboardingUiData.icons?.getOrNull(2)?.finalText

                // The same centering and size are applied to each final text so they match in the
                // final layout.
                tvProgress12.gravity = Gravity.CENTER
                tvProgress12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                tvProgress12.visibility = View.VISIBLE

                tvProgress22.gravity = Gravity.CENTER
                tvProgress22.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                tvProgress22.visibility = View.VISIBLE

                if (showThirdStep) {
                    tvProgress32.gravity = Gravity.CENTER
                    tvProgress32.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    tvProgress32.visibility = View.VISIBLE
                } else {
                    tvProgress32.visibility = View.GONE
                }

                // The non-animated path sets full alpha directly and returns before creating any
                // animator.
                if (!animate) {
                    tvProgress12.alpha = 1f
                    tvProgress22.alpha = 1f
                    if (showThirdStep) {
                        tvProgress32.alpha = 1f
                    }
                    return
                }

                val animator = ValueAnimator.ofFloat(0f, 1f)
                animator.setDuration(300L).setInterpolator(interpolator)
                animator.addUpdateListener {
                    try {
                        val animatedFraction = it.animatedFraction
                        tvProgress12.alpha = animatedFraction
                        tvProgress22.alpha = animatedFraction
                        if (showThirdStep) {
                            tvProgress32.alpha = animatedFraction
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }
                animator.start()
            }
        } catch (e3: Exception) {
            CrashReporter.logException(e3)
        }
    }

    /**
     * A null or empty CTA text or title falls back to the string resources. A null or empty
     * subtitle hides the subtitle view. introData itself may be null, in which case only the
     * defaults are shown.
     */
    private fun bindIntroData(introData: IntroConfig.UiData?) {
        val ctaInfo = introData?.ctaInfo
        var ctaText: CharSequence? = ctaInfo?.text
        if (ctaText.isNullOrEmpty()) {
            ctaText = getString(R.string.rtc_intro_cta)
        }
        var title = introData?.title
        if (title.isNullOrEmpty()) {
            title = getString(R.string.rtc_intro_title)
        }
        val subtitle = introData?.subtitle

        with(binding) {
            ivClose.visibility = View.VISIBLE
            // Closing uses the config's close deeplink when one is present, and otherwise the
            // dashboard route in proceedToDashboard.
            ivClose.setOnClickListener {
                RealtimeAnalytics.sendEvent("rtc_v3_growth_hook", "close_button_click")
                proceedToDashboard(introData?.closeInfo?.deeplink)
            }

            btnProceed.text = ctaText
            // The tag stores the CTA action next to the button.
            btnProceed.tag = ctaInfo?.action
            val ctaColor = ctaInfo?.bgColor
            // A custom background is built only when a color string is given, with cta_default
            // passed as the fallback color.
            if (!ctaColor.isNullOrEmpty()) {
                val parsedColor = ColorHelper.getParsedColor(
                    ctaColor,
                    ContextCompat.getColor(this@RTCV3IntroActivity, BaseR.color.cta_default),
                )
                btnProceed.background = DrawableUtils.getRoundedDrawable(
                    parsedColor,
                    ContextCompat.getColor(this@RTCV3IntroActivity, BaseR.color.cta_stroke),
                )
            }

            layoutIntroContent.tvIntroTitle.text = HtmlUtils.fromHtml(title) ?: ""
            if (!subtitle.isNullOrEmpty()) {
                layoutIntroContent.tvIntroSubtitle.visibility = View.VISIBLE
                layoutIntroContent.tvIntroSubtitle.text = HtmlUtils.fromHtml(subtitle) ?: ""
            } else {
                layoutIntroContent.tvIntroSubtitle.visibility = View.GONE
            }

            // Uses the first configured image, and the placeholder resource is passed for the
            // error case.
            ImageLoaderUtils.loadImageWithErrorPlaceHolder(
                this@RTCV3IntroActivity,
                introData?.images?.firstOrNull(),
                layoutIntroContent.ivIntro,
                R.drawable.img_rtc_intro_placeholder,
            )
            // Reveals the views that were hidden in onCreate, just before their entry animations
            // run.
            showLandingViews()

            IntroAnimationUtils.animateImageEntry(listOf(layoutIntroContent.ivIntro))
            IntroAnimationUtils.animateTextEntry(
                listOf(layoutIntroContent.tvIntroTitle, layoutIntroContent.tvIntroSubtitle),
                500L,
            )
            IntroAnimationUtils.animateButtonEntry(listOf(btnProceed), 600L)
        }
        // The boolean reports whether the config carried extraInfo.
        RealtimeAnalytics.sendLandingScreenView("landing_screen", "real_time_flow_v3", introData?.extraInfo != null)
    }

    /**
     * If booking is possible and RTC is enabled, the scheduler opens. If RTC is disabled, the
     * scheduler landing opens when its flag is on and the scheduler opens otherwise. The intro
     * finishes in all of these cases. If booking is not possible, the onboarding loading screen
     * opens instead.
     */
    private fun handleRtcEnabled(isRTCEnabled: Boolean) {
        if (introViewModel.canBookRtcCall()) {
            AppLogger.debug(
                TAG,
                "Scheduler flow enabled",
            )
            if (isRTCEnabled) {
                startCallScheduler()
            } else {
                if (FeatureFlags.getInstance().isSchedulerLandingScreenEnabled) {
                    startSchedulerLanding()
                } else {
                    startCallScheduler()
                }
            }

            finishIntro()
        } else {
            AppLogger.debug(
                TAG,
                "Scheduler flow disabled starting onboarding loading screen",
            )
            openOnboardingLoading()
        }
    }

    /**
     * No navigation happens here. In this activity, navigation after a sync comes from the
     * observeProfileSync observer calling handleRtcEnabled.
     */
    private fun proceedToDefaultFlow(isRTCEnabled: Boolean = false) {
        AppLogger.debug(TAG, "syncLanguageAndProceedToDefaultFlow")
        introViewModel.syncProfileLanguage(isRTCEnabled)
    }

    /**
     * The zoom transition is applied after finish so it covers the switch to the loading screen.
     */
    private fun openOnboardingLoading() {
        OnboardingLoadingActivity.start(
            this,
            introViewModel.userIdentifier,
            source,
        )
        finishIntro()
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit)
    }

    /**
     * Notifies the application that the flow has finished before closing the activity. Every exit
     * path in this activity goes through here.
     */
    private fun finishIntro() {
        BaseApplication.getInstance().onFlowFinished()
        finish()
    }

    private fun proceedToDashboard(deeplink: String?) {
        var deeplink = deeplink
        // A null or empty deeplink is replaced by the dashboard route before it is handled.
        if (!TextUtils2.isNotEmpty(deeplink)) {
            AppLogger.debug(TAG, "proceeding to dashboard")
            deeplink = "hmein://activity/DashboardActivity"
        }
        BaseApplication.getInstance().handleDeepLink(this, deeplink!!, "landing_screen")
        finishIntro()
    }

    private fun sendLoadingScreenEvent() {
        // Sent only for the onboarding source, and the event always carries the flow name "fc".
        if (source != "onboarding") return
        AnalyticsUtils2.sendEventWithExtra(
            "v4_loading_screen",
            "flow_name",
            "fc",
        )
    }

    /**
     * Does nothing while onboarding steps are showing. When hasPendingCall is true, it binds the
     * intro data, or falls back to sync with true if there is no view-model data. When it is
     * false, it syncs with false. When it is null, nothing happens and the screen stays as it is.
     */
    private fun showIntroContent() {
        if (loadingVisible) return
        when (introViewModel.hasPendingCall()) {
            true -> {
                sendLoadingScreenEvent()

                introViewModel.introViewModelData?.let {
                    bindIntroData(introData = it.uiData)
                } ?: run {
                    proceedToDefaultFlow(true)
                }
            }

            false -> proceedToDefaultFlow(false)
            else -> {}
        }
    }

    /**
     * The end of loading. It clears loadingVisible so showIntroContent can run again, hides the
     * loading layout, and requests the primary deeplink whose state the collector in
     * subscribeToData handles.
     */
    private fun hideMediaView() {
        loadingVisible = false
        binding.layoutLoading.root.visibility = View.GONE
        deeplinkViewModel.fetchPrimaryDeeplink()
    }

    /**
     * Fallback from the call delegate. It goes to profile sync with RTC treated as enabled.
     */
    override fun openFallback() {
        proceedToDefaultFlow(true)
    }

    private fun addEvtaFenFragment() {
        // The local source shadows the source field, so the fragment always receives the landing
        // source.
        val source = evtaFenSource
        if (!source.isNullOrEmpty()) {
            FragmentUtils.addFragmentWithTag(
                supportFragmentManager,
                EvtaFenFragment.createWithSource(source),
                R.id.container,
                "video_landing_tag",
            )
        } else {
            // A missing landing source is reported and the screen falls back to the intro content,
            // so it does not stay blank.
            CrashReporter.logException(
                Exception("addEvtaFenFragment: evtaFenSource is null/empty"),
            )
            showIntroContent()
        }
    }

    private fun startLoadingProgress() {
        binding.layoutLoading.root.visibility = View.VISIBLE
        // Without a progress view the animation is skipped and the flow goes straight to the
        // deeplink step.
        progressView?.let { it.start() } ?: hideMediaView()
    }

    private fun showLoading() {
        startLoadingProgress()
    }

    /**
     * With animate false the view is hidden and combine runs synchronously. Otherwise combine runs
     * after the 500 ms fade ends or is cancelled.
     */
    private fun fadeOutView(textView: TextView, animate: Boolean = true, combine: (() -> Unit)? = null) {
        if (!animate) {
            textView.animate().alpha(0f).setDuration(0L).start()
            textView.visibility = View.GONE
            combine?.invoke()
            return
        }
        textView.animate().alpha(0f).setDuration(500L).setInterpolator(interpolator)
            .setListener(object : AnimatorListenerAdapter() {
                private fun onFadeDone() {
                    try {
                        // A ViewPropertyAnimator keeps its listener for later animate() calls on
                        // the same view, so clearing it here stops a later animation from calling
                        // combine again.
                        textView.animate().setListener(null)
                        textView.visibility = View.GONE
                        combine?.invoke()
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    onFadeDone()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onFadeDone()
                }
            }).start()
    }

    private fun trackIntroScreen() {
        RealtimeAnalytics.sendScreenView(
            "intro_screen",
            "real_time_flow_v3",
        )
    }

    /**
     * Called by the progress view when its animation ends, which moves the flow on to the deeplink
     * lookup.
     */
    override fun onAnimationEnd() {
        hideMediaView()
    }

    companion object {

        /**
         * True only when the source contains "rtc_landing" in any case and the flag is on. For
         * example, ("rtc_landing_x", true) gives true, while ("rtc_landing_x", false) or (null,
         * true) gives false.
         */
        fun isLandingFlowOf(evtaFenSource: String?, faValue: Boolean): Boolean =
            evtaFenSource?.contains("rtc_landing", ignoreCase = true) == true && faValue
    }
}
