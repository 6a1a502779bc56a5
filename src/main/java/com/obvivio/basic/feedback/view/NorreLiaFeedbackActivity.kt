/*
 * Runs a feedback screen that collects a smiley rating and, when the view model has a follow-up
 * question for that rating, one option with optional text, then submits them and opens a solution
 * screen or shows a message. onCreate checks the network, attaches observers and asks the view
 * model to load the feedback. onQuestionLoaded stores the rating question id and builds the
 * smileys asynchronously. Checking a smiley records the rating, fetches the follow-up question,
 * binds its options and animates into the expanded layout. The fields rating, questionId and
 * followUpQuestionId use -1 for "not set", and isFeedbackPending lets onStop send a chosen rating
 * that was never submitted.
 */
package com.obvivio.basic.feedback.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import analytics.EventObserver
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question
import common.R as CommonR
import databinding.CoordinatorFormBinding
import databinding.SingleImageItemBinding
import icon.mapping.drawablesA as ratingMessages
import icon.mapping.drawablesB as drawablesLight
import icon.mapping.drawablesC as previewDrawablesLight
import icon.mapping.indexes
import feedback.FeedbackUiModel
import questionnaire.FeedbackQuestionnaireViewModel as NorreLiaFeedbackViewModel
import widgets.selectable.FrameLayoutRadioButton

class NorreLiaFeedbackActivity : ViewBindingFragment<CoordinatorFormBinding>(), View.OnClickListener {
    /**
     * Stays -1 until a smiley is checked; submitRating and submitFeedback both stop early while it
     * is -1.
     */
    private var rating: Int = -1
    private var questionId: Int = -1
    /**
     * Stays -1 while no follow-up question is bound; getSelectedOption then returns null and only
     * the rating answer is sent.
     */
    private var followUpQuestionId: Int = -1
    /**
     * Set on each smiley check and cleared on submit, so onStop knows whether a rating still needs
     * sending.
     */
    private var isFeedbackPending = false
    /**
     * Taken from FeedbackUiModel.isCancelable; while false, back presses are ignored.
     */
    private var canGoBack = true
    /**
     * A value above zero selects the dialog mode: header icon and question hidden, shorter
     * transition, and "dialog" in analytics.
     */
    private var initialRating: Int = -1
    private var screenName: String? = null
    private val viewModel: NorreLiaFeedbackViewModel by viewModels()

    override fun extractArguments(arguments: Bundle) {
        // Bundle.getFloat yields 0f when the key is absent, which gives the full-screen mode;
        // toInt truncates, so 3.7 becomes 3.
        initialRating = arguments.getFloat("rating").toInt()
        screenName = arguments.getString("screen_name")
    }

    override fun inflateBinding(): CoordinatorFormBinding = CoordinatorFormBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Without a network the screen closes before any observer is attached or any load starts.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(CommonR.string.no_network_message)
            finish()
            return
        }

        supportActionBar?.hide()

        if (initialRating > 0) {
            binding.ivTopIcon.isInvisible = true
            binding.tvHowWasExperience.isGone = true
        }

        // Observers are attached before loadFeedback is called, so the loaded question, initial
        // answers and submit results all reach their handlers.
        viewModel.feedbackUiModel.observe(this, ::onQuestionLoaded)
        viewModel.getSubmitResult().observe(this, EventObserver(::onSubmitResult))
        viewModel.initialAnswers.observe(this, ::restoreInitialRating)
        viewModel.loadFeedback("NorreLiaActivity")

        val properties = HashMap<String, Any>(2)
        properties["user_actions"] = "view"
        properties["type"] = "NorreLiaActivity"
        properties["dp_ab_test"] = getScreenMode()
        CleverTapUtils.sendEventWithMap("diy_feedback", properties)

        binding.apply {
            ibClose.setOnClickListener(this@NorreLiaFeedbackActivity)
            actionButton.setOnClickListener(this@NorreLiaFeedbackActivity)
        }

        // Falls back to the fixed screen name when no name was passed in the arguments.
        viewModel.setScreenName(screenName ?: "NorreLiaActivity")
    }

    override fun onBackPressed() {
        if (!canGoBack) return
        super.onBackPressed()
    }

    /**
     * Checks the smiley at position initialRating - 1, so a rating of 4 checks the fourth child.
     * childCount counts only smileys already added by the inflate callback, and the range check
     * skips 0, negative or too large ratings.
     */
    private fun restoreInitialRating(answers: MutableList<Answer>?) {
        if (answers.isNullOrEmpty()) return
        if (initialRating in 1..binding.includedHeader.ratingContainer.childCount) {
            (binding.includedHeader.ratingContainer.getChildAt(initialRating - 1) as? FrameLayoutRadioButton)?.isChecked = true
        }
    }

    /**
     * Sends only the rating answer; used by onStop and when a rating has no follow-up question.
     */
    private fun submitRating() {
        if (rating == -1) return
        val answer = Answer(questionId, rating.toString())
        // Cleared before submitting so a later onStop does not send the same rating again.
        isFeedbackPending = false
        viewModel.submitAnswer(answer)
        trackFeedbackEvent()
    }

    private fun trackFeedbackEvent() {
        val properties = HashMap<String, Any>(3)
        properties["type"] = "NorreLiaActivity"
        properties["rating"] = rating.toString()
        properties["user_actions"] = "submit_feedback_click"
        properties["dp_ab_test"] = getScreenMode()

        // The chosen option's text is added only while a follow-up option is checked.
        getSelectedOption()?.text?.let {
            properties["feedback_option_selected"] = it
        }

        CleverTapUtils.sendEventWithMap("diy_feedback", properties)
    }

    /**
     * Validates in order: network, rating, option, then description. The answer list always starts
     * with the rating answer; the follow-up answer is appended only when a follow-up question is
     * bound.
     */
    private fun submitFeedback() {
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(CommonR.string.no_network_message)
            finish()
            return
        }

        if (rating == -1) {
            ToastUtils.showMessage(R.string.select_rating_first)
            return
        }

        val answers = mutableListOf(Answer(questionId, rating.toString()))

        if (followUpQuestionId != -1) {
            val selectedOption = getSelectedOption()
            if (selectedOption == null) {
                ToastUtils.showMessage(getString(R.string.select_option_first))
                // Posted so the scroll runs after pending layout, bringing the unanswered options
                // into view; any failure of the scroll is ignored.
                binding.svOptions.post {
                    try {
                        binding.svOptions.fullScroll(View.FOCUS_UP)
                    } catch (_: Exception) {}
                }
                return
            }

            val extraText = binding.inputText.text.toString()
            // Text is required only when the chosen option marks its description as compulsory.
            if (selectedOption.extraInfo.isDescriptiveCompulsory && ObvivioUtils.isEmpty(extraText)) {
                ToastUtils.showMessage(getString(R.string.description_required))
                return
            }

            answers += Answer(followUpQuestionId, listOf(selectedOption), extraText)
        }

        // Cleared only once validation has passed, so a failed option or description check still
        // leaves the rating for onStop to send.
        isFeedbackPending = false
        trackFeedbackEvent()
        viewModel.submitAnswers(answers)
    }

    /**
     * Reads the Option stored as the tag of the checked radio button in bindQuestion. It returns
     * null when there is no follow-up question, nothing is checked, or the tag is not an Option.
     */
    private fun getSelectedOption(): Option? {
        if (followUpQuestionId == -1) return null
        val selectedId = binding.optionGroup.checkedRadioButtonId
        if (selectedId == -1) return null

        return try {
            binding.optionGroup.findViewById<RadioButton>(selectedId)?.tag as? Option
        } catch (_: IllegalStateException) {
            null
        }
    }

    private fun getScreenMode(): String {
        return if (initialRating > 0) "dialog" else "full_screen"
    }

    /**
     * Sends the rating on its own if a smiley was checked but the form was never submitted.
     */
    override fun onStop() {
        if (isFeedbackPending) {
            submitRating()
        }
        // Reset whether or not a rating was sent, so a later stop does not send it twice.
        isFeedbackPending = false
        super.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Routes the close button to finish and the action button to the validated submit.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            binding.ibClose.id -> {
                finish()
            }
            binding.actionButton.id -> {
                submitFeedback()
            }
        }
    }

    /**
     * A null model means loading failed, so the screen shows an error and closes.
     */
    private fun onQuestionLoaded(feedback: FeedbackUiModel?) {
        if (feedback == null) {
            showErrorAndFinish()
            return
        }

        // The first entry of the questions list is taken as the rating question whose id every
        // rating answer uses.
        questionId = (feedback.questions[0] as Question).id
        inflateRatingSmileys()

        canGoBack = feedback.isCancelable

        // isInvisible keeps the close button's layout space when feedback cannot be cancelled,
        // unlike isGone.
        if (canGoBack) {
            binding.ibClose.isVisible = true
        } else {
            binding.ibClose.isInvisible = true
        }
    }

    /**
     * Creates one FrameLayoutRadioButton per entry in indexes; each passes its index as data to
     * the listener, which fills the inflated child and adds the button to the rating container.
     */
    private fun inflateRatingSmileys() {
        val asyncLayoutInflater = AsyncLayoutInflater(this)
        val listener: FrameLayoutRadioButton.InflateChildListener =
            object : FrameLayoutRadioButton.InflateChildListener {
                override fun onInflateChild(view: FrameLayoutRadioButton, childView: View, data: Any?) {
                    // Data that is not an Int is ignored, and the button is then never added.
                    val rating = data as? Int ?: return
                    val ratingItemBinding = SingleImageItemBinding.bind(childView)
                    // Starts with the preview drawable; the image and its content description are
                    // set only when the mappings hold an entry for this rating.
                    previewDrawablesLight[rating]?.let {
                        ratingItemBinding.ivRatingSmiley.setImageResource(it)
                        ratingMessages[rating]?.let { contentDescription ->
                            ratingItemBinding.ivRatingSmiley.contentDescription = getString(contentDescription)
                        }
                    }
                    binding.includedHeader.ratingContainer.addView(view)
                    view.setChangeListener(object : FrameLayoutRadioButton.CheckedStateListener {
                        override fun onChecked() {
                            onRatingSelected(ratingItemBinding.ivRatingSmiley, rating)
                            // Marked pending after onRatingSelected stored the rating, so onStop
                            // can submit it.
                            isFeedbackPending = true

                            // Without a follow-up question the rating is sent at once and the
                            // screen closes.
                            val question = viewModel.getNextQuestion(rating)
                            if (question == null) {
                                submitRating()
                                ToastUtils.showMessage(CommonR.string.feedback_not_found_message)
                                finish()
                                return
                            }

                            // Storing the follow-up id makes submitFeedback require an option for
                            // this question.
                            followUpQuestionId = question.id
                            bindQuestion(question)
                            animateLayoutTransition()
                        }

                        // Reverts the unchecked smiley to its preview drawable.
                        override fun onUnchecked() {
                            showSmileyPreview(ratingItemBinding.ivRatingSmiley, rating)
                        }
                    })
                }
            }

        indexes.forEach { index ->
            FrameLayoutRadioButton(
                this,
                asyncLayoutInflater,
                R.layout.rating_smiley_item_light,
                null,
                index,
                listener
            )
        }
    }

    private fun showSmileyPreview(imageView: ImageView, rating: Int) {
        // Falls back to a fixed drawable when no preview drawable exists for this rating.
        imageView.setImageResource(previewDrawablesLight[rating] ?: R.drawable.drawable_iconLight2)
    }

    /**
     * Stores the rating, swaps to the selected drawable and prepares the rating message, then
     * sends a rating_click event.
     */
    private fun onRatingSelected(imageView: ImageView, rating: Int) {
        this.rating = rating

        imageView.setImageResource(drawablesLight[rating] ?: R.drawable.drawable_iconLight7)

        ratingMessages[rating]?.let {
            binding.includedHeader.apply {
                ratingMessage.setText(getString(it))
                ratingMessage.isVisible = true
                // Kept transparent until the layout transition ends or is cancelled, when its
                // listener fades it in.
                ratingMessage.alpha = 0f
            }
        }

        val properties = EventMapBuilder
            .create(3)
            .put("type", "NorreLiaActivity")
            .put("user_actions", "rating_click")
            .put("dp_ab_test", getScreenMode())
            .build()
        CleverTapUtils.sendEventWithMap("diy_feedback", properties)
    }

    private fun bindQuestion(question: Question) {
        binding.titleText.setText(question.text)
        // Clears options left from an earlier rating's question when the user picks another
        // smiley.
        binding.optionGroup.removeAllViews()

        val colorStateList = ContextCompat.getColorStateList(this, R.color.radioButtonColorStates)
        val padding = resources.getDimensionPixelOffset(R.dimen.extra_small_height)

        // Show non-descriptive compulsory options first
        val orderedOptions = question.options!!.also {
            if (it.size > 1) {
                it.sortBy { it.extraInfo.isDescriptiveCompulsory }
            }
        }

        orderedOptions.forEach { option ->
            val radioButton = RadioButton(this).apply {
                // Unique ids let checkedRadioButtonId be matched back to its button in
                // getSelectedOption.
                id = View.generateViewId()
                text = option.text
                buttonTintList = colorStateList
                setPadding(padding, padding, padding, padding)
                // The tag carries the Option that getSelectedOption and onSubmitResult read back.
                tag = option
            }
            binding.optionGroup.addView(radioButton)
        }

        // The listener is set after all buttons are added, so adding them sends no events.
        binding.optionGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            onOptionChecked(radioGroup, checkedId)
        }
    }

    private fun onOptionChecked(radioGroup: RadioGroup, checkedId: Int) {
        // The feedback_selected event is sent only when the reported button is actually checked.
        if (radioGroup.findViewById<RadioButton>(checkedId).isChecked) {
            val properties = EventMapBuilder
                .create(3)
                .put("type", "NorreLiaActivity")
                .put("user_actions", "feedback_selected")
                .put("dp_ab_test", getScreenMode())
                .build()
            CleverTapUtils.sendEventWithMap("diy_feedback", properties)
        }

        // Posted so the scroll to the bottom runs after layout; any failure of the scroll is
        // ignored.
        binding.svOptions.post {
            try {
                binding.svOptions.fullScroll(View.FOCUS_DOWN)
            } catch (_: Exception) {}
        }
    }

    private fun showErrorAndFinish() {
        ToastUtils.showMessage(CommonR.string.generic_error_message)
        finish()
    }

    /**
     * On success the checked option's solution opens the solution screen, or a message is shown if
     * it has none; the screen closes either way. On failure it stays open so the user can
     * resubmit.
     */
    private fun onSubmitResult(submitted: Boolean)  {
        if (submitted) {
            val selectedOption = getSelectedOption()
            val solution = selectedOption?.extraInfo?.solution
            if (solution == null) {
                ToastUtils.showMessage(R.string.solution_unavailable)
            } else {
                FeedbackSolutionActivity.start(this, solution)
            }
            finish()
        } else {
            ToastUtils.showMessage(R.string.submit_failed)
        }
    }

    /**
     * TransitionManager.go captures the current scene before set.applyTo swaps in the constraints
     * of expanded_layout, so AutoTransition animates between them. Duration is 300 ms in dialog
     * mode and 500 ms otherwise. Any exception is logged and the layout stays as it was.
     */
    private fun animateLayoutTransition() {
        try {
            val set = ConstraintSet().apply {
                clone(this@NorreLiaFeedbackActivity, R.layout.expanded_layout)
            }
            val transition = AutoTransition().apply {
                duration = if (initialRating > 0) 300L else 500L
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : TransitionListenerAdapter() {
                    // Fades the rating message in on cancel as well as on end, so it still appears
                    // when the transition is interrupted.
                    override fun onTransitionCancel(transition: Transition) {
                        super.onTransitionCancel(transition)
                        binding.includedHeader.ratingMessage
                            .animate()
                            .alpha(1f)
                            .setDuration(200)
                            .start()
                    }

                    override fun onTransitionEnd(transition: Transition) {
                        binding.includedHeader.ratingMessage
                            .animate()
                            .alpha(1f)
                            .setDuration(200)
                            .start()
                    }
                })
            }

            TransitionManager.go(Scene(binding.contentLayout), transition)
            set.applyTo(binding.contentLayout)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    companion object {
        /**
         * The rating is put as a Float under "rating", the key extractArguments reads with
         * getFloat.
         */
        fun start(context: Context, rating: Float, feedbackScreenName: String) {
            val intent = Intent(context, NorreLiaFeedbackActivity::class.java).apply {
                putExtra("rating", rating)
                putExtra("screen_name", feedbackScreenName)
            }
            context.startActivity(intent)
        }
    }
}
