/*
 * Runs a step-by-step questionnaire: it fetches the question list, shows one question at a time in
 * a fragment placed under a fixed tag, merges each accepted answer into one JSON object, and posts
 * that object when the last question is confirmed. indexShown is the position of the fragment on
 * screen and drives back and next. currentQuestionNumber follows it after each move and feeds
 * progress, analytics and checkbox messages. Questions, answers and both counters go into the
 * saved state, so a recreated screen resumes at the same question. onStart fetches questions only
 * while the list is empty, and repeats a submission that onStop cut off by disposing its
 * subscription.
 */
package com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.basic.R
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.diyworkoutplan.questionnaire.data.model.Question
import app.layout.binding.CardItemBinding2 as CardItemBinding
import formatters.ProgressFormatter
import synenix.BaseQuestionFragment
import synenix.CheckboxQuestionFragment
import synenix.SingleChoiceFragment as SingleChoiceQuestionFragment
import synenix.TextQuestionFragment
import pelsano.api.QuestionnaireRepository
import java.util.Locale
import retrofit2.Response
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.VisibilityController

class PelsaNoQuestionnaireActvity : BindingActivity<CardItemBinding>(),
    View.OnClickListener, VisibilityController {
    /**
     * Zero-based like indexShown and set equal to it after every back or next move; shown
     * one-based in progress and analytics.
     */
    private var currentQuestionNumber: Int = 0
    private var questionsDisposable: Disposable? = null
    private var submitDisposable: Disposable? = null
    /**
     * Set true when a submission starts and cleared only in its success or error callback, so it
     * stays true when onStop disposes the request first.
     */
    private var isSubmitting = false
    private val questions = ArrayList<Question>()
    /**
     * A value of -1 means no question is shown yet; showQuestions pre-increments it, so the first
     * question shown is index 0.
     */
    private var indexShown: Int = -1
    /**
     * Flat object merged from every accepted answer's JSON; a key given again replaces the earlier
     * value, and the whole object is what submitAnswers sends.
     */
    private var answers = JsonObject()

    /**
     * Analytics label for where the screen was opened from; stays deeplink when no source extra is
     * supplied.
     */
    private var source: String = "deeplink"

    companion object Launcher {
        /**
         * Stores source under the same key that extractArguments reads.
         */
        fun createIntent(context: Context, source: String): Intent {
            val intent = Intent(context, PelsaNoQuestionnaireActvity::class.java)
            intent.putExtra("source", source)
            return intent
        }
    }

    override fun inflateBinding(): CardItemBinding {
        return CardItemBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source") ?: "deeplink"
    }

    /**
     * Shows or hides the separator and the action button together.
     */
    override fun setVisible(show: Boolean) {
        if (show) showNavigation() else hideNavigation()
    }


    /**
     * A null or empty subtext hides the subtitle view rather than leaving a blank line.
     */
    fun bindQuestion(question: Question?) {
        binding.authorText.text = question?.content ?: ""
        val subtitle= question?.subtext

        if (subtitle.isNullOrEmpty()) {
            binding.dateText?.visibility=View.GONE
        }else{
            binding.dateText.text=subtitle
            binding.dateText?.visibility=View.VISIBLE
        }
    }


    /**
     * Buttons are matched by view id; any other view, or a null view, does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.coverImage.id -> {
                onBackClicked()
            }

            binding.actionButton.id -> {
                onNextClicked()
            }

            binding.iconImage.id -> {
                closeScreen()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restoring here gives a recreated screen its questions before onStart runs, so onStart
        // does not fetch them again.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
        setupClickListeners()
    }

    /**
     * Back is tinted as well as disabled, so its colour shows whether taps are accepted.
     */
    private fun setBackEnabled(enabled: Boolean) {
        binding.coverImage.isEnabled = enabled
        if (enabled)
            binding.coverImage.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent))
        else
            binding.coverImage.setColorFilter(
                ContextCompat.getColor(this, R.color.colorDisabled))
    }

    private fun hideNavigation() {
        binding.separator?.visibility = View.GONE
        binding.actionButton?.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("questions", questions)
        // answers is stored as a Gson JSON string and parsed back in restoreState.
        outState.putString("answers", Gson().toJson(answers))
        outState.putInt("index_shown", indexShown)
        outState.putInt("current_question_number", currentQuestionNumber)
    }

    /**
     * True on the final question, which turns the action button into submit; with a single
     * question, index 0 is already the last.
     */
    private fun isLastQuestion(): Boolean {
        return indexShown == (questions.size - 1)
    }

    /**
     * Results arrive on the main thread, so the success path can touch views, and the subscription
     * is kept for onStop to dispose. On error the screen shows a message and closes, since it has
     * nothing to display. The analytics event is sent right after subscribing, whatever the
     * outcome.
     */
    private fun loadQuestions() {
        val single = QuestionnaireRepository.fetchQuestionnaire().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        single.subscribe(object : SingleObserverAdapter<List<Question>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                questionsDisposable = d
            }

            override fun onSuccess(response: List<Question>) {
                super.onSuccess(response)
                showQuestions(response)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                try {
                    Toast.makeText(this@PelsaNoQuestionnaireActvity, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (toastError: Exception) {
                    CrashReporter.logException(toastError, true)
                }
                finish()
            }
        })

        CleverTapUtils2.sendEventWithExtra(
            "diy_workout_sets_questionnaire", "source", source)
    }

    /**
     * refreshButtonLabels disables back at index 0, which keeps this decrement from being reached
     * by a tap there. Analytics records the question being left, one-based, before the index
     * changes.
     */
    private fun onBackClicked() {
        val userActionsMap = MapBuilder.create<String, Any>(2)
            .put("user_actions", "back")
            .put("question_number", currentQuestionNumber + 1)
            .build()
        CleverTapUtils2.sendEventWithMap(
            "diy_workout_sets_questionnaire",
            userActionsMap
        )
        --indexShown

        showQuestion(indexShown)
        refreshButtonLabels()
        currentQuestionNumber = indexShown

        updateProgress()
    }

    /**
     * Checks run in order: network, then the current fragment found under the tag showQuestion
     * uses, then whether anything was entered, then whether it is acceptable. Only the first
     * failing check shows its message. An accepted answer is merged into answers before the screen
     * either submits on the last question or moves forward.
     */
    private fun onNextClicked() {

        val questionFragment = supportFragmentManager.findFragmentByTag(
            PelsaNoQuestionnaireActvity::class.java.name
        ) as BaseQuestionFragment<*>?

        if (!BaseUtils.isNetworkAvailable()) {
            try {
                Toast.makeText(this, R.string.noInternet, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        } else if (questionFragment == null) {
            try {
                Toast.makeText(this, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        } else if (!questionFragment.hasValidInput()) {
            try {
                Toast.makeText(this, getString(R.string.answerRequired), Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        } else if (questionFragment.isAnswerValid()) {
            // Each key of the fragment's answer is copied in; keys from an earlier visit to the
            // same question are overwritten, not duplicated.
            val q=questionFragment.getAnswerJson()
            for (key in q.keySet()){
                answers.add(key,q[key])
            }

            if (isLastQuestion()) {
                IxtevoLogger.debug("workoutPlan", "Questionnaire answers: $answers")
                // Submission starts and the index is not advanced, so a failed submit leaves the
                // user on the last question with all answers kept.
                submitAnswers()
                val userActionsMap = MapBuilder.create<String, Any>(2)
                    .put("user_actions", "submit")
                    .put("question_number", currentQuestionNumber + 1)
                    .build()
                CleverTapUtils2.sendEventWithMap(
                    "diy_workout_sets_questionnaire", userActionsMap
                )
            } else {
                val userActionsMap = MapBuilder.create<String, Any>(2)
                    .put("user_actions", "next")
                    .put("question_number", currentQuestionNumber + 1)
                    .build()
                CleverTapUtils2.sendEventWithMap(
                    "diy_workout_sets_questionnaire", userActionsMap
                )
                // The fragment gets its post data as its answer before the next fragment replaces
                // it.
                questionFragment.setAnswer(questionFragment.getQuestionnairePostData())
                // Pre-increment: the new index is both shown and stored, e.g. from index 2 the
                // screen shows the question at index 3 and indexShown becomes 3.
                showQuestion(++indexShown)
                refreshButtonLabels()
                currentQuestionNumber = indexShown

                updateProgress()
            }
        } else {
            // A checkbox question with extraInfo.message puts that value into the selection
            // requirement text. Without it, and for every other fragment type, a generic invalid
            // answer message is shown.
            if (questionFragment is CheckboxQuestionFragment) {
                // Looked up by currentQuestionNumber, which equals indexShown after every move.
                val question = questions[currentQuestionNumber]
                val minCount =
                    question.extraInfo?.message

                if (minCount != null) {
                    try {
                        Toast.makeText(this, getString(R.string.selectionRequirement, minCount), Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                } else {
                    try {
                        Toast.makeText(this, getString(R.string.invalidAnswer), Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                }
            } else {
                try {
                    Toast.makeText(this, getString(R.string.invalidAnswer), Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
            }
        }
    }

    /**
     * Nothing is restored when the saved list is null or empty, which leaves the screen to load
     * questions in onStart. The saved index is stepped back by one because showQuestions steps it
     * forward again: a saved 2 becomes 1 and then 2, so the same question reappears.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        // The class-typed getter exists from API 33; older versions use the deprecated untyped
        // one.
        val savedQuestions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelableArrayList("questions", Question::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelableArrayList<Question>("questions")
        }
        if (!savedQuestions.isNullOrEmpty()) {
            currentQuestionNumber = savedInstanceState.getInt("current_question_number", 0)
            indexShown = savedInstanceState.getInt("index_shown", 0)
            --indexShown

            val answersJson = savedInstanceState.getString("answers")
            if (answersJson != null) {
                answers = Gson().fromJson(answersJson, JsonObject::class.java)
            }
            showQuestions(savedQuestions)
            refreshButtonLabels()
        }
    }

    private fun setButtonText(text: String) {
        binding.actionButton.text = text
    }

    /**
     * The label and the bar are both one-based: at index 0 of 5 questions they show 1 of 5 and
     * progress 1.
     */
    private fun updateProgress() {
        binding.titleText.text = ProgressFormatter.formatProgress(
            this,
            currentQuestionNumber + 1,
            questions.size,
            R.color.colorAccent, R.color.colorDisabled
        )

        binding.loadingBar.progress = currentQuestionNumber + 1
    }

    /**
     * Action and back listeners are attached only once questions exist, unlike the close and
     * background listeners set in onCreate.
     */
    private fun setupNavigation() {
        configureButtons(questions)
        binding.actionButton.setOnClickListener(this)
        binding.coverImage.setOnClickListener(this)
    }

    private fun setupClickListeners() {
        binding.iconImage.setOnClickListener(this)
        // Tapping the background dismisses the soft keyboard, for example after typing a text
        // answer.
        binding.bodyLayout.setOnClickListener {
            ViewUtils2.hideKeyboard(window.decorView, this)
        }
    }


    /**
     * An empty list closes the screen with a message. Otherwise the questions are appended, and
     * progress and buttons are set before the first fragment goes in; on a fresh start indexShown
     * moves from -1 to 0.
     */
    private fun showQuestions(questions: List<Question>) {
        if (questions.isEmpty()) {
            try {
                Toast.makeText(this, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            finish()
            return
        }
        this.questions.addAll(questions)
        updateProgress()
        setupNavigation()
        showQuestion(++indexShown)
    }

    private fun closeScreen() {
        finish()
    }

    private fun showNavigation() {
        binding.separator?.visibility=View.VISIBLE
        binding.actionButton?.visibility=View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        if (questions.isEmpty()) {
            loadQuestions()
        }
        // Retries a submission whose observer was disposed in onStop
        if (isSubmitting) {
            submitAnswers()
        }
    }

    /**
     * The pending flag is set before subscribing so that onStart can repeat the call, and the
     * dialog is dismissed in both callbacks. Only a successful HTTP status returns RESULT_OK and
     * closes the screen. A failing status or an error leaves the user on the last question with a
     * message.
     */
    private fun submitAnswers() {
        isSubmitting = true
        startProgressDialog("", getString(R.string.savingAnswers), false)

        val single = QuestionnaireRepository.saveQuestionnairePreference(answers).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        single.subscribe(object : SingleObserverAdapter<Response<JsonElement>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                submitDisposable = d
            }

            override fun onSuccess(response: Response<JsonElement>) {
                super.onSuccess(response)
                isSubmitting = false
                dismissProgressDialog()
                if (response.isSuccessful) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    try {
                        Toast.makeText(this@PelsaNoQuestionnaireActvity, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissProgressDialog()
                isSubmitting = false
                try {
                    Toast.makeText(this@PelsaNoQuestionnaireActvity, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (toastError: Exception) {
                    CrashReporter.logException(toastError, true)
                }
            }
        })
    }

    /**
     * Back is enabled past the first question. The action reads submit on the last question and
     * next before it, uppercased with Locale.ROOT so the result does not depend on the device
     * language.
     */
    private fun refreshButtonLabels() {
        setBackEnabled(indexShown > 0)
        if (isLastQuestion()) {
            setButtonText(getString(R.string.submit).uppercase(Locale.ROOT))
        } else {
            setButtonText(getString(R.string.next).uppercase(Locale.ROOT))
        }
    }

    /**
     * Navigation is shown first and hidden again only for a single-choice question marked not
     * navigable. Types 0 and 2 both use the text fragment. Any other type leaves fragment null, so
     * the previous fragment stays in the container. Every fragment is placed under the activity
     * class name, the tag onNextClicked looks up.
     */
    private fun showQuestion(index: Int) {
        val question = questions[index]

        var fragment: BaseQuestionFragment<*>? = null
        showNavigation()

        when (question.questionType) {
            1 -> {
                if (!question.isNavigable) hideNavigation()
                // The activity is passed in; it implements VisibilityController, whose setVisible
                // toggles the same navigation views.
                fragment = SingleChoiceQuestionFragment.newInstance(question, this)
            }

            3 -> {
                fragment = CheckboxQuestionFragment.newInstance(question, this)
            }

            0, 2 -> {
                fragment = TextQuestionFragment.newInstance(question, this)
            }
        }

        fragment?.let {
            FragmentUtils.replaceFragmentWithTag(
                supportFragmentManager,
                it,
                binding.overlayFrame.id,
                PelsaNoQuestionnaireActvity::class.java.name
            )
        }
    }

    /**
     * A lone question gets its own action label. The back control starts disabled because the
     * first question is shown.
     */
    private fun configureButtons(questions: List<Question>) {
        if (questions.size == 1) {
            binding.actionButton.text = getString(R.string.singleQuestionAction)
        } else {
            binding.actionButton.text = getString(R.string.next)
        }
        setBackEnabled(false)
    }

    /**
     * Disposing both subscriptions keeps callbacks from reaching a stopped screen. A disposed
     * submission runs neither callback, so isSubmitting stays true.
     */
    override fun onStop() {
        questionsDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        submitDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        super.onStop()
    }
}
