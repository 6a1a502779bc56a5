/*
 * A bottom sheet that reads a referral code, submits it to a view model shared with the host
 * activity, and reacts to the result. Tapping the action button checks the network first, then
 * sends an analytics event and rejects empty input. Only after both checks does it call
 * submitReferralCode. The sheet observes shareStatus to show progress and errors, or to dismiss on
 * success. Dismissing the sheet finishes the host activity unless the success branch has cleared
 * finishOnDismiss first.
 */
package com.obvivio.basic.referral_v2.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.binding3.FormScrollBinding
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.referral_v2.presentation.viewmodels.ReferralV2ViewModel
import util.livedata.ConsumableState

class ApplyReferralCodeBottomSheetFragment : BaseBindingBottomSheetFragment<FormScrollBinding>() {
    /**
     * Scoped to the activity, so the submission result and onCodeApplied go to the same view model
     * instance the host activity sees.
     */
    private val viewModel by activityViewModels<ReferralV2ViewModel>()
    /**
     * Defaults to true, so a back press or an outside tap closes the whole activity; only the
     * success branch sets it to false.
     */
    private var finishOnDismiss = true
    /**
     * Set in setArguments and read by trackEvent; null when the argument is absent.
     */
    private var eventName: String? = null
    private var paramName: String? = null
    private var source: String? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FormScrollBinding {
        val binding = FormScrollBinding.inflate(inflater, container, false)
        // The window resizes for the keyboard so the input stays visible; dialog may still be null
        // here, hence the safe calls.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (finishOnDismiss) {
            requireActivity().finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears any leftover error before the observer is attached, since LiveData may redeliver
        // its last state right away.
        resetInputState()
        observeViewModel()
        setupClickListeners()
    }

    /**
     * Copies the values out whenever arguments are assigned, including from the bundle built in
     * newInstance.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        eventName = args?.getString(EXTRA_EVENT_NAME)
        paramName = args?.getString(EXTRA_PARAM_NAME)
        source = args?.getString(EXTRA_SOURCE)
    }

    private fun resetInputState() {
        // Activated marks the input's normal state; showError sets it to false for the error look.
        binding.input.isActivated = true
        binding.titleText?.visibility = View.GONE
    }

    private fun trackEvent(value: String) {
        CleverTapUtils2.sendEventWithExtra(eventName, paramName, value)
    }

    private fun setupClickListeners() {
        binding.actionButton.setOnClickListener {
            // When offline, the click only shows a toast and sends no tracking events.
            if (!BaseUtils.isNetworkAvailable()) {
                val toastContext = requireContext()
                try {
                    Toast.makeText(toastContext, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    // A failing toast is reported but not rethrown, and the click still ends here.
                    CrashReporter.logException(e, true)
                }
                return@setOnClickListener
            }
            trackEvent("apply_code_cta_click")
            val value = binding.input.text.toString()
            // Only a truly empty string is rejected; for example, "  " is submitted as is.
            if (value.isEmpty()) {
                trackEvent("code_applied_failure")
                // If the fragment is detached, context is null and no error is shown.
                context?.getString(R.string.enter_referral_code)?.let { showError(it) }
                return@setOnClickListener
            }
            // A missing source is sent as an empty string.
            viewModel.submitReferralCode(value, source.orEmpty())
            resetInputState()
        }
    }

    private fun showError(errorText: String) {
        binding.input.isActivated = false
        binding.titleText?.visibility = View.VISIBLE
        binding.titleText.text = errorText
    }

    private fun observeViewModel() {
        // Bound to the view lifecycle, so updates stop once the sheet's view is destroyed.
        viewModel.shareStatus.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is ConsumableState.Loading -> {
                    binding.progress?.visibility = View.VISIBLE
                    resetInputState()
                }

                is ConsumableState.Success<*> -> {
                    trackEvent("code_applied_success")
                    resetInputState()
                    // onCodeApplied is called only while the fragment is attached; the context
                    // itself goes unused.
                    context?.run {
                        viewModel.onCodeApplied()
                    }
                    // This must happen before dismiss, or onDismiss would finish the activity.
                    finishOnDismiss = false
                    binding.progress?.visibility = View.GONE
                    dialog?.dismiss()
                }

                is ConsumableState.Failure -> {
                    trackEvent("code_applied_failure")
                    binding.progress?.visibility = View.GONE
                    // Uses the exception message first, then the generic string, then "" if
                    // detached.
                    val errorText = uiState.error.message
                        ?: context?.getString(R.string.something_went_wrong)
                        ?: ""
                    showError(errorText)
                }

                else -> {}
            }
        }
    }

    companion object {
        private const val EXTRA_EVENT_NAME = "event_name"
        private const val EXTRA_PARAM_NAME = "param_name"
        private const val EXTRA_SOURCE = "source"

        /**
         * The values go into the bundle so that setArguments can read them back.
         */
        fun newInstance(
            eventName: String?,
            paramName: String?,
            source: String?
        ): ApplyReferralCodeBottomSheetFragment {
            return ApplyReferralCodeBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_EVENT_NAME, eventName)
                    putString(EXTRA_PARAM_NAME, paramName)
                    putString(EXTRA_SOURCE, source)
                }
            }
        }
    }
}
