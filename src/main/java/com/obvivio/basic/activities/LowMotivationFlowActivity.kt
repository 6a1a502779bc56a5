/*
 * Runs a question flow one section at a time. Each question from the view model is turned into a
 * fragment chosen by its section id and shown in one of two frames. The Next label, back image and
 * finish image feed answers and navigation back to the view model. Observers on the view model's
 * live data drive the progress dialog, error toasts, the screen for each question and the Next
 * button state. The result is RESULT_OK when the flow reaches an empty question or the finish
 * image is tapped, and RESULT_CANCELED when the user backs out past the start or setup fails.
 */
package com.obvivio.basic.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import analytics.ChangeObserver
import app.binding3.ToolbarLayoutBinding
import app.questions.ui.BaseQuestionFragment
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.base.AppLogger
import com.obvivio.basic.fragments.RalreRiaBottomSheetFragment
import com.obvivio.basic.fragments.FlowQuestionFragment
import com.obvivio.basic.fragments.SimpleInputFlowQuestionFragment
import com.obvivio.basic.fragments.SimpleMultiSelectQuestionFragment
import com.obvivio.basic.fragments.SimpleRadioFlowQuestionFragment
import com.obvivio.basic.question_flow.model.FlowQuestion
import welnetor.viewmodel.WelneTorSectionViewModel

/**
 * Activity hosting the low motivation question flow. Each section is shown as a fragment;
 * the coach selection section is shown in the bottom container.
 */
class LowMotivationFlowActivity : BindingActivity<ToolbarLayoutBinding>() {

    /**
     * Comes from viewModels(), so it survives configuration changes and keeps the current question
     * and back stack across recreation.
     */
    private val viewModel: WelneTorSectionViewModel by viewModels()

    /**
     * Set from the launch extras. It stays null when the extra is missing or cannot be read, and
     * that case cancels the activity.
     */
    private var firstQuestion: FlowQuestion? = null

    companion object {
        fun newIntent(context: Context, flowQuestion: FlowQuestion): Intent {
            return Intent(context, LowMotivationFlowActivity::class.java).apply {
                // This key must match the one read in extractArguments, or the activity cancels
                // itself with a generic error.
                putExtra("first_question_in_flow", flowQuestion)
            }
        }
    }

    override fun inflateBinding(): ToolbarLayoutBinding = ToolbarLayoutBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        setupClickListeners()

        initObservers()

        // The first question is only pushed while the view model has none. After recreation the
        // view model already holds the user's position, and the flow does not restart.
        firstQuestion?.let { if (viewModel.getCurrentQuestion() == null) viewModel.showQuestion(it) }
    }

    override fun extractArguments(arguments: Bundle) {
        // From Android 13 on, the typed getParcelable overload is used. Older versions fall back
        // to the deprecated untyped call.
        firstQuestion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("first_question_in_flow", FlowQuestion::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("first_question_in_flow")
        }

        if (firstQuestion == null) {
            showMessageSafe(StringResourceIds.genericErrorMessage)
            cancelAndFinish()
        }
    }

    // region Observers & Navigation
    private fun initObservers() {
        viewModel.loading.observe(this, ChangeObserver {
            if (it.isVisible) {
                startProgressDialog("", getString(R.string.progressMessage), false)
            } else {
                dismissProgressDialog()
            }
        })

        viewModel.errors.observe(this, ChangeObserver {
            showMessageSafe(StringResourceIds.genericErrorMessage)
        })

        // Every question change rebuilds the screen through setupQuestionScreen, including the
        // empty question that ends the flow.
        viewModel.questionLiveData.observe(this, ChangeObserver(::setupQuestionScreen))

        viewModel.getButtonStatesLiveData().observe(this, ChangeObserver {
            updateButtonState(it.nextBtnState)
        })
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    private fun handleBackPress() {
        // The view model decides whether there is a previous question. Only at the first one does
        // back cancel the whole flow.
        if (viewModel.canGoBack()) {
            viewModel.goBack()
        } else {
            cancelAndFinish()
        }
    }

    private fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
    // endregion

    // region UI Setup & Button State
    private fun setupClickListeners() {
        // The title text acts as the Next button. Its enabled state and colour come from
        // updateButtonState.
        binding.titleText.setOnClickListener { onNextClicked() }

        binding.firstImage.setOnClickListener { handleBackPress() }
        binding.secondImage.setOnClickListener { finishWithSuccess() }
    }

    private fun onNextClicked() {
        ViewUtils2.hideKeyboard(this)

        if (!BaseUtils.isNetworkAvailable()) {
            showMessageSafe(R.string.noInternetMessage)
            return
        }

        val question = viewModel.getCurrentQuestion()
        if (question == null) {
            CrashReporter.logException(Exception("question not available"))
            showMessageSafe(StringResourceIds.genericErrorMessage)
            return
        }

        // If the id is null, toString() yields "null", which is not "coach_selection", so the
        // lookup goes to "fragment_top".
        val sectionName = question.sectionInfo?.id
        // This tag choice must mirror the one in setupQuestionScreen, or the displayed fragment is
        // not found.
        val currentTag = if (sectionName.toString() == "coach_selection") {
            "fragment_bottom"
        } else {
            "fragment_top"
        }

        val currentFragment = supportFragmentManager.findFragmentByTag(currentTag)
        if (currentFragment !is BaseQuestionFragment<*>) {
            CrashReporter.logException(Exception("currentFragment not available"))
            showMessageSafe(StringResourceIds.genericErrorMessage)
            return
        }

        // Checks run in a fixed order: first whether an answer exists (generic toast), then
        // whether it is valid. For an invalid answer the fragment shows its own message.
        if (!currentFragment.hasAnswer()) {
            showMessageSafe(getString(R.string.answerMissingMessage))
            return
        }

        if (!currentFragment.isAnswerValid()) {
            currentFragment.showToast()
            return
        }

        val answeredQuestion = currentFragment.buildQuestion()
        if (answeredQuestion != null) {
            // The view model receives both the question as shown and the copy built from the
            // fragment's answer.
            viewModel.answerQuestion(question, answeredQuestion)
        } else {
            CrashReporter.logException(Exception("question not available"))
            showMessageSafe(StringResourceIds.genericErrorMessage)
        }
    }

    private fun updateButtonState(buttonState: Int) {
        // 0 enables and 1 disables. Any other value leaves the button as it was.
        when (buttonState) {
            0 -> enableNextButton(binding.titleText)
            1 -> disableNextButton(binding.titleText)
        }
    }

    private fun enableNextButton(tvNext: TextView) {
        tvNext.isEnabled = true
        tvNext.setBackgroundColor(ContextCompat.getColor(this, R.color.enabledButtonColor))
    }

    private fun disableNextButton(tvNext: TextView) {
        tvNext.isEnabled = false
        tvNext.setBackgroundColor(ContextCompat.getColor(this, R.color.disabledButtonColor))
    }

    private fun setupQuestionScreen(flowQuestion: FlowQuestion) {
        // An empty question marks the end of the flow and closes the activity with RESULT_OK.
        if (flowQuestion.isEmpty) {
            finishWithSuccess()
            return
        }
        viewModel.updateProgress(flowQuestion)

        val sectionName = flowQuestion.sectionInfo?.id
        val sectionKey = sectionName.toString()

        // The bottom sheet is only kept while the coach selection is shown
        if (!sectionKey.equals("coach_selection")) {
            FragmentUtils.removeFragment(supportFragmentManager, "fragment_bottom")
        }

        // The finish image is shown only for "coach_reach_out" and "will_get_back".
        computeVisibility(binding.secondImage, sectionKey, arrayOf(
            "coach_reach_out",
            "will_get_back",
        ), true)

        // The Next label is hidden for these three sections and visible for all others. For
        // "talk_to_coach": not matched, and false == false, so it is VISIBLE.
        computeVisibility(binding.titleText, sectionKey, arrayOf(
            "coach_selection",
            "coach_reach_out",
            "will_get_back",
        ), false)

        val fragment: BaseBindingFragment<*>? = when (sectionKey) {
            "talk_to_coach" ->
                SimpleRadioFlowQuestionFragment.newInstance(flowQuestion)
            "coach_selection" ->
                RalreRiaBottomSheetFragment.newInstance(flowQuestion)
            "coach_reach_out" ->
                FlowQuestionFragment.newInstance(flowQuestion)
            "health_affect" ->
                SimpleRadioFlowQuestionFragment.newInstance(flowQuestion)
            "health_affect_options" ->
                SimpleMultiSelectQuestionFragment.Companion.newInstance(flowQuestion)
            "will_get_back" ->
                FlowQuestionFragment.newInstance(flowQuestion)
            "whats_going_on" ->
                SimpleInputFlowQuestionFragment.Companion.let { factory ->
                    factory.newInstance(flowQuestion,
                        factory.buildCtaClickBundle(
                            event = "user_concern",
                            param = "user_action",
                            value = "click_prefer_coach_call"
                        )
                    )
                }
            else -> null
        }

        // An unknown or null section id (the string "null") maps to no fragment, so the flow is
        // cancelled.
        if (fragment == null) {
            showMessageSafe(StringResourceIds.genericErrorMessage)
            CrashReporter.logException(Exception("Invalid section name."))
            cancelAndFinish()
            return
        }

        // Coach selection goes into leftFrame under "fragment_bottom". Every other section
        // replaces "fragment_top" in rightFrame and hides leftFrame.
        if (sectionKey == "coach_selection") {
            binding.leftFrame?.visibility = View.VISIBLE
            FragmentUtils.replaceFragmentWithTag(
                supportFragmentManager,
                fragment,
                binding.leftFrame.id,
                "fragment_bottom"
            )
        } else {
            binding.leftFrame?.visibility = View.GONE
            FragmentUtils.replaceFragmentWithTag(
                supportFragmentManager,
                fragment,
                binding.rightFrame.id,
                "fragment_top"
            )
        }

        trackUserConcernEvent(flowQuestion)
    }

    /**
     * Sends the user_concern event with the section name as screen_name extra
     */
    private fun trackUserConcernEvent(flowQuestion: FlowQuestion) {
        // The event is still sent when the section has no name, with "unknown" as the screen name.
        val screenName = flowQuestion.sectionInfo?.name ?: "unknown"
        CleverTapUtils2.sendEventWithExtra(
            "user_concern",
            "screen_name",
            screenName
        )
    }

    private fun computeVisibility(
        target: View?,
        sectionKey: String,
        criteriaArray: Array<String>,
        visibleWhenMatched: Boolean,
    ) {
        target?.visibility =
            if ((sectionKey in criteriaArray) == visibleWhenMatched) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun showMessageSafe(messageRes: Int) {
        // Any exception from building or showing the toast is caught and reported, not rethrown. A
        // call off the main thread is also logged for debugging.
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
    }

    private fun showMessageSafe(message: CharSequence) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
    }

    // endregion
}
