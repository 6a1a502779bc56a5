/*
 * Runs a questionnaire one question at a time, showing each question in a fragment chosen by its
 * style string. The view model emits questions through its question live data. Each emitted
 * question is pushed onto the view model's history and then shown. The back button pops that
 * history, and the submit path checks the current fragment before handing its question to the view
 * model, which then emits the next one. A question with no payload passes control to
 * NpuQuestionSubmitActivity. The history is saved to instance state and restored, and starting
 * while offline closes the screen at once.
 */
package com.obvivio.valbevel.presentation.activities.npu

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.obvivio.basic.R
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import com.obvivio.valbevel.data.model.SectionInfo
import analytics.ChangeObserver
import planrecobinding.ActivityNpuQuestionsBinding
import valbevel.question.BaseQuestionFragment
import valbevel.question.MultiSelectQuestionFragment
import valbevel.question.ValbeVelQuestionFragment
import valbevel.question.QuestionOptionsFragment
import valbevel.question.RatingQuestionFragment
import valbevel.utils.ColorHelper
import planrecoutils.LoadingViewUtils
import valbevel.utils.ValbeVelAnalytics
import app.diy.viewmodel.ValbeVelViewModel

/**
 * Acts as the fragments' SubmitListener, so a fragment can request an advance through moveToNext
 * and hide or show the submit controls through setSubmitVisible.
 */
class NpuQuestionsActivity : BindingActivity<ActivityNpuQuestionsBinding>(), BaseQuestionFragment.SubmitListener {

    private val viewModel: ValbeVelViewModel by viewModels()
    /**
     * Filled from the "source" extra by extractArguments, and read in onCreate after
     * super.onCreate, where it reaches analytics only when non-null.
     */
    private var sourceName: String? = null

    override fun extractArguments(arguments: Bundle) {
        sourceName = arguments.getString("source")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sourceName?.let { ValbeVelAnalytics.setSource(it) }

        // The offline check runs before the loader, click listeners, observers or any fetch are
        // set up, so an offline launch leaves no observers behind.
        if (!BaseUtils.isNetworkAvailable()) {
            try {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.inconvenience_regret_fetching_data),
                    Toast.LENGTH_SHORT
                ).show()
                // This check only logs; the toast is still shown.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // A failure while showing the toast is reported instead of crashing, and finish
                // still runs afterwards.
                CrashReporter.reportException(e, true)
            }
            finish()
            return
        }

        // The loading observer registered next shows and hides this same progress bar, so it is
        // attached first.
        LoadingViewUtils.attach(binding.llLoading.progressBar)

        bindClickListeners()
        observeViewModel()
        
        // Runs after observeViewModel, so a question fetched here reaches an observer that is
        // already registered.
        restoreQuestions(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // restoreQuestions shows the first element of this list as the current question, so the
        // order returned by getQuestionHistory matters.
        outState.putParcelableArrayList("question_list", ArrayList(viewModel.getQuestionHistory()))
    }

    override fun inflateBinding(): ActivityNpuQuestionsBinding =
        ActivityNpuQuestionsBinding.inflate(layoutInflater)

    /**
     * A fragment-triggered advance goes through the same checks and submit as the submit button.
     */
    override fun moveToNext() {
        onBackClicked()
    }

    /**
     * The system back key does not return to the previous question. It asks before quitting, and
     * only the on-screen back button walks the history.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    private fun restoreQuestions(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val list = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelableArrayList("question_list", ValbeVelQuestion::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelableArrayList<ValbeVelQuestion>("question_list")
            }
            // A missing or empty list falls through to a normal first-question fetch.
            if (list != null && list.isNotEmpty()) {
                val restoredCurrentQuestion = list.first()
                // The history is set before showQuestion so that hasPreviousQuestion sees the
                // restored entries. The restored question is not pushed again, and it does not
                // fire the "view" event.
                viewModel.setQuestionHistory(list)
                showQuestion(restoredCurrentQuestion)
                return
            }
        }

        // Fetch first question normally
        viewModel.fetchFirstQuestion()
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this, ChangeObserver {
            // Events with request id 1198 drive the full-screen loader. When that loader shows,
            // the question progress bar is hidden, and showQuestion makes it visible again later.
            // Loading events with any other id drive the submit spinner and overlay.
            if (it.requestId == 1198) {
                if (it.isVisible) {
                    binding.progressBarQuestion?.isVisible = false
                    LoadingViewUtils.show(binding.llLoading.progressBar)
                } else {
                    LoadingViewUtils.hide(binding.llLoading.progressBar)
                }
            } else if (it.isVisible) {
                setLoadingState(true)
            } else {
                // When a non-1198 request finishes, the full-screen loader is hidden as well, in
                // case it was still showing.
                setLoadingState(false)
                LoadingViewUtils.hide(binding.llLoading.progressBar)
            }
        })

        viewModel.errors.observe(this, ChangeObserver {
            try {
                Toast.makeText(applicationContext, StringResourceIds.something_went_wrong, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        })
        viewModel.getQuestionLiveData().observe(this, ChangeObserver {
            // Pushing before showing lets hasPreviousQuestion inside showQuestion count this
            // question. firstQuestion is true for every emitted question, so "view" is tracked for
            // each forward question but not for back navigation.
            viewModel.pushQuestion(it)
            showQuestion(question = it, firstQuestion = true)
        })
    }

    // isBackPress is accepted but not used for the loading state
    private fun setLoadingState(isLoading: Boolean, isBackPress: Boolean = false) {
        // isInvisible keeps the submit button's layout space while the spinner shows in its place,
        // and disabling it prevents a second submit during the request.
        if (isLoading) {
            binding.viewLoadingOverlay?.isVisible = true
            binding.progressBarSubmit?.isVisible = true
            binding.submitBtn.isInvisible = true
            binding.submitBtn.isEnabled = false
            return
        }
        binding.viewLoadingOverlay?.isVisible = false
        binding.progressBarSubmit?.isVisible = false
        binding.submitBtn.isEnabled = true
    }


    private fun showQuestion(
        question: ValbeVelQuestion,
        isBackPress: Boolean = false,
        firstQuestion: Boolean = false
    ) {
        // The back button is enabled and tinted black only when a previous question exists, and it
        // is greyed out otherwise.
        val hasPreviousQuestion = viewModel.hasPreviousQuestion()
        binding.backBtn.apply {
            isEnabled = hasPreviousQuestion
            setColorFilter(
                if (hasPreviousQuestion) ContextCompat.getColor(context, R.color.black)
                else ContextCompat.getColor(context, R.color.color_grey_alpha)
            )
        }
        binding.backBtn.isEnabled = viewModel.hasPreviousQuestion()

        val data = question.question
        // A question without a payload ends the flow. The submit screen opens and this activity
        // finishes.
        if (data == null) {
            NpuQuestionSubmitActivity.start(this)
            finish()
            return
        }

        // The section colour tints the submit button, and getParsedColor receives black as its
        // fallback colour.
        val color = question.sectionInfo?.colorHex ?: ""

        binding.submitBtn.background = ColorHelper.createPressableBackground(ViewUtils2.getParsedColor(
            color, ContextCompat.getColor(this, R.color.black)
        ))
        binding.progressBarQuestion?.isVisible = true
        updateSectionProgress(question.sectionInfo)
        showQuestionFragment(question, isBackPress, firstQuestion)
    }

    private fun updateSectionProgress(sectionInfo: SectionInfo?) {
        // The counter is updated only when all four fields are present, and otherwise tvStep2
        // keeps its previous text. Only the question counts are shown. For example,
        // currentSectionQuestion 3 and totalSectionQuestions 8 are passed to buildPageCounterText
        // as (3, 8).
        sectionInfo?.let {
            val totalSections = it.totalSections
            val currentSection = it.currentSection
            val totalSectionQuestions = it.totalSectionQuestions
            val currentSectionQuestion = it.currentSectionQuestion
            if (totalSections == null || currentSection == null || totalSectionQuestions == null || currentSectionQuestion == null) {
                return
            }
            binding.tvStep2.text =
                ColorHelper.buildPageCounterText(this, currentSectionQuestion, totalSectionQuestions)
        }
    }

    private fun showQuestionFragment(
        question: ValbeVelQuestion,
        isBackPress: Boolean,
        firstQuestion: Boolean
    ) {
        val data = question.question
        // A null payload or an unrecognised style yields null, which ends the screen below. The
        // "radio" style passes true as an extra flag.
        val fragment = when (data?.questionStyle) {
            "input" -> ValbeVelQuestionFragment.newInstance(question)

            "radio" -> QuestionOptionsFragment.newInstance(question, true)

            "checkbox" -> MultiSelectQuestionFragment.newInstance(question)

            "rating" -> RatingQuestionFragment.newInstance(question)

            else -> null
        }

        if (fragment == null) {
            showSomethingWentWrongToast()
            CrashReporter.recordException(Exception("questionType not valid exception"))
            finish()
            return
        }

        fragment.setSubmitListener(this)
        if (firstQuestion) {
            ValbeVelAnalytics.track("view")
        }

        // The activity class name is used as the fragment tag, and onBackClicked looks up the
        // current fragment by that same tag. Backward moves slide in from the left, and forward
        // moves slide in from the right.
        FragmentUtils.replaceFragmentWithAnimationsAndTag(
            supportFragmentManager,
            fragment,
            binding.frameLayoutQuestions.id,
            if (isBackPress) R.anim.slide_in_left else R.anim.slide_in_right,
            if (isBackPress) R.anim.slide_out_right else R.anim.slide_out_left,
            NpuQuestionsActivity::class.java.name
        )
    }


    private fun bindClickListeners() {
        // The submit button runs onBackClicked, which validates and submits the current answer
        // rather than going back.
        binding.submitBtn.setOnClickListener { onBackClicked() }
        binding.crossBtn.setOnClickListener { showExitDialog() }
        binding.backBtn.setOnClickListener { goToPreviousQuestion() }
    }

    private fun goToPreviousQuestion() {
        ValbeVelAnalytics.track("clicks_back")
        // A null result means there is no entry to return to, so the screen reports the error and
        // closes. Otherwise the question is shown with isBackPress true, which reverses the
        // animation without pushing the question again.
        val previousQuestion = viewModel.popPreviousQuestion(true)
        if (previousQuestion == null) {
            showSomethingWentWrongToast()
            CrashReporter.recordException(Exception("question not available"))
            finish()
            return
        }
        showQuestion(previousQuestion, true)
    }

    private fun showExitDialog() {
        // Confirming finishes the activity directly, and nothing is submitted or saved here.
        AlertDialog.Builder(this, R.style.DIYDialogStyle)
            .setTitle(R.string.exit_quiz)
            .setMessage(getString(R.string.are_you_sure_you_want_to_quit_the_quiz))
            .setPositiveButton(R.string.yes) { _: DialogInterface?, _: Int -> finish() }
            .setNegativeButton(R.string.no) { dialog: DialogInterface?, _: Int -> dialog?.dismiss() }
            .show()
    }

    private fun showSomethingWentWrongToast() {
        try {
            Toast.makeText(applicationContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    /**
     * Lets a fragment hide the step counter and the submit button together.
     */
    override fun setSubmitVisible(isVisible: Boolean) {
        binding.stepLayout?.isVisible = isVisible
        binding.submitBtn.isVisible = isVisible
    }


    /**
     * The checks run in order and stop at the first one that fails. Being offline shows a toast
     * and keeps the screen open. A missing current question or fragment closes the screen. An
     * empty selection or a fragment refusing to advance only shows a message. After a successful
     * submit, the next question arrives through the question live data observer.
     */
    private fun onBackClicked() {
        if (!BaseUtils.isNetworkAvailable()) {
            try {
                Toast.makeText(applicationContext, R.string.please_come_back_online, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            return
        }

        if (viewModel.getCurrentQuestion() == null) {
            CrashReporter.recordException(Exception("question not available"))
            showSomethingWentWrongToast()
            finish()
            return
        }

        val currentFragment = supportFragmentManager
            .findFragmentByTag(NpuQuestionsActivity::class.java.name) as BaseQuestionFragment<*>?

        if (currentFragment == null) {
            CrashReporter.recordException(Exception("currentFragment not available"))
            showSomethingWentWrongToast()
            finish()
            return
        }


        // hasSelection runs before isNextEnabled, so an empty answer gets the generic prompt, and
        // other refusals get the fragment's own message.
        if (!currentFragment.hasSelection()) {
            try {
                Toast.makeText(applicationContext, getString(R.string.make_a_selection), Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            return
        }

        if (!currentFragment.isNextEnabled()) {
            currentFragment.showSelectionToast()
            return
        }

        val navigationQuestion = currentFragment.question
        if (navigationQuestion == null) {
            showSomethingWentWrongToast()
            CrashReporter.recordException(Exception("question not available"))
            finish()
            return
        }

        ValbeVelAnalytics.track("edit")
        // The fragment's question is submitted rather than viewModel.getCurrentQuestion().
        viewModel.submitQuestion(navigationQuestion)
    }

    companion object {

        /**
         * JvmStatic lets Java callers use NpuQuestionsActivity.start directly. A null source is
         * stored as a null extra, so onCreate skips setting the analytics source.
         */
        @JvmStatic
        fun start(context: Context, source: String?) {
            context.startActivity(createIntent(context, source))
        }

        private fun createIntent(context: Context, source: String?): Intent {
            return Intent(context, NpuQuestionsActivity::class.java).putExtra("source", source)
        }

    }
}
