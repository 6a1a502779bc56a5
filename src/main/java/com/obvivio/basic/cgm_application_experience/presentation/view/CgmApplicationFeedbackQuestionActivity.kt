/*
 * Shows a single-choice feedback question built from a help-screen config and sends the user on
 * according to the chosen answer. onCreate first checks with CGMViewModel that alerts are enabled,
 * then loads the config from CgmLearnViewModel and hands it to bindData. bindData hides the three
 * buttons, fills the texts and builds one radio button per option, with each button carrying its
 * FeedbackOption as its tag. Checking an option switches which buttons show and stores the
 * option's info in AppPreferences. All three buttons share one listener that dispatches by view
 * id, and the step index and video-tutorial flag from the intent are passed on to whichever screen
 * comes next.
 */
package com.obvivio.basic.cgm_application_experience.presentation.view

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.di.koin.KoinHostImpl
import app.prefs.AppPreferences
import app.binding3.ToolbarFormBinding
import app.tracking.FlowEventLogger
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.cgm.domain.CGMViewModel
import com.obvivio.basic.cgm.presentation.CgmMainActivity
import dl.CgmLearnViewModel
import dl.CgmViewModelFactory
import kotlin.math.roundToInt
import app.cgm.repo.CgmRepository
import com.obvivio.basic.cgm_application_experience.data.model.FeedbackOption
import com.obvivio.basic.cgm_application_experience.data.model.HelpScreenConfigData as HelpScreenConfig
import injection.ConfidenceModule

class CgmApplicationFeedbackQuestionActivity :
    BindingActivity<ToolbarFormBinding>() {

    companion object {
        /**
         * The extra keys written here must match the ones read back in extractArguments.
         */
        fun createIntent(context: Context, stepIndex: Int, isVideoTutorialSelected: Boolean): Intent {
            val d = CgmApplicationFeedbackQuestionActivity::class.java
            return Intent(context, d).apply {
                putExtra("index", stepIndex)
                putExtra("video_tutorial_selected", isVideoTutorialSelected)
            }
        }

        fun start(context: Context, stepIndex: Int, isVideoTutorialSelected: Boolean) {
            context.startActivity(createIntent(context, stepIndex, isVideoTutorialSelected))
        }
    }

    /**
     * Stays 0 when the extra is missing. It is passed unchanged to the solution and experience
     * screens, and reduced by one when going back.
     */
    private var stepIndex: Int = 0
    private var videoTutorialSelected: Boolean = false

    override val optInForEdgeToEdge: Boolean
        get() = true
    override val applyBottomInset: Boolean
        get() = true
    override val applyTopInset: Boolean
        get() = true

    /**
     * One listener serves the first, second and third buttons, so onNavigationClick has to tell
     * them apart by id.
     */
    private val navigationClickListener: View.OnClickListener =
        View.OnClickListener { view -> onNavigationClick(view) }

    /**
     * Built lazily through createViewModelFactory, so the repositories are only fetched when
     * helpScreenConfig is first needed.
     */
    private val feedbackViewModel by viewModels<CgmLearnViewModel> {
        createViewModelFactory()
    }

    private fun renderOptions(options: List<FeedbackOption>) {
        // Clearing first keeps a repeated call from adding the options a second time.
        binding.radioGroup.removeAllViews()

        binding.radioGroup.apply {
            orientation = LinearLayout.VERTICAL
        }

        options.forEach { option ->
            RadioButton(this).apply {
                styleOptionButton(context, this, option)

                // RadioGroup uses view ids to keep only one option checked, so each button needs
                // its own id.
                id = View.generateViewId()
                setOnCheckedChangeListener { button, isChecked ->
                    onOptionChecked(button, isChecked)
                }

                binding.radioGroup.addView(this)
            }
        }
    }

    // Options that need help replace the primary button with the help and pair-device actions
    private fun onOptionChecked(button: CompoundButton, isChecked: Boolean) {
        // Moving the selection also fires this for the previously checked button with false.
        // Returning early keeps that button from overwriting the newly chosen option's button
        // setup and stored info.
        if (!isChecked) return

        // The nullable cast covers a button whose styling failed before its tag was set. Such an
        // option falls to the else branch, showing the primary button and storing null info.
        val option = button.tag as FeedbackOption?

        if (option?.requiresHelp == true) {
            // The primary button stays hidden here; the help and pair-device buttons are each
            // hidden when the option has no matching config.
            binding.firstButton?.visibility = View.GONE
            if (option.helpButtonConfig != null) {
                binding.secondButton?.visibility = View.VISIBLE
                binding.secondButton.text = option.helpButtonConfig.text
            } else {
                binding.secondButton?.visibility = View.GONE
            }
            if (option.pairDeviceConfig != null) {
                binding.thirdButton?.visibility = View.VISIBLE
                binding.thirdButton.text = option.pairDeviceConfig.text
            } else {
                binding.thirdButton?.visibility = View.GONE
            }
        } else {
            binding.firstButton?.visibility = View.VISIBLE
            binding.secondButton?.visibility = View.GONE
            binding.thirdButton?.visibility = View.GONE
        }

        // Runs for every newly checked option, including those without help, and the stored value
        // may be null.
        KoinHostImpl.get().get<AppPreferences>().setApplicationInfo(option?.info)
    }

    private fun styleOptionButton(
        context: Context,
        rdbtn: RadioButton,
        entry: FeedbackOption
    ) {
        // Any exception while styling is reported to CrashReporter. The button is still added by
        // renderOptions, possibly unstyled and without a tag.
        runCatching {
            rdbtn.apply {
                isChecked = false
                text = entry.text
                setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
                // 48dp converted to pixels and rounded, for example 96 px at a density of 2.0.
                val height = (48 * context.resources.displayMetrics.density).roundToInt()
                layoutParams = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height,
                    1f
                )
                (layoutParams as? RadioGroup.LayoutParams)?.let {
                    // The left, right and bottom margins of 16dp space the options apart. The top
                    // margin is zero.
                    it.setMargins(
                        AppUtils2.dpToPx(16),
                        0,
                        AppUtils2.dpToPx(16),
                        AppUtils2.dpToPx(16)
                    )
                    layoutParams = it
                }
                background = context.getDrawable(R.drawable.radioOptionBackground)
                // The 20 here is raw pixels, unlike the dp-converted margins above.
                setPadding(20, 0, 0, 0)
                setTextColor(ContextCompat.getColorStateList(context, R.color.radioOptionTextColor))

                // ColorStateList uses the first state set that matches, so "checked" must come
                // before "enabled". A checked, enabled button gets checkedColor, and an unchecked
                // one gets enabledColor.
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_enabled)
                )
                val colors = intArrayOf(
                    ContextCompat.getColor(this@CgmApplicationFeedbackQuestionActivity, R.color.checkedColor),
                    ContextCompat.getColor(this@CgmApplicationFeedbackQuestionActivity, R.color.enabledColor)
                )
                buttonTintList = ColorStateList(states, colors)
                gravity = Gravity.CENTER_VERTICAL
                tag = entry
            }
        }.onFailure(CrashReporter::logException)
    }

    private fun onNavigationClick(v: View) {
        when (v.id) {
            binding.firstButton.id -> {
                navigateToSolutionScreen()
            }

            binding.thirdButton.id -> {
                // With the video tutorial chosen, the user goes to CgmMainActivity. Otherwise they
                // return to the experience flow at the same step.
                if (videoTutorialSelected) {
                    CgmMainActivity.start(this, false, null, true)
                } else {
                    CgmApplicationExperienceMainActivity.start(
                        this,
                        stepIndex,
                        videoTutorialSelected
                    )
                }
                finish()
            }

            // The help sheet opens over this screen without finishing it, keyed by the fragment's
            // class name.
            binding.secondButton.id -> {
                FragmentUtils.showAppCompatDialog(
                    supportFragmentManager,
                    RequestHelpBottomSheetFragment.createInstance(),
                    RequestHelpBottomSheetFragment::class.java.name
                )
            }
        }
    }

    private fun navigateToSolutionScreen() {
        CgmApplicationSolutionActivity.start(this, stepIndex, videoTutorialSelected)
        finish()
    }

    private fun navigateBackToExperience() {
        // Returns to the previous step, so from stepIndex 0 the experience screen receives -1.
        CgmApplicationExperienceMainActivity.start(this, stepIndex - 1, videoTutorialSelected)
        finish()
    }

    private fun bindData(helpScreenConfig: HelpScreenConfig) {
        // All three buttons start hidden. The first button gets its text and listener below but
        // only appears once an option without help is checked.
        binding.firstButton?.visibility = View.GONE
        binding.secondButton?.visibility = View.GONE
        binding.thirdButton?.visibility = View.GONE

        binding.thirdButton.setOnClickListener(navigationClickListener)
        binding.secondButton.setOnClickListener(navigationClickListener)
        binding.imageView.setOnClickListener { onBackButtonClick(it) }

        binding.titleText.text = helpScreenConfig.title ?: getString(R.string.defaultTitle)

        binding.subtitleText.text = helpScreenConfig.subText ?: getString(R.string.defaultSubText)

        // Null entries are dropped. A null option list renders no radio buttons at all.
        helpScreenConfig.options?.let { options -> renderOptions(options.filterNotNull()) }

        binding.firstButton.text =
            helpScreenConfig.buttonConfig?.text ?: getString(R.string.defaultButtonText)
        binding.firstButton.setOnClickListener(navigationClickListener)
    }

    override fun inflateBinding(): ToolbarFormBinding =
        ToolbarFormBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        stepIndex = arguments.getInt("index", 0)
        videoTutorialSelected = arguments.getBoolean("video_tutorial_selected", false)
    }

    private fun onBackButtonClick(view: View) {
        navigateBackToExperience()
    }

    override fun onBackPressed() {
        // After the default back handling, the experience screen is also started for the previous
        // step.
        super.onBackPressed()
        navigateBackToExperience()
    }

    private val cgmViewModel by viewModels<CGMViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With alerts disabled, the step and flag are logged and the screen closes before any
        // config is read.
        if (!cgmViewModel.isAlertEnabled()) {
            FlowEventLogger.logCgmNotEnabled(
                CgmApplicationFeedbackQuestionActivity::class.java.simpleName,
                "cti: $stepIndex, ivts: $videoTutorialSelected"
            )
            finish()
            return
        }

        val helpScreenData = feedbackViewModel.helpScreenConfig()

        // A missing config cannot be shown, so it is logged, a generic error toast appears and the
        // screen closes.
        if (helpScreenData == null) {
            CrashReporter.log("Help screen data is null")
            showToast(StringResourceIds.genericError)
            finish()
        } else {
            bindData(helpScreenData)
        }
    }

    private fun Context.showToast(stringRes: Int) {
        // The toast is shown on any thread. A call from off the main looper is only logged, and a
        // failure is recorded, not thrown.
        val isUiThread = Looper.myLooper() == Looper.getMainLooper()
        try {
            Toast.makeText(this, stringRes, Toast.LENGTH_SHORT).show()
            if (!isUiThread) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Pairs CgmRepository.instance with the repository from ConfidenceModule for
        // CgmLearnViewModel.
        val repository = CgmRepository.instance
        return CgmViewModelFactory(repository, ConfidenceModule.provideCgmV3Repository())
    }
}
