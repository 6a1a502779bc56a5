/*
 * Collects the user's name during onboarding and saves it to the local profile when the user
 * proceeds. setupViews fills the texts and prefills the name field. It keeps the view model's
 * button state in step with whether the field is blank, greys out the referral controls while the
 * keyboard is up, and logs the outcome of applying an activation code. After an entrance animation
 * ends or is cancelled, showReferralSection either reveals the referral controls or, when a code
 * is already applied, posts navigation forward. onProceed saves the name and only then calls
 * navigateAfterSave.
 */
package com.obvivio.basic.onboarding.views

import com.obvivio.base.utils.runSafely
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import com.obvivio.auth.model.OnboardingScreenConfig
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import databinding.NewProfileObBinding
import theme.AppColors
import util.livedata.ConsumableState

/**
 * Onboarding step that collects the user's name.
 * Animation: Layout animation for all views
 */
class NewProfileOBNameFragment : BaseOnboardingFragment<NewProfileObBinding>() {

    override val stepIndex: Int
        get() = 0
    override val sectionId: String
        get() = "name"
    override val forwardScreenName: String
        get() = "clicked_next_with_name_added"
    override val backScreenName: String
        get() = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NewProfileObBinding {
        return NewProfileObBinding.inflate(inflater, container, false)
    }

    override fun onProceed(isGoingForward: Boolean) {
        // Null editable text becomes an empty string, so setName never gets null; the text is
        // saved as typed, without the trimming used when prefilling.
        val name = binding.betvProfileObName.text?.toString().orEmpty()
        // Save name to the local profile
        profile.setName(name).commit()
        // Called after commit returns, so the profile write has been issued before navigation
        // starts.
        navigateAfterSave(isGoingForward, true)
    }

    override fun setupViews() {
        // Bind section text with fallback strings
        setSectionTexts(
            sectionId = "basic_info_landing",
            titleView = binding.tvProfileObLandingTitle,
            subTitleView = binding.tvProfileObLandingSubtitle,
            defaultTitle = getString(R.string.landingTitleDefault),
            defaultSubTitle = getString(R.string.landingSubtitleDefault)
        )
        
        // Set the name title from the screen config
        setTitleFromConfig(getSectionConfig("name"))
        
        // Prefill the name field from the profile
        binding.betvProfileObName.apply {
            // A null profile name leaves the field empty; a stored name is trimmed before display.
            setText(profile.name?.trim() ?: "")
            // Moves the cursor to the end of a prefilled name; an empty field keeps its default
            // selection.
            if (!text.isNullOrBlank()) setSelection(text?.length ?: 0)
        }
        // Seeds the state once from the prefilled text, because the TextWatcher is added
        // afterwards and does not fire for the setText above.
        updateNameFilledState(!binding.betvProfileObName.text.isNullOrBlank())
        
        // Update the name-filled state on text changes
        binding.betvProfileObName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only input counts as empty, so typing "  " keeps the name treated as
                // not filled.
                updateNameFilledState(!s.isNullOrBlank())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        
        // Observe screen changes
        observeSectionChanges()
        // While the keyboard is up the referral button and arrow are greyed out and disabled; they
        // are re-enabled when it goes down.
        viewModel.isKeyboardUp.observe(viewLifecycleOwner, FunctionObserver { isKeyboardUp ->
            if (isKeyboardUp) disableNextButton() else enableNextButton()
        })
        
        // The result of applying the branch link's activation code (applyBranchActivationCode).
        viewModel.saveStateData.observe(viewLifecycleOwner, FunctionObserver {
            // Only Success and Failure send analytics; every other state is ignored.
            when (it) {
                is ConsumableState.Success -> sendOnboardingEvent("branch_link_code_auto_apply_success")
                is ConsumableState.Failure -> {
                    sendOnboardingEvent("branch_link_code_auto_apply_failure")
                    // Falls back to a fixed message when the failure's error carries none.
                    ErrorLogger.logMessage(it.error.message ?: "Some issue with applying referral code")
                }
                else -> {}
            }
        })

        // Failures while starting the animation are ignored
        binding.betvProfileObName.run {
            // A prefilled name starts the animation on the next UI-thread message, while an empty
            // field waits 1000 ms; showReferralSection only runs from the animation listener.
            if (!text.isNullOrBlank()) post { try { startAnimation() } catch (e: Exception) {} } else postDelayed({ try { startAnimation() } catch (e: Exception) {} }, 1000)
        }
    }

    /**
     * Runs once the name animation ends or is cancelled, so the referral controls and keyboard
     * appear only after the entrance animation.
     */
    private fun showReferralSection() {
        runSafely {
            // Focus the name field and open the keyboard while the name is empty
            if (binding.betvProfileObName.text.isNullOrBlank()) {
                // Deferred with post so selection, focus and the keyboard request run on a later
                // UI-thread message.
                binding.betvProfileObName.post {
                    binding.betvProfileObName.apply {
                        setSelection(text?.length ?: 0)
                        requestFocus()
                    }
                    KeyboardUtils.showKeyboard(binding.betvProfileObName)
                }
            }

            if(viewModel.shouldShowActivationPrompt()){
                sendOnboardingEvent("referral_cta_shown")
                // The container is nullable in the binding, so when the layout lacks it only the
                // listeners are set.
                binding.profileObReferralContainer?.visibility = View.VISIBLE
                // The arrow image and the button share the same action: ask the view model to
                // open, then log the click.
                binding.ivProfileObReferral.setOnClickListener {
                    viewModel.setShouldOpen(true)
                    sendOnboardingEvent("referral_cta_click")
                }
                binding.btnProfileObReferral.setOnClickListener {
                    viewModel.setShouldOpen(true)
                    sendOnboardingEvent("referral_cta_click")
                }
            }else {
                binding.profileObReferralContainer?.visibility = View.GONE
                // If referral code is already entered, just trigger the continue button
                if (viewModel.isAppliedData.value == true) {
                    // Moves on without a tap only when isAppliedData currently holds true; null or
                    // false leaves the user on this step.
                    viewModel.postNavigation(true)
                }
            }
        }
    }

    /**
     * Every event shares the same category and event name; only the action string changes.
     */
    private fun sendOnboardingEvent(action:String){
        AnalyticsUtils.sendEventWithExtra(
            "onboarding_v4",
            "onboarding_referral_actions",
            action
        )
    }

    private fun startAnimation() {
        runSafely {
            val children = ArrayList<View>()
            // Gathers the views that gProfileObName references inside clProfileObName; ids that
            // resolve to null are skipped, and a lookup error is logged for that id without
            // stopping the rest.
            for (id in binding.gProfileObName.referencedIds) {
                try {
                    val child = binding.clProfileObName.getViewById(id)
                    if (child != null) children.add(child)
                }catch (e: Throwable) {
                    ErrorLogger.logException(e)
                }
            }
            // End and cancel both call showReferralSection, so the referral step still appears if
            // the animation is interrupted.
            animateViews(children, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    showReferralSection()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    showReferralSection()
                }
            })
        }
    }

    private fun disableNextButton() {
        binding.btnProfileObReferral.run {
            // In the disabled look, the text and the arrow tint use ctaDisabledText and the label
            // switches to referralCtaDisabled.
            setTextColor(ContextCompat.getColor(requireContext(), R.color.ctaDisabledText))
            text = getString(R.string.referralCtaDisabled)
            isEnabled = false
        }
        binding.ivProfileObReferral.run {
            setImageResource(R.drawable.referralArrowDisabled)
            setColorFilter(ContextCompat.getColor(requireContext(), R.color.ctaDisabledText))
            isEnabled = false
        }
    }

    private fun enableNextButton() {
        binding.btnProfileObReferral.run {
            // The enabled text color is the Compose theme color converted to an ARGB int for the
            // View API.
            setTextColor(AppColors.ctaEnabled.toArgb())
            text = getString(R.string.referralCta)
            isEnabled = true
        }
        binding.ivProfileObReferral.run {
            setImageResource(R.drawable.referralArrowEnabled)
            isEnabled = true
        }
    }

    /**
     * The second ButtonStates argument is the negation of isNameFilled, e.g. blank text passes
     * true, paired with the view model's current start index.
     */
    private fun updateNameFilledState(isNameFilled: Boolean) {
        // Next stays disabled while the name is empty.
        viewModel.setButtonStates(
            NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), !isNameFilled)
        )
    }

    private fun setTitleFromConfig(config: OnboardingScreenConfig?) {
        // A null config or a null effective title falls back to nameTitleDefault; a blank title is
        // replaced by the same default on assignment below.
        val titleText = config?.getEffectiveTitle() 
            ?: getString(R.string.nameTitleDefault)
        
        binding.tvProfileObNameTitle.text = titleText.ifBlank { getString(R.string.nameTitleDefault) }
    }
}
