package com.obvivio.basic.onboarding.views

import com.obvivio.base.utils.runSafely
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.obvivio.auth.model.OnboardingScreenConfig
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.basic.R.color as ColorRes
import com.obvivio.basic.R.drawable as DrawableIds
import com.obvivio.basic.R.string as StringRes2
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import extensions.EditTextUtils
import databinding.NewProfileObBinding
import theme.AppColors
import com.obvivio.stories.helper.ResultEvent as DataResult

/**
 * Onboarding step that collects the user's name.
 * Animation: Layout animation for all views
 */
class NewProfileOBNameFragment : com.obvivio.basic.onboarding.views.BaseNewProfileObFragment<NewProfileObBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): NewProfileObBinding {
        return NewProfileObBinding.inflate(inflater, container, false)
    }

    override fun onScreenStateChanged(isGoingForward: Boolean) {
        // The name is saved on every screen change, forward or back, before navigation runs.
        val name = EditTextUtils.getText(binding.betvProfileObName)
        // Save name to the local profile
        profile.setName(name).commit()
        handleNavigation(isGoingForward, true)
    }

    override fun getCurrentScreenName() = "name"
    override fun getSectionId() = "landing_name"
    override fun getNextScreenName() = "clicked_next_with_name_added"
    override fun getBackScreenName() = ""
    override fun getProgressStep() = 0

    override fun initViews() {
        // Bind section text with fallback strings
        bindSectionText(
            categoryId = "basic_info_landing",
            titleView = binding.tvProfileObLandingTitle,
            subtitleView = binding.tvProfileObLandingSubtitle,
            fallbackTitle = getString(StringRes2.landingTitleDefault),
            fallbackSubtitle = getString(StringRes2.landingSubtitleDefault)
        )
        
        // Set the name title from the screen config
        setTitleFromConfig(getScreenConfig("name"))
        
        // Prefill the name field from the profile
        binding.betvProfileObName.apply {
            // A null profile name prefills as an empty string; the stored name is trimmed before
            // display.
            setText(profile.name?.trim() ?: "")
            // Moves the cursor to the end of the prefilled text.
            if (!text.isNullOrBlank()) setSelection(text.length)
        }
        // Sets the initial filled state once, since the listener below only reports later edits.
        updateNameFilledState(!binding.betvProfileObName.text.isNullOrBlank())
        
        // Update the name-filled state on text changes
        binding.betvProfileObName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A name made only of whitespace counts as empty.
                updateNameFilledState(!s.isNullOrBlank())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        
        // Observe screen changes
        observeScreenChanges()
        // The referral button and arrow are disabled while the keyboard is up and enabled again
        // once it is hidden.
        profileObViewModel.isKeyboardUp.observe(viewLifecycleOwner, FunctionObserver { isKeyboardUp ->
            if (isKeyboardUp) disableNextButton() else enableNextButton()
        })
        
        profileObViewModel.forceRequestCountryId().observe(viewLifecycleOwner, FunctionObserver {
            when (it) {
                is DataResult.Success -> sendOnboardingEvent("branch_link_code_auto_apply_success")
                is DataResult.Error -> {
                    sendOnboardingEvent("branch_link_code_auto_apply_failure")
                    // A fallback message is logged when the error has no message.
                    ErrorLogger.logError(it.error.message ?: "Some issue with applying referral code")
                }
            }
        })

        // Failures while starting the animation are ignored
        binding.betvProfileObName.run {
            // When a prefilled name exists the animation starts on the next frame; an empty field
            // waits one second first. Any exception thrown while starting is dropped, so the
            // screen stays usable without the animation.
            if (!text.isNullOrBlank()) post { try { startAnimation() } catch (e: Exception) {} } else postDelayed({ try { startAnimation() } catch (e: Exception) {} }, 1000)
        }
    }

    private fun showReferralSection() {
        runSafely {
            // Focus the name field and open the keyboard while the name is empty
            if (binding.betvProfileObName.text.isNullOrBlank()) {
                binding.betvProfileObName.post {
                    binding.betvProfileObName.apply {
                        setSelection(text.length)
                        requestFocus()
                    }
                    KeyboardUtils.showKeyboard(binding.betvProfileObName)
                }
            }

            if(profileObViewModel.isValidForFlow()){
                sendOnboardingEvent("referral_cta_shown")
                binding.profileObReferralContainer?.visibility = View.VISIBLE
                binding.ivProfileObReferral.setOnClickListener {
                    profileObViewModel.showReferralCodeInput(true)
                    sendOnboardingEvent("referral_cta_click")
                }
                binding.btnProfileObReferral.setOnClickListener {
                    profileObViewModel.showReferralCodeInput(true)
                    sendOnboardingEvent("referral_cta_click")
                }
            }else {
                binding.profileObReferralContainer?.visibility = View.GONE
                // If referral code is already entered, just trigger the continue button
                if (profileObViewModel.isReferralCodeFilled) {
                    profileObViewModel.triggerContinueButton()
                }
            }
        }
    }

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
            // Only views listed in the group that can be found in the layout are animated; a
            // lookup failure is logged and that view is skipped rather than aborting the rest.
            for (id in binding.gProfileObName.referencedIds) {
                try {
                    val child = binding.clProfileObName.getViewById(id)
                    if (child != null) children.add(child)
                }catch (e: Throwable) {
                    ErrorLogger.logException(e)
                }
            }
            animateViews(children, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The referral section is shown on both end and cancel, so a cancelled
                    // animation still reaches the same state as a finished one.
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
            // The disabled look is applied by changing the text colour, the label, the arrow
            // drawable and its tint.
            setTextColor(ContextCompat.getColor(requireContext(), ColorRes.ctaDisabledText))
            text = getString(StringRes2.referralCtaDisabled)
            isEnabled = false
        }
        binding.ivProfileObReferral.run {
            setImageResource(DrawableIds.referralArrowDisabled)
            setColorFilter(ContextCompat.getColor(requireContext(), ColorRes.ctaDisabledText))
            isEnabled = false
        }
    }

    private fun enableNextButton() {
        binding.btnProfileObReferral.run {
            setTextColor(ContextCompat.getColor(requireContext(), AppColors.ctaEnabled))
            text = getString(StringRes2.referralCta)
            isEnabled = true
        }
        binding.ivProfileObReferral.run {
            // The tint set while disabled is not cleared here.
            setImageResource(DrawableIds.referralArrowEnabled)
            isEnabled = true
        }
    }

    private fun updateNameFilledState(isNameFilled: Boolean) {
        // Keeps the current referral-code validity and replaces only the name-empty flag.
        profileObViewModel.updateViewModelState(
            NewProfileOBViewModel.ViewModelState(
                isReferralCodeStateValid = profileObViewModel.isReferralCodeStateValid,
                isNameFieldEmpty = !isNameFilled
            )
        )
    }

    private fun setTitleFromConfig(config: OnboardingScreenConfig?) {
        val titleText = config?.getEffectiveTitle() 
            ?: getString(StringRes2.nameTitleDefault)
        
        // A blank config title falls back to the same default string as a missing config.
        binding.tvProfileObNameTitle.text = titleText.ifBlank { getString(StringRes2.nameTitleDefault) }
    }
}
