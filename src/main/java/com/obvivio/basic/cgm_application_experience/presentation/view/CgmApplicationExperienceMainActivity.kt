/*
 * Walks the user through a CGM application tutorial in one of two modes: a paged list of steps
 * with an image, notes and optional questions, or a single video played through an embedded
 * PlayerFragment. onCreate closes the screen early if the CGM alert check fails or the view model
 * has no tutorial steps; otherwise it builds the UI, wires the click handlers and observes the
 * mode toggle. Every navigation or mode change updates currentStepIndex or videoTutorialSelected
 * and then re-renders through showTutorialContent, which chooses the step or video renderer. Mute
 * state lives in isMuted and is pushed to the player view by updateVideoMute. The player callbacks
 * start the first playback muted and report play and pause events. The starting step and mode
 * arrive as intent extras written by createIntent.
 */
package com.obvivio.basic.cgm_application_experience.presentation.view

import adapter.AnswerAdapter
import app.resid.AdPlaceholder
import app.tracking.FlowEventLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import dl.CgmLearnViewModel
import dl.CgmViewModelFactory
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.cgm.domain.CGMViewModel
import com.obvivio.basic.cgm.presentation.CgmMainActivity
import com.obvivio.exoplayer.PlayerFragment
import com.obvivio.exoplayer.VideoPlayer
import com.obvivio.basic.databinding.ActivityCgmApplicationExperienceBinding as ProgressToolbarBinding
import app.binding3.RecyclerListBinding14
import injection.ConfidenceModule
import analytics.SingleEventObserver
import app.cgm.repo.CgmRepository
import com.obvivio.basic.cgm_application_experience.data.model.QuestionsInfo
import com.obvivio.basic.cgm_application_experience.data.model.TutorialSteps
import com.obvivio.basic.cgm_application_experience.data.model.TutorialTypesData
import com.obvivio.basic.cgm_application_experience.data.model.TutorialVideoData
import app.ui.items.VideoMute as VideoItemViewHolder

/**
 * Serves both as the PlayerFragment host (anchor view, overlay views, action bar) and as that
 * player's listener, so player state changes come back to onPlayerStateChanged in this class.
 */
class CgmApplicationExperienceMainActivity :
    BindingActivity<ProgressToolbarBinding>(),
    PlayerFragment.PlayerHost,
    VideoPlayer.VideoPlayerListener {

    override val optInForEdgeToEdge: Boolean = true
    override val applyBottomInset: Boolean = true
    override val applyTopInset: Boolean = true

    /**
     * Zero-based index into tutorialSteps. Every step render indexes the list with it, so it must
     * stay within 0 until size; the progress bar shows it as index + 1.
     */
    private var currentStepIndex = 0
    /**
     * When true, showTutorialContent renders the video; when false, it renders the steps. It is
     * first read from the intent and later overwritten by updateToggleButtons each time the
     * observed mode value arrives.
     */
    private var videoTutorialSelected = false
    /**
     * Holds the URL of the video shown last, so that updateVideoMute can pass it to applyMute
     * after the player has already been created.
     */
    private var videoUrl = ""
    /**
     * Starts true to match the muted first playback. The mute button flips it and updateVideoMute
     * applies it to both the icon and the player.
     */
    private var isMuted = true
    /**
     * Copied from showHelpScreen of the step rendered last. While it is true, the next button
     * leaves for the feedback question screen instead of advancing.
     */
    private var fromFeedbackQuestion = false
    /**
     * Stays true until the player first reports the ready state in video mode;
     * onPlayerStateChanged uses it to force that first play, muted.
     */
    private var firstPlayPending = true

    /**
     * Created through the companion factory from the CGM repository singleton and a CGM v3
     * repository. It supplies the tutorial data and the LiveData that drives the mode toggle.
     */
    private val onboardingViewModel: CgmLearnViewModel by viewModels { createViewModelFactory() }
    private val cgmViewModel: CGMViewModel by viewModels()

    /**
     * The video frame serves as the anchor for the embedded player.
     */
    override fun getAnchorView(): View = binding.header.flStepVideo

    override fun inflateBinding(): ProgressToolbarBinding {
        return ProgressToolbarBinding.inflate(layoutInflater)
    }

    /**
     * Reads the two extras written by createIntent. If an extra is missing, it falls back to step
     * 0 and steps mode.
     */
    override fun extractArguments(arguments: Bundle) {
        currentStepIndex = arguments.getInt(ARGUMENT_CURRENT_STEP, 0)
        videoTutorialSelected = arguments.getBoolean(ARGUMENT_VIDEO_TUTORIAL_SELECTED, false)
    }

    /**
     * Order matters here: both guards run before any view is touched, and the mode is pushed to
     * the view model only after the observer is attached. The observer then restyles the toggle
     * and renders the content again through updateToggleButtons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the CGM alert is not enabled, the activity logs its starting index and mode and
        // closes without ever reading the tutorial data.
        if (!cgmViewModel.isAlertEnabled()) {
            FlowEventLogger.logCgmNotEnabled(
                CgmApplicationExperienceMainActivity::class.java.simpleName,
                "cti: $currentStepIndex, ivts: $videoTutorialSelected"
            )
            finish()
            return
        }

        // Missing tutorial data gets a crash log and the generic error toast, then the screen
        // closes.
        val tutorialData = onboardingViewModel.getTutorialData()
        if (tutorialData == null) {
            CrashReporter.log("Cgm OnBoarding tutorial data is null")
            try {
                Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                // This check only writes a debug log; the toast above has already been shown
                // whichever thread this is.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            finish()
            return
        }

        // A null step list counts as size 0, so a missing list and an empty list both end the
        // screen the same way.
        val tutorialSize = tutorialData.tutorialSteps?.size ?: 0
        if (tutorialSize == 0) {
            CrashReporter.log("Cgm OnBoarding tutorial size is 0")
            try {
                Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            finish()
            return
        }

        // Runs the first render with the mode taken from the intent, before the observer delivers
        // its value.
        setupInitialUI(tutorialSize)
        showTutorialContent(tutorialData)
        setupClickListeners(tutorialData, tutorialSize)
        observePlaybackState(tutorialData)

        onboardingViewModel.setVideoTutorialSelected(videoTutorialSelected)
    }

    /**
     * The progress bar goes from 1 to the number of steps; for example, with 9 steps and start
     * index 0 it shows 1 of 9.
     */
    private fun setupInitialUI(tutorialSize: Int) = with(binding) {
        progress.max = tutorialSize
        progress.progress = currentStepIndex + 1
    }

    /**
     * The handlers capture tutorialData and tutorialSize, so all navigation works against the list
     * that was read once in onCreate.
     */
    private fun setupClickListeners(tutorialData: TutorialTypesData, tutorialSize: Int) = with(binding) {
        header.ibMute.setOnClickListener {
            isMuted = !isMuted
            updateVideoMute()
        }
        // The close button sends an analytics event and then takes the normal back path.
        image.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra("cgm_application", "user_action", "click_close")
            onBackPressed()
        }
        // subtitleText acts as the next button and detailText as the previous button;
        // showStepContent fills them with the step's button texts.
        subtitleText.setOnClickListener { goToNextStep(tutorialData, tutorialSize) }
        detailText.setOnClickListener { goToPreviousStep(tutorialData) }
        // Both toggle handlers send the opposite of the current mode and start a transition. The
        // restyling and re-render happen only when the observer passes the new value to
        // updateToggleButtons.
        header.textFive.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra("cgm_application", "user_action", "switch_tutorial_to_steps")
            onboardingViewModel.setVideoTutorialSelected(!videoTutorialSelected)
            showStepsTransition()
        }
        header.textSix.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra("cgm_application", "user_action", "switch_tutorial_to_video")
            onboardingViewModel.setVideoTutorialSelected(!videoTutorialSelected)
            showVideoTransition()
        }
        // In video mode this button opens the feedback question screen at the last step index,
        // carries the current mode along, and closes this screen.
        header.button.setOnClickListener {
            CgmApplicationFeedbackQuestionActivity.start(this@CgmApplicationExperienceMainActivity, tutorialSize - 1, videoTutorialSelected)
            finish()
        }
        header.textOne.setOnClickListener { showHelpSheet() }
        titleText.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra("cgm_application", "user_action", "click_help_")
            showHelpSheet()
        }
    }

    /**
     * Trace with 9 steps: from index 3 the index becomes 4, the step re-renders and the progress
     * shows 5. From index 7 the index becomes 8, which is size - 1, so CgmMainActivity opens and
     * this screen finishes without rendering that step.
     */
    private fun goToNextStep(tutorialData: TutorialTypesData, tutorialSize: Int) {
        val tutorialStep = tutorialData.tutorialSteps?.get(currentStepIndex)
        // The event is named after the title of the step being left, read before the index
        // changes.
        CleverTapUtils2.sendEventWithExtra("cgm_application", "user_action", "click_next_step_${tutorialStep?.title}")

        // On a step flagged showHelpScreen, the next tap opens the feedback question screen before
        // the index changes.
        if (fromFeedbackQuestion) {
            CgmApplicationFeedbackQuestionActivity.start(this, tutorialSize - 1, videoTutorialSelected)
            finish()
            return
        }
        currentStepIndex++
        binding.detailText.isClickable = true
        binding.detailText.setTextColor(ContextCompat.getColor(this, R.color.green_light))

        // Clamps back to the last valid index when the increment goes past the end of the list.
        if (currentStepIndex == tutorialSize) currentStepIndex--
        else {
            binding.subtitleText.isClickable = true
            binding.subtitleText.background = ContextCompat.getDrawable(this, R.drawable.drawable_rounded_green_gradient)
            binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        if (currentStepIndex == tutorialSize - 1) {
            CgmMainActivity.start(this, false, null, true)
            finish()
            return
        }
        if (currentStepIndex < tutorialSize)
            showTutorialContent(tutorialData)
        binding.progress.progress = currentStepIndex + 1
    }

    /**
     * Moves back one step and clamps at 0. From index 1 the index becomes 0: the previous button
     * is enabled and then disabled again as the first step. A tap at index 0 goes to -1, returns
     * to 0 and stays disabled.
     */
    private fun goToPreviousStep(tutorialData: TutorialTypesData) {
        val tutorialStep = tutorialData.tutorialSteps?.get(currentStepIndex)
        CleverTapUtils2.sendEventWithExtra("cgm_application", "user_action", "click_prev_step_${tutorialStep?.title}")

        currentStepIndex--
        if (currentStepIndex < 0)
            currentStepIndex++
        else binding.detailText.apply {
            isClickable = true
            setTextColor(ContextCompat.getColor(this@CgmApplicationExperienceMainActivity, R.color.green_light))
        }
        if (currentStepIndex == 0) {
            binding.detailText.isClickable = false
            binding.detailText.setTextColor(ContextCompat.getColor(this, R.color.grey_middle))
        }
        if (currentStepIndex >= 0)
            showTutorialContent(tutorialData)
        binding.progress.progress = currentStepIndex + 1
    }

    /**
     * Shows the help bottom sheet, using its class name as the fragment tag.
     */
    private fun showHelpSheet() {
        val helpSheet = RequestHelpBottomSheetFragment.createInstance()
        FragmentUtils.showDialogFragment(supportFragmentManager, helpSheet, RequestHelpBottomSheetFragment::class.java.name)
    }

    /**
     * Each mode value delivered by the view model runs updateToggleButtons, which is the only
     * place the toggle styling changes.
     */
    private fun observePlaybackState(tutorialData: TutorialTypesData) {
        onboardingViewModel.getVideoTutorialSelectedLiveData().observe(this, SingleEventObserver { checked ->
            updateToggleButtons(tutorialData, checked)
        })
    }

    /**
     * When checked is false (steps mode), textFive is styled as selected and made unclickable;
     * when checked is true (video mode), textSix is. The selected button is never clickable, so
     * tapping the active mode does nothing. After styling, the mode is stored and the content
     * re-rendered.
     */
    private fun updateToggleButtons(tutorialData: TutorialTypesData, checked: Boolean) {
        if (!checked) {
            binding.header.textSix.apply {
                isClickable = true
                background = null
                setTextColor(ContextCompat.getColor(this@CgmApplicationExperienceMainActivity, R.color.grey_middle))
            }
            binding.header.textFive.apply {
                isClickable = false
                background = ContextCompat.getDrawable(this@CgmApplicationExperienceMainActivity, R.drawable.bg_toggle_selected)
                setTextColor(ContextCompat.getColor(this@CgmApplicationExperienceMainActivity, R.color.md_white))
            }
        } else {
            binding.header.textSix.apply {
                isClickable = false
                background = ContextCompat.getDrawable(this@CgmApplicationExperienceMainActivity, R.drawable.bg_toggle_selected)
                setTextColor(ContextCompat.getColor(this@CgmApplicationExperienceMainActivity, R.color.md_white))
            }
            binding.header.textFive.apply {
                isClickable = true
                background = null
                setTextColor(ContextCompat.getColor(this@CgmApplicationExperienceMainActivity, R.color.grey_middle))
            }
        }
        videoTutorialSelected = checked
        showTutorialContent(tutorialData)
    }

    /**
     * Every re-render goes through here, so videoTutorialSelected must be updated before this
     * call.
     */
    private fun showTutorialContent(tutorialData: TutorialTypesData) {
        if (videoTutorialSelected)
            showVideoContent(tutorialData.tutorialVideo)
        else showStepContent(tutorialData.tutorialSteps)
    }

    /**
     * Returns without touching the views when there are no steps. Each text falls back to a string
     * resource when the step leaves it null.
     */
    private fun showStepContent(steps: List<TutorialSteps>?) {
        if (steps.isNullOrEmpty()) return
        CleverTapUtils2.sendEventWithExtra("cgm_application", "screen_name", "overview_list_screen")

        val tutorialStep = steps[currentStepIndex]
        val headingText = tutorialStep.helpText ?: getString(R.string.cgm_tutorial_heading)
        val imageUrl = tutorialStep.imageUrl
        var nextButtonText = tutorialStep.nextButtonConfig?.text ?: getString(R.string.next)
        var backButtonText = tutorialStep.prevButtonConfig?.text ?: getString(R.string.previous)
        var noOfSteps = steps.size
        // Step 7 is the sensor activation screen
        if (currentStepIndex == 7) {
            // On this step the progress bar shows size - 1 (9 steps give 8), and the previous
            // button is greyed and disabled.
            CleverTapUtils2.sendEventWithExtra("cgm_application", "screen_name", "activate_sensor_screen")

            nextButtonText = getString(R.string.activate_sensor)
            backButtonText = getString(R.string.previous)
            binding.progress.progress = --noOfSteps
            binding.detailText.isClickable = false
            binding.detailText.setTextColor(ContextCompat.getColor(this, R.color.grey_middle))
        }
        CleverTapUtils2.sendEventWithExtra("cgm_application", "screen_name", "steps_screen_step${tutorialStep.title}")

        // Updated on every step render, so the flag always matches the step on screen.
        fromFeedbackQuestion = tutorialStep.showHelpScreen
        val subHeadingText = tutorialStep.subText
        val subHeading2Text = tutorialStep.title
        val notes = tutorialStep.notes
        val questionsInfo = tutorialStep.questionsInfo

        // Removing the player stops the video from staying in the fragment manager while the steps
        // layout is shown.
        PlayerFragment.remove(supportFragmentManager)

        binding.apply {
            showStepLayout()

            subtitleText.text = nextButtonText
            detailText.text = backButtonText
            titleText.text = headingText
            header.textThree.text = subHeading2Text
            // The sub text is parsed as HTML and hidden when it is null or empty.
            if (subHeadingText.isNullOrEmpty()) {
                header.tvStepText.visibility = View.GONE
            } else {
                header.tvStepText.visibility = View.VISIBLE
                header.tvStepText.text = HtmlUtils.fromHtml(subHeadingText)
            }
            if (notes.isNullOrEmpty()) {
                header.included.root.visibility = View.GONE
            } else {
                header.included.root.visibility = View.VISIBLE
                // Each note is followed by " \n"; for example, ["A", "B"] becomes "A \nB \n"
                // before HTML parsing.
                var noteString = ""
                for (note in notes)
                    noteString += "$note \n"
                header.included.tvStepText.text = HtmlUtils.fromHtml(noteString)
            }
            // The placeholder drawable is passed along with the image URL.
            ImageLoader2.loadImage(this@CgmApplicationExperienceMainActivity, imageUrl, header.imageView, R.drawable.img_placeholder)
        }
        // showStepLayout has already hidden the question area, and showQuestions shows it again
        // only when this step has questions.
        if (questionsInfo.isNullOrEmpty())
            binding.header.apply {
                contentLayout.visibility = View.GONE
                divider.visibility = View.GONE
            }
        else showQuestions(questionsInfo)
    }

    /**
     * A null video leaves the current layout unchanged. Otherwise both screen events are sent on
     * every render, including re-renders after a mode toggle.
     */
    private fun showVideoContent(tutorialVideo: TutorialVideoData?) {
        if (tutorialVideo == null) return
        CleverTapUtils2.sendEventWithExtra("cgm_application", "screen_name", "overview_video_screen")
        CleverTapUtils2.sendEventWithExtra("cgm_application", "screen_name", "video_tutorial_screen")

        val headingText = tutorialVideo.helpText ?: getString(R.string.cgm_tutorial_heading)
        videoUrl = tutorialVideo.videoUrl ?: ""
        val learnMoreButtonText = tutorialVideo.buttonConfig?.text ?: getString(R.string.learn_more)
        val helpButtonText = tutorialVideo.helpButtonConfig?.text ?: getString(R.string.need_help)
        val subHeadingText = tutorialVideo.subText
        val subHeading2Text = tutorialVideo.title
        val notes = tutorialVideo.notes

        binding.apply {
            showVideoLayout()

            titleText.text = headingText
            // showVideoLayout hides textThree, so this block shows it again only when the video
            // has a non-blank title.
            if (subHeading2Text.isNullOrBlank()) header.textThree.visibility = View.GONE
            else {
                header.textThree.visibility = View.VISIBLE
                header.textThree.text = subHeading2Text
            }
            if (subHeadingText.isNullOrBlank()) header.tvStepText.visibility = View.GONE
            else {
                header.tvStepText.visibility = View.VISIBLE
                header.tvStepText.text = HtmlUtils.fromHtml(subHeadingText)
            }
            header.button.text = learnMoreButtonText
            header.textOne.text = helpButtonText

            if (notes.isNullOrEmpty()) {
                header.included.root.visibility = View.GONE
            } else {
                header.included.root.visibility = View.VISIBLE
                var noteString = ""
                for (note in notes)
                    noteString += "$note \n"
                header.included.tvStepText.text = HtmlUtils.fromHtml(noteString)
            }
        }

        // The player is placed in the flStepVideo container. updateVideoMute then sets the mute
        // icon and, if the player fragment can already be found, applies isMuted to its view.
        PlayerFragment.showInContainer(supportFragmentManager, videoUrl, binding.header.flStepVideo.id, false, true)
        updateVideoMute()
    }

    /**
     * The icon shows the action a tap will take: while muted it shows the unmute icon. If no
     * player fragment or player view is found, only the icon changes.
     */
    private fun updateVideoMute() {
        val playerFragment = PlayerFragment.findFragment(supportFragmentManager)
        if (isMuted) binding.header.ibMute.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_round_unmute_white))
        else binding.header.ibMute.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_round_mute_white))
        playerFragment?.binding
            ?.playerView
            ?.let { VideoItemViewHolder.applyMute(this, videoUrl, it, isMuted, binding.header.ibMute) }
    }

    /**
     * Logs the error message when there is one and shows the generic error toast; the screen stays
     * open and playback is not retried.
     */
    override fun onPlaybackError(throwable: Throwable) {
        throwable.message?.let { CrashReporter.log(it) }
        try {
            Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    /**
     * This is the exact counterpart of showVideoLayout. The question area and divider start hidden
     * here and only showQuestions makes them visible.
     */
    private fun showStepLayout() {
        binding.progress.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.VISIBLE
        binding.detailText.visibility = View.VISIBLE

        binding.header.flStepVideo.visibility = View.GONE
        binding.header.button.visibility = View.GONE
        binding.header.textOne.visibility = View.GONE
        binding.header.divider.visibility = View.GONE
        binding.header.contentLayout.visibility = View.GONE
        binding.header.textThree.visibility = View.VISIBLE
        binding.header.imageView.visibility = View.VISIBLE
        binding.header.card.visibility = View.VISIBLE
    }

    /**
     * Hides the step navigation, progress, image and question area, and shows the video frame
     * together with the learn-more and help buttons.
     */
    private fun showVideoLayout() {
        binding.subtitleText.visibility = View.GONE
        binding.detailText.visibility = View.GONE
        binding.progress.visibility = View.GONE

        binding.header.contentLayout.visibility = View.GONE
        binding.header.divider.visibility = View.GONE
        binding.header.textThree.visibility = View.GONE
        binding.header.imageView.visibility = View.GONE
        binding.header.card.visibility = View.GONE

        binding.header.flStepVideo.visibility = View.VISIBLE
        binding.header.button.visibility = View.VISIBLE
        binding.header.textOne.visibility = View.VISIBLE
    }

    /**
     * The animations are only attached to the views here, not started. An attached animation runs
     * when its view is next drawn, which the layout switch that follows makes happen.
     */
    private fun showStepsTransition() {
        val slideUpLeft = AnimationUtils.loadAnimation(this, R.anim.slide_up_left)
        val slideLeftUp = AnimationUtils.loadAnimation(this, R.anim.slide_left_up)
        val slideLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left)
        val blink = AnimationUtils.loadAnimation(this, R.anim.blink)

        binding.apply {
            subtitleText.animation = blink
            detailText.animation = blink
            progress.animation = blink
            header.apply {
                flStepVideo.animation = slideLeftUp
                divider.animation = slideLeftUp
                contentLayout.animation = slideLeftUp
                ibMute.animation = slideLeftUp
                button.animation = slideLeft
                textOne.animation = slideLeft
                textThree.animation = slideUpLeft
                imageView.animation = slideUpLeft
                card.animation = slideUpLeft
                tvStepText.animation = slideUpLeft
                included.root.animation = slideUpLeft
            }
        }
    }

    /**
     * This mirrors showStepsTransition: the step views slide out and the video frame, mute button
     * and video buttons come in.
     */
    private fun showVideoTransition() {
        val slideUpRight = AnimationUtils.loadAnimation(this, R.anim.slide_up_right)
        val slideRightUp = AnimationUtils.loadAnimation(this, R.anim.slide_right_up)
        val blink = AnimationUtils.loadAnimation(this, R.anim.blink)
        val slideLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left)

        binding.apply {
            subtitleText.animation = slideLeft
            detailText.animation = slideLeft
            progress.animation = slideLeft
            header.apply {
                contentLayout.animation = slideRightUp
                divider.animation = slideRightUp
                textThree.animation = slideRightUp
                imageView.animation = slideRightUp
                card.animation = slideRightUp
                included.root.animation = slideRightUp
                flStepVideo.animation = slideUpRight
                button.animation = blink
                textOne.animation = blink
                ibMute.animation = slideUpRight
            }
        }
    }

    /**
     * Clears the rows of the previous step and adds one inflated list per question, with the
     * question as its label and an AnswerAdapter over its answers. The first question with blank
     * text or no answers ends the loop, so for [valid, blank, valid] only the first is shown.
     */
    private fun showQuestions(questions: List<QuestionsInfo>) {
        binding.header.apply {
            contentLayout.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE

            contentLayout.removeAllViews()
            for (question in questions) {
                val answerConfigs = question.answers
                val keyQues = question.question
                if (keyQues.isNullOrBlank() || answerConfigs.isNullOrEmpty())
                    break
                val recyclerBinding = RecyclerListBinding14.inflate(LayoutInflater.from(this@CgmApplicationExperienceMainActivity), contentLayout, true)
                recyclerBinding.emptyText.text = keyQues
                val listAdapter = AnswerAdapter(this@CgmApplicationExperienceMainActivity, answerConfigs)
                recyclerBinding.list.adapter = listAdapter
            }
        }
    }

    /**
     * The player host gets no action bar.
     */
    override fun getHostActionBar(): ActionBar? = null

    /**
     * The player fragment is removed before the base teardown.
     */
    override fun onDestroy() {
        PlayerFragment.remove(supportFragmentManager)
        super.onDestroy()
    }

    /**
     * Player callbacks come back to this activity's onPlayerStateChanged.
     */
    override fun getPlayerListener(): VideoPlayer.VideoPlayerListener = this

    /**
     * This only continues once the video is ready, and only while video mode
     * is selected.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 3 is the player's ready state
        if (!videoTutorialSelected || playbackState != 3)
            return

        val playerFragment = PlayerFragment.findFragment(supportFragmentManager)
        // On the first ready state play is forced even if the player reported playWhenReady false;
        // later calls pass the reported value through unchanged.
        playerFragment?.setPlayWhenReady(playWhenReady || firstPlayPending)

        // The first time the video is ready it starts playing with the sound off
        if (firstPlayPending) {
            playerFragment?.binding?.playerView?.setVolume(0f)
            firstPlayPending = false
            // The volume is already 0 here, so isMuted is set so that the next mute-button tap
            // goes through updateVideoMute with the flag flipped to unmuted.
            isMuted = true
        }

        // The analytics event follows the reported playWhenReady, not the value forced above, so
        // the first ready callback can report pause while the video starts playing.
        if (playWhenReady)
            CleverTapUtils2.sendEventWithExtra("cgm_application", "tutorial_video_actions", "play")
        else CleverTapUtils2.sendEventWithExtra("cgm_application", "tutorial_video_actions", "pause")
    }

    /**
     * The remaining host callbacks return neutral values: anchor id 0, no overlay views and no
     * orientation listener.
     */
    override fun getAnchorId(): Int {
        return 0
    }

    override fun getOverlayViews(): List<View> {
        return emptyList<View>()
    }

    override fun getOrientationListener(): AdPlaceholder? {
        return null
    }

    companion object {
        /**
         * These are the intent extra keys shared by createIntent and extractArguments.
         */
        private const val ARGUMENT_CURRENT_STEP = "index"
        private const val ARGUMENT_VIDEO_TUTORIAL_SELECTED = "video_tutorial_selected"

        /**
         * Used by the viewModels delegate for onboardingViewModel. It combines the CGM repository
         * singleton with the v3 repository from ConfidenceModule.
         */
        private fun createViewModelFactory(): ViewModelProvider.Factory {
            return CgmViewModelFactory(CgmRepository.instance, ConfidenceModule.provideCgmV3Repository())
        }

        /**
         * Starts the screen at the given step index and mode through the intent built by
         * createIntent.
         */
        fun start(context: Context, currentStep: Int, videoTutorialSelected: Boolean) {
            context.startActivity(createIntent(context, currentStep, videoTutorialSelected))
        }

        /**
         * The step index must be valid for the tutorial list the view model will return, since
         * showStepContent indexes that list with it directly.
         */
        fun createIntent(context: Context, currentStep: Int, videoTutorialSelected: Boolean): Intent {
            return Intent(context, CgmApplicationExperienceMainActivity::class.java).apply {
                putExtra(ARGUMENT_CURRENT_STEP, currentStep)
                putExtra(ARGUMENT_VIDEO_TUTORIAL_SELECTED, videoTutorialSelected)
            }
        }
    }
}
