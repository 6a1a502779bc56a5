/*
 * Hosts a step-by-step profile onboarding flow whose state (screen index, progress, button states,
 * save results, referral flag) lives in the view model, while this activity only renders it. Back
 * and next clicks post navigation requests to the view model. When a save result comes back,
 * onScreenSaved moves the index forward or back, and the screen-index observer then swaps in the
 * matching fragment. Subclasses supply the view model, the first screen and what happens on
 * completion. onCreate calls initViews before observeViewModel, so the colors and tinted icons
 * that the enable/disable helpers use are cached before any button state can be applied.
 */
package com.obvivio.basic.onboarding.views

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding3.SegmentedProgressBinding
import analytics.ChangeObserver
import analytics.SingleEventObserver
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.referral_v2.presentation.ReferralBottomSheetActivity
import profile.onboarding.multiselect.MedicationUsageFragment
import profile.onboarding.multiselect.OnboardingMultiSelectFragment
import profile.onboarding.multiselect.SingleSelectionFragment
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.views.NewProfileOBNameFragment as NameOnboardingFragment
import com.obvivio.basic.onboarding.views.NewProfileOBEmailFragment as EmailOnboardingFragment
import com.obvivio.basic.onboarding.views.SpacerKt2 as GenderOnboardingFragment
import com.obvivio.basic.onboarding.views.ActionCard2 as MultiSelectionOnboardingFragment

abstract class BaseProfileOnboardingActivity : BaseBindingActivity<SegmentedProgressBinding>() {

    /**
     * Both colors are resolved in initViews and stay 0 until then.
     */
    private var disabledTextColor: Int = 0
    private var enabledTextColor: Int = 0

    /**
     * The four icons are tinted copies made in initViews. While they are null,
     * setCompoundDrawables shows no arrow.
     */
    private var enabledNextIcon: Drawable? = null
    private var enabledBackIcon: Drawable? = null
    private var disabledNextIcon: Drawable? = null
    private var disabledBackIcon: Drawable? = null

    /**
     * Built on first access rather than at construction, so it is created only once the activity
     * exists.
     */
    protected val viewModelProvider: ViewModelProvider by lazy { ViewModelProvider(this) }

    /**
     * Read in initViews and observeViewModel during onCreate, so an implementation must be usable
     * by then.
     */
    abstract val viewModel: NewProfileOBViewModel

    override fun inflateBinding(): SegmentedProgressBinding = SegmentedProgressBinding.inflate(layoutInflater)

    /**
     * Called only when resolveCurrentScreen() returns -1.
     */
    abstract fun openFirstScreen()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code used when the referral sheet is launched in observeViewModel.
        // Only a RESULT_OK from it marks the view model as applied.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            viewModel.setApplied(true)
        }
    }

    /**
     * super is not called, so system back never closes the activity here. It posts a backward
     * request only when canMoveForward() is true; otherwise the press is ignored.
     */
    override fun onBackPressed() {
        if (viewModel.canMoveForward()) {
            requestPreviousScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        observeViewModel()
        observeKeyboard()
    }

    /** The screens read the keyboard's state from the view model (the name screen's referral button). */
    private fun observeKeyboard() {
        // Runs on every layout pass, so the keyboard flag is re-posted whenever the layout
        // changes. With no root insets yet, the pass is skipped.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(binding.root) ?: return@addOnGlobalLayoutListener
            viewModel.setKeyboardUp(insets.isVisible(WindowInsetsCompat.Type.ime()))
        }
    }

    private fun disableBackButton() {
        binding.overlay.btnBack.apply {
            this.isEnabled = false
            // logoImage is the back control in the logo header layout, so it is disabled along
            // with btnBack.
            binding.logoImage.isEnabled = false

            setTextColor(disabledTextColor)
            setCompoundDrawables(disabledBackIcon, null, null, null)
        }
    }

    private fun disableNextButton() {
        binding.overlay.btnSkipNext.apply {
            this.isEnabled = false

            // actionButton is the next control in the logo header layout and follows btnSkipNext.
            binding.actionButton.isEnabled = false

            setTextColor(disabledTextColor)
            setCompoundDrawables(null, null, disabledNextIcon, null)
        }
    }

    private fun enableBackButton() {
        binding.overlay.btnBack.apply {
            this.isEnabled = true
            binding.logoImage.isEnabled = true
            setTextColor(enabledTextColor)
            setCompoundDrawables(enabledBackIcon, null, null, null)
        }
    }

    private fun enableNextButton() {
        binding.overlay.btnSkipNext.apply {
            this.isEnabled = true
            binding.actionButton.isEnabled = true

            setTextColor(enabledTextColor)
            setCompoundDrawables(null, null, enabledNextIcon, null)
        }
    }

    private fun observeViewModel() {

        // The screen index picks which fragment is shown, and the screen value drives the progress
        // bar.
        viewModel.getScreenIndexLiveData().observe(this, ChangeObserver(::setCurrentScreen))

        viewModel.getScreenLiveData().observe(this, ChangeObserver(::setCurrentProgress))

        viewModel.getButtonStates().observe(this, ChangeObserver(::updateButtonStates))

        // The event carries (screenId, isGoingForward, isSaved). An unsaved result leaves the
        // current screen in place.
        viewModel.getSaveNavigationLiveData().observe(this, SingleEventObserver { (screenId, isGoingForward, isSaved) ->
            if (isSaved) onScreenSaved(screenId, isGoingForward)
        })

        // Opens the referral sheet for result 101, then resets the flag to false, so the latest
        // value redelivered to a new observer does not open it again.
        viewModel.shouldOpenData.observe(this) {
          if (it) {
            startActivityForResult(
                ReferralBottomSheetActivity.createIntent(
                    this,
                    "onboarding_v4",
                    "onboarding_referral_actions",
                    "ob"
                ),
                101
            )
            viewModel.setShouldOpen(false)
          }
        }

        // -1 means no screen has been resolved yet, so the subclass opens the first one. Otherwise
        // the flow is treated as started and logged.
        if (viewModel.resolveCurrentScreen() == -1) {
            openFirstScreen()
        } else {
            EventLogger.logEvent("NewLongOBStarted")
        }
    }

    abstract fun onOnboardingComplete()

    private fun requestNextScreen() {
        // Only a request: the move itself happens in onScreenSaved after the view model reports
        // the save.
        viewModel.postNavigation(true)
    }

    protected fun requestPreviousScreen() {
        viewModel.postNavigation(false)
    }

    private fun onScreenSaved(screenId: Int, isGoingForward: Boolean) {
        IxtevoLogger.debug("debug-profileob", "onScreenSaveComplete: $screenId")
        // -1 means there is no screen left in that direction
        when {
            // For example, on the last screen a forward save makes moveForward() return -1, so
            // onboarding completes. On the first screen a backward save makes moveBackward()
            // return -1 and the activity finishes.
            isGoingForward ->
                if (viewModel.moveForward() == -1) {
                    onOnboardingComplete()
                }

            viewModel.moveBackward() == -1 -> finish()
        }
    }

    private fun updateButtonState(button: View, buttonState: Int) {
        // 0 shows the button enabled, 1 shows it disabled, 2 hides it, and any other value leaves
        // it unchanged. Back and next also get the matching color and arrow; any other view only
        // has isEnabled toggled.
        when (buttonState) {
            0 -> {
                if (button == binding.overlay.btnBack) enableBackButton()
                else if (button == binding.overlay.btnSkipNext) enableNextButton()
                else button.isEnabled = true

                button.visibility = View.VISIBLE
            }

            1 -> {
                if (button == binding.overlay.btnBack) disableBackButton()
                else if (button == binding.overlay.btnSkipNext) disableNextButton()
                else button.isEnabled = false

                button.visibility = View.VISIBLE
            }

            2 -> button.visibility = View.GONE
        }
    }

    private fun setCurrentScreen(screenId: Int) {
        // Each fragment is tagged with its class simple name, e.g. id 4 gives an
        // AgeOnboardingFragment tagged "AgeOnboardingFragment". Ids 19 and 21–27 pass their own id
        // to newInstance so one fragment class serves several questions.
        val (fragment, tag) = when (screenId) {
            0 -> NameOnboardingFragment() to NameOnboardingFragment::class.java.simpleName
            1 -> EmailOnboardingFragment() to EmailOnboardingFragment::class.java.simpleName
            2 -> NewProfileOBLocationFragment() to NewProfileOBLocationFragment::class.java.simpleName
            3 -> GenderOnboardingFragment() to GenderOnboardingFragment::class.java.simpleName
            4 -> AgeOnboardingFragment() to AgeOnboardingFragment::class.java.simpleName
            5 -> ActivityFactorFragment() to ActivityFactorFragment::class.java.simpleName
            6 -> ProfileHeightFragment() to ProfileHeightFragment::class.java.simpleName
            7 -> CurrentWeightFragment() to CurrentWeightFragment::class.java.simpleName
            8 -> TargetWeightStepFragment() to TargetWeightStepFragment::class.java.simpleName
            9 -> GoalDurationFragment() to GoalDurationFragment::class.java.simpleName
            10 -> MedicalConditionFragment() to MedicalConditionFragment::class.java.simpleName
            11 -> MedicalConditionScreen() to MedicalConditionScreen::class.java.simpleName
            12 -> DietPreferenceFragment() to DietPreferenceFragment::class.java.simpleName
            13 -> IntentOnboardingFragment() to IntentOnboardingFragment::class.java.simpleName
            14 -> DiscoverySourceScreen() to DiscoverySourceScreen::class.java.simpleName
            15 -> GoalMotivationStep() to GoalMotivationStep::class.java.simpleName
            16 -> WorkoutPreferenceFragment() to WorkoutPreferenceFragment::class.java.simpleName
            17 -> MultiSelectionOnboardingFragment() to MultiSelectionOnboardingFragment::class.java.simpleName
            18 -> MedicationUsageFragment() to MedicationUsageFragment::class.java.simpleName
            19 ->
                SingleSelectionFragment.newInstance(19) to SingleSelectionFragment::class.java.simpleName
            21 ->
                SingleSelectionFragment.newInstance(21) to SingleSelectionFragment::class.java.simpleName
            22 ->
                OnboardingMultiSelectFragment.newInstance(22) to SingleSelectionFragment::class.java.simpleName
            23 ->
                SingleSelectionFragment.newInstance(23) to SingleSelectionFragment::class.java.simpleName
            24 ->
                SingleSelectionFragment.newInstance(24) to SingleSelectionFragment::class.java.simpleName
            25 ->
                SingleSelectionFragment.newInstance(25) to SingleSelectionFragment::class.java.simpleName
            26 ->
                SingleSelectionFragment.newInstance(26) to SingleSelectionFragment::class.java.simpleName
            27 ->
                SingleSelectionFragment.newInstance(27) to SingleSelectionFragment::class.java.simpleName
            else -> null to null
        }

        if (fragment != null && tag != null) {
            replaceFragment(fragment, tag)
        }
    }

    private fun setCurrentProgress(currentProgress: Int) {
        // skip when the bar already shows this progress
        if (binding.segmentedProgress.lastCompletedSegment - 1 == currentProgress) {
            return
        }

        binding.segmentedProgress.apply {
            // Sets the completed segments to currentProgress, then calls playSegment(500L).
            setCompletedSegments(currentProgress)
            playSegment(500L)
        }
    }

    private fun updateButtonStates(buttonStates: NewProfileOBViewModel.ButtonStates) {
        buttonStates.run {
            // backBtnState drives btnBack and nextBtnState drives btnSkipNext, each through
            // updateButtonState.
            updateButtonState(binding.overlay.btnBack, backBtnState)
            updateButtonState(binding.overlay.btnSkipNext, nextBtnState)
        }
    }

    private fun initViews() {
        disabledTextColor = ContextCompat.getColor(this, R.color.colorDisabled)
        enabledTextColor = ContextCompat.getColor(this, R.color.colorEnabled)

        enabledNextIcon = ViewUtils2.getCompatTintedDrawable(this,
            com.obvivio.basic.R.drawable.ic_ar_next_ob, R.color.colorEnabled)
        disabledNextIcon = ViewUtils2.getCompatTintedDrawable(this,
            com.obvivio.basic.R.drawable.ic_ar_next_ob, R.color.colorDisabled)
        enabledBackIcon = ViewUtils2.getCompatTintedDrawable(this,
            com.obvivio.basic.R.drawable.ic_ar_prev_ob, R.color.colorEnabled)
        disabledBackIcon = ViewUtils2.getCompatTintedDrawable(this,
            com.obvivio.basic.R.drawable.ic_ar_prev_ob, R.color.colorDisabled)

        // The navigation row stays hidden and both buttons disabled until the view model sends its
        // first ButtonStates.
        binding.overlay.navContainer?.visibility = View.GONE
        binding.overlay.btnBack?.visibility = View.GONE
        binding.overlay.btnSkipNext.isEnabled = false
        binding.overlay.btnBack.isEnabled = false

        val model = viewModel

        binding.overlay.btnBack.setOnClickListener {
            requestPreviousScreen()
        }

        binding.overlay.btnSkipNext.setOnClickListener {
            requestNextScreen()
        }

        // One segment per entry in the screen order.
        binding.segmentedProgress.setSegmentCount(model.getScreenOrder().size)

        // Before the first screen has been shown, the header uses the logo and action button
        // instead of the progress bar.
        if (!model.isFirstScreenShown()) {
            binding.segmentedProgress?.visibility = View.INVISIBLE
            binding.logoImage?.visibility = View.VISIBLE
            binding.actionButton?.visibility = View.VISIBLE

            binding.logoImage.setOnClickListener {
                // With no screen behind, the logo closes the activity instead of going back.
                if (model.canMoveBackward()) {
                    requestPreviousScreen()
                } else {
                    finish()
                }
            }

            binding.actionButton.setOnClickListener {
                requestNextScreen()
            }

            // In this layout both overlay buttons start enabled rather than waiting for
            // ButtonStates.
            binding.overlay.btnSkipNext.isEnabled = true
            binding.overlay.btnBack.isEnabled = true
        }
    }

    private fun replaceFragment(fragment: Fragment, tag: String) {
        // Replaces the content of frameContainer with the fragment under the given tag.
        FragmentUtils.replaceFragmentWithTag(supportFragmentManager, fragment, binding.frameContainer.id, tag)
    }
}
