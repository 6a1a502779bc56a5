/*
 * Shows a rating screen: a row of score buttons, then a follow-up checklist question that depends
 * on the chosen score, and finally a submit step. The config comes from the launch arguments,
 * saved preferences or a default, and goes to `feedbackViewModel.loadQuestions`. The result comes
 * back through `questionnaireLiveData` to `onConfigLoaded`, which binds the first question to
 * `RatingAdapter`. A score tap stores `selectedRating`, animates the header away and builds an
 * `OptionsAdapter` for the follow-up question. Submit checks that adapter, sends the answers
 * through the view model, and `onSubmitted` either shows success and redirects after three seconds
 * or shows a failure toast.
 */
package com.obvivio.basic.diy.nps.view

import analytics.EventObserver
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.async.ResultCallback
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.feedback.data.model.FeedbackConfigData
import com.obvivio.basic.feedback.view.FeedbackViewModel
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question
import app.binding3.CheckBoxInputBinding
import databinding.ProgressRecyclerBinding
import databinding.RadioButtonBinding
import itemdecoration.SpacingItemDecoration
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import feedback.FeedbackUiModel
import java.util.Collections
import java.util.concurrent.TimeUnit
import app.base.rx.LoggingObserver
import resources.R as BaseR

class SpNpsActivity : ViewBindingFragment<ProgressRecyclerBinding>(){

    companion object {
        /**
         * Threshold for choosing the follow-up question: scores up to and including 8 use the
         * second question, higher scores use the third.
         */
        private const val RATING_LIMIT = 8

        @JvmStatic
        fun start(context: Context, feedbackConfig: FeedbackConfigData?,
                    questionType: Int) {
            // The extra keys must match those read in `extractArguments`, or the config and
            // question type arrive empty.
            val intent = Intent(context, SpNpsActivity::class.java)
            intent.putExtra("feedback_config", feedbackConfig)
            intent.putExtra("question_type", questionType)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the delayed dashboard redirect. `clear` in `onStop` cancels it but keeps the container
     * usable. `dispose` in `onDestroy` also makes it dispose anything added afterwards.
     */
    private val disposables = CompositeDisposable()
    /**
     * Stays -1 until the user taps a score. It is sent as the rating answer string and in the
     * "submitted" event.
     */
    private var selectedRating = -1
    /**
     * Null until the questionnaire loads. The score callback, `bindQuestionOptions` and
     * `submitAnswers` all read it, so none of them has data before `bindFeedbackConfig` runs.
     */
    private var npsConfig: FeedbackUiModel? = null
    private val feedbackViewModel: FeedbackViewModel by viewModels()
    /**
     * -1 marks "not given". `Bundle.getInt` in `extractArguments` returns 0, not -1, when the key
     * is absent.
     */
    private var questionType = -1
    private var feedbackConfig: FeedbackConfigData? = null
    private var ratingAdapter: RatingAdapter? = null
    /**
     * Read once in `onCreate` and attached as "day" to every analytics event sent here.
     */
    private var daysSinceJoinedPremium: Int = 0

    override fun inflateBinding() = ProgressRecyclerBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // From API 33 the typed `getParcelable` overload is used; older releases only have the
        // untyped, deprecated one.
        feedbackConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("feedback_config", FeedbackConfigData::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("feedback_config")
        }
        questionType = arguments.getInt("question_type")
    }

    override fun onBackPressed() {
        // Records the screen as dismissed before default back handling closes it.
        feedbackViewModel.updateActivity("smart_plan", "dismissed")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests dark status-bar icons, for a light background behind the status bar.
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Resolution order: the config passed in; otherwise the saved "sp_nps" config, with its
        // question type replaced when one was passed in; otherwise a new config holding only the
        // question type.
        val feedbackConfig = this.feedbackConfig?: run {
            FeedbackPreference(this).getFeedbackConfig("sp_nps")?.apply {
                if (this@SpNpsActivity.questionType != -1) questionType = this@SpNpsActivity.questionType
            }
        }?:FeedbackConfigData(questionType = questionType)

        daysSinceJoinedPremium = PremiumAppUtils.getDaysSinceJoinedPremium()
        supportActionBar?.hide()

        // Content stays hidden behind the progress bar until `bindFeedbackConfig` reverses each of
        // these flags.
        binding.npsRatingImage.isVisible = false
        binding.tvNpsRatingTitle.isVisible = false
        binding.topPanel.ratingList.isVisible = false
        binding.actionText.isVisible = false
        binding.titleText.isVisible = false
        binding.primaryButton.isVisible = false
        binding.progressBar.isVisible = true

        feedbackViewModel.apply {
            // Observers are attached before `loadQuestions` so the loaded questionnaire and later
            // submit results reach `onConfigLoaded` and `onSubmitted`.
            questionnaireLiveData.observe(this@SpNpsActivity, ::onConfigLoaded)
            submitResultLiveData.observe(this@SpNpsActivity, EventObserver(::onSubmitted))

            loadQuestions("sp_nps", feedbackConfig)
        }

        // `ratingAdapter` must exist before `bindFeedbackConfig` runs. Its `bindQuestion` call
        // goes through a null-safe call and would silently bind nothing otherwise.
        setupViews()
    }

    override fun onDestroy() {
        // Disposing ends any pending redirect so it cannot reach the screen after destruction.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onStop() {
        if (!disposables.isDisposed) {
            // Leaving the screen during the three-second success delay cancels the redirect, so
            // the dashboard is not opened.
            disposables.clear()
        }
        super.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation logs the same dismissal as back, then finishes before delegating.
        feedbackViewModel.updateActivity("smart_plan", "dismissed")
        finish()
        return super.onSupportNavigateUp()
    }

    // Shuffles all options except the "other" one, which is kept at the end
    private fun buildShuffledOptions(optionList: List<Option>, otherString: String): List<Option> {
        // Matching ignores case. `find` keeps only the first match, while `filter` drops every
        // match, so any further options with the same text disappear. Example: [A, Other, B]
        // becomes [B, A, Other] or [A, B, Other].
        val otherOption = optionList.find { otherString.equals(it.text, true) }
        val shuffledList = optionList.filter { !otherString.equals(it.text, true) }.toMutableList().apply {
            Collections.shuffle(this)
            otherOption?.let { add(it) }
        }

        return shuffledList
    }

    private fun setupViews() {
        // Runs only for user taps (see `onCheckedChanged`). Each tap updates the caption, but the
        // header animation inside `animateQuestionIn` plays only on the first tap.
        ratingAdapter = RatingAdapter(this) {
            selectedRating = it
            binding.captionText.text = feedbackViewModel.getRatingText(selectedRating, npsConfig?.questions?.firstOrNull())
            animateQuestionIn()
        }

        binding.topPanel.ratingList.run {
            layoutManager = LinearLayoutManager(this@SpNpsActivity, RecyclerView.HORIZONTAL, false)
            adapter = ratingAdapter
            addItemDecoration(SpacingItemDecoration(context.resources.getDimensionPixelSize(R.dimen.margin_xsmall)))
        }

        binding.btnSubmit.setOnClickListener{view->
            if (BaseUtils.isNetworkAvailable()) {
                submitAnswers()
            } else {
                ObvivioUtils.showNoInternetMessage()
            }
        }

        // "Rate later" sends its own event, logs a dismissal and closes without submitting
        // anything.
        binding.primaryButton.setOnClickListener {view->
            val properties = hashMapOf<String, Any>(
                    "user_actions" to "rate_later",
                    "day" to daysSinceJoinedPremium,
                    "version" to questionType
            )

            CleverTapUtils.sendEventWithMap("sp_nps",properties)
            feedbackViewModel.updateActivity("smart_plan", "dismissed")
            finish()
        }
    }

    private fun onConfigLoaded(config: FeedbackUiModel?) {
        // A null questionnaire cannot be shown, so the screen toasts a load failure and closes.
        if (config == null) {
            showErrorAndFinish()
            return
        }

        bindFeedbackConfig(config)
    }

    private fun onSubmitted(success: Boolean) {
        // Closes the dialog opened in `submitAnswers` on both success and failure.
        dismissProgressDialog()
        if (success) {
            binding.bottomPanel.successView.isVisible = true
            binding.btnSubmit.isVisible = false
            binding.npsRatingImage.isVisible = false
            binding.tvNpsRatingTitle.isVisible = false
            binding.topPanel.ratingList.isVisible = false
            binding.actionText.isVisible = false
            binding.titleText.isVisible = false
            binding.primaryButton.isVisible = false

            // The empty observable emits no items. `delay` postpones its completion by 3000 ms, so
            // `DashboardRedirectObserver.onComplete` fires three seconds after success is shown.
            RxSchedulers.emptyObservable<Any>()
                    .delay(3000, TimeUnit.MILLISECONDS)
                    .subscribe(DashboardRedirectObserver(this))
        } else {
            // On failure every input stays on screen, so the user can press submit again.
            ToastUtils.showMessage(R.string.fb_submit_failed)
        }
    }

    /**
     * Completion opens the dashboard as a new task and finishes this screen.
     */
    class DashboardRedirectObserver(
            private val activity: SpNpsActivity
    ) : LoggingObserver<Any>(){

        override fun onComplete() {
            super.onComplete()
            PremiumAppUtils.goToDashboardWithNewTask(activity)
            activity.finish()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // The subscription goes into the screen's `disposables` so `onStop` or `onDestroy` can
            // cancel the redirect.
            activity.disposables.add(d)
        }
    }

    private fun hideView(view: View) {
        // A view's `ViewPropertyAnimator` keeps its listener for later animations. Clearing it
        // stops these fade-out callbacks from firing again.
        view.animate().setListener(null)
        view.isVisible = false
    }

    private fun bindFeedbackConfig(config: FeedbackUiModel) {
        npsConfig = config
        // With no questions, the title falls back to `config.header` and the score row binds
        // nothing.
        val ratingQuestion = config.questions.firstOrNull()

        // Load Info
        binding.tvNpsRatingTitle.text =
                HtmlUtils.fromHtml(ratingQuestion?.content ?: config.header)
        // The drawable is the placeholder passed to the image loader for the icon.
        ImageLoader.loadImage(this, config.iconUrl, binding.npsRatingImage, R.drawable.ic_bmi_expand)

        binding.npsRatingImage.isVisible = true
        binding.tvNpsRatingTitle.isVisible = true
        binding.topPanel.ratingList.isVisible = true
        binding.actionText.isVisible = true
        binding.titleText.isVisible = true
        binding.primaryButton.isVisible = true
        binding.progressBar.isVisible = false
        // Binding data to adapter
        ratingAdapter?.bindQuestion(ratingQuestion)

        // Only the layout manager is set here. The follow-up adapter is attached after a score is
        // chosen.
        binding.rvSpNps.layoutManager = LinearLayoutManager(this@SpNpsActivity)

        // Trigger feedback events
        feedbackViewModel.resetFeedbackScreen("sp_nps")
        // Marks when this screen was last shown, alongside the "viewed" event below.
        feedbackViewModel.updateNpsShownTime()
        val properties = hashMapOf<String, Any>(
                "user_actions" to "viewed",
                "day" to daysSinceJoinedPremium,
                "version" to questionType
        )
        CleverTapUtils.sendEventWithMap("sp_nps",properties)
    }

    private fun animateQuestionIn() {
        // Runs on every score tap, so the follow-up question always matches the latest score.
        showQuestionOptions()

        // `valueText` being gone means this is the first tap. It becomes visible below, so later
        // taps skip the whole transition.
        if(binding.valueText.isGone) {
            // Fade out the overlapping views
            binding.npsRatingImage.animate()
                    .alpha(0F)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(500)
                    .setListener(object : AnimatorListenerAdapter() {
                        // Both end and cancel hide the view, so it ends gone even if the fade is
                        // interrupted. Exceptions are logged, not thrown from the animation
                        // callback.
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            try {
                                hideView(binding.npsRatingImage)
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            super.onAnimationCancel(animation)
                            try {
                                hideView(binding.npsRatingImage)
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                            }
                        }
                    }).start()

            // Same fade-out and hide sequence as the image, run in parallel over the same 500 ms.
            binding.tvNpsRatingTitle.animate()
                    .alpha(0F)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(500)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            try {
                                hideView(binding.tvNpsRatingTitle)
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            super.onAnimationCancel(animation)
                            try {
                                hideView(binding.tvNpsRatingTitle)
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                            }
                        }
                    }).start()

            // Moves the guideline from 48% of the parent to 0% over 500 ms, together with the
            // fades.
            ValueAnimator.ofFloat(0.48f, 0.0f).apply {
                addUpdateListener {
                    binding.guideline.setGuidelinePercent(it.animatedValue as Float)
                }
                interpolator = AccelerateDecelerateInterpolator()
                duration = 500
            }.start()

            // The 250 ms start delay makes the fade-in overlap the second half of the fade-outs.
            binding.valueText.isVisible = true
            binding.valueText.animate()
                    .alpha(1F)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setStartDelay(250)
                    .setDuration(500)
                    .start()
            binding.captionText.isVisible = true
            binding.captionText.animate()
                    .alpha(1F)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setStartDelay(250)
                    .setDuration(500)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            try {
                                // At fade-in start, `showQuestionOptions` runs a second time. This
                                // rebinds the follow-up list with a newly shuffled
                                // `OptionsAdapter`.
                                showQuestionOptions()
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                            }
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            try {
                                // Clears the listener so later `captionText` animations do not
                                // rerun these callbacks.
                                binding.captionText.animate().setListener(null)
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            super.onAnimationCancel(animation)
                            try {
                                binding.captionText.animate().setListener(null)
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                            }
                        }
                    }).start()
        }
    }

    private fun showErrorAndFinish() {
        // Called only when the loaded questionnaire is null.
        ToastUtils.showMessage(BaseR.string.loading_failed)
        finish()
    }

    private fun showQuestionOptions() {
        // Once a score is chosen, "rate later" is hidden. Only submit remains.
        binding.primaryButton.isVisible = false

        binding.separator1.run {
            // The section fades in before binding; `bindQuestionOptions` may hide it again when no
            // follow-up question applies.
            fadeInView(this)
            fadeInView(binding.tvNpsOptionTitle)
            fadeInView(binding.btnSubmit)
            fadeInView(binding.rvSpNps)
        }

        bindQuestionOptions()
    }

    private fun bindQuestionOptions() {
        val questions = npsConfig?.questions
        // The first question is the rating scale, so the follow-up comes from index 1 for ratings
        // up to RATING_LIMIT and from index 2 for higher ratings. If neither applies, the whole
        // options section is hidden and any earlier options are unbound.
        val targetQuestion = if (selectedRating <= RATING_LIMIT && questions != null && questions.size > 1) {
            questions[1]
        } else if (questions != null && (questions.size > 2)) {
            questions[2]
        } else {
            binding.separator1.isVisible = false
            binding.tvNpsOptionTitle.isVisible = false
            binding.rvSpNps.isVisible = false
            binding.rvSpNps.adapter = null
            return
        }

        // The same string resource becomes `otherLabel` in `OptionsAdapter`, which decides which
        // row shows the free-text input.
        val otherString = getString(R.string.fb_others)
        val options = targetQuestion.options
        binding.tvNpsOptionTitle.text = HtmlUtils.fromHtml(targetQuestion.content)


        //shuffling options with Other one
        val shuffledOptions:MutableList<Option> = buildShuffledOptions(options, otherString).toMutableList()

        // Binding data to adapter
        binding.rvSpNps.adapter = OptionsAdapter(this, targetQuestion.id, shuffledOptions)
    }

    /**
     * Makes the view visible, then animates its alpha to 1 over 500 ms after a 250 ms delay. A
     * view already at full alpha shows no change.
     */
    private fun fadeInView(view: View) {
        view.isVisible = true
        view.animate()
                .alpha(1F)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(500)
                .setStartDelay(250)
                .start()

    }

    private fun submitAnswers() {
        // The keyboard may be open from the "other" input, so it is hidden first.
        ViewUtils.hideKeyboard(this)

        npsConfig?.questions?.run {
            if (isEmpty()) {
                ToastUtils.showMessage(R.string.no_questions_to_submit)
                return
            }

            val adapter = binding.rvSpNps.adapter as? OptionsAdapter

            // Checks run in this order: a shown list with nothing ticked gives a toast; "other"
            // ticked with blank text puts an error on the input. Either one stops the submission.
            if (adapter != null && binding.rvSpNps.isVisible && adapter.selectedOptions.isEmpty()) {
                ToastUtils.showMessage(R.string.pick_atleast_one)
                return
            }

            if (adapter != null && adapter.isOtherTextMissing()) {
                adapter.setErrorMessage(getString(R.string.enter_other_option_to_proceed))
                return
            }

            // Example: questions [score (type 5), q1, q2] with score 9 give an adapter for q2. The
            // answers are then the score as "9" and q2's selected options with `otherText`; q1 is
            // left out.
            val answerList = arrayListOf<Answer>()

            forEach {
                // Display type 5 is the rating scale question
                if(it.displayType == 5){
                    answerList.add(Answer(it.id,selectedRating.toString()))
                }
                else {
                    // Only the question currently shown in the adapter is answered. Other
                    // follow-up questions are skipped.
                    if (adapter != null && adapter.questionId == it.id) {
                        answerList.add(Answer(it.id, adapter.selectedOptions, adapter.otherText))
                    }
                }
            }

            val properties = hashMapOf<String, Any>(
                    "user_actions" to "submitted",
                    "day" to daysSinceJoinedPremium,
                    "rating" to selectedRating,
                    "version" to questionType
            )
            CleverTapUtils.sendEventWithMap("sp_nps",properties)

            // The dialog stays up until `onSubmitted` receives the result.
            startProgressDialog("", getString(R.string.submitting_feedback), false)

            feedbackViewModel.submitAnswers(answerList)
            // Marked as answered right after sending the request, before its result arrives.
            feedbackViewModel.updateActivity("smart_plan", "answered")

            return
        }
        // Reached when `npsConfig` or its question list is null.
        ToastUtils.showMessage(R.string.no_questions_to_submit)
    }

    /**
     * Draws one radio button per step of the score range. No radio group is involved, so
     * `buttonsByValue` and `refreshSelection` keep only one button checked. Only user presses
     * reach `selectedListener`.
     */
    class RatingAdapter(
            private val context: Context,
            private val selectedListener: ResultCallback<Int>
    ) : RecyclerView.Adapter<RatingAdapter.RatingViewHolder>(), CompoundButton.OnCheckedChangeListener {
        private var question: Question? = null

        private val inflater = LayoutInflater.from(context)
        private var cellSize = -1
        private var selectedValue = -1
        /**
         * Maps each score to the button last bound for it. Insertion order is kept for
         * `refreshSelection`.
         */
        private val buttonsByValue:LinkedHashMap<Int,AppCompatRadioButton> = LinkedHashMap<Int,AppCompatRadioButton>()

        fun bindQuestion(question: Question?) {
            this.question = question
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // No question or no `extraInfo` gives zero buttons. A missing `maxValue`, or one whose
            // conversion throws, falls back to 10.
            return question?.extraInfo?.let {
                val maxValue = try {
                    it.maxValue?.toInt() ?: 10
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    10
                }
                // Integer division drops a partial last step. For example, min 0, max 10 and step
                // 1 give 11 buttons, and step 2 gives 10 / 2 + 1 = 6 buttons showing 0, 2, 4, 6, 8
                // and 10.
                return (maxValue - getMinValue()) / getStep() + 1
            } ?: 0
        }


        private fun refreshSelection(selectedValue:Int){
            // Unchecks every other checked button. Then all buttons switch to their "selected"
            // drawables, banded by score divided by step.
            buttonsByValue.forEach {
                if(it.value.isChecked && it.key != selectedValue)
                    it.value.isChecked = false
                applySelectedStyle(it.value,it.key/getStep())
            }
        }

        private fun getMinValue(): Int {
            try {
                question?.extraInfo?.run {
                    // A missing `minValue`, or one whose conversion throws, gives 0.
                    return minValue?.toInt() ?: 0
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
            return 0
        }

        private fun getStep(): Int{
            return try {
                // A missing step or a step of 0 becomes 1. This keeps the divisions in
                // `getItemCount`, `onBindViewHolder` and `refreshSelection` away from zero.
                val step = question?.extraInfo?.stepSize?.toInt() ?: 1
                if(step == 0){
                    return 1
                }
                step
            } catch (e: Exception) {
                CrashReporter.logException(e)
                1
            }
        }

        private fun applySelectedStyle(view: RadioButton,value: Int){
            // Bands: 0–6, 7–8 and 9–10. Any other value leaves the button's current style
            // unchanged.
            when(value){
                0,1,2,3,4,5,6 ->{
                    view.setBackgroundResource(R.drawable.bg_nps_detractor_selected)
                    view.setTextColor(ContextCompat.getColorStateList(view.context, R.color.nps_text_selected))
                }
                7,8 -> {
                    view.setBackgroundResource(R.drawable.bg_nps_passive_selected)
                    view.setTextColor(ContextCompat.getColor(view.context, R.color.nps_passive_text))
                }
                9,10 -> {
                    view.setBackgroundResource(R.drawable.bg_nps_promoter_selected)
                    view.setTextColor(ContextCompat.getColorStateList(view.context, R.color.nps_text_selected))
                }

            }
        }

        private fun applyDefaultStyle(view: RadioButton,value: Int){
            // Same bands as `applySelectedStyle`, using the unselected drawables and default text
            // colour.
            when(value){
                0,1,2,3,4,5,6 ->{
                    view.setBackgroundResource(R.drawable.bg_nps_detractor)
                    view.setTextColor(ContextCompat.getColorStateList(view.context, R.color.nps_text_default))
                }
                7,8 -> {
                    view.setBackgroundResource(R.drawable.bg_nps_passive)
                    view.setTextColor(ContextCompat.getColor(view.context, R.color.nps_passive_text))
                }
                9,10 -> {
                    view.setBackgroundResource(R.drawable.bg_nps_promoter)
                    view.setTextColor(ContextCompat.getColorStateList(view.context, R.color.nps_text_default))
                }

            }
        }



        override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
            val step = getStep()
            // Example: min 0, step 2, position 3 gives score 6. `value` is 6 / 2 = 3, so the
            // button gets the 0–6 band style.
            val actualRating = getMinValue()+position*step
            holder.ratingButton.text = actualRating.toString()
            holder.ratingButton.setTag(R.id.tag_item_value, actualRating)
            buttonsByValue[actualRating] = holder.ratingButton
            val value = actualRating/step
            // Before any choice, every button has the default style. After a choice, each rebound
            // button is checked only if its text equals the chosen score, which keeps recycled
            // views correct.
            if(selectedValue == -1){
                applyDefaultStyle(holder.ratingButton,value)
            }
            else{
                applySelectedStyle(holder.ratingButton,value)
                holder.ratingButton.isChecked = selectedValue.toString() == holder.ratingButton.text.toString()
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
            // Computed once from screen width so that every button fits in one row. Example: width
            // 1080, margin 16 and 11 items give (1080 - 32 - 10 * 16 / 2) / 11 = 88 px.
            if (cellSize == -1) {
                val margin = context.resources.getDimensionPixelSize(R.dimen.margin_x_small)
                cellSize = (context.resources.displayMetrics.widthPixels - (margin * 2) -
                        ((itemCount - 1) * margin / 2)) / itemCount
            }

            val binding = RadioButtonBinding.inflate(inflater, parent, false)
            return RatingViewHolder(binding, cellSize).apply {
                // The adapter itself receives every button's check changes.
                ratingButton.setOnCheckedChangeListener(this@RatingAdapter)
            }
        }

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // `isPressed` filters out checks set from code in `onBindViewHolder` and
            // `refreshSelection`, so only real taps report a score. A button without an int tag is
            // ignored.
            if (buttonView?.isPressed == true) {
                val rating = buttonView.getTag(R.id.tag_item_value) as? Int ?: return

                selectedValue = rating
                selectedListener.onResult(selectedValue)
                refreshSelection(selectedValue)
            }
        }

        class RatingViewHolder(binding: RadioButtonBinding, size: Int)
            : RecyclerView.ViewHolder(binding.root) {
            val ratingButton: AppCompatRadioButton = binding.acrbSpNps

            init {
                // Makes each button a square of the computed cell size.
                ratingButton.layoutParams = ratingButton.layoutParams.apply {
                    width = size
                    height = size
                }
            }
        }
    }

    /**
     * Multi-select checklist for one question. The row whose text matches `otherLabel` also has a
     * free-text input. `submitAnswers` reads `questionId`, `selectedOptions` and `otherText`.
     */
    class OptionsAdapter(
            context: Context,
            val questionId: Int,
            private val options: List<Option>
    ) : RecyclerView.Adapter<OptionsAdapter.OptionsViewHolder>(), CompoundButton.OnCheckedChangeListener, TextWatcher {
        private val inflater = LayoutInflater.from(context)
        private val otherLabel = context.getString(R.string.fb_others)
        /**
         * Holder of the "other" row, set when that row binds or is toggled. The error message and
         * the missing-text check both use it.
         */
        private var errorHolder: OptionsViewHolder? = null
        private var errorMessage: String? = null

        /**
         * Updated from whichever row's edit text changes, since the adapter watches every row's
         * input.
         */
        var otherText = ""
            private set

        val selectedOptions = mutableListOf<Option>()

        override fun getItemCount() = options.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsViewHolder {
            val binding = CheckBoxInputBinding.inflate(inflater, parent, false)
            return OptionsViewHolder(binding).apply {
                checkBox.setOnCheckedChangeListener(this@OptionsAdapter)
                editText.addTextChangedListener(this@OptionsAdapter)
            }
        }

        override fun onBindViewHolder(holder: OptionsViewHolder, position: Int) {
            val option = options[position]

            holder.checkBox.text = HtmlUtils.fromHtml(option.text)
            holder.checkBox.setTag(R.id.tag_option, option)
            holder.checkBox.setTag(R.id.tag_item_holder, holder)
            // Restores the ticked state when a row is rebound. The listener ignores this change
            // because the box is not pressed.
            holder.checkBox.isChecked = selectedOptions.contains(option)

            if (otherLabel.equals(option.text, true)) {
                errorHolder = holder
            } else {
                // Rows other than "other" never show the text input.
                holder.inputLayout.isVisible = false
            }
        }

        fun setErrorMessage(message: String) {
            errorMessage = message
            // An empty message removes the error text and turns error display off.
            errorHolder?.inputLayout?.error = errorMessage
            errorHolder?.inputLayout?.isErrorEnabled = !errorMessage.isNullOrEmpty()
        }

        /**
         * True only when the "other" row has been bound, its input is showing and the text is
         * blank.
         */
        fun isOtherTextMissing() = errorHolder?.let {
            it.inputLayout.isVisible && otherText.isBlank()
        } == true

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (buttonView?.isPressed == true) {
                val option = buttonView.getTag(R.id.tag_option) as? Option ?: return
                val holder = buttonView.getTag(R.id.tag_item_holder) as? OptionsViewHolder ?: return
                val isOther = otherLabel.equals(option.text, true)

                // Checking before adding or removing keeps each option in the list at most once.
                if (isChecked && selectedOptions.find { it == option } == null) {
                    selectedOptions.add(option)
                } else if (!isChecked && selectedOptions.find { it == option } != null) {
                    selectedOptions.remove(option)                }

                if (!isOther) {
                    return
                }

                // Ticking "other" shows its input and clears any old error; unticking hides it.
                holder.inputLayout.isVisible = isChecked
                errorHolder = holder

                if (isChecked) {
                    setErrorMessage("")
                    // Posted so the keyboard call runs after the current event, once the input's
                    // visibility change is applied.
                    holder.editText.post {
                        showKeyboardFor(holder)
                    }
                } else {
                    holder.editText.post {
                        hideKeyboardFor(holder)
                    }
                }
            }
        }

        override fun afterTextChanged(editable: Editable?) {
            otherText = editable.toString()

            // The error is removed as soon as any non-blank text is typed.
            if (otherText.isNotBlank() && errorHolder?.inputLayout?.isErrorEnabled == true) {
                setErrorMessage("")
            }
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

        class OptionsViewHolder(binding: CheckBoxInputBinding)
            : RecyclerView.ViewHolder(binding.root) {
            val checkBox = binding.checkBox
            val inputLayout = binding.inputLayout
            val editText = binding.inputEditText
        }

        companion object {
            /**
             * Keyboard helpers for the "other" input's edit text, called through `post` from
             * `onCheckedChanged`.
             */
            private fun showKeyboardFor(holder: OptionsViewHolder) {
                ViewUtils.showKeyboard(holder.editText)
            }

            private fun hideKeyboardFor(holder: OptionsViewHolder) {
                ViewUtils.hideKeyboard(holder.editText)
            }
        }
    }
}
