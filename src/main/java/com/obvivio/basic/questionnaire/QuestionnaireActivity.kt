/*
 * Walks the user through the questions fetched for one question type, showing one fragment at a
 * time. onCreate first sends some types to other screens and finishes; the rest load their
 * questions, and addQuestions shows the first one. The action button runs submitResponse, which
 * checks the current fragment, posts its answer and on success calls onNextClicked. onNextClicked
 * either moves to the next question or, on the last one, opens a follow-up screen chosen by type.
 * currentIndex picks the shown question and displayedIndex drives the progress text; both move
 * together on next and back.
 */
package com.obvivio.basic.questionnaire

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import whatsapp.coach.CoachConfig
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.diy_coach_ob.presentation.view.activity.CalneLorFenlalioActivity
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCRalreRiaActivity
import com.obvivio.basic.intercom.whatsapp_flow.presenter.activities.WhatsappRalreRiaActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.UiHelper
import com.obvivio.valbevel.presentation.activities.ValbeVelQuestionsActivity
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.questionnaire_data.models.Question
import app.binding3.DetailScreenBinding
import garlanix.GarlaNixPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import progress.ProgressTextFormatter
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import app.analytics.whatsapp.WhatsAppFunnelTracker
import app.visibility.VisibilityListener
import workoutplan.sync.QuestionnaireRepositoryImpl

private const val ARG_QUESTION_TYPE = "arg_question_type"
private const val ARG_EXPERT_IMG_URL = "arg_expert_img_url"
private const val ARG_IS_FC_QUIZ = "arg_is_fc_quiz"

class QuestionnaireActivity : BindingActivity<DetailScreenBinding>(), View.OnClickListener, VisibilityListener {
    companion object {
        fun start(context: Context, questionType: Int) {
            context.startActivity(
                createIntent(context, questionType)
            )
        }

        fun createIntent(context: Context, questionType: Int): Intent {
            return Intent(context, QuestionnaireActivity::class.java)
                .putExtra(ARG_QUESTION_TYPE, questionType)
        }
    }

    private var isFcQuiz = false
    private var questionType = -1
    private var expertImageUrl: String? = null

    /**
     * Index into questions of the shown question; it starts at -1 so the first ++currentIndex in
     * addQuestions gives 0.
     */
    private var currentIndex = -1
    /**
     * Position used for the progress text; it is set to currentIndex after each move, so it starts
     * at 0 and the first screen reads 1 of N.
     */
    private var displayedIndex = 0

    override fun inflateBinding() = DetailScreenBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        isFcQuiz = arguments.getBoolean(ARG_IS_FC_QUIZ, false)
        questionType = arguments.getInt(ARG_QUESTION_TYPE)
        expertImageUrl = arguments.getString(ARG_EXPERT_IMG_URL)
    }

    /**
     * Filled once from the fetch; isLastQuestion and every index used by showQuestion depend on
     * its size.
     */
    private val questions = ArrayList<Question>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is the field's initial value, and with it no questions can be fetched, so the screen
        // closes with a generic error.
        if (questionType == -1) {
            ToastUtils.showMessage(R.string.genericError)
            finish()
            return
        }

        CleverTapUtils2.sendEventWithExtra(
            "questionnaire_screen",
            "question_type", questionType
        )

        // 30 and 32 end in the WhatsApp coach selection, 51 is handled by the DIY coach quiz,
        // other types except 6 go to plan recommendation unless this is an FC quiz
        when {
            questionType == 30 || questionType == 32 -> {
                // The caption comes from the coach intro data when present, and falls back to a
                // string resource when that is null or empty.
                val whatsAppQuizTitle = CoachConfig.getInstance().introData?.fenlalioTitle
                WhatsAppFunnelTracker.trackScreen("questions_screen")
                val title =
                    if (whatsAppQuizTitle.isNullOrEmpty()) getString(R.string.top_up_heyDynamicQuesSt) else whatsAppQuizTitle
                binding.captionText.text = title

                binding.captionText?.visibility = View.VISIBLE
            }

            questionType == 51 -> {
                CalneLorFenlalioActivity.launch(this, questionType)
                finish()
                return
            }

            // Type 6 falls through and loads questions here, and so does any type other than 30,
            // 32 and 51 when isFcQuiz is true.
            questionType != 6 -> {
                if (!isFcQuiz) {
                    ValbeVelQuestionsActivity.start(this, questionType)
                    finish()
                    return
                }
            }
        }

        binding.secondaryImage.setOnClickListener(this)

        setupViews()

        // The progress dialog cannot be cancelled; both callbacks dismiss it unless the activity
        // has already finished.
        startProgressDialog("", getString(R.string.please_wait), false)
        QuestionnaireRepositoryImpl().fetchQuestions(questionType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<List<Question>>(true) {
                override fun onSuccess(value: List<Question>) {
                    // A result that arrives after the activity finished is dropped, so no views
                    // are touched.
                    if (ObvivioUtils.isFinished(this@QuestionnaireActivity)) return
                    dismissProgressDialog()
                    // An empty list leaves nothing to show, so the screen closes without a
                    // message.
                    if (value.isEmpty()) {
                        finish()
                    } else {
                        addQuestions(value)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(this@QuestionnaireActivity)) return
                    dismissProgressDialog()
                }
            })
    }

    private fun setupViews() {

        UIUtils.setProgressBarTint(
            binding.progressBar,
            ContextCompat.getColor(this, R.color.colorAccent)
        )
        if (!TextUtils.isEmpty(expertImageUrl)) {
            binding.roundedImage.visibility = View.VISIBLE
            ImageLoader2.loadImage(
                this@QuestionnaireActivity,
                expertImageUrl,
                binding.roundedImage,
                R.drawable.img_placeholder
            )
        }

        binding.contentLayout.setOnClickListener {
            ViewUtils2.hideKeyboard(
                window.decorView,
                this@QuestionnaireActivity
            )
        }

    }

    /**
     * Progress and navigation are set up before the first question is shown, and the pre-increment
     * moves currentIndex from -1 to 0.
     */
    private fun addQuestions(questions: List<Question>) {
        try {
            this.questions.addAll(questions)
            updateProgress(binding)
            setupNavigation(binding)
            showQuestion(binding, ++currentIndex)
        } catch (e: Throwable) {
        }
    }

    private fun setupNavigation(binding: DetailScreenBinding) {
        binding.apply {
            initNavigation(binding, questions)
            actionButton.setOnClickListener(this@QuestionnaireActivity)
            primaryImage.setOnClickListener(this@QuestionnaireActivity)
        }
    }

    /**
     * Checks run in order: network, a current fragment, non-blank input, then the fragment's own
     * validity; the first failure shows a toast and stops. The fragment is found by the binding
     * class name, the same tag showQuestion uses for every question, so it is the one currently
     * displayed.
     */
    fun submitResponse(binding: DetailScreenBinding) {
        val fragment = supportFragmentManager
            .findFragmentByTag(binding::class.java.name) as BaseQuestionnaireFragment<*>?

        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.no_internet)
            return
        }

        if (fragment == null) {
            ToastUtils.showMessage(R.string.genericError)
            return
        }

        if (!fragment.hasInput()) {
            ToastUtils.showMessage(getString(R.string.empty_error))
            return
        }

        if (!fragment.isAnswerValid()) {
            ToastUtils.showMessage(getString(R.string.out_of_bounds))
            return
        }

        startProgressDialog("", getString(R.string.please_wait_saving_your_response), false)

        val postData = fragment.buildPostData()
        QuestionnaireApi.postQuestionnaireResponse(postData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter(true) {
                // The answer is stored on the fragment only after the server accepts it, and only
                // then does the flow advance.
                override fun onComplete() {
                    if (ObvivioUtils.isFinished(this@QuestionnaireActivity)) return
                    fragment.storeAnswer(postData)
                    dismissProgressDialog()
                    onNextClicked()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(this@QuestionnaireActivity)) return
                    ToastUtils.showMessage(R.string.genericError)
                    dismissProgressDialog()
                }
            })
    }

    /**
     * primaryImage steps back, actionButton submits, and secondaryImage asks before exiting.
     */
    override fun onClick(v: View?) {
        v?.apply {
            when {
                id == binding.primaryImage.id -> goToPreviousQuestion(binding)
                id == binding.actionButton.id -> submitResponse(binding)
                id == binding.secondaryImage.id -> showExitDialog()
            }
        }
    }

    /**
     * Example with three questions: at index 0 a submit moves to 1, back becomes enabled and
     * progress reads 2 of 3. At 1 it moves to 2, the last one, so the button reads FINISH. A
     * submit at 2 takes one of the last-question branches.
     */
    private fun onNextClicked() {
        when {
            // Types 30 and 32 open the WhatsApp screen with different flags and 31 opens the FC
            // screen; each branch then finishes this screen.
            isLastQuestion() && questionType == 30 -> {
                WhatsappRalreRiaActivity.start(this, true)
                finish()
            }

            isLastQuestion() && questionType == 32 -> {
                WhatsappRalreRiaActivity.start(this, true, true)
                finish()
            }

            isLastQuestion() && questionType == 31 -> {
                FCRalreRiaActivity.start(this, true)
                finish()
            }

            // Other types report RESULT_OK to the caller; FC quizzes also record in GarlaNixPrefs
            // that the last question was shown.
            isLastQuestion() -> {
                if (isFcQuiz) {
                    GarlaNixPrefs.getInstance().setLastQuestionShown(true).applyChanges()
                }
                setResult(Activity.RESULT_OK)
                finish()
            }

            else -> {
                showQuestion(binding, ++currentIndex)
                updateNavigationButtons(binding)
                // updateNavigationButtons reads currentIndex, so it can run before displayedIndex
                // is synced; updateProgress must run after the sync.
                displayedIndex = currentIndex
                updateProgress(binding)
            }
        }
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Used for both the back key and secondaryImage; only the positive button finishes, while
     * cancel just dismisses the dialog.
     */
    private fun showExitDialog() {
        val message = when (questionType) {
            30, 32 -> getString(
                R.string.top_up_exitHeyDynamicQuesStMessage
            )

            else -> getString(R.string.exitMessage)
        }

        AlertDialog.Builder(this).setTitle("")
            .setMessage(message)
            .setPositiveButton(R.string.exit) { _, _ -> finish() }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog?.dismiss() }
            .show()
    }

    /**
     * The button text here keeps the resource's case, while updateNavigationButtons uppercases it.
     */
    private fun initNavigation(binding: DetailScreenBinding, questions: List<Question>) {
        // A single question gets Submit with back disabled. Longer
        // lists start on Next with back disabled.
        if (questions.size == 1) {
            binding.actionButton.text = getString(R.string.submit)
            setNextEnabled(binding, false)
            return
        }

        binding.actionButton.text = getString(R.string.next)
        setNextEnabled(binding, false)
    }

    /**
     * Reads displayedIndex rather than currentIndex, so it must follow the displayedIndex update;
     * for example, displayedIndex 1 with 5 questions gives 2 of 5 and a progress value of 2.
     */
    private fun updateProgress(binding: DetailScreenBinding) {
        binding.titleText.text = ProgressTextFormatter.getProgressText(
            this,
            displayedIndex + 1, questions.size, R.color.progressHighlight, R.color.progressHighlight
        )

        binding.progressBar.progress = displayedIndex + 1
    }

    /**
     * Question fragments call this during setupInput. A null question or null text gives an empty
     * subtitle, and the body is hidden when the description converts to empty HTML.
     */
    fun showQuestionText(it: Question?) {
        val question = it?.text ?: ""
        binding.subtitleText.text = HtmlUtils.fromHtml(question) ?: ""
        val extra = it?.description ?: ""
        val body = HtmlUtils.fromHtml(extra) ?: ""
        if (body.isEmpty()) {
            binding.bodyText?.visibility = View.GONE
        } else {
            binding.bodyText.text = body
            binding.bodyText?.visibility = View.VISIBLE
        }
    }

    /**
     * Back is enabled only for an index above 0, so from index 0 it cannot push currentIndex below
     * zero; the last question shows FINISH and the others show NEXT.
     */
    private fun updateNavigationButtons(binding: DetailScreenBinding) {
        setNextEnabled(binding, currentIndex > 0)

        if (isLastQuestion()) {
            val finishText = getString(R.string.finish).uppercase()
            setNextButtonText(binding, finishText)
            return
        }

        val nextText = getString(R.string.next).uppercase()
        setNextButtonText(binding, nextText)
    }

    private fun setNextButtonText(binding: DetailScreenBinding, text: String) {
        binding.actionButton.text = text
    }

    /**
     * Reached only while back is enabled, that is while currentIndex is above 0, so the decrement
     * stays within the list.
     */
    private fun goToPreviousQuestion(binding: DetailScreenBinding) {
        val previousQuestionIndex = --currentIndex
        showQuestion(binding, previousQuestionIndex)
        updateNavigationButtons(binding)
        displayedIndex = currentIndex
        updateProgress(binding)
    }

    /**
     * Toggles primaryImage, which onClick routes to goToPreviousQuestion, and tints it with
     * colorControlNormal when enabled and colorControlActivated when disabled.
     */
    private fun setNextEnabled(binding: DetailScreenBinding, isEnabled: Boolean) {
        binding.apply {
            primaryImage.isEnabled = isEnabled

            if (isEnabled) {
                primaryImage.setColorFilter(
                    UiHelper.getColorResCompat(
                        android.R.attr.colorControlNormal,
                        this@QuestionnaireActivity
                    )
                )
            } else {
                primaryImage.setColorFilter(
                    UiHelper.getColorResCompat(
                        android.R.attr.colorControlActivated,
                        this@QuestionnaireActivity
                    )
                )
            }
        }
    }

    /**
     * True when currentIndex is the final index; with one question this holds right after the
     * first question is shown.
     */
    private fun isLastQuestion(): Boolean {
        return currentIndex == questions.size - 1
    }

    /**
     * showFooter runs first so a footer hidden for an earlier single-select question comes back.
     * Type 1 without multi-select hides the footer, and an unknown type yields null, which leaves
     * the previous fragment in place. Every fragment gets the same tag so submitResponse can find
     * the current one.
     */
    private fun showQuestion(binding: DetailScreenBinding, index: Int) {
        val nextQuestionToShow = questions[index]
        showQuestionImage(this.binding, nextQuestionToShow)
        showFooter()
        // Types 0 and 2 are answered in a text field
        val nextFragment = when (nextQuestionToShow.type) {
            0 -> TextQuestionFragment.newInstance(nextQuestionToShow)
            1 -> {
                if (!nextQuestionToShow.isMultiSelect) {
                    hideFooter()
                }
                QuestionRadioFragment.newInstance(nextQuestionToShow)
            }

            2 -> TextQuestionFragment.newInstance(
                nextQuestionToShow
            )

            3 -> QuestionCheckboxFragment.newInstance(nextQuestionToShow)

            else -> null
        }

        // For the WhatsApp types the question id is tracked each time a question is shown.
        if (questionType == 30 || questionType == 32) {
            WhatsAppFunnelTracker.trackQuestionAnswered(nextQuestionToShow.id)
        }

        nextFragment?.let { fragment ->
            FragmentUtils.replaceFragmentWithTag(
                supportFragmentManager,
                fragment,
                this.binding.frameContainer.id,
                binding::class.java.name
            )
        }
    }


    private fun hideFooter() {
        binding.apply {
            divider?.visibility = View.GONE
            actionButton?.visibility = View.GONE
        }
    }

    private fun showFooter() {
        binding.apply {
            divider?.visibility = View.VISIBLE
            actionButton?.visibility = View.VISIBLE
        }
    }

    /**
     * TextQuestionFragment calls this as its text changes, so the footer stays hidden while the
     * field is empty.
     */
    override fun onVisibilityChanged(show: Boolean) {
        if (show) {
            showFooter()
        } else {
            hideFooter()
        }
    }


    private fun showQuestionImage(
        binding: DetailScreenBinding,
        nextQuestionToShow: Question
    ) {
        // A question without an image hides roundedImage, which also hides an expert image set in
        // setupViews.
        if (nextQuestionToShow.imageUrl.isNullOrEmpty()) {
            binding.roundedImage?.visibility = View.GONE
        } else {
            ImageLoader2.loadImage(
                this@QuestionnaireActivity,
                nextQuestionToShow.imageUrl, binding.roundedImage,
                R.drawable.img_placeholder
            )
            binding.roundedImage?.visibility = View.VISIBLE
        }
    }
}
