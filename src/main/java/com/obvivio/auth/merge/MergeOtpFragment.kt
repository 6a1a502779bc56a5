/*
 * Runs the email-OTP step of merging accounts: it reads a MergeAccount from its arguments, asks
 * the view model for an OTP when the view is first created, and lets the user resend or verify a
 * code. The view model's LiveData streams drive the screen: a countdown gates the resend button,
 * loading toggles the progress bar, and the verify result either passes a String and an
 * AppStatusResponse to the parent or shows an error. A sticky event-bus subscription, active
 * between onStart and onStop, can fill in the code. Missing account data or an expired-uuid error
 * sends the parent back to sign-up through SignUpCallback.
 */
package com.obvivio.auth.merge

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import auth.AppStatusResponse
import com.obvivio.basic.R
import com.obvivio.auth.AuthUtils
import com.obvivio.auth.BaseAuthBindingFragment
import com.obvivio.auth.model.MergeAccount
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.ui.binding.FragmentMergeOtpBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * [MergeOtpFragment] shows the screen to enter a 6 digit OTP.
 * All the API calls are done by the [MergeOtpFragment.viewModel].
 */
class MergeOtpFragment : BaseAuthBindingFragment<FragmentMergeOtpBinding>(),
    View.OnClickListener {

    private val viewModel: MergeViewModel by viewModels()
    override val isBackEnabled: Boolean
        get() = false

    /**
     * Set in onAttach from the parent fragment; stays null when the parent does not implement
     * SignUpCallback, and every listener?. call then does nothing.
     */
    private var listener: SignUpCallback? = null
    /**
     * Filled in onCreate from the "account" argument; null when newInstance got null or the
     * argument is absent, which onViewCreated turns into a sign-up restart.
     */
    private var account: MergeAccount? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMergeOtpBinding {
        return FragmentMergeOtpBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.listener = parentFragment as? SignUpCallback
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            // Resend asks for a new OTP only when both uuid and email are present; it brings back
            // the verify button and clears any earlier error.
            binding.resendButton.id -> {
                account?.let {
                    val uuid = it.uuid
                    val email = it.email
                    if (uuid == null || email == null) {
                        /* safety null check */
                        return
                    }
                    binding.verifyButton.visibility = View.VISIBLE
                    binding.errorText.visibility = View.GONE
                    viewModel.generateOtp(uuid, email)
                }
            }

            binding.verifyButton.id -> {
                // Only blankness is checked here; the completion listener in onViewCreated
                // disables verify for any code that is not 6 characters long.
                val otp = binding.otpView.text.toString()
                if (otp.isBlank()) {
                    val context = requireContext()
                    binding.resendContainer.visibility = View.GONE
                    binding.errorText.visibility = View.VISIBLE
                    binding.errorText.text = context.getString(R.string.msg_enter_otp)
                    return
                }

                CleverTapUtils2.sendEventWithExtra(
                    "merge_accounts_screen",
                    "email_otp_screen",
                    "verify_click"
                )
                // Verify and resend controls are hidden while the request runs; the
                // verifyResultLiveData observer shows them again on failure.
                account?.let { account ->
                    binding.verifyButton.visibility = View.GONE
                    binding.resendContainer.visibility = View.GONE
                    binding.errorText.visibility = View.GONE
                    viewModel.verifyOtp(account, otp)
                } ?: let {
                    val context = requireContext()
                    try {
                        Toast.makeText(context, StringResourceIds.generic_error, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            AppLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logHandledException(e, true)
                    }
                    CrashReporter.logException(Exception("account null"))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and up uses the typed getParcelable overload; older versions use the untyped one,
        // with the type inferred from account.
        account = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("account", MergeAccount::class.java)
        } else {
            arguments?.getParcelable("account")
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart lets a sticky OtpHolder that was already posted reach setOtp at
        // once; onStop unregisters to match.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here skips every observer and the OTP request, so no view model work starts
        // for a screen without an account.
        if (account == null) {
            listener?.onSignUpRequested(true)
            return
        }

        binding.toolbar.setNavigationIcon(R.drawable.ic_navigation_back)
        binding.toolbar.setNavigationOnClickListener {
            // Back navigation calls onSignUpRequested with false, unlike the true used for missing
            // data or an expired uuid.
            listener?.onSignUpRequested(false)
        }
        binding.subtitle.text = getString(
            R.string.label_otp_sent_to_email,
            AuthUtils.getObfuscatedEmail(account?.email)
        )

        binding.resendButton.setOnClickListener(this)
        binding.verifyButton.setOnClickListener(this)

        binding.otpView.setOtpCompletionListener { otp ->
            if (otp?.length == 6) {
                binding.verifyButton.isEnabled = true
                ViewUtils2.hideKeyboard(binding.otpView)
            } else {
                binding.verifyButton.isEnabled = false
            }
        }

        ViewUtils2.showKeyboard(binding.otpView)

        // Only AuthUuidExpiredException is acted on here; any other error causes no change in this
        // observer.
        viewModel.errors.observe(viewLifecycleOwner) { error ->
            if (error.throwable is AuthUuidExpiredException) {
                listener?.onSignUpRequested(true)
            }
        }

        viewModel.countdownLiveData.observe(viewLifecycleOwner) {
            try {
                binding.resendContainer.visibility = View.VISIBLE
                // seconds left out of the 90 second resend window
                val countdown = 90 - it
                // The timer shows only while 0 < it < 90: for example it = 25 gives countdown 65,
                // shown as "01:05"; at it = 0 or it >= 90 the resend button appears instead.
                if (it > 0 && countdown > 0) {
                    binding.timerText.visibility = View.VISIBLE
                    binding.resendButton.visibility = View.GONE
                    binding.timerText.text = String.format("%02d", countdown / 60)
                        .plus(":").plus(String.format("%02d", countdown % 60))
                } else {
                    binding.timerText.visibility = View.GONE
                    binding.resendButton.visibility = View.VISIBLE
                    binding.resendHint.text = getString(R.string.label_didnt_receive_otp)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { state ->
            binding.progressBar.visibility = if (state.isVisible) View.VISIBLE else View.GONE
        }

        viewModel.verifyResultLiveData.observe(viewLifecycleOwner) {
            // A non-null second marks success, and first is then passed to onUserLoaded as a
            // String; a null second means first holds the error text shown below.
            if (it.second != null) {
                CleverTapUtils2.sendEventWithExtra(
                    "merge_accounts_screen",
                    "email_otp_screen",
                    "verification_success"
                )
                listener?.onUserLoaded(it.first as String, it.second as AppStatusResponse)
            } else {
                // On failure the field is cleared and verify stays disabled until the completion
                // listener sees a new 6-character code.
                binding.verifyButton.isEnabled = false
                binding.otpView.setText("")
                binding.verifyButton.visibility = View.VISIBLE
                binding.resendContainer.visibility = View.VISIBLE
                binding.errorText.setText(it.first)
                binding.errorText.visibility = View.VISIBLE
                CleverTapUtils2.sendEventWithExtra(
                    "merge_accounts_screen",
                    "email_otp_screen",
                    "verification_failure"
                )
            }
        }
        CleverTapUtils2.sendEventWithExtra(
            "merge_accounts_screen",
            "email_otp_screen",
            "shown"
        )
        /* Generate OTP on first load */
        account?.let { account ->
            val uuid = account.uuid
            val email = account.email
            if (uuid != null && email != null) {
                viewModel.generateOtp(uuid, email)
            } else {
                listener?.onSignUpRequested(true)
            }
        } ?: listener?.onSignUpRequested(true)
    }

    /**
     * Delivered on the main thread, so touching binding here is allowed; being sticky, an OTP
     * posted before registration still arrives.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Throws(IllegalAccessException::class)
    fun setOtp(otpHolder: OtpHolder) {
        EventBusHelper.`getInstance`(OtpHolder::class.java)
        val otp = otpHolder.otp
        // Blank OTPs are ignored, so an empty event never clears what the user has typed.
        if (otp.isNotBlank()) {
            binding.otpView.setText(otp)
        }
    }

    companion object Factory {
        /**
         * The account is stored under "account", the key onCreate reads; null is accepted and
         * makes onViewCreated request sign-up.
         */
        fun newInstance(account: MergeAccount?) : MergeOtpFragment {
            val fragment = MergeOtpFragment()
            val args = Bundle().apply {
                putParcelable("account", account)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
