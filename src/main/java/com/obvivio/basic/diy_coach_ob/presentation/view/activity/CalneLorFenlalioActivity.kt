/*
 * Runs one onboarding question screen. onCreate checks the question type and network access, then
 * asks the view model for the first question. Question results arrive as loading, success or error
 * states, and a success places a fragment chosen by section id under this activity's class name as
 * its tag. A separate validity stream turns the next button on and off. A click on next finds the
 * fragment by that same tag, reads the expert type of the selected option, records a tracking
 * event and opens the selection screen.
 */
package com.obvivio.basic.diy_coach_ob.presentation.view.activity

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
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.diy_coach_ob.presentation.view.fragment.CalneLorSelectionCoachesQuestionFragment
import com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel
import com.obvivio.basic.question_flow.model.FlowQuestion
import app.binding3.FrameContentBinding
import app.questions.ui.BaseQuestionFragment

class CalneLorFenlalioActivity : BaseBindingActivity<FrameContentBinding>() {
    /**
     * The colors and drawables are filled in by setupViews and stay at zero or null until then, so
     * the enable and disable helpers depend on setupViews having run first.
     */
    private var disabledTextColor = 0
    private var enabledTextColor = 0
    private var enabledDrawable: Drawable? = null
    private var disabledDrawable: Drawable? = null
    private val viewModel: CalneLorInfoObViewModel by viewModels()
    /**
     * extractArguments overwrites this default with the deep-link value, passing -1 as the
     * fallback; onCreate rejects any value of -1 or less.
     */
    private var questionType = 51

    private fun disableNextButton() {
        binding.panel.run {
            secondaryButton.isEnabled = false
            secondaryButton.setTextColor(disabledTextColor)
            secondaryButton.setCompoundDrawables(null, null, disabledDrawable, null)
        }
    }

    private fun enableNextButton() {
        binding.panel.run {
            secondaryButton.isEnabled = true
            secondaryButton.setTextColor(enabledTextColor)
            secondaryButton.setCompoundDrawables(null, null, enabledDrawable, null)
        }
    }

    private fun observeViewModel() {
        // Both observers are bound to this activity's lifecycle, so updates arrive only while it
        // is active.
        viewModel.getQuestionLiveData().observe(this) { result ->
            handleUiState(result)
        }

        viewModel.getValidDataLiveData().observe(this) { isValid ->
            handleNextEnabled(isValid)
        }
    }

    private fun handleUiState(uiState: UiState<FlowQuestion>) {
        when (uiState) {
            is UiState.Loading -> {
                startProgressDialog(
                    "",
                    getString(
                        R.string.loading_message,
                    ),
                    false,
                )
            }

            is UiState.Success -> {
                // The fragment is placed before the dialog is dismissed, so the loading dialog
                // covers the swap.
                showQuestion(uiState.data)
                dismissProgressDialog()
            }

            is UiState.Error -> {
                toast(StringResourceIds.genericError)
                dismissProgressDialog()
                CrashReporter.logException(uiState.exception)
            }
        }
    }

    private fun handleNextEnabled(isValid: Boolean) {
        updateNextButton(isValid)
    }

    private fun setupViews() {
        // This resolves the theme attribute to its resource id, which is then used as a color
        // resource for the text and the tint. The attribute must therefore point to a color
        // resource.
        val colorAccent =
            TypedValue().run {
                theme.resolveAttribute(
                    R.attr.dimenIdOne,
                    this,
                    true,
                )
                resourceId
            }
        disabledTextColor = ContextCompat.getColor(this, R.color.button_disabled)
        enabledTextColor = ContextCompat.getColor(this, colorAccent)
        enabledDrawable =
            ViewUtils.getCompatTintedDrawable(this, R.drawable.ic_next, colorAccent)
        disabledDrawable =
            ViewUtils.getCompatTintedDrawable(this, R.drawable.ic_next, R.color.button_disabled)
        binding.panel.run {
            contentLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this@CalneLorFenlalioActivity,
                    commonui.R.color.content_background,
                ),
            )
            // Overlay, progress bar and primary button are hidden, which leaves the secondary
            // button as the only control for moving forward.
            overlay?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            primaryButton?.visibility = View.GONE
            secondaryButton.run {
                // The button starts disabled until the validity stream reports true.
                isEnabled = false
                setOnClickListener(
                    this@CalneLorFenlalioActivity::onNextClick,
                )
            }
            primaryButton.isEnabled = false
        }
    }

    private fun onNextClick(ignored: View) {
        submitAnswer()
    }

    /**
     * The tag must match the one used in showQuestion; if no fragment is found, or it is not a
     * BaseQuestionFragment, the safe cast gives null and the last fallback runs.
     */
    private fun submitAnswer() {
        (
            supportFragmentManager.findFragmentByTag(
                CalneLorFenlalioActivity::class.java.simpleName,
            ) as? BaseQuestionFragment<*>
        )?.run {
            when {
                !this.hasAnswer() -> toast(this@CalneLorFenlalioActivity.getString(R.string.answer_required))
                else ->
                    this.buildQuestion()?.run {
                        this.options?.first { it.isSelected }?.run {
                            extraInfo?.expertType?.let {
                                trackCtaClick(it)
                                // Navigation happens for any non-null expert type, even one that
                                // trackCtaClick does not map to a label.
                                CalneLorSelectionActivity.start(this@CalneLorFenlalioActivity, it)
                            }
                        }
                            ?: run {
                                CrashReporter.logException(Exception("Expert type is null"))
                                toast(StringResourceIds.genericError)
                            }
                    }
                        ?: run {
                            CrashReporter.logException(Exception("question not available"))
                            toast(StringResourceIds.genericError)
                        }
            }
        }
            ?: run {
                CrashReporter.logException(Exception("currentFragment not available"))
                toast(StringResourceIds.genericError)
            }
    }

    private fun trackCtaClick(expertType: Int) {
        // Only types 1, 2 and 5 map to a label, and any other value skips tracking. For example,
        // type 2 sends "cta_click" with "fitness_coach".
        when (expertType) {
            1 -> "diet_coach"
            2 -> "fitness_coach"
            5 -> "yoga_coach"
            else -> null
        }?.let {
            viewModel.trackExpertTypeScreen("cta_click", it)
        }
    }

    private fun updateNextButton(isEnabled: Boolean) {
        if (isEnabled) {
            enableNextButton()
        } else {
            disableNextButton()
        }
    }

    private fun showQuestion(question: FlowQuestion) {
        // An empty question closes the screen without showing anything.
        if (question.isEmpty) {
            finish()
            return
        }

        // The only supported section id is "diy_1connect_onboarding". A null id becomes an empty
        // string and falls to the else branch, which leads to the error path below.
        val currentFragment =
            when (question.sectionInfo?.normalizedId.orEmpty()) {
                "diy_1connect_onboarding" -> CalneLorSelectionCoachesQuestionFragment.newInstance(question)
                else -> null
            }

        if (currentFragment == null) {
            toast(StringResourceIds.genericError)
            CrashReporter.logException(Exception("Invalid section name."))
            finish()
            return
        }

        // The header is made visible only for non-empty note text; otherwise its visibility is
        // left as it was.
        question.extraInfo?.noteText?.takeIf { it.isNotEmpty() }?.let {
            binding.header.run {
                root?.visibility = View.VISIBLE
                tvYoutubeTitle.text = it
            }
        }

        // This tag is the key that submitAnswer uses to find the fragment again.
        FragmentUtils.replaceFragmentWithTag(
            supportFragmentManager,
            currentFragment,
            R.id.fragment_container,
            CalneLorFenlalioActivity::class.java.simpleName,
        )
    }

    // Shows a short toast and logs when it is shown off the main thread.
    private fun Context.toast(resId: Int) {
        try {
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // Any exception thrown while showing the toast is reported and not rethrown.
            CrashReporter.logHandledException(e, true)
        }
    }

    // Shows a short toast and logs when it is shown off the main thread.
    private fun Context.toast(message: String) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
    }

    override fun inflateBinding(): FrameContentBinding = FrameContentBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // The result replaces the default of 51; a missing value gives -1, which onCreate treats
        // as invalid.
        questionType =
            DeepLinkUtils.getIntFromDeeplink(
                arguments,
                "question_type",
                -1,
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both checks run before setupViews and observeViewModel, so an invalid type or an offline
        // device finishes the screen before any view setup or load starts.
        if (questionType <= -1) {
            CrashReporter.logException(Exception("questionType invalid"))
            toast(StringResourceIds.genericError)
            finish()
            return
        } else if (!BaseUtils.isNetworkAvailable()) {
            // The toast uses the application context, so it is not tied to this activity, which
            // finishes on the next line.
            applicationContext.toast(getString(R.string.noInternetConnection))
            finish()
            return
        }
        setupViews()
        observeViewModel()
        viewModel.getInitialQuestion(questionType)
    }

    companion object {
        /**
         * Puts the question type in the intent under "question_type", the same key that
         * extractArguments reads.
         */
        fun launch(
            context: Context,
            questionType: Int,
        ) {
            context.startActivity(
                Intent(context, CalneLorFenlalioActivity::class.java)
                    .putExtra(
                        "question_type",
                        questionType,
                    ),
            )
        }
    }
}
