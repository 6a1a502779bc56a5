/*
 * Shows the detail screen for one challenge. The activity asks ChallengeViewModel to load the
 * challenge and observes the result, switching between a shimmer placeholder, the content and an
 * error row. The header is bound by matching the challenge's state-type string, followed by a row
 * of day cells and up to three tips. The header's Yes and No/Not-yet buttons carry the Challenge
 * in their tag; Yes marks the challenge done, and the other button builds and may open a failure
 * survey. On a first visit with no progress, a showcase overlay with a pulsing animation
 * highlights the header.
 */
package com.obvivio.challenge.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.schedulers.CgmRepository
import challengepref.BannerViewModel
import app.challenge.binding.ShimmerCardBinding
import app.service.ServiceHolder as AppDependencies
import com.obvivio.basic.R
import app.challenge.Challenge
import app.challenge.ChallengeDetails
import app.challenge.Tip
import post.usecase.FailureFeedbackUseCase
import post.usecase.FailureOptionsUseCase
import post.usecase.GetChallengeUseCase
import post.usecase.GratificationSeenUseCase
import post.usecase.RegisterChallengeUseCase
import app.challenge2.ChallengeViewModel
import app.challenge2.ChallengeViewModelFactory
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.challenge.presentation.view.ChallengeDetailActivity.TooltipPositioner
import me.toptas.fancyshowcase.listener.OnViewInflateListener
import app.ui.binding8.ImageTextLayoutBinding
import app.ui.binding8.ImageTwoTextLayoutBinding
import goals.feedback.FailureFeedbackBody
import app.feedback3.FeedbackBottomSheet
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import java.util.Locale
import java.util.TimeZone

class ChallengeDetailActivity : BindingActivity<ShimmerCardBinding>() {
    /**
     * Null until showShowcase runs. It may also stay null when buildShowcase fails. Both header
     * button handlers hide it.
     */
    private var showcaseView: FancyShowCaseView? = null
    /**
     * Created lazily on first access through createViewModelFactory, and kept across configuration
     * changes by the viewModels delegate.
     */
    private val viewModel: ChallengeViewModel by viewModels { createViewModelFactory() }
    /**
     * Set to the first challenge of the latest successful load. handleCompletionUpdate reads its
     * notYetResponse after a survey is submitted.
     */
    private var currentChallenge: Challenge? = null
    private var challengeId: Int = 0
    /**
     * extractArguments overwrites the initial -1. After that the value is either a real log id or
     * null.
     */
    private var completionLogId: Int? = -1
    /**
     * Assigned on every secondary-button click, before onNotYetClicked decides whether to show it.
     * It becomes null when no failure options are available.
     */
    private var surveyDialog: FeedbackBottomSheet? = null

    companion object {
        @JvmStatic
        fun start(context: Context, id: Int, completionLogId: Int?) {
            val intent = Intent(context, ChallengeDetailActivity::class.java).apply {
                putExtra("challenge_id", id)
                putExtra("completion_log_id", completionLogId)
            }
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(): ShimmerCardBinding =
        ShimmerCardBinding.inflate(layoutInflater)

    /**
     * getInt returns 0 for a missing key, so 0 means there is no completion log. For example, a
     * start call with a null log id ends up passing null to loadChallenge.
     */
    override fun extractArguments(arguments: Bundle) {
        challengeId = arguments.getInt("challenge_id")
        completionLogId = arguments.getInt("completion_log_id")
        if (completionLogId == 0) {
            completionLogId = null
        }
    }

    /**
     * The ids from the intent must already be set here, because loadChallenge uses them right
     * away. Observers are attached after both loads are requested, and LiveData delivers the
     * latest value to them once they attach.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.loadChallenge(challengeId, completionLogId)

        viewModel.loadFailureOptions()
        observeViewModel()

        setupClickListeners()

        // actionButton is routed to onClick, which finishes the activity.
        binding.actionButton.setOnClickListener(clickListener)

        CleverTapUtils.sendEventWithExtra(
            "challenges",
            "screen_name",
            "challenge_details"
        )
    }

    private fun setupClickListeners() {
        binding.titleText.setOnClickListener(clickListener)
    }

    /**
     * One listener is shared by every clickable view, and onClick tells them apart by view id. It
     * is a property initialised when the activity is constructed, so it already exists when
     * onCreate calls setupClickListeners.
     */
    private val clickListener = View.OnClickListener {
        onClick(it)
    }

    /**
     * challengeState drives the whole layout. markDoneResult and failureFeedbackResult are
     * observed as one-off events, so a result is handled once and is not replayed after a
     * configuration change.
     */
    private fun observeViewModel() {
        viewModel.challengeState.observe(this) {
            handleState(it)
        }
        viewModel.markDoneResult.observeEvents(this) {
            handleLoadingToggle(it)
        }

        viewModel.failureFeedbackResult.observeEvents(this) { success ->

            handleCompletionUpdate(success)
        }
    }

    // Shows a short toast and logs when it is not shown from the main thread
    private fun toast(resId: Int) {
        try {
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.log("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // A failure while creating or showing the toast is recorded and swallowed, so the
            // caller continues.
            CrashReporter.recordException(e, true)
        }
    }

    // --- State Handlers ---
    private fun handleState(state: UiState<ChallengeDetails>) {
        when (state) {
            is UiState.Loading -> {
                showLoading()
            }

            is UiState.Success<ChallengeDetails> -> {
                val data = state.data
                if (data.data.isEmpty()) {
                    finish()
                } else {
                    currentChallenge = data.data[0]

                    showContent()

                    bindChallengeData(data)
                }
            }

            is UiState.Error -> {
                showEmptyState()
            }

        }
    }

    /**
     * The Boolean is the mark-done outcome. On true the challenge is reloaded so the header moves
     * to its new state. On false only an error toast appears.
     */
    private fun handleLoadingToggle(isLoading: Boolean) {
        if (isLoading) {
            viewModel.loadChallenge(challengeId, completionLogId)
        } else {
            toast(StringResourceIds.toast_error)
        }
    }

    /**
     * Runs after a failure survey is submitted. On success the header shows the challenge's
     * notYetResponse title and icon, falling back to a string resource and a drawable. The button
     * area (leftLayout) is hidden so the question cannot be answered again.
     */
    private fun handleCompletionUpdate(success: Boolean) {
        if (success) {
            val notYetCompletedState =
                currentChallenge?.extraInfo?.state?.notYetResponse

            binding.headerBinding.titleText.text = notYetCompletedState?.title ?: getString(
                R.string.message_challenge_not_completed_today_completed_form
            )
            ImageLoader.loadImage(
                this,
                notYetCompletedState?.icon,
                binding.headerBinding.imageView,
                R.drawable.header_image_medicine
            )

            binding.headerBinding.imageView.visibility = View.VISIBLE
            binding.headerBinding.leftLayout.visibility = View.GONE

            toast(R.string.toast_challenge_submitted)
        } else {
            toast(StringResourceIds.toast_error)
        }
    }

    /**
     * A null CTA shows an error toast instead of opening a deep link.
     */
    private fun openCta(cta: String?) {
        if (cta != null) {
            BaseApplication.getAppComponent().openDeepLink(this, cta, null)
        } else {
            toast(StringResourceIds.toast_error)
        }
    }

    /**
     * Builds the survey sheet but does not show it; onNotYetClicked decides that. If
     * BannerViewModel has no failure options, surveyDialog is set to null, replacing any earlier
     * sheet.
     */
    private fun showSurveyDialog(challengeId: Int?, isYesterdayChallengeNotCompleted: Boolean) {
        val bannerViewModel = BannerViewModel(this)
        val failureOptions = bannerViewModel.getFailureOptions()

        // Today's date is taken in the IST zone with an English locale. onNotYetClicked computes
        // it the same way, so a stored survey date matches on the same day.
        val userDate = DateUtils.getCalendar(TimeZone.getTimeZone("IST"))

        val date = DateUtils.getDateString(userDate, Locale.ENGLISH)

        this.surveyDialog = failureOptions?.options?.let { options ->
            FeedbackBottomSheet(
                context = this,
                optionsData = FeedbackBottomSheet.FeedbackOptions(
                    text = getString(
                        R.string.question_survey,
                        BaseApplication.getAppComponent().getProfile().shortDisplayName
                    ),
                    subText = getString(R.string.hint_survey),
                    options = options.map {
                        FeedbackBottomSheet.FeedbackOptions.FeedbackOption(
                            id = it.id,
                            feedbackText = it.displayText,
                            isDescriptive = it.isDescriptive
                        )
                    }
                ),
                onSubmitClick = { data, descriptiveText ->
                    challengeId?.let {
                        viewModel.submitFailureFeedback(
                            FailureFeedbackBody(
                                goalId = it,
                                reasonId = data.id,
                                otherFeedback = descriptiveText,
                            )
                        )
                        CleverTapUtils.sendEventWithExtra(
                            "challenges",
                            "user_action",
                            "click_submit_survey"
                        )

                        // A yesterday survey also answers the question, using markChallengeDone
                        // with false as its second argument where the Yes button passes true. For
                        // any other state, today's date is stored so that onNotYetClicked skips
                        // the survey for the rest of the day.
                        if (isYesterdayChallengeNotCompleted) {
                            viewModel.markChallengeDone(it, false, false)
                        } else {
                            bannerViewModel.saveSurveyDate(it, date!!)
                        }
                    }

                }
            )
        }

    }


    /**
     * A challenge already in challenge_completed_state opens ChallengeSuccessActivity and returns
     * before any binding. When there is no first item, the error row is shown instead.
     */
    private fun bindChallengeData(dataList: ChallengeDetails) {
        val data = dataList.data.getOrNull(0)
        data?.let {
            if (data.state.stateType == "challenge_completed_state") {
                val completionLogId = data.completionLogId
                ChallengeSuccessActivity.start(this, data.id, completionLogId)
                return
            }
            binding.badgeImage.visibility = View.VISIBLE
            ImageLoader.loadImage(
                this,
                data.icon,
                binding.badgeImage,
                R.drawable.header_image_bottle_crop
            )
            binding.headerBinding.root.visibility = View.VISIBLE

            binding.secondaryText.text = data.title
            binding.tertiaryText.text = data.subtitle

            // Progress
            bindProgress(binding.footerLayout, data.progressStatus, data.duration)

            bindStateView(data)

            bindTips(data.tips)
        } ?: run {
            binding.shimmerLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.GONE
            binding.rowLayout.visibility = View.VISIBLE
        }


    }

    /**
     * Each of the five state strings sets up the header differently. An unmatched string leaves
     * the header as it was last bound. Buttons are tagged with the Challenge, and onClick casts
     * the tag back to read its id and state.
     */
    private fun bindStateView(data: Challenge) {
        when (data.state.stateType) {
            "challenge_not_started_state" -> {
                binding.headerBinding.imageView.visibility = View.VISIBLE
                binding.headerBinding.lottieView.visibility = View.GONE
                ImageLoader.loadImage(
                    this,
                    data.extraInfo?.followUpIcon,
                    binding.headerBinding.imageView,
                    R.drawable.header_image_medicine
                )
                binding.headerBinding.leftLayout.visibility = View.VISIBLE
                binding.headerBinding.imageView.visibility = View.VISIBLE
                binding.headerBinding.titleText.text =
                    data.followUps.getOrNull(0) ?: getString(
                        R.string.message_challenge_not_started_new
                    )

                binding.headerBinding.primaryButton.setOnClickListener(clickListener)
                binding.headerBinding.secondaryButton.setOnClickListener(clickListener)
                binding.headerBinding.primaryButton.tag = data
                binding.headerBinding.secondaryButton.tag = data
                binding.headerBinding.primaryButton.text = getString(R.string.yes)
                binding.headerBinding.secondaryButton.text = getString(R.string.not_yet)
                val status = data.progressStatus
                // The check is true only for an empty list, not for a null one. The showcase is
                // posted so that it runs later on the main thread, after the header has been laid
                // out and its screen position can be read. Any exception from it is swallowed.
                if (status?.size == 0) {
                    binding.headerBinding.root.post(object : Runnable {
                        override fun run() {
                            try {
                                showShowcase()
                            } catch (e: Exception) {

                            }
                        }

                    })
                }
            }

            "is_yesterday_challenge_completed_state" -> {
                val state = data.state
                binding.headerBinding.imageView.visibility = View.VISIBLE
                binding.headerBinding.lottieView.visibility = View.GONE
                binding.headerBinding.leftLayout.visibility = View.VISIBLE
                ImageLoader.loadImage(
                    this,
                    data.extraInfo?.followUpIcon,
                    binding.headerBinding.imageView,
                    R.drawable.header_image_medicine
                )
                binding.headerBinding.imageView.visibility = View.VISIBLE
                binding.headerBinding.titleText.text = state.questionTitle

                binding.headerBinding.primaryButton.setOnClickListener(clickListener)
                binding.headerBinding.secondaryButton.setOnClickListener(clickListener)
                binding.headerBinding.primaryButton.tag = data
                binding.headerBinding.secondaryButton.tag = data
                binding.headerBinding.primaryButton.text = getString(R.string.yes)
                binding.headerBinding.secondaryButton.text = getString(R.string.no)
            }


            "is_today_challenge_completed_state" -> {
                val state = data.state
                binding.headerBinding.imageView.visibility = View.VISIBLE
                binding.headerBinding.lottieView.visibility = View.GONE
                binding.headerBinding.leftLayout.visibility = View.VISIBLE
                ImageLoader.loadImage(
                    this,
                    data.extraInfo?.followUpIcon,
                    binding.headerBinding.imageView,
                    R.drawable.header_image_medicine
                )
                binding.headerBinding.imageView.visibility = View.VISIBLE
                binding.headerBinding.titleText.text = state.questionTitle

                binding.headerBinding.primaryButton.setOnClickListener(clickListener)
                binding.headerBinding.secondaryButton.setOnClickListener(clickListener)
                binding.headerBinding.primaryButton.tag = data
                binding.headerBinding.secondaryButton.tag = data
                binding.headerBinding.secondaryButton.text = getString(R.string.not_yet)
            }

            "today_challenge_completed_state" -> {
                val state = data.state
                binding.headerBinding.imageView.visibility = View.GONE
                binding.headerBinding.lottieView.visibility = View.VISIBLE
                binding.headerBinding.lottieView.setAnimationFromUrl(state.imageJson)
                binding.headerBinding.titleText.text = state.title
                binding.headerBinding.leftLayout.visibility = View.GONE
            }

            "challenge_expired_state" -> {
                val state = data.state
                binding.headerBinding.imageView.visibility = View.VISIBLE
                binding.headerBinding.lottieView.visibility = View.GONE
                ImageLoader.loadImage(
                    this,
                    data.extraInfo?.followUpIcon,
                    binding.headerBinding.imageView,
                    R.drawable.header_image_medicine
                )
                binding.headerBinding.titleText.text = state.title
                    ?: getString(R.string.message_challenge_expired_new)
                binding.headerBinding.leftLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Adds one numbered cell per day from 1 to duration. A day within the status list is styled by
     * its code: 1 completed, 2 paused, 3 incomplete. Any other code keeps the layout's own
     * background. Later days get the default style. For example, duration 4 with status [1,3]
     * gives day 1 completed, day 2 incomplete, days 3 and 4 default, and 3 spacers. A null status
     * or a zero duration leaves the container empty.
     */
    private fun bindProgress(container: LinearLayout, status: List<Int>?, duration: Int) {
        container.removeAllViews()
        val inflater = LayoutInflater.from(this)

        // Despite the name, this colour is the text colour for paused days and not-yet-reached
        // days.
        val completed = ContextCompat.getColor(this, R.color.background_white)

        status?.let {
            val completedDays = status.size
            for (day in 1..duration) {
                val tv = inflater.inflate(
                    R.layout.item_single_days,
                    container,
                    false
                ) as TextView
                tv.text = day.toString()

                if (day <= completedDays) {
                    when (status[day - 1]) {
                        1 -> {
                            tv.setBackgroundResource(R.drawable.completed_bg)
                        }

                        2 -> {
                            tv.setBackgroundResource(R.drawable.paused_bg)
                            tv.setTextColor(completed)
                        }

                        3 -> {
                            tv.setBackgroundResource(R.drawable.incomplete_bg)
                        }
                    }
                } else {
                    tv.setBackgroundResource(R.drawable.default_bg)
                    tv.setTextColor(completed)
                }
                container.addView(tv)

                // Spacers go only between cells, never after the last one.
                if (day != duration) {
                    val spacer = inflater.inflate(
                        R.layout.item_extended_space,
                        container,
                        false
                    )
                    container.addView(spacer)
                }
            }
        }
    }

    /**
     * Shows at most the first three tips, with a divider between neighbours. For example, five
     * tips give three rows and two dividers. A null or empty list hides the whole card.
     */
    private fun bindTips(allTips: List<Tip>?) {
        binding.rightLayout.removeAllViews()
        if (!allTips.isNullOrEmpty()) {
            binding.cardView.visibility = View.VISIBLE

            val tips = if (allTips.size > 3) allTips.subList(0, 3) else allTips
            val tipsSize = tips.size
            tips.forEachIndexed { index, tip ->
                val tipBinding = ImageTextLayoutBinding.inflate(
                    layoutInflater,
                    binding.rightLayout,
                    false
                )
                tipBinding.text.text = tip.title
                ImageLoader.loadImage(this, tip.icon, tipBinding.image, R.drawable.header_image_medicine)

                tipBinding.root.setOnClickListener {
                    onTipClicked(tip, it)
                }

                binding.rightLayout.addView(tipBinding.root)

                if (tipsSize > 1 && index < tipsSize - 1) {
                    val dividerView = layoutInflater.inflate(
                        R.layout.item_tip_divider,
                        binding.rightLayout,
                        false
                    )
                    binding.rightLayout.addView(dividerView)
                }
            }
        } else {
            binding.cardView.visibility = View.GONE
        }
    }

    /**
     * Opens the tip's deep link and records the tip title in the event.
     */
    private fun onTipClicked(tip: Tip, view: View) {
        openCta(tip.cta)
        CleverTapUtils.sendEventWithExtra(
            "challenges",
            "user_action",
            "click_tip : ${tip.title}"
        )
    }

    /**
     * showLoading, showContent and showEmptyState each leave exactly one of shimmer, content and
     * row visible.
     */
    private fun showLoading() {
        binding.contentLayout.visibility = View.GONE
        binding.rowLayout.visibility = View.GONE
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
    }

    private fun showContent() {
        binding.shimmerLayout.visibility = View.GONE
        binding.rowLayout.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        binding.shimmerLayout.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
        binding.rowLayout.visibility = View.VISIBLE
    }

    /**
     * All five use cases are built from the same shared ServiceHolder instance.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val deps = AppDependencies.instance
        return ChallengeViewModelFactory(
            GetChallengeUseCase(deps),
            FailureOptionsUseCase(deps),
            RegisterChallengeUseCase(deps),
            GratificationSeenUseCase(deps),
            FailureFeedbackUseCase(deps),
            CgmRepository
        )
    }

    /**
     * Dispatches by view id. A titleText tap hides the error row and reloads. actionButton closes
     * the screen. A Yes tap marks done with (id, true, false) for yesterday's question and (id,
     * true, true) for today's or a not-started challenge; other states send nothing. Both header
     * buttons hide the showcase and stop the pulse.
     */
    private fun onClick(view: View) {
        when {
            view.id == binding.titleText.id -> {
                binding.rowLayout.visibility = View.GONE
                viewModel.loadChallenge(challengeId, completionLogId)
            }

            view.id == binding.actionButton.id -> finish()
            view.id == binding.headerBinding.primaryButton.id -> {
                val data = view.tag as Challenge
                val stateName = data.state.stateType

                // Handle 'Yes' Click (Mark Done)
                if (stateName == "is_yesterday_challenge_completed_state") {
                    viewModel.markChallengeDone(data.id, true, false)
                } else if (stateName == "is_today_challenge_completed_state" || stateName == "challenge_not_started_state") {
                    viewModel.markChallengeDone(data.id, true, true)
                }
                showcaseView?.hide()

                binding.headerBinding.pulsator.stop()

                CleverTapUtils.sendEventWithExtra(
                    "challenges",
                    "user_action",
                    "click_yes"
                )
            }

            view.id == binding.headerBinding.secondaryButton.id -> {
                val data = view.tag as Challenge
                val isYesterday = data.state.stateType == "is_yesterday_challenge_completed_state"
                val bannerViewModel = BannerViewModel(this)

                // The sheet must be built before onNotYetClicked runs, because that method shows
                // whatever surveyDialog holds at that moment.
                showSurveyDialog(data.id, isYesterday)

                onNotYetClicked(bannerViewModel.getSurveyDate(data.id), data)
                showcaseView?.hide()
                binding.headerBinding.pulsator.stop()
                if (isYesterday) {
                    CleverTapUtils.sendEventWithExtra(
                        "challenges",
                        "user_action",
                        "click_no"
                    )
                }else{
                    CleverTapUtils.sendEventWithExtra(
                        "challenges",
                        "user_action",
                        "click_not_yet"
                    )
                }
            }
        }
    }

    /**
     * If the stored survey date contains today's date and the state is today's question or
     * not-started, the header shows a reassurance message instead. Otherwise the survey opens, so
     * a yesterday question always gets the survey. When surveyDialog is null nothing appears, but
     * the view event is still sent.
     */
    private fun onNotYetClicked(feedBackLastDate: String, data: Challenge) {
        val userDate = DateUtils.getCalendar(TimeZone.getTimeZone("IST"))

        val date = DateUtils.getDateString(userDate, Locale.ENGLISH)

        if (feedBackLastDate.contains(date) && (data.state.stateType == "is_today_challenge_completed_state" || data.state.stateType == "challenge_not_started_state")) {
            binding.headerBinding.titleText.text =
                data.extraInfo?.state?.notYetResponse?.title
                    ?: "Don’t worry! you still have time to complete today’s task."

            ImageLoader.loadImage(
                this,
                data.extraInfo?.state?.notYetResponse?.icon,
                binding.headerBinding.imageView,
                R.drawable.header_image_medicine
            )
            binding.headerBinding.imageView.visibility = View.VISIBLE
            binding.headerBinding.leftLayout.visibility = View.GONE
        } else {
            surveyDialog?.showSheet()
            CleverTapUtils.sendEventWithExtra(
                "challenges",
                "user_action",
                "view_survey"
            )
        }
    }

    /**
     * Focuses a rounded rectangle on the header and lays out the custom layout through
     * TooltipPositioner. Touches outside do not close it, and touches on the focused view pass
     * through, so the header buttons still work and their handlers hide it. A build failure is
     * logged and returns null.
     */
    private fun buildShowcase(mainView: View): FancyShowCaseView? {
        try {
            return FancyShowCaseView.Builder(this)
                .fitSystemWindows(true)
                .focusOn(mainView)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .customView(R.layout.snack_transparent_confirm_layout, createShowcaseListener(mainView))
                .focusCircleRadiusFactor(0.1)
                .disableFocusAnimation()
                .backgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_confirm_background
                    )
                )
                .closeOnTouch(false)
                .enableTouchOnFocusedView(true)
                .build()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            return null
        }
    }

    private fun createShowcaseListener(mainView: View): TooltipPositioner {
        return TooltipPositioner(mainView, this)
    }

    /**
     * Places the tooltip text 200 px above the anchor's on-screen top. For example, an anchor at y
     * = 900 gives a top margin of 700. The icon's top margin is the anchor height plus 120. If
     * binding or casting the layout params fails, the overlay content is hidden.
     */
    class TooltipPositioner(
        private val anchor: View,
        private val activity: ChallengeDetailActivity
    ) : OnViewInflateListener {

        override fun onViewInflated(view: View) {
            try {
                val binding = ImageTwoTextLayoutBinding.bind(view)
                // compute anchor position
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)

                // place tooltip above anchor
                val margin = 200 // pixels
                val paramsText =
                    binding.primaryText.layoutParams as ConstraintLayout.LayoutParams
                paramsText.setMargins(
                    paramsText.leftMargin,
                    location[1] - margin,
                    paramsText.rightMargin,
                    paramsText.bottomMargin
                )

                binding.primaryText.layoutParams = paramsText

                binding.primaryText.text =
                    activity.getString(
                        R.string.student_survey_timezone,
                        BaseApplication.getAppComponent().getProfile().shortDisplayName
                    )

                val paramsIcon =
                    binding.image.layoutParams as ConstraintLayout.LayoutParams
                paramsIcon.setMargins(
                    paramsIcon.leftMargin,
                    anchor.height + 120,
                    paramsIcon.rightMargin,
                    paramsIcon.bottomMargin
                )
                binding.image.layoutParams = paramsIcon
            } catch (e: Exception) {
                CrashReporter.logException(e)
                view.visibility = View.GONE
            }
        }
    }

    /**
     * The pulse starts even when buildShowcase returned null. It is stopped by either header
     * button in onClick.
     */
    private fun showShowcase() {
        showcaseView = buildShowcase(binding.headerBinding.root)
        showcaseView?.show()
        binding.headerBinding.pulsator.start()
    }

}
