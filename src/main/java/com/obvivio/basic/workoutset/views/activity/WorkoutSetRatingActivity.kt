/*
 * Shows a workout-set rating screen where the user picks a smiley rating, optionally answers
 * follow-up options for that rating, and the answers are published. A smiley's checked listener
 * drives the flow: it highlights the smiley, runs a one-time layout transition, records the rating
 * and binds the follow-up question. Submitting sends the follow-up answers plus the rating through
 * UserRatingRepository on the IO scheduler, then opens a solution or success screen and finishes.
 * Shared state is userRatingData from the intent, selectedRating (-1 until a smiley is chosen),
 * pendingRating and the current feedbackAdapter.
 */
package com.obvivio.basic.workoutset.views.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import android.widget.Toast

import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager

import app.workoutset.adapter.FeedbackOptionsAdapter
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.feedback.view.FeedbackSolutionActivity
import com.obvivio.basic.workoutset.data.model.FenlalioRatingsQuestion
import com.obvivio.basic.workoutset.data.model.UserRatingData
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Option
import app.binding3.AppCompatTextViewBinding
import app.binding3.ConstraintFormBinding
import io.reactivex.disposables.Disposable
import app.schedulers.android.MainScheduler
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import icon.mapping.drawablesA as ratingLabels
import icon.mapping.drawablesB as selectedSmileys
import icon.mapping.drawablesC as unselectedSmileys
import icon.mapping.indexes as ratingIndexes
import app.workoutset.UserRatingRepository
import schedulers.IoScheduler
import widgets.selectable.FrameLayoutRadioButton

class WorkoutSetRatingActivity : BindingActivity<ConstraintFormBinding>(), FeedbackOptionsAdapter.OptionSelectListener {

    /**
     * Read from the "user_rating_data" extra; when it is still null at onCreate the screen closes
     * at once.
     */
    private var userRatingData: UserRatingData? = null
    private var feedbackAdapter: FeedbackOptionsAdapter? = null
    /**
     * Stays -1 until the first smiley is checked. It picks the analytics labels and decides
     * whether submitRating proceeds.
     */
    private var selectedRating = -1
    /**
     * Set before selectedRating so the first-selection event can report the new rating while
     * selectedRating still reads -1.
     */
    private var pendingRating = -1

    override fun inflateBinding() = ConstraintFormBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // API 33 and later use the typed getParcelable overload; older versions fall back to the
        // untyped one.
        userRatingData = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("user_rating_data", UserRatingData::class.java)
        } else {
            arguments.getParcelable("user_rating_data")
        }
    }

    override fun onBackPressed() {
        CleverTapUtils.sendEventWithExtra("workout_sets_rating_screen", "user_actions", if (selectedRating == -1) "back_press_on_main_ratings" else "back_press_detailed_feedback")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        // Returning after finish keeps bindHeader from running with no data.
        if (userRatingData == null) {
            finish()
            return
        }

        bindHeader()
    }

    private fun bindHeader() {
        val ui = userRatingData
        val imageUrl = ui?.uiData?.imageUrl
        ImageLoader.loadRoundedImage(this, imageUrl, binding.squareImage, R.drawable.rating_image_placeholder)
        var header = ui?.uiData?.header
        // A null or empty header falls back to the default title string.
        if (header.isNullOrEmpty()) {
            header = getString(R.string.default_rating_title)
        }
        binding.titleText.text = HtmlUtils.fromHtml(header)
        binding.header.tvRadioGroupLabelTitle?.visibility = View.VISIBLE
        // The main question's text is preferred; the uiData title is used only when it is missing.
        binding.header.tvRadioGroupLabelTitle.text = HtmlUtils.fromHtml(ui?.fenlalioRatingsQuestion?.questionInfo?.text ?: ui?.uiData?.title)
        binding.primaryButton.setOnClickListener { submitRating() }
        binding.closeButton.setOnClickListener {
            CleverTapUtils.sendEventWithExtra("workout_sets_rating_screen", "user_actions", if (selectedRating == -1) "cancel_on_main_ratings" else "cancel_on_detailed_feedback")
            finish()
        }

        inflateOptionViews()

        // Only the first event name is reported; a null or empty list reports "no_event".
        val eventName = ui?.eventName?.firstOrNull() ?: "no_event"
        CleverTapUtils.sendEventWithExtra("workout_sets_rating_screen", "event_name", eventName)
    }

    private fun inflateOptionViews() {
        val inflater = AsyncLayoutInflater(this)
        // Each smiley is inflated asynchronously and its rating comes back as the arguments value.
        // A non-Int value returns early, so that smiley is never added to the group. When no
        // unselected drawable exists for a rating, its text and label are skipped but the view is
        // still added.
        val frameLayoutRadioButtonInflateListener = object : FrameLayoutRadioButton.InflateChildListener {
            override fun onInflateChild(view: FrameLayoutRadioButton, childView: View, arguments: Any?) {
                val rating = arguments as? Int ?: return
                val viewBinding = AppCompatTextViewBinding.bind(childView)
                unselectedSmileys[rating]?.let { drawableId ->
                    viewBinding.textView.apply {
                        setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0)
                        text = this@WorkoutSetRatingActivity.getRatingLabel(rating)
                        ratingLabels[rating]?.let { contentDescription = getString(it) }
                    }
                }

                binding.header.radioGroup.addView(view)
                view.setChangeListener(SmileyChangeListener(this@WorkoutSetRatingActivity, viewBinding, rating))
            }
        }

        (ratingIndexes).forEach { i ->
            FrameLayoutRadioButton(this, inflater, R.layout.item_rating_smiley, null, i, frameLayoutRadioButtonInflateListener)
        }
    }

    /**
     * Only ratings 1 and 5 get a text label; for example, rating 3 returns an empty string.
     */
    private fun getRatingLabel(rating: Int): String {
        return when (rating) {
            1 -> getString(R.string.rating_label_low)
            5 -> getString(R.string.rating_label_high)
            else -> ""
        }
    }

    /**
     * Runs the layout change only on the first selection: onChecked calls this before updating
     * selectedRating, so it is still -1 then. Later selections just reveal the buttons.
     */
    private fun animateSelectionLayout() {
        try {
            if (selectedRating != -1) {
                CleverTapUtils.sendEventWithExtra("workout_sets_rating_screen", "detailed_rating_screen", selectedRating)
                showRatingButtons()
                return
            }

            CleverTapUtils.sendEventWithExtra(
                "workout_sets_rating_screen",
                "rating_selected", pendingRating
            )

            resetRatingViews()

            val constraintSet = ConstraintSet()
            constraintSet.clone(this, R.layout.form_constraints_smiley_animation)

            val transition = AutoTransition()
            transition.apply {
                duration = 500
                interpolator = AccelerateDecelerateInterpolator()

                addListener(object : TransitionListenerAdapter() {
                    // Buttons are shown on cancel as well as on end, so an interrupted transition
                    // still leaves them visible.
                    override fun onTransitionCancel(transition: Transition) {
                        super.onTransitionCancel(transition)
                        showRatingButtons()
                    }

                    override fun onTransitionEnd(transition: Transition) {
                        showRatingButtons()
                    }
                })
            }

            // go() captures the current scene first, then applyTo switches to the compact
            // constraint set. The change therefore animates over 500 ms instead of jumping.
            TransitionManager.go(Scene(binding.content), transition)
            constraintSet.applyTo(binding.content)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Clears the label text on the first and fifth children of the radio group and hides the
     * header image and title before the compact layout is applied.
     */
    private fun resetRatingViews() {
        binding.header.radioGroup.getChildAt(0)?.let {
            it.findViewById<TextView>(R.id.res_id_smiley_label)?.text = ""
        }

        binding.header.radioGroup.getChildAt(4)?.let {
            it.findViewById<TextView>(R.id.res_id_smiley_label)?.text = ""
        }

        binding.squareImage?.visibility = View.GONE
        binding.titleText?.visibility = View.GONE
    }

    /**
     * Nested class, so it can reach the activity's private state and methods.
     */
    private class SmileyChangeListener(
        private val activity: WorkoutSetRatingActivity,
        private val binding: AppCompatTextViewBinding,
        private val rating: Int
    ) : FrameLayoutRadioButton.CheckedStateListener {

        /**
         * The order matters: pendingRating is set, the animation reads the old selectedRating, and
         * only then is selectedRating updated and the follow-up bound.
         */
        override fun onChecked() {
            val textView = binding.textView
            activity.highlightSmiley(textView, rating)
            activity.pendingRating = rating
            activity.animateSelectionLayout()
            activity.selectedRating = rating
            activity.bindFeedbackOptions()
        }

        override fun onUnchecked() {
            activity.unhighlightSmiley(binding.textView, rating)
        }
    }

    /**
     * The follow-up maps are merged into one, with later maps overwriting earlier ones on the same
     * key. The lookup key is the rating as a string; for example, rating 4 looks up "4".
     */
    private fun bindFeedbackOptions() {
        val followups = userRatingData?.followUpFenlalioData.takeUnless { it.isNullOrEmpty() }
        val map = HashMap<String, FenlalioRatingsQuestion>()
        followups?.forEach {
            map.putAll(it)
        }

        val followUp = map[selectedRating.toString()]
        val question = followUp?.questionInfo
        if (question != null) {
            binding.recycler?.visibility = View.VISIBLE
            binding.subtitleText?.visibility = View.VISIBLE
            binding.subtitleText.text = HtmlUtils.fromHtml(question.text)
            feedbackAdapter = FeedbackOptionsAdapter(this, question, this)
            binding.recycler.adapter = feedbackAdapter
        } else {
            binding.recycler?.visibility = View.GONE
            binding.subtitleText?.visibility = View.GONE
            feedbackAdapter = null
            submitAnswers(emptyList())
        }
    }

    /**
     * A default selected drawable is used when the rating has none. The group title switches to
     * the rating's label, and the smiley grows from 1x to 1.25x.
     */
    private fun highlightSmiley(ivRatingSmiley: TextView, ratingValue: Int) {
        ivRatingSmiley.setCompoundDrawablesWithIntrinsicBounds(
            0, selectedSmileys[ratingValue] ?: R.drawable.ic_rating_smiley_selected, 0, 0
        )
        ratingLabels[ratingValue]?.let {
            binding.header.tvRadioGroupLabelTitle?.visibility = View.VISIBLE
            binding.header.tvRadioGroupLabelTitle.text = getString(it)
        }
        ivRatingSmiley.animateSmileyScale(1f, 1.25f)
    }

    /**
     * Restores the unselected drawable, or the default one, and shrinks the smiley back from 1.25x
     * to 1x.
     */
    private fun unhighlightSmiley(ivRatingSmiley: TextView, ratingValue: Int) {
        ivRatingSmiley.setCompoundDrawablesWithIntrinsicBounds(
            0,
            unselectedSmileys[ratingValue] ?: R.drawable.ic_rating_smiley_unselected, 0, 0
        )
        ivRatingSmiley.animateSmileyScale(1.25f, 1f)
    }

    private fun showRatingButtons() {
        binding.buttonRow?.visibility = View.VISIBLE
        binding.primaryButton?.visibility = View.VISIBLE
    }

    /**
     * Scales around the view's centre. fillAfter keeps the final scale after the 300 ms animation
     * ends.
     */
    private fun View.animateSmileyScale(start: Float, to: Float) {
        val anim = ScaleAnimation(
            start, to,
            start, to,
            Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, .5f
        ).apply {
            fillAfter = true
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }
        startAnimation(anim)
    }

    /**
     * With no rating chosen, a toast asks for a selection. Otherwise a null feedbackAdapter
     * returns without publishing, which is the case when the rating had no follow-up and was
     * already submitted on selection.
     */
    private fun submitRating() {
        if (-1 == selectedRating) {
            try {
                Toast.makeText(this, R.string.select_option_message, Toast.LENGTH_SHORT).show()
                // This only logs when the toast was shown off the main thread; the toast is not
                // re-posted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        } else {
            val selectedAnswers = feedbackAdapter?.answers ?: return
            CleverTapUtils.sendEventWithExtra("workout_sets_rating_screen", "user_actions", "submit")
            submitAnswers(selectedAnswers)
        }
    }

    /**
     * Copies the follow-up answers and appends the rating. A missing question id or rating-data id
     * becomes -1.
     */
    private fun submitAnswers(answers: List<Answer>) {
        val answersWithRating = answers.toMutableList()
        // The chosen smiley rating is sent as the answer to the main rating question
        val questionId = userRatingData?.fenlalioRatingsQuestion?.questionInfo?.id ?: -1
        val rating = selectedRating.toString()
        answersWithRating.add(Answer(questionId, rating))

        // The publish runs on the IO scheduler and its result is handled on the main scheduler, so
        // the navigation in onComplete happens on the UI thread.
        UserRatingRepository.getInstance().publishRatings(userRatingData?.id ?: -1, answersWithRating)
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainScheduler.scheduler())
            .subscribe(object : CompletableObserverAdapter(true) {
                override fun onComplete() {
                    super.onComplete()
                    if (userRatingData?.eventName != null) {
                        // The player activity count is cleared only when the event list holds
                        // exactly one entry, "repeatOblaNia".
                        if (userRatingData?.eventName?.size == 1 && userRatingData?.eventName?.firstOrNull() == "repeatOblaNia") {
                            WorkoutSetPreference().clearPlayerActivityCount()
                        }
                    }
                    // A solution found by the adapter opens FeedbackSolutionActivity. With no
                    // solution, or no adapter, the success screen opens. Either way this screen
                    // then finishes.
                    val solution = feedbackAdapter?.findSolution()
                    if (solution == null) {
                        WorkoutSetFeedbackSuccessActivity.start(this@WorkoutSetRatingActivity)
                    } else {
                        FeedbackSolutionActivity.start(this@WorkoutSetRatingActivity, solution)
                    }
                    finish()
                }

                // The subscription is passed to addToDisposer.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToDisposer(d)
                }
            })
    }

    /**
     * Only checks are reported; unchecking an option sends nothing.
     */
    override fun onOptionChecked(option: Option, isChecked: Boolean) {
        if (isChecked) {
            CleverTapUtils.sendEventWithExtra(
                "workout_sets_rating_screen", "option_selected",
                option.text
            )
        }
    }

    companion object {

        /**
         * The extra key must match the one read in extractArguments. Passing null data makes the
         * screen finish as soon as it is created.
         */
        @JvmStatic
        fun start(context: Context, userRatingData: UserRatingData?) {
            context.startActivity(Intent(context, WorkoutSetRatingActivity::class.java).apply {
                putExtra("user_rating_data", userRatingData)
            })
        }
    }
}
