/*
 * Decides whether a free-trial intro sheet should be shown, and if so builds it from a page
 * response that the view model fetches. onCreate exits at once for premium users. Otherwise it
 * observes workoutLiveData and calls fetchCurrentWorkout. A Success with shouldShowIntro runs
 * setupCarousel, prepareEntranceAnimation, setupClickListeners, observeFTCoachState,
 * setupBottomSheet and setUpAdapters in that order, and any other outcome hands off through
 * trackAndClose and finishes. The start-trial button, the slot observer, the phone-number event
 * handler and onActivityResult all read or update one shared coach model and its two adapters.
 * Tapping a feature slides a horizontal detail carousel up over a tinted overlay, and back or an
 * overlay tap slides it away again.
 */
package com.obvivio.basic.free_trial.view.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.AdapterViewFlipper
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.view.activity.PortraitVideoPlayerActivity
import com.obvivio.basic.expert_selection.free_user.AllExpertListActivity
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCPhoneNumberSheetActivity
import com.obvivio.basic.free_trial.data.model.CoachResponseModel
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import databinding.RecyclerScreenBinding
import app.ui.events.PhoneNumberEvent
import app.testimonial.FeatureCarouselAdapter as ExpertListAdapter
import app.testimonial.FeatureListAdapter as FeatureAdapter
import app.testimonial.ImageHeaderAdapter as FreeTrialBannerAdapter
import app.testimonial.StudioCardsAdapter as LiveWorkoutAdapter
import app.testimonial.SocialProofAdapter as SocialTextsAdapter
import stripe.card.SpacerAdapter
import app.testimonial.SummaryCardAdapter as TextPairAdapter
import app.testimonial.VideoHeaderAdapter
import freetrial.analytics.FreeTrialChipFactory
import freetrial.analytics.FreeTrialV4Analytics
import app.coach.ui2.CoachAdapter
import app.coach.ui2.PlaceholderAdapter
import app.coach.ui2.TimeSlotAdapter
import app.coach.ui.CoachUiModel
import app.coach.ui.FreeTrialPageResponse
import app.coach.ui.TextPairHolder
import app.coach.ui.TimeSlotUiModel
import app.ui.style.ViewStyles
import freetrial3.FreeTrialViewModel
import workoutmodel.WorkoutHistoryItem as LiveSession
import app.recycler.concat.ConcatAdapter2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.livedata.ConsumableState
import util.livedata.StateObserver

/**
 * The four listener interfaces make this activity the callback target that setUpAdapters passes as
 * `this` into the feature, video, coach and time-slot adapters.
 */
class FreeTrialIntroActivity : BindingActivity<RecyclerScreenBinding>(),
    FeatureAdapter.OnFeatureClickListener,
    VideoHeaderAdapter.VideoClickListener,
    CoachAdapter.OnCoachChangeClickListener,
    TimeSlotAdapter.TimeSlotClickListener {

    /**
     * Stays null until a non-empty features list arrives, and animateToPosition treats null as
     * zero items, so feature taps before then do nothing.
     */
    private var expertListAdapter: ExpertListAdapter? = null
    /**
     * One instance is kept for the activity's lifetime, and setUpAdapters clears it before adding
     * sections, so a repeated Success rebuilds the list instead of stacking duplicate sections.
     */
    private val concatAdapter = ConcatAdapter2()
    /**
     * Null until setupBottomSheet runs, so the safe calls in expandSheet and onBackClicked do
     * nothing before the page has loaded.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Assigned only when the response has coach details, so every reader checks isInitialized
     * first.
     */
    private lateinit var ftCoachAdapter: CoachAdapter
    /**
     * Assigned only when slots exist, and updateSlotAdapter logs and returns when it is missing.
     */
    private lateinit var ftCoachTimeSlotAdapter: TimeSlotAdapter
    /**
     * A mutable coach model shared with both coach adapters: onActivityResult writes expertDetail
     * and updateSlotAdapter writes availableSlots, and each then rebuilds its card from this
     * object.
     */
    private var ftCoachData: CoachResponseModel? = null

    /**
     * Computed in setupCarousel, which runs before setUpAdapters passes this width to the detail
     * carousel adapter.
     */
    private var cardWidth: Float = 1f
    /**
     * The fully tinted end of the overlay fades; the color int 0 is fully transparent and forms
     * the other end.
     */
    private var backgroundColor: Int = 0
    private var padding: Int = 0
    /**
     * Set only when this screen opens the phone-number sheet, so a PhoneNumberEvent is acted on
     * only when it answers that request.
     */
    private var awaitingPhoneCall = false
    /**
     * Becomes true once the response carries slots and the slot adapter exists, and it decides
     * between activation and slot selection on the start-trial button.
     */
    private var isSlotAvailable = false
    private var source: String? = null
    /**
     * Lets the swipe analytics event fire only once per screen instance.
     */
    private var isSwipeEnabled = true
    /**
     * setupBottomSheet reads this value, so it must be assigned from isFullScreenIntro before that
     * call.
     */
    private var startExpandedState = false
    private var uiVersion: String? = null
    private var splashText: String? = null
    private var isScratchCard: Boolean = false

    /**
     * lazy defers creation until first access after the activity is attached, and
     * ViewModelProvider returns the same instance for this owner across configuration changes.
     */
    private val viewModel: FreeTrialViewModel by lazy { ViewModelProvider(this)[FreeTrialViewModel::class.java] }

    /**
     * Looked up again on each access instead of being cached in a field.
     */
    private val profile: Profile
        get() = ObvivioApp.getInstance().profile

    /**
     * Bound to this activity's lifecycle, so state changes stop arriving once it is destroyed.
     */
    private fun observeFreeTrialState() {
        viewModel.workoutLiveData.observe(this, StateObserver { state ->
            onFreeTrialIntroStateChanged(state)
        })
    }

    /**
     * These keys must match the ones Starter.start writes; a missing extra gives null, or false
     * for the flag.
     */
    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source", null)
        uiVersion = arguments.getString("ui_version", null)
        splashText = arguments.getString("splash_text", null)
        isScratchCard = arguments.getBoolean("is_scratch_card", false)
    }

    /**
     * Loading shows the progress dialog, and a Success whose shouldShowIntro is true builds the
     * screen. A Success with a null response or a false or null shouldShowIntro fails the `==
     * true` check, calls trackAndClose(false) and finishes, and every other state does the same.
     */
    private fun onFreeTrialIntroStateChanged(state: ConsumableState<Pair<FreeTrialPageResponse?, List<LiveSession>?>?>) {
        when (state) {
            is ConsumableState.Loading -> {
                startProgressDialog(getString(R.string.ft_loading), "", false)
            }

            is ConsumableState.Success -> {
                dismissProgressDialog()
                val freeTrialResponse = state.value?.first
                if (freeTrialResponse?.shouldShowIntro == true) {
                    // A null isFullScreenIntro means the sheet starts collapsed.
                    startExpandedState = freeTrialResponse.isFullScreenIntro ?: false
                    val analytics = FreeTrialV4Analytics
                    analytics.trackPopupSource(source)

                    // setupCarousel must come before setUpAdapters because it sets cardWidth and
                    // peekHeight. setupBottomSheet must follow the startExpandedState assignment
                    // above.
                    setupCarousel()
                    prepareEntranceAnimation()
                    setupClickListeners()
                    observeFTCoachState()
                    setupBottomSheet()
                    setUpAdapters(freeTrialResponse, state.value?.second)
                    // When the sheet starts expanded, applyExpandedState(true) inside
                    // setupBottomSheet tracks the expanded screen state instead.
                    if (!startExpandedState) {
                        analytics.trackScreenState(false)
                    }

                    viewModel.recordSource(source)
                } else {
                    trackAndClose(false)
                    finish()
                }
            }

            else -> {
                dismissProgressDialog()
                trackAndClose(false)
                finish()
            }
        }
    }

    /**
     * Holds slot results for a chosen expert. A Success with a null value is tracked as a slot API
     * error but still takes the non-error path, where updateSlotAdapter ignores the null and keeps
     * the current card.
     */
    private fun observeFTCoachState() {
        viewModel.slotLiveData.observe(this, StateObserver { state ->
            when (state) {
                is ConsumableState.Loading -> updateSlotAdapter(null, isLoading = true, hasError = false)

                is ConsumableState.Success -> {
                    // Only analytics records the null result here; the card itself is not switched
                    // to the error text.
                    if (state.value == null) FreeTrialV4Analytics.trackErrorAction("slot_api_error")
                    updateSlotAdapter(state.value, isLoading = false, hasError = false)
                }

                else -> updateSlotAdapter(null, isLoading = false, hasError = true)
            }
        })
    }

    /**
     * The only place shown that writes the extras extractArguments reads back.
     */
    companion object Starter {
        fun start(
            context: Context,
            source: String?,
            uiVersion: String?,
            splashText: String?,
            isScratchCard: Boolean
        ) {
            val intent = Intent(context, FreeTrialIntroActivity::class.java).apply {
                putExtra("source", source)
                putExtra("ui_version", uiVersion)
                putExtra("splash_text", splashText)
                putExtra("is_scratch_card", isScratchCard)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Sizing example: on a 2000 px tall screen peekHeight is 1400 and sideMargin is (2000 - 1400)
     * / 2 = 300 px, applied above and below the detail carousel.
     */
    private fun setupCarousel() {
        val views = binding

        views.ivBack.visibility = View.VISIBLE

        val screenHeight = resources.displayMetrics.heightPixels
        padding = resources.getDimensionPixelSize(R.dimen.ft_card_padding)

        // peekHeight is also the off-screen starting translation used in animateToPosition.
        peekHeight = (0.70 * screenHeight).toFloat()
        cardWidth = resources.displayMetrics.widthPixels - resources.getDimension(R.dimen.card_side_margin)
        backgroundColor = ContextCompat.getColor(this, R.color.overlay_color)

        val sideMargin = ((screenHeight - peekHeight) / 2).toInt()

        views.rvFeatureDetails.apply {
            // The margins are applied only when the parent gives LinearLayout.LayoutParams;
            // otherwise the cast yields null and the margins are skipped.
            val params = layoutParams as? LinearLayout.LayoutParams
            params?.topMargin = sideMargin
            params?.bottomMargin = sideMargin
            layoutParams = params
            layoutManager = LinearLayoutManager(this@FreeTrialIntroActivity, RecyclerView.HORIZONTAL, false)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (isSwipeEnabled && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        FreeTrialV4Analytics.trackFeatureDetailAction("swipe")
                        // Track only the first swipe
                        isSwipeEnabled = false
                    }
                }
            })

            // A RecyclerView takes only one fling listener, and
            // PagerSnapHelper.attachToRecyclerView throws if one is already set, so this guard
            // keeps a second call from crashing.
            if (onFlingListener == null) {
                PagerSnapHelper().attachToRecyclerView(this)
            }
        }
    }

    /**
     * Stays 0 until setupCarousel sets it.
     */
    private var peekHeight: Float = 0f

    private fun setupClickListeners() {
        val views = binding

        views.ivBack.setOnClickListener { onBackClicked(it) }
        views.btKnowMore.setOnClickListener { onKnowMoreClicked(it) }
        views.viewOverlay.setOnClickListener { onOverlayClicked(it) }
        views.btnTrial.setOnClickListener { onTrialButtonClicked(it) }
        views.ivClose.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * A hidden sheet counts as a dismissal, so it sets the back-pressed flag and finishes. Every
     * other state, including dragging and settling, passes false unless it is STATE_EXPANDED,
     * which shows the collapsed header.
     */
    private fun setupBottomSheet() {
        val bottomSheet = binding.clBottomSheet

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    markBackPressedFromTrial()
                    finish()
                } else {
                    applyExpandedState(newState == BottomSheetBehavior.STATE_EXPANDED)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // expandSheet only requests the state change, so applyExpandedState(true) is called
        // directly to put the expanded UI in place at once.
        if (startExpandedState) {
            expandSheet()
            applyExpandedState(true)
        }
    }

    /**
     * Sets the starting point of the entrance animation in setUpAdapters: the list sits 600 px
     * down and transparent, matching the 600f passed to fadeSlideIn.
     */
    private fun prepareEntranceAnimation() {
        val recyclerView = binding.rvFtIntro
        recyclerView.translationY = 600f
        recyclerView.alpha = 0f

        binding.btKnowMore.alpha = 0f
    }

    private fun onBackClicked(v: View) {
        FreeTrialV4Analytics.trackUserAction("back_press")
        // Hiding the sheet goes through onStateChanged, which sets the back-pressed flag and
        // finishes the activity.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun onKnowMoreClicked(v: View) {
        expandSheet()
    }

    private fun onCloseClicked(v: View) {
        markBackPressedFromTrial()
        FreeTrialV4Analytics.trackUserAction("close_click")
        finish()
    }

    private fun onOverlayClicked(v: View) {
        animateHideBackground()
    }

    private fun onTrialButtonClicked(v: View) {
        FreeTrialV4Analytics.trackUserAction("start_free_trial_click")
        startOnStartTrialClicked()
    }

    /**
     * Only the true branch disables dragging, sets the sheet background and starts the flipper; a
     * later false call changes only the header, handle and close-button visibility.
     */
    private fun applyExpandedState(isExpanded: Boolean) {
        if (isExpanded) {
            FreeTrialV4Analytics.trackScreenState(true)
        }
        if (isExpanded) {
            bottomSheetBehavior?.isDraggable = false
            binding.clBottomSheet.setBackgroundColor(ContextCompat.getColor(this, R.color.ft_sheet_background))
            ftCoachFlipper?.startFlipping()
        }

        binding.expandedHeader?.apply {
            visibility = if (isExpanded) View.VISIBLE else View.GONE
        }

        binding.collapsedHeader?.apply {
            visibility = if (!isExpanded) View.VISIBLE else View.GONE
        }

        binding.sheetHandle?.apply {
            // INVISIBLE rather than GONE keeps the handle's space in the layout, so nearby views
            // do not shift when the sheet expands.
            visibility = if (!isExpanded) View.VISIBLE else View.INVISIBLE
        }

        binding.ivClose?.apply {
            visibility = if (isExpanded) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Decision path: with no coach card, hand off to the regular trial flow. With slots and a
     * stored phone number, activate directly. With slots but no phone number, open the phone sheet
     * and wait for a PhoneNumberEvent. With a coach but no slots, open the slot picker.
     */
    private fun startOnStartTrialClicked() {
        if (!this::ftCoachAdapter.isInitialized || ftCoachAdapter.itemCount <= 0) {
            trackAndClose(true)
            return
        }
        if (isSlotAvailable) {
            if (profile.phoneNumber.isNullOrEmpty()) {
                awaitingPhoneCall = true
                FCPhoneNumberSheetActivity.start(this)
            } else {
                startActivation()
            }
        } else {
            openTimeSlotSelection()
        }
    }

    private fun openTimeSlotSelection() {
        // Uses request code 3650, the same as the coach change, and onActivityResult reads both an
        // expert and an optional slot from that one result.
        startActivityForResult(FTCoachTimeSlotSelectionActivity.createIntent(this, ftCoachData), 3650)
    }

    /**
     * The coach adapter's viewToTranslate is the shared element named "expert".
     * finishAfterTransition lets the transition play before this activity closes.
     */
    private fun startActivation() {
        // Shared element transition from the coach card to the activation screen
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this@FreeTrialIntroActivity,
            ftCoachAdapter.viewToTranslate, "expert"
        )

        startActivity(
                FTActivationActivity.createIntent(
                    context = this@FreeTrialIntroActivity,
                    expert = ftCoachData?.expertDetail,
                    selectedSlot = ftCoachData?.getFirstAvailableSlot(),
                    loadingText = ftCoachData?.changeCtaText,
                    successText = ftCoachData?.bookingSuccessTitle
                ),
                options.toBundle()
            )

        finishAfterTransition()
    }

    /**
     * Only the start-trial path passes true, and unlike the other callers it does not call finish
     * afterwards.
     */
    private fun trackAndClose(fromIntro: Boolean) {
        FreeTrialChipFactory.openFreeTrial(this, uiVersion, source, splashText, isScratchCard, fromIntro)
    }

    private var ftCoachFlipper: AdapterViewFlipper? = null

    /**
     * Appends sections in a fixed order: a header (banner for variant 2, social texts otherwise),
     * then the coach card with optional placeholder, slot card and spacer, then features, live
     * workouts and testimonials. If nothing produces an item, it closes the screen.
     */
    private fun setUpAdapters(freeTrialResponse: FreeTrialPageResponse?, liveSessions: List<LiveSession>?) {
        if (freeTrialResponse == null) {
            CrashReporter.logException(Exception("FreeTrialIntro is null in setUpAdapters"))
            trackAndClose(false)
            finish()
            return
        }

        val themeColor = ViewUtils2.getParsedColor(freeTrialResponse.themeColor, ContextCompat.getColor(this, R.color.ft_default_theme))
        // A null variantType counts as 1, so only an explicit 2 shows the banner; for example null
        // becomes 1 and gives the social-texts header.
        val showBanner = (freeTrialResponse.variantType ?: 1) == 2

        concatAdapter.clearAdapters()

        if (showBanner) {
            val bannerImageUrl = freeTrialResponse.bannerImageUrl
            val freeTrialTitle = freeTrialResponse.title
            val freeTrialHighlightText = freeTrialResponse.highlightText
            val bannerAdapter = FreeTrialBannerAdapter(this, bannerImageUrl, freeTrialTitle, freeTrialHighlightText, themeColor)
            concatAdapter.addAdapter(bannerAdapter)
        } else {
            val freeTrialTitle = freeTrialResponse.title
            val socialTexts = freeTrialResponse.socialTexts
            // The last argument is true when no coach section follows this header.
            val textAdapter = SocialTextsAdapter(this, freeTrialTitle, socialTexts, themeColor, !freeTrialResponse.hasCoachDetails())
            concatAdapter.addAdapter(textAdapter)
        }

        if (freeTrialResponse.hasCoachDetails()) {
            ftCoachData = freeTrialResponse.coachUiInfo

            val changeExpertLabel = ftCoachData?.bookSlotButtonActivateText
                ?: getString(R.string.ft_change_coach)

            ftCoachAdapter = CoachAdapter(this, changeExpertLabel, this).also {
                concatAdapter.addAdapter(it)
                // Submits a one-item list whose element is null when coachUiInfo is null.
                it.submitList(listOf(freeTrialResponse.coachUiInfo?.buildExpertCard()))
            }

            // The placeholder is added immediately before the slot card, and both appear only when
            // the response has slots.
            if (freeTrialResponse.hasRalriTixSlots()) {
                isSlotAvailable = true
                concatAdapter.addAdapter(PlaceholderAdapter(this))
                ftCoachTimeSlotAdapter = TimeSlotAdapter(this, this).also {
                    concatAdapter.addAdapter(it)
                    it.submitList(listOf(freeTrialResponse.coachUiInfo?.buildSlotInfo()))
                }
            }

            // Add Spacer
            concatAdapter.addAdapter(SpacerAdapter(this))
        }

        // An empty features list is treated like a missing one: no title, list, spacer or detail
        // adapter is added, so feature taps cannot open the carousel.
        freeTrialResponse.featuresSection?.let { featuresSection ->
            featuresSection.features?.takeIf { it.isNotEmpty() }?.let { items ->
                if (!showBanner) {
                    // The features title is added only in the social-texts variant, because the
                    // banner variant shows no title here.
                    val sectionTitle = featuresSection.title
                    val title = if (sectionTitle.isNullOrEmpty()) getString(R.string.ft_features_title) else sectionTitle
                    concatAdapter.addAdapter(TextPairAdapter(this, TextPairHolder().apply {
                        first = title
                    }))
                }
                concatAdapter.addAdapter(FeatureAdapter(this, items, this, themeColor))
                concatAdapter.addAdapter(SpacerAdapter(this))
                // The same items feed the list and the detail carousel, so a tapped list position
                // maps to the same carousel index in animateToPosition.
                expertListAdapter = ExpertListAdapter(this, items, cardWidth)
                binding.rvFeatureDetails.adapter = expertListAdapter
            }
        }

        // Live sessions are the second half of the loaded pair, and a null or empty list adds no
        // section.
        liveSessions?.takeIf { it.isNotEmpty() }?.let { items ->
            val sectionTitle = freeTrialResponse.liveWorkoutSection?.title
            val title = if (sectionTitle.isNullOrEmpty()) getString(R.string.ft_live_workout_title) else sectionTitle
            concatAdapter.addAdapter(TextPairAdapter(this, TextPairHolder().apply {
                first = title
                second = freeTrialResponse.liveWorkoutSection?.subtitle
            }))
            concatAdapter.addAdapter(LiveWorkoutAdapter(this, items.toMutableList()))
        }

        freeTrialResponse.testimonialSection?.let { ftTestimonialSection ->
            val profileImage = ftTestimonialSection.detailsImageUrl
            val videoThumbUrl = ftTestimonialSection.videoThumbUrl
            val testimonials = ftTestimonialSection.testimonials
            // Reads viewModel.selectedPlanCode as the testimonial video URL, and onVideoClick
            // reads the same value when the video is tapped.
            val videoUrl = viewModel.selectedPlanCode
            val hasVideo = !videoUrl.isNullOrEmpty()

            // Any one of the three is enough; for example, a section with no image and no
            // testimonials but a video URL is still shown.
            if (!profileImage.isNullOrEmpty() || !testimonials.isNullOrEmpty() || hasVideo) {
                val sectionTitle = ftTestimonialSection.title
                val title = if (sectionTitle.isNullOrEmpty()) getString(R.string.ft_testimonial_title) else sectionTitle
                concatAdapter.addAdapter(TextPairAdapter(this, TextPairHolder().apply {
                    first = title
                    // The icon URL fills the second text slot only in the banner variant.
                    second = if (showBanner) ftTestimonialSection.iconUrl else null
                }))
                concatAdapter.addAdapter(VideoHeaderAdapter(this, profileImage, testimonials, videoThumbUrl, hasVideo, this))
            }
        }

        // If no section produced an item, the screen closes the same way as when there is no
        // intro.
        if (concatAdapter.itemCount > 0) {
            binding.rvFtIntro.apply {
                adapter = concatAdapter
                // The top shadow shows whenever content lies above the visible part;
                // canScrollVertically(-1) is true once the list has scrolled down from the top.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val canScrollUp = recyclerView.canScrollVertically(-1)
                        binding.topShadow?.apply {
                            visibility = if (canScrollUp) View.VISIBLE else View.GONE
                        }
                    }
                })
            }

            val tcSpan = HtmlUtils.fromHtml(freeTrialResponse.creditCardTc)

            // An empty or null result from the HTML conversion hides the terms text.
            if (!tcSpan.isNullOrEmpty()) {
                binding.termsCondition.text = tcSpan
                binding.termsCondition.visibility = View.VISIBLE
            } else {
                binding.termsCondition.visibility = View.GONE
            }

            val knowMore = freeTrialResponse.knowMoreText
            val knowMoreText = if (knowMore.isNullOrEmpty()) getString(R.string.ft_know_more) else knowMore
            binding.btKnowMore.apply {
                text = knowMoreText
                background = ViewStyles.createPillBackground(themeColor)
            }

            val cta = freeTrialResponse.ctaText
            val ctaText = if (cta.isNullOrEmpty()) getString(R.string.ft_start_trial) else cta
            binding.btnTrial.apply {
                text = ctaText
                setBackgroundColor(themeColor)
            }

            // Apply notch background to bottom sheet handle
            binding.sheetHandle.background = ViewStyles.createSmallRoundedBackground(themeColor)

            // Entrance animations
            ViewStyles.fadeSlideIn(binding.rvFtIntro, 600f)
            ViewStyles.fadeIn(binding.btKnowMore)

            // A missing variant description is tracked as an empty string.
            FreeTrialV4Analytics.trackVariant(!showBanner, freeTrialResponse.variantDescription ?: "")

        } else {
            trackAndClose(false)
            finish()
        }
    }

    /**
     * Acts only while awaitingPhoneCall is set, and resets it first so a second event is ignored.
     * Because the subscriber is registered in onStart and unregistered in onStop, events posted
     * while stopped do not reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhoneNumberEvent) {
        if (!ObvivioUtils.isFinished(this) && awaitingPhoneCall) {
            awaitingPhoneCall = false
            if (event.isSuccess) {
                startActivation()
            } else {
                CrashReporter.logException(Exception(event.message))
                ToastUtils.showMessage(getString(R.string.ft_phone_error))
            }
        }
    }

    /**
     * Set on every user exit shown here: hiding the sheet, tapping close and pressing back.
     */
    private fun markBackPressedFromTrial() {
        FreeTrialUtils.getInstance().setIsBackPressedFromFreeTrial(true)
    }

    /**
     * Every finish path, including the premium exit in onCreate, closes without a window
     * animation.
     */
    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    override fun inflateBinding(): RecyclerScreenBinding {
        return RecyclerScreenBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Disable activity's transition animation
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
        // overridePendingTransition is called before super.onCreate so the opening animation is
        // disabled too.
        super.onCreate(savedInstanceState)

        // Premium users are never shown the screen, and no fetch is started for them.
        if (this.profile.isPremiumUser) {
            finish()
        } else {
            observeFreeTrialState()
            viewModel.fetchCurrentWorkout()
        }
    }

    /**
     * When the detail overlay is visible, back first slides the carousel away instead of leaving;
     * otherwise it exits through super without going through the sheet's hidden state.
     */
    override fun onBackPressed() {
        val isVisible = binding.viewOverlay?.visibility == View.VISIBLE
        if (isVisible) {
            animateHideBackground()
            return
        }

        markBackPressedFromTrial()
        FreeTrialV4Analytics.trackUserAction("back_press")
        super.onBackPressed()
    }

    /**
     * Registration covers only the started state, matching the unregister call in onStop.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    /**
     * Expands the sheet and slides the detail carousel up to the tapped feature's index.
     */
    override fun onFeatureSelected(position: Int) {
        expandSheet()
        FreeTrialV4Analytics.trackFeatureDetailAction("click")
        animateToPosition(position)
    }

    private fun clearBackground() {
        try {
            // Sets the final tint explicitly, so a cancelled show animation still leaves the
            // overlay fully tinted.
            binding.viewOverlay.setBackgroundColor(backgroundColor)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun animateToPosition(position: Int) {
        // Bounds check: with 3 items, positions 0 to 2 pass; a null adapter gives the empty range
        // 0 until 0, so nothing happens.
        if (position in 0 until (expertListAdapter?.itemCount ?: 0)) {
            // Starts the carousel peekHeight pixels down, then over 500 ms animates it to 0 while
            // the overlay fades from transparent to backgroundColor.
            binding.rvFeatureDetails.translationY = peekHeight
            binding.viewOverlay?.visibility = View.VISIBLE
            binding.rvFeatureDetails.scrollToPosition(position)

            val set = AnimatorSet()
            val color = ObjectAnimator.ofObject(
                binding.viewOverlay, "backgroundColor",
                ArgbEvaluator(), 0, backgroundColor
            )
            val translateY = ObjectAnimator.ofFloat(binding.rvFeatureDetails, "translationY", 0f)

            set.apply {
                duration = 500
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        clearBackground()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        clearBackground()
                    }
                })
                playTogether(color, translateY)
            }
            set.start()
        }
    }

    private fun clearBackgroundInHide() {
        try {
            binding.viewOverlay?.apply {
                visibility = View.GONE
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun animateHideBackground() {
        // Uses the carousel's measured height as the target offset, so it slides down by its own
        // height.
        val peekHeightFloat = binding.rvFeatureDetails.height.toFloat()

        val set = AnimatorSet()
        // Fades from the tint to transparent. The end and cancel listeners hide the overlay, which
        // lets onBackPressed exit on the next press.
        val color = ObjectAnimator.ofObject(
            binding.viewOverlay, "backgroundColor",
            ArgbEvaluator(), backgroundColor, 0
        )
        val translateY = ObjectAnimator.ofFloat(binding.rvFeatureDetails, "translationY", peekHeightFloat)

        set.apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    clearBackgroundInHide()
                }

                override fun onAnimationEnd(animation: Animator) {
                    clearBackgroundInHide()
                }
            })
            playTogether(color, translateY)
        }
        set.start()
    }

    private fun expandSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Uses request code 3650 like slot selection, so the chosen expert arrives in
     * onActivityResult; the argument 4 is passed to createIntent as given.
     */
    override fun onCoachChangeClick(coachData: CoachUiModel) {
        expandSheet()
        FreeTrialV4Analytics.trackRalreRiaAction("coach_change")
        val intent = AllExpertListActivity.createIntent(this, 4)
        startActivityForResult(intent, 3650)
    }

    override fun onTimeSlotChangeClick() {
        expandSheet()
        FreeTrialV4Analytics.trackRalreRiaAction("slot_change")
        openTimeSlotSelection()
    }

    /**
     * With no URL, this logs the problem and shows a short general error toast. A toast failure is
     * reported as non-fatal instead of crashing.
     */
    override fun onVideoClick() {
        val videoUrl = viewModel.selectedPlanCode
        if (!videoUrl.isNullOrEmpty()) {
            FreeTrialV4Analytics.trackUserAction("video_player_click")
            PortraitVideoPlayerActivity.launch(this, videoUrl, null)
        } else {
            CrashReporter.logException(Exception("videoUrl is null on onVideoPlayClicked"))
            val message = getString(R.string.message_err_general)
            try {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                // Only logs when the call is not on the main looper; the toast has already been
                // attempted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logNonFatal(e, true)
            }
        }
    }

    /**
     * Loading and error each show a placeholder card with id and slotId of -1, plus the coach call
     * text. A success with a slot replaces availableSlots with that one slot and rebuilds the
     * card, and a null slot leaves the card unchanged.
     */
    private fun updateSlotAdapter(bookingSlot: BookingSlot?, isLoading: Boolean, hasError: Boolean) {
        if (!this::ftCoachTimeSlotAdapter.isInitialized) {
            CrashReporter.logException(Exception("Error initializing Time Slot Adapter"))
            return
        }
        if (isLoading) {
            ftCoachTimeSlotAdapter.submitList(listOf(
                TimeSlotUiModel(
                    id = -1,
                    slotId = -1,
                    dateTime = getString(R.string.ft_slot_loading),
                    coachCallTextWithName = ftCoachData?.buildSlotInfo()?.coachCallTextWithName.orEmpty()
                )
            ))
        } else if (hasError) {
            ftCoachTimeSlotAdapter.submitList(listOf(
                TimeSlotUiModel(
                    id = -1,
                    slotId = -1,
                    dateTime = getString(R.string.generic_error),
                    coachCallTextWithName = ftCoachData?.buildSlotInfo()?.coachCallTextWithName.orEmpty()
                )
            ))
        } else {
            bookingSlot?.let {
                // Replaces the whole list with this single slot, which startActivation later picks
                // up through getFirstAvailableSlot.
                ftCoachData?.availableSlots = listOf(it)
                ftCoachTimeSlotAdapter.submitList(listOf(ftCoachData?.buildSlotInfo()))
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only OK results for 3650; cancelled results pass straight to super.
        if (requestCode == 3650 && resultCode == RESULT_OK) {
            // Returning here on missing extras also skips the super call below.
            val bundle = data?.extras ?: return

            // API 33 and later use the typed getParcelable; older versions use the deprecated
            // untyped form.
            val expert = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getParcelable("arg_expert", Expert::class.java)
            else
                bundle.getParcelable<Expert>("arg_expert")

            val slot = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getParcelable("arg_expert_slot", BookingSlot::class.java)
            else
                bundle.getParcelable<BookingSlot>("arg_expert_slot")

            if (expert != null) {
                if (this::ftCoachAdapter.isInitialized) {
                    ftCoachData?.expertDetail = expert
                    ftCoachAdapter.submitList(listOf(ftCoachData?.buildExpertCard()))
                } else {
                    CrashReporter.logException(Exception("Error initializing FT Coach Adapter"))
                }

                // A returned slot is shown at once. Without one, updateSlotAdapter leaves the card
                // as it is and fetchSlotForExpert drives the slot observer through loading and
                // then the result.
                if (isSlotAvailable) {
                    updateSlotAdapter(slot, isLoading = false, hasError = false)
                    if (slot == null) {
                        viewModel.fetchSlotForExpert(expert)
                    }
                }
            } else {
                CrashReporter.logException(Exception("Error selecting expert"))
                ToastUtils.showMessage(getString(R.string.generic_error))
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
