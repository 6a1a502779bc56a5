/*
 * Runs a multi-step preference questionnaire driven by RalreRiaPreferencesViewModel, which
 * publishes the current question, button states, segment progress, loading and error events that
 * this screen renders. Each question is mapped by its section's normalized id to a question
 * fragment, which is placed in the container under a fixed tag. On Next, the screen finds that
 * fragment by the same tag, checks its answer and passes the rebuilt question back through
 * onQuestionAnswered. Back either steps the view model back or closes the screen. The cached
 * colors and drawables must be filled in setupViews before any button-state emission arrives,
 * which is why setupViews runs before observeViewModel.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.paid_user.viewmodel.RalreRiaPreferencesViewModel
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.utils.ObvivioUtils
import analytics.LoadingLiveData
import app.binding3.SegmentedProgressBinding2
import app.coach.onboarding.CoachOnboardingAnalytics
import app.questions.ui.BaseQuestionFragment

class RalreRiaPreferencesActivity : ViewBindingFragment<SegmentedProgressBinding2>() {
    private val viewModel: RalreRiaPreferencesViewModel by viewModels()

    /**
     * Tinted arrow icons are built once in setupViews and reused on every enable or disable. They
     * stay null until then.
     */
    private var enabledNextDrawable: Drawable? = null
    private var enabledBackDrawable: Drawable? = null
    private var disabledNextDrawable: Drawable? = null
    private var disabledBackDrawable: Drawable? = null

    /**
     * These are resolved color ints that stay 0 until setupViews fills them, so button styling is
     * only meaningful after setupViews has run.
     */
    private var disabledTextColor: Int = 0
    private var enabledNextTextColor: Int = 0
    private var enabledBackTextColor: Int = 0

    /**
     * The back icon goes in the start slot and the next icon in the end slot. isAllCaps is cleared
     * on every state change so the label keeps its own casing.
     */
    private fun disableBackButton() {
        with(binding.includedRow.secondaryButton) {
            isEnabled = false
            setTextColor(disabledTextColor)
            setCompoundDrawables(disabledBackDrawable, null, null, null)
            isAllCaps = false
        }
    }

    private fun disableNextButton() {
        with(binding.includedRow.primaryButton) {
            isEnabled = false
            setTextColor(disabledTextColor)
            setCompoundDrawables(null, null, disabledNextDrawable, null)
            isAllCaps = false
        }
    }

    private fun enableBackButton() {
        with(binding.includedRow.secondaryButton) {
            isEnabled = true
            setTextColor(enabledBackTextColor)
            setCompoundDrawables(enabledBackDrawable, null, null, null)
            isAllCaps = false
        }
    }

    private fun enableNextButton() {
        with(binding.includedRow.primaryButton) {
            isEnabled = true
            setTextColor(enabledNextTextColor)
            setCompoundDrawables(null, null, enabledNextDrawable, null)
            isAllCaps = false
        }
    }

    override fun inflateBinding(): SegmentedProgressBinding2 {
        return SegmentedProgressBinding2.inflate(layoutInflater)
    }

    /**
     * No arguments are read, because everything shown comes from the view model.
     */
    override fun extractArguments(arguments: Bundle) {
    }

    /**
     * The system back action goes through the same path as the on-screen back button, so it steps
     * back through questions before leaving the screen.
     */
    override fun onBackPressed() {
        handleBackPress()
    }

    private val currentViewModel: RalreRiaPreferencesViewModel
        get() = viewModel

    ///////////////////////////////////////////////////////////////////////////
    // Initialize
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views and observers are in place before finishFlow is invoked on the view model.
        initialize()
        currentViewModel.finishFlow()
    }

    private fun initialize() {
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        // The reference is captured so the with-blocks and lambdas below refer to this screen
        // rather than to a with-receiver.
        val activity = this

        // Use typed value to get the color
        val typedValue = TypedValue()
        // With resolveRefs set to true, resourceId is the color resource the theme attribute
        // points to. It is used for both the next text color and the next icon tint, so the two
        // always match.
        activity.theme.resolveAttribute(R.attr.dimenIdOne, typedValue, true)
        val enabledNextButtonColor = typedValue.resourceId

        disabledTextColor = ContextCompat.getColor(activity, R.color.colorDisabled)
        enabledBackTextColor = ContextCompat.getColor(activity, R.color.colorBackEnabled)
        enabledNextTextColor = ContextCompat.getColor(activity, enabledNextButtonColor)

        enabledNextDrawable = ViewUtils2.getCompatTintedDrawable(activity, R.drawable.icNextArrow, enabledNextButtonColor)
        disabledNextDrawable = ViewUtils2.getCompatTintedDrawable(activity, R.drawable.icNextArrow, R.color.colorDisabled)
        enabledBackDrawable = ViewUtils2.getCompatTintedDrawable(activity, R.drawable.icBackArrow, R.color.colorBackEnabled)
        disabledBackDrawable = ViewUtils2.getCompatTintedDrawable(activity, R.drawable.icBackArrow, R.color.colorDisabled)


        // The overlay, progress bar and back button start hidden. The back button stays gone until
        // a button state of 0 or 1 makes it visible.
        binding.includedRow.overlay?.visibility = View.GONE
        binding.includedRow.progressBar?.visibility = View.GONE

        binding.includedRow.secondaryButton?.visibility = View.GONE

        // Both buttons stay inert until the first ButtonStates emission arrives.
        binding.includedRow.primaryButton.isEnabled = false
        binding.includedRow.secondaryButton.isEnabled = false
        binding.includedRow.secondaryButton.setOnClickListener {
            activity.handleBackPress()
        }
        binding.includedRow.primaryButton.setOnClickListener {
            activity.handleNextClick()
        }
    }

    private fun observeViewModel() {
        val activity = this
        with(currentViewModel) {
            // All five streams are observed with this screen as lifecycle owner, so their
            // callbacks only run while it is active.
            loading.observe(activity) { handleProgressState(it) }
            // Any error emission shows the same generic toast regardless of its payload. The
            // looper check only logs and does not re-post, and an exception from Toast is recorded
            // rather than rethrown.
            errors.observe(activity) {
                try {
                    Toast.makeText(activity, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
            }
            questionLiveData.observe(activity) { showQuestionFragment(it) }
            getButtonStates().observe(activity) { applyButtonStates(it) }
            getProgress().observe(activity) {
                handleSegmentProgress(
                    it
                )
            }
        }
    }

    private fun handleProgressState(state: LoadingLiveData.LoadingState) {
        // When isVisible is true, a non-cancellable dialog with an empty title is shown; otherwise
        // any open dialog is dismissed.
        if (state.isVisible)
            startProgressDialog("", getString(R.string.loadingMessage), false)
        else
            dismissProgressDialog()
    }

    private fun handleSegmentProgress(progress: RalreRiaPreferencesViewModel.Progress) {
        binding.progressBar.apply {
            // The segment count is set before the completed count. For example, total 4 and
            // current 2 show two of four segments filled.
            setSegmentCount(progress.total)
            setCompletedSegments(progress.current)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////////////////

    private fun handleBackPress() {
        // Back press navigation
        val canGoBack = currentViewModel.canGoBack()
        // The back-click event is logged before goBack, so it carries the section id of the
        // question being left, or an empty string if there is no section. When the view model
        // refuses to go back, the screen finishes.
        if (canGoBack) {
            currentViewModel.getCurrentQuestion()?.let { question ->
                question.sectionInfo?.normalizedId.orEmpty().let {
                    CoachOnboardingAnalytics.logUserAction(
                        CoachOnboardingAnalytics.getBackClickEventName(
                            it
                        )
                    )
                }
            }
            currentViewModel.goBack()
        } else finish()
    }

    private fun handleNextClick() {
        // Guards run in this order: network, view-model question, fragment found by tag, answer
        // present, answer valid, built question non-null. Any failure returns early, and
        // onQuestionAnswered is never called.
        if (BaseUtils.isNetworkAvailable()) {
            val existingQuestion = currentViewModel.getCurrentQuestion()
            if (existingQuestion == null) {
                CrashReporter.logException(Exception("question not available"))
                try {
                    Toast.makeText(this, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
                return
            }

            // The tag matches the one used in showQuestionFragment, so this returns the fragment
            // most recently placed there. A fragment of any other type becomes null through the
            // safe cast.
            val currentFragment =
                supportFragmentManager.findFragmentByTag(
                    RalreRiaPreferencesActivity::class.java.simpleName
                ) as? BaseQuestionFragment<*>

            if (currentFragment == null) {
                CrashReporter.logException(Exception("currentFragment not available"))
                try {
                    Toast.makeText(this, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
                return
            }

            // A missing answer gets a specific prompt to the user, while internal failures above
            // and below get the generic error toast.
            if (!currentFragment.hasAnswer()) {
                val message = getString(R.string.selectAnswerMessage)
                try {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
                return
            }

            // The validation message is owned and shown by the fragment itself.
            if (!currentFragment.isAnswerValid()) {
                currentFragment.showToast()
                return
            }

            val question = currentFragment.buildQuestion()

            if (question == null) {
                CrashReporter.logException(Exception("question not available"))
                try {
                    Toast.makeText(this, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
                return
            }

            // The view model receives both the question as displayed and the answered copy built
            // by the fragment. The next-click event is then keyed on the displayed question's
            // section id.
            currentViewModel.onQuestionAnswered(existingQuestion, question)
            existingQuestion.sectionInfo?.normalizedId.orEmpty().let {
                CoachOnboardingAnalytics.logUserAction(
                    CoachOnboardingAnalytics.getNextClickEventName(
                        it
                    )
                )
            }
        } else {
            // When offline, nothing is validated or sent; only the no-internet message appears.
            ObvivioUtils.showNoInternetMessage()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Logic
    ///////////////////////////////////////////////////////////////////////////

    private fun applyButtonStates(buttonStates: RalreRiaPreferencesViewModel.ButtonStates) {
        // The back action is the secondary button and the next action is the primary button; each
        // gets its own state from the same emission.
        val backBtn = binding.includedRow.secondaryButton
        updateButtonState(backBtn, buttonStates.backBtnState)

        val nextBtn = binding.includedRow.primaryButton
        updateButtonState(nextBtn, buttonStates.nextBtnState)
    }

    // buttonState: 0 = enabled, 1 = disabled, 2 = hidden
    private fun updateButtonState(btnView: View, buttonState: Int) {
        // Example: state 1 for the primary button calls disableNextButton and then makes it
        // visible. State 2 only hides the button and leaves its enabled flag and colors as they
        // were. Any other value changes nothing.
        when (buttonState) {
            0 -> {
                // Matching by view id routes the two known buttons to their styled helpers. Any
                // other view only has its enabled flag toggled.
                when (btnView.id) {
                    binding.includedRow.secondaryButton.id -> enableBackButton()
                    binding.includedRow.primaryButton.id -> enableNextButton()
                    else -> btnView.isEnabled = true
                }
                btnView.visibility = View.VISIBLE
            }

            1 -> {
                when (btnView.id) {
                    binding.includedRow.secondaryButton.id -> disableBackButton()
                    binding.includedRow.primaryButton.id -> disableNextButton()
                    else -> btnView.isEnabled = false
                }
                btnView.visibility = View.VISIBLE
            }

            2 -> {
                btnView.visibility = View.GONE
            }
        }
    }

    private fun showQuestionFragment(flowQuestion: FlowQuestion) {
        // An empty question ends the flow: the screen finishes without updating progress or
        // replacing the fragment.
        if (flowQuestion.isEmpty) {
            finish()
            return
        }

        // Progress is updated before the section is checked, so even an unknown section updates
        // progress before the screen finishes.
        currentViewModel.updateProgress(flowQuestion)

        // Two sections share the radio fragment type. A missing section id becomes an empty string
        // and, like any unlisted id, yields null.
        val fragment: BaseQuestionFragment<*>? = when (flowQuestion.sectionInfo?.normalizedId.orEmpty()) {
            "language_preference" -> RalreRiaLanguagesQuestionFragment.create(
                flowQuestion,
            )

            "coach_preference" -> RalreRiaCoachesQuestionFragment.create(
                flowQuestion,
            )

            "time_preference" -> RalreRiaRadioQuestionFragment.newInstance(
                flowQuestion,
            )

            "frequency_preference" -> RalreRiaRadioQuestionFragment.newInstance(
                flowQuestion,
            )

            else -> null
        }

        // An unknown section shows the generic toast, logs the failure and closes the screen
        // instead of leaving an empty container.
        if (fragment == null) {
            try {
                Toast.makeText(this, StringResourceIds.somethingWentWrong, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            CrashReporter.logException(Exception("Invalid section name."))
            finish()
            return
        }

        // Replacing under this fixed tag keeps exactly one question fragment findable, which
        // handleNextClick depends on.
        FragmentUtils.replaceFragmentWithTag(
            supportFragmentManager,
            fragment, R.id.fragment_container,
            RalreRiaPreferencesActivity::class.java.simpleName,
        )

        // The screen view is logged only after the fragment has been placed.
        CoachOnboardingAnalytics.logScreenView(flowQuestion.sectionInfo?.normalizedId.orEmpty())
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            // The intent carries no extras, which matches the empty extractArguments.
            return Intent(context, RalreRiaPreferencesActivity::class.java)
        }
    }
}
