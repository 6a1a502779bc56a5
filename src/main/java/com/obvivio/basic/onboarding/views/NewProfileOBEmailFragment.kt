/*
 * Collects the user's email on an onboarding step and saves it to the profile. setupViews fills in
 * any stored email, keeps the next button in step with the field through a text watcher, and then
 * animates the fields in. The focus and keyboard are set up only after that animation ends or is
 * cancelled. onProceed checks the typed text and saves it before handing off to navigateAfterSave;
 * a blank field is let through with nothing saved.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import com.obvivio.auth.model.OnboardingScreenConfig
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.base.widgets.BorderedEditTextView
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import mk.FragmentNewProfileObEmailBinding

class NewProfileOBEmailFragment :
    BaseOnboardingFragment<FragmentNewProfileObEmailBinding>() {

    override val backScreenName: String
        get() = "back_on_email_screen"
    override val forwardScreenName: String
        get() = "clicked_next_on_email_screen"
    override val stepIndex: Int
        get() = 1
    override val sectionId: String
        get() = "email"

    /**
     * Looked up once, on first access, from the "email" section config; null leaves the screen
     * treated as not skippable in both button checks.
     */
    private val screenConfig: OnboardingScreenConfig? by lazy {
        getSectionConfig("email")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNewProfileObEmailBinding {
        return FragmentNewProfileObEmailBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        setSectionTexts(
            "email",
            binding.tvProfileObLandingTitle,
            binding.tvProfileObLandingSubtitle,
            getString(R.string.email_screen_title),
            ""
        )
        // The field is filled before the button state is worked out, so a stored valid address
        // enables the button straight away.
        prefillEmail(binding.betvProfileObEmail)
        // An empty field still enables the button when the screen is skippable
        updateNextButtonState(StringUtils.isValidEmail(binding.betvProfileObEmail.text) || (binding.betvProfileObEmail.text.isNullOrBlank() && screenConfig?.isSkippable() == true))
        binding.betvProfileObEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateNextButtonState(StringUtils.isValidEmail(s) || ((s.isNullOrBlank()) && screenConfig?.isSkippable() == true))
            }

        })
        observeSectionChanges()
        // A filled field is animated on the next frame; an empty one waits 1000 ms first.
        if (binding.betvProfileObEmail.text.isNullOrBlank().not()) {
            binding.betvProfileObEmail.post {
                animateFieldsIn()
            }
        } else {
            try {
                binding.betvProfileObEmail.postDelayed({
                    try {
                        animateFieldsIn()
                    } catch (e: Exception) {
                        // Failures here are ignored
                    }
                }, 1000L)
            } catch (e: Throwable) {
                ErrorLogger.logError(e)
            }
        }
    }

    private fun prefillEmail(editTextView: BorderedEditTextView?) {
        // Phone-number logins get no prefill unless the email dirty bit is set and an email
        // exists.
        if (profile.isPhoneNumberLogin && (profile.isEmailDirtyBitSetForOnboarding.not() || profile.email.isNullOrEmpty())) {
            return
        }
        editTextView?.let {
            val email = profile.email.orEmpty()
            val isBlank = email.isBlank()
            it.setText(email)
            // A blank email leaves the cursor where it is; otherwise the cursor goes to the end of
            // the text.
            if (isBlank.not()) {
                it.setSelection(it.length())
            }
        }
    }

    private fun updateNextButtonState(isEnabled: Boolean) {
        // Passes the negation of isEnabled as the second argument and keeps the view model's
        // current start index.
        viewModel.setButtonStates(
            NewProfileOBViewModel.ButtonStates(
                viewModel.getStartIndex(),
                !isEnabled
            )
        )
    }

    override fun onProceed(isGoingForward: Boolean) {
        val text = binding.betvProfileObEmail.text.toString()
        // A blank field skips validation and saving and goes straight to navigation.
        if (text.isNotBlank()) {
            if (!StringUtils.isValidEmail(text)) {
                val context = requireContext()
                val message = getString(R.string.invalid_email_message)
                try {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Logger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e, true)
                }
                // An invalid address shows a short toast and returns early, so navigation does not
                // happen.
                return
            }

            // Only an address that passed validation reaches this save, and it is committed before
            // navigating.
            profile.setEmailFromOnboarding(text).commit()
        }
        navigateAfterSave(isGoingForward, true)
    }

    private fun animateFieldsIn() {
        // Stops when canUpdateViews reports that the views can't be touched, for example when the
        // delayed post runs later.
        if (canUpdateViews().not()) return

        try {
            val container = binding.gProfileObEmail
            val parent = binding.clProfileObEmail
            // Each id referenced by the group is resolved in the parent layout; an id that throws
            // is logged and dropped by mapNotNull, so the rest still animate.
            val allViews = container.referencedIds.asList().mapNotNull { id ->
                try {
                    parent.getViewById(id)
                } catch (e: Throwable) {
                    ErrorLogger.logError(e)
                    null
                }
            }
            animateViews(allViews, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    focusEmailField()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    focusEmailField()
                }
            })
        } catch (e: Exception) {
            // If the animation can't start, the field still gets focus.
            focusEmailField()
            ErrorLogger.logError(e)
        }
    }

    private fun focusEmailField() {
        runIfBound {
            val emailView = binding.betvProfileObEmail
            // Only an empty field takes focus and opens the keyboard, so a prefilled email is left
            // without the keyboard popping up.
            if (emailView.text.isNullOrBlank()) {
                emailView.post {
                    emailView.setSelection(emailView.length())
                    emailView.requestFocus()
                    KeyboardUtils.showKeyboard(binding.betvProfileObEmail)
                }
            }
        }
    }
}
