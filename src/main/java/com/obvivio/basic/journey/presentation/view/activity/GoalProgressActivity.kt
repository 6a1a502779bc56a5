/*
 * Shows one goal's progress screen and handles the user's answers to its daily follow-up
 * questions. The goal, its state and the launch source arrive as intent extras; a
 * GoalProgressViewModel built for that goal then drives the screen through live data and one-shot
 * events. Those updates fill the header, the numbered day segments, the tips, the completion card
 * and today's question row, and they open the congratulation, failure, expiry and wrong-window
 * dialogs. Every answer goes to submitFollowUp behind a progress dialog. While the screen is
 * started it listens on the event bus for a successful TrackingStatusEvent, which either closes
 * the screen or moves on to the success screen.
 */
package com.obvivio.basic.journey.presentation.view.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.journey.JourneyUtils
import com.obvivio.journey.data.model.Goal
import com.obvivio.journey.data.model.Tip
import app.binding3.ActionRowBinding
import app.binding3.ScrollableCardsBinding
import app.constants.AvatarColors
import app.dialog.ConfirmationDialog
import org.greenrobot.eventbus.Subscribe
import app.feedback3.FeedbackBottomSheet
import app.feedback3.FeedbackBottomSheet.FeedbackOptions
import app.feedback3.FeedbackBottomSheet.FeedbackOptions.FeedbackOption
import app.ui.binding8.ImageTextLayoutBinding
import app.ui.binding8.ImageTwoTextLayoutBinding
import goals.GoalState
import plan.state.TrackingStatusEvent
import goals.feedback.FailureFeedbackBody
import goals.GoalCompletionData
import goals.GoalFollowUpData
import app.journey.prefs.JourneyPreference
import app.ui.listeners.ViewClickListener
import viewmodel.GoalProgressViewModel
import viewmodel.GoalProgressViewModelFactory
import viewutils.AnalysisInfo
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import org.greenrobot.eventbus.ThreadMode
import java.security.SecureRandom
import java.util.Calendar

/**
 * onCreate reads goal right after super.onCreate, so it relies on extractArguments having filled
 * the fields by then; Launcher.start writes the extras that extractArguments reads.
 */
class GoalProgressActivity : BindingActivity<ScrollableCardsBinding>() {

    /**
     * Set from the "arg_goal" extra. When it is null, onCreate shows an error and finishes instead
     * of building the view model.
     */
    private var goal: Goal? = null

    /**
     * Built from the "goal_state" int, which defaults to 0; only GoalState.Active sends the
     * page-viewed analytics event.
     */
    private var goalState: GoalState? = null

    /**
     * Replaced by a new sheet on each goal-failure event.
     */
    private var feedbackDialog: FeedbackBottomSheet? = null

    /**
     * A JourneyPreference, not a view model; it supplies the stored goal response, the failure
     * options and the per-goal tracking logs.
     */
    private val journeyViewModel by lazy { createJourneyViewModel() }

    /**
     * Its display name is used in the congratulation subtitle, the failure title and the tour
     * text.
     */
    private val profile by lazy { getCurrentProfile() }

    /**
     * Stays null if building the showcase threw; dismissTourAndReset checks isShown before hiding
     * it.
     */
    private var showcaseView: FancyShowCaseView? = null

    /**
     * The wrong-tracking-window dialog; onStop dismisses it.
     */
    private var goalDialog: AlertDialog? = null

    /**
     * Yesterday's question dialog; the Done and Later handlers dismiss it before submitting.
     */
    private var followUpDialog: Dialog? = null
    /**
     * Null until onCreate gets a goal, so every click handler calls it with ?. and does nothing
     * without it.
     */
    private var viewModel: GoalProgressViewModel? = null
    /**
     * Once the wrong-window dialog has been shown, a successful tracking event closes the screen
     * instead of looking for a finished goal.
     */
    private var failureDialogShown = false
    /**
     * Overwritten from the "source" extra and sent as the value of active_goal_page_viewed.
     */
    private var source = "notification"

    private fun createJourneyViewModel(): JourneyPreference =
        JourneyPreference(BaseApplication.AppComponentHolder.getContext())

    private fun getCurrentProfile(): Profile =
        ObvivioApp.getInstance().profile

    /**
     * Returns silently if the stored response, its goal list, the current goal or a goal with the
     * same id is missing. Otherwise it logs goal_finished and opens the success screen with the
     * stored copy of the goal rather than the intent's copy, then finishes.
     */
    private fun navigateToSuccessIfFinished() {
        val apiResponse = journeyViewModel.getGoalApiResponse() ?: return
        val goals = apiResponse.goals ?: return
        val currentGoal = goal ?: return
        val completedGoal = goals.find { it.id == currentGoal.id } ?: return

        JourneyUtils.sendJourneyEvent("goal_finished", completedGoal.name)
        GoalSuccessActivity.start(this, completedGoal)
        finish()
    }

    /**
     * Fills the sheet with filled day segments on the white-background style. The title comes from
     * formatMessage with the goal's positive follow-ups and today's day of month, falling back to
     * the default string.
     */
    private fun setUpCongratsBottomSheet(goal: Goal?) {
        goal ?: return
        val dialog = BottomSheetDialog(this)
        val binding = ActionRowBinding.inflate(layoutInflater)
        binding.subtitleText.text = getString(R.string.congrats_message, profile.displayName)
        renderProgressSegments(binding.llProgressContainerBottomSheet, true, goal)
        val trackingLog = journeyViewModel.getTrackingLog(goal.id)
        var title = AnalysisInfo.formatMessage(
            goal.followUpsPositive,
            DateUtils2.getCalendar()[Calendar.DAY_OF_MONTH],
            getString(R.string.default_progress_message)
        )
        // Exactly one tracking entry combined with no active goals counts as the first day; for
        // example, a log of size 1 replaces the formatted title with first_day_message.
        if (trackingLog.size == 1 && JourneyUtils.hasNoActiveGoals()) {
            title = getString(R.string.first_day_message)
        }
        binding.titleText.text = title
        // The button only dismisses the sheet and logs the submit event.
        binding.actionButton.setOnClickListener { onCongratsFeedbackSubmit(dialog, it) }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    private fun onCongratsFeedbackSubmit(dialog: BottomSheetDialog, view: View?) {
        dialog.dismiss()
        JourneyUtils.sendJourneyEvent("user_actions", "goal_done_feedback_submit")
    }

    /**
     * Fills the goal header and wires the close button. The fact section is hidden when extraInfo
     * is null or its fact is null or empty, since ?. turns a null extraInfo into null.
     */
    private fun bindGoal(g: Goal) {
        binding.label2.text = g.name
        binding.label3.text = g.subtext
        ImageLoader2.loadImageWithCrossFade(this@GoalProgressActivity, g.imageUrl, binding.icon5)

        binding.imageButton.setOnClickListener(this::onCloseClick)

        val extraInfo = g.extraInfo
        if (extraInfo?.userGoalFact.isNullOrEmpty()) {
            binding.section3?.visibility = View.GONE

        } else {
            binding.section3?.visibility = View.VISIBLE
            // Each of the three avatars draws its own index in 0 until size, so two or all three
            // can show the same colour.
            val random = SecureRandom()
            val drawables = AvatarColors.drawableIds
            val length = drawables.size

            binding.icon1.setImageResource(drawables[random.nextInt(length)])
            binding.icon2.setImageResource(drawables[random.nextInt(length)])
            binding.icon3.setImageResource(drawables[random.nextInt(length)])
            binding.label4.text = extraInfo?.userGoalFact
        }
    }

    private fun onCloseClick(view: View?) {
        finish()
    }

    private fun setUpTipsView(allTips: List<Tip>?) {
        if (allTips.isNullOrEmpty()) {
            binding.card2?.visibility = View.GONE
        } else {
            binding.card2?.visibility = View.VISIBLE
            // At most three tips are shown
            val tips =
                if (allTips.size > 3) allTips.subList(0, 3) else allTips

            val layoutInflater = layoutInflater

            // binding is the activity's view binding, and tip rows and dividers are appended to
            // its section4.
            val binding1 = binding

            val childCount = tips.size

            for (iterIndex in tips.indices) {
                val tip = tips[iterIndex]
                val tipBinding =
                    ImageTextLayoutBinding.inflate(layoutInflater, binding1.section4, false)
                tipBinding.text.text = tip.text

                ImageLoader2.loadImage(this@GoalProgressActivity, tip.iconUrl, tipBinding.image)

                tipBinding.root.setOnClickListener { view ->
                    onTipClick(
                        this,
                        tip,
                        view
                    )
                }

                binding1.section4.addView(tipBinding.root)

                // Dividers go only between rows; for three tips, the order is tip, divider, tip,
                // divider, tip.
                if (childCount > 1 && iterIndex < childCount - 1) {
                    binding1.section4.addView(
                        layoutInflater.inflate(
                            R.layout.tip_divider,
                            binding1.section4,
                            false
                        )
                    )
                }
            }
        }
    }

    /**
     * Opens the tip's ctaUrl through UrlUtils with a null third argument, then logs the tip text.
     */
    private fun onTipClick(
        activity: GoalProgressActivity,
        tip: Tip,
        view: View?
    ) {
        UrlUtils.openStackedActivitiesOrWebView(
            activity,
            tip.ctaUrl,
            null
        )
        JourneyUtils.sendJourneyEvent("goal_tips_click", tip.text)
    }

    /**
     * A disabled question shows nothing. Otherwise a ConfirmationDialog offers Done, which submits
     * (true, false), and Later, which submits (false, false).
     */
    private fun setUpYesterdayFollowUpQuestion(g: GoalFollowUpData) {
        if (!g.isEnabled) {
            return
        }
        followUpDialog = ConfirmationDialog(
            this,
            g,
            createDoneClickListener(),
            createLaterClickListener()
        )
        followUpDialog?.show()
    }

    /**
     * A disabled question hides the row and clears the yes listener. An enabled one fills the
     * title, falling back to the default question, shows or hides the icon, and sets the Yes and
     * No handlers.
     */
    private fun setupTodayFollowUpQuestion(g: GoalFollowUpData) {
        if (!g.isEnabled) {
            binding.includedRow.root?.visibility = View.GONE
            binding.includedRow.yesButton.setOnClickListener(null)
        } else {
            binding.includedRow.root?.visibility = View.VISIBLE

            binding.includedRow.questionText.text = g.title
                ?: getString(R.string.default_follow_up_question)

            binding.includedRow.noButton.setText(R.string.no_label)

            val image = binding.includedRow.image
            val iconUrl = g.followUpIcon

            if (iconUrl.isNullOrEmpty()) {
                image?.visibility = View.GONE
            } else {
                image?.visibility = View.VISIBLE
                ImageLoader2.loadImage(
                    this@GoalProgressActivity,
                    g.followUpIcon,
                    image
                )
            }

            binding.includedRow.yesButton.setOnClickListener(createYesClickListener())
            binding.includedRow.noButton.setOnClickListener(createNoClickListener())
            // Posting defers the tour to a later main-thread pass, after the row has been laid
            // out, so TourStepListener can read its screen position and height.
            if (g.isToShowOb) {
                binding.includedRow.root.post { this.showTourOverlay() }
            }
        }
    }

    private fun showDefaultError() {
        ObvivioUtils.showErrorToast()
    }

    private fun onGoalLoaded(g: Goal) {
        bindGoal(g)
        renderGoalProgress(g)
    }

    /**
     * API 33 and above use the typed getParcelable; older versions use the untyped overload. A
     * missing state maps through fromValue(0), and a missing source becomes "notification".
     */
    override fun extractArguments(arguments: Bundle) {
        goal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("arg_goal", Goal::class.java)
        } else {
            arguments.getParcelable("arg_goal")
        }
        goalState = GoalState.fromValue(arguments.getInt("goal_state", 0))
        source = arguments.getString("source", "notification")
    }

    /**
     * Uses a fade transition and no action bar. ViewModelProvider reuses an existing view model
     * for this activity, and the factory only supplies the goal when it creates a new one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        supportActionBar?.hide()
        goal?.let { g ->
            viewModel = ViewModelProvider(
                this,
                GoalProgressViewModelFactory(g)
            ).get(GoalProgressViewModel::class.java)
            init()
            if (goalState == GoalState.Active) {
                // An absent goal name is sent as the literal string "null".
                CleverTapUtils2.sendEventWithMap(
                    "journey", mapOf(
                        "active_goal_page_viewed" to source,
                        "goal_name" to (goal?.name ?: "null")
                    )
                )
            }
        } ?: run {
            showLoadErrorAndFinish()
        }
    }

    /**
     * Every observer is tied to this activity's lifecycle. goalLiveData uses !!, so a null goal
     * emission throws; state streams use observe, and one-shot streams use observeEvents.
     */
    private fun init() {
        val vm = viewModel ?: return
        vm.goalLiveData.observe(this) { onGoalLoaded(it!!) }
        vm.yesterdayFollowUpEvent.observeEvents(this) { setUpYesterdayFollowUpQuestion(it) }
        vm.todayFollowUpLiveData.observe(this) { setupTodayFollowUpQuestion(it) }
        vm.goalCompletionLiveData.observe(this) { showGoalCompletionView(it) }
        vm.tipsLiveData.observe(this) { setUpTipsView(it) }
        vm.congratsEvent.observeEvents(this) { setUpCongratsBottomSheet(it) }
        vm.goalFailureEvent.observeEvents(this) { showGoalFailureBottomSheet(it) }
        vm.errorEvent.observeEvents(this) { showDefaultError() }
        vm.wrongTrackingWindowEvent.observeEvents(this) { showWrongTrackingWindowDialog(it) }
        vm.goalExpiredEvent.observeEvents(this) { showGoalExpiredLiveData(it) }
    }

    /**
     * The toast is wrapped so that any exception is reported while finish still runs; a call off
     * the main looper is also logged for debugging.
     */
    private fun showLoadErrorAndFinish() {
        try {
            Toast.makeText(this, StringResourceIds.generic_error, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
        finish()
    }

    /**
     * Delivered on the main thread, and failed tracking results are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TrackingStatusEvent) {
        if (!event.isSuccess()) return
        if (failureDialogShown) {
            finish()
        } else {
            navigateToSuccessIfFinished()
        }
    }

    /**
     * The screen is registered only between onStart and onStop, so tracking events posted while it
     * is stopped are not delivered here.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        // The wrong-window dialog is dismissed before the screen unregisters and calls super.
        goalDialog?.dismiss()
        EventBusHelper.unregister(this)
        super.onStop()
    }

    /**
     * If createShowcase returned null, nothing is shown but the row animation still starts.
     */
    private fun showTourOverlay() {
        val mainView = this@GoalProgressActivity.binding.includedRow.root
        showcaseView = createShowcase(mainView)
        showcaseView?.show()
        binding.includedRow.animationView.start()
    }

    /**
     * A null value hides the completion card. A present value shows the title, and the icon is
     * hidden when its URL is empty.
     */
    private fun showGoalCompletionView(data: GoalCompletionData?) {
        val binding = binding
        if (data == null) {
            binding.card1?.visibility = View.GONE
        } else {
            binding.card1?.visibility = View.VISIBLE
            binding.label1.text = data.title
            val icon = data.followUpIcon
            if (icon.isNullOrEmpty()) {
                binding.icon4?.visibility = View.GONE
            } else {
                ImageLoader2.loadImage(this, data.followUpIcon, binding.icon4)
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it finishes the screen.
     */
    private fun showGoalExpiredLiveData(isExpired: Boolean) {
        val name = ObvivioApp.getInstance().profile.displayName
        AlertDialog.Builder(this@GoalProgressActivity)
            .setMessage(
                getString(
                    R.string.goal_expired_message,
                    name
                )
            )
            .setCancelable(false)
            .setPositiveButton(R.string.positive_button) { dialog, which ->
                onGoalExpiredOk(
                    this,
                    dialog,
                    which
                )
            }
            .create()
            .show()
    }

    private fun onGoalExpiredOk(
        context: GoalProgressActivity,
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
        context.finish()
    }

    /**
     * Returns early with no goal, no stored failure response or no options. Each stored option
     * becomes a FeedbackOption in the same order, with its id, text and descriptive flag.
     */
    private fun showGoalFailureBottomSheet(g: Goal?) {
        g ?: return
        val failureOptionsResponse = journeyViewModel.getGoalFailureResponse() ?: return
        val failureOptions = failureOptionsResponse.options ?: return

        val title = getString(
            R.string.goal_failure_title,
            profile.displayName
        )
        val action = getString(R.string.feedback_action)
        val options = ArrayList<FeedbackOption>(failureOptions.size)

        for (failureOption in failureOptions) {
            options.add(
                FeedbackOption(
                    failureOption.id,
                    failureOption.displayText,
                    failureOption.isDescriptive
                )
            )
        }
        val feedbackOptions = FeedbackOptions(title, action, options)
        feedbackDialog = FeedbackBottomSheet(
            this,
            feedbackOptions
        ) { data, descriptiveText -> onFeedbackSubmit(g, data, descriptiveText) }
        feedbackDialog?.showSheet()
    }

    /**
     * Posts the goal id, the chosen option id and any free text, then logs the submit event.
     */
    private fun onFeedbackSubmit(g: Goal, data: FeedbackOption, descriptiveText: String) {
        val failureFeedbackBody = FailureFeedbackBody(
            g.id,
            data.id,
            descriptiveText
        )
        JourneyUtils.postGoalFailure(failureFeedbackBody)
        JourneyUtils.sendJourneyEvent(
            "user_actions",
            "goal_not_done_feedback_submit"
        )
    }

    override fun inflateBinding(): ScrollableCardsBinding {
        return ScrollableCardsBinding.inflate(layoutInflater)
    }

    /**
     * The flag is set before the dialog opens, so a success event that arrives while it is up
     * closes the screen.
     */
    private fun showWrongTrackingWindowDialog(g: Goal) {
        failureDialogShown = true
        goalDialog = JourneyUtils.getWrongDateTimeDialog(this@GoalProgressActivity, g.id, g.durationInDays)
        goalDialog?.show()
    }

    /**
     * The inline row's No answer submits (false, true); Yes submits (true, true). The second
     * argument is true only for the inline row and false for yesterday's dialog.
     */
    private fun createNoClickListener(): View.OnClickListener {
        return View.OnClickListener { view -> onNoClick(this, view) }
    }

    private fun onNoClick(context: GoalProgressActivity, view: View?) {
        // Hides the tour first, because the showcase does not close on touch.
        context.dismissTourAndReset()
        context.startProgressDialog("", context.getString(R.string.progress_message), false)
        context.viewModel?.submitFollowUp(false, true) {
            context.onNoProgressDone(context)
        }
    }

    /**
     * Called when submitFollowUp finishes; it only closes the progress dialog opened by the No
     * handler.
     */
    private fun onNoProgressDone(context: GoalProgressActivity) {
        context.dismissProgressDialog()
    }

    private fun createYesClickListener(): View.OnClickListener {
        return View.OnClickListener { view -> onYesClick(this, view) }
    }

    private fun onYesClick(context: GoalProgressActivity, view: View?) {
        context.dismissTourAndReset()
        context.startProgressDialog("", context.getString(R.string.progress_message), false)
        context.viewModel?.submitFollowUp(true, true) {
            context.onYesProgressDone(context)
        }
    }

    /**
     * Called when submitFollowUp finishes; it only closes the progress dialog opened by the Yes
     * handler.
     */
    private fun onYesProgressDone(context: GoalProgressActivity) {
        context.dismissProgressDialog()
    }

    private fun renderGoalProgress(g: Goal) {
        renderProgressSegments(binding.llProgressContainer, false, g)
    }

    /**
     * Rebuilds the row from scratch. There is one numbered view per day from 1 to
     * successfulTrackDays, and the first trackingLog.size days are drawn as done. For example,
     * with 5 days and a log of 2, days 1 and 2 are done, days 3 to 5 are pending with the pending
     * text colour, and four connectors sit between them. A day count of 0 leaves the row empty.
     */
    private fun renderProgressSegments(container: LinearLayout, isOnWhiteBg:
    Boolean, goal: Goal) {
        container.removeAllViews()
        val trackingLog = journeyViewModel.getTrackingLog(goal.id)
        val currentCount = trackingLog.size
        val inflater = LayoutInflater.from(this)
        val unfilledTextColor = ContextCompat.getColor(this, R.color.pending_day_text)
        val maxCount = goal.successfulTrackDays
        for (i in 1..maxCount) {
            val numberView = inflater.inflate(
                R.layout.progress_day,
                container,
                false
            ) as TextView
            numberView.text = i.toString()
            if (i <= currentCount) {
                numberView.setBackgroundResource(R.drawable.bg_day_done)
            } else {
                numberView.setBackgroundResource(if (isOnWhiteBg) R.drawable.bg_day_pending_white else R.drawable.bg_pending_day)
                numberView.setTextColor(unfilledTextColor)
            }
            container.addView(numberView)
            // The connector is added after every day except the last.
            if (i in 1 until maxCount) {
                val line = inflater.inflate(R.layout.progress_connector, container, false)
                container.addView(line)
            }
        }
    }

    private fun createLaterClickListener(): View.OnClickListener {
        return View.OnClickListener { view -> onLaterClick(this, view) }
    }

    /**
     * Later from yesterday's dialog submits (false, false) and closes the dialog first.
     */
    private fun onLaterClick(context: GoalProgressActivity, view: View?) {
        context.followUpDialog?.dismiss()
        context.startProgressDialog("", context.getString(R.string.progress_message), false)
        context.viewModel?.submitFollowUp(false, false) {
            context.onLaterProgressDone(context)
        }
    }

    /**
     * Called when submitFollowUp finishes; it only closes the progress dialog opened by the Later
     * handler.
     */
    private fun onLaterProgressDone(context: GoalProgressActivity) {
        context.dismissProgressDialog()
    }

    private fun createDoneClickListener(): View.OnClickListener {
        return View.OnClickListener { view -> onDoneClick(this, view) }
    }

    /**
     * Done from yesterday's dialog submits (true, false) and closes the dialog first.
     */
    private fun onDoneClick(context: GoalProgressActivity, view: View?) {
        context.followUpDialog?.dismiss()
        context.startProgressDialog("", context.getString(R.string.progress_message), false)
        context.viewModel?.submitFollowUp(true, false) {
            context.onDoneProgressDone(context)
        }
    }

    /**
     * Called when submitFollowUp finishes; it only closes the progress dialog opened by the Done
     * handler.
     */
    private fun onDoneProgressDone(context: GoalProgressActivity) {
        context.dismissProgressDialog()
    }

    /**
     * Highlights the question row with a rounded rectangle and TourStepListener lays out the
     * custom view. The showcase ignores outside touches but lets the row receive taps, so
     * answering the question is what ends the tour. A builder failure is logged and yields null.
     */
    private fun createShowcase(mainView: View): FancyShowCaseView? {
        return try {
            FancyShowCaseView.Builder(this@GoalProgressActivity)
                .fitSystemWindows(true)
                .focusOn(mainView)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .customView(R.layout.tour_message, TourStepListener(mainView)::onViewClicked)
                .focusCircleRadiusFactor(0.1)
                .disableFocusAnimation()
                .backgroundColor(
                    ContextCompat.getColor(
                        this, R.color.showcase_background
                    )
                )
                .closeOnTouch(false)
                .enableTouchOnFocusedView(true)
                .build()
        } catch (e: Exception) {
            CrashReporter.logException(e)

            null
        }
    }

    /**
     * Returns early only when a showcase exists but is not shown. With a null showcase it still
     * notifies the view model and stops the animation. Any exception is logged rather than thrown.
     */
    private fun dismissTourAndReset() {
        try {
            val view = showcaseView
            if (view != null && !view.isShown) {
                return
            }
            viewModel?.onTourDismissed()
            showcaseView?.hide()
            binding.includedRow.animationView.stop()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Places the tour message relative to the highlighted row using raw pixel offsets; any failure
     * is logged and hides the custom view.
     */
    private inner class TourStepListener(private val mainView: View) : ViewClickListener {

        override fun onViewClicked(view: View) {
            try {
                val b = ImageTwoTextLayoutBinding.bind(view)

                val location = IntArray(2)
                mainView.getLocationOnScreen(location)

                // Text sits above the highlighted card, the image just below it
                val y = location[1] - 200

                val params1 = b.primaryText.layoutParams as ConstraintLayout.LayoutParams
                params1.setMargins(
                    params1.leftMargin,
                    y,
                    params1.rightMargin,
                    params1.bottomMargin
                )
                b.primaryText.layoutParams = params1

                b.primaryText.text = getString(R.string.tour_message_text, profile.displayName)

                val constraintLayoutParams = b.image.layoutParams as ConstraintLayout.LayoutParams
                constraintLayoutParams.setMargins(
                    constraintLayoutParams.leftMargin,
                    mainView.height + 120,
                    constraintLayoutParams.rightMargin,
                    constraintLayoutParams.bottomMargin
                )
                b.image.layoutParams = constraintLayoutParams
            } catch (e: Exception) {
                CrashReporter.logException(e)
                view.visibility = View.GONE
            }
        }
    }

    /**
     * start is the entry point; it writes the same three keys that extractArguments reads, with
     * the goal passed as a Parcelable extra.
     */
    companion object Launcher {

        fun start(context: Context, goal: Goal, goalStateValue: Int, source: String) {
            val intent = Intent(context, GoalProgressActivity::class.java)
            intent.putExtra("arg_goal", goal)
            intent.putExtra("goal_state", goalStateValue)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }
}
