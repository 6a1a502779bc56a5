/*
 * Runs an email one-time-code sign-in inside a bottom-sheet layout. It switches the shared view
 * binding between a password form and a code-entry form, and it requests codes from AuthApi,
 * adding a reCAPTCHA token when that is enabled. It also runs a countdown that tracks the cooldown
 * before another request. Results and user choices go out through OtpListener, which also supplies
 * the last request time for each email. The host has to pass in clicks, back presses, state saving
 * and teardown: saveState and the constructor's bundle carry the email across recreation, and
 * cancelTimers stops the countdown and any request still in flight.
 */
package com.obvivio.auth.email_auth_helper

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.lifecycleScope
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.gson.JsonElement
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.auth.AuthApi
import com.obvivio.basic.R
import com.obvivio.auth.LaunchBaseActivity
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.DeviceInfo2 as DeviceInfo
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import ui.binding.LoginLayoutBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The reCAPTCHA flag is fixed at construction. init starts the client fetch without waiting for
 * it, so a send made soon after creation can find recaptchaClient still null and go out without a
 * token.
 */
class EmailAuthHelper(
    val activity: LaunchBaseActivity,
    private val fragment: androidx.fragment.app.Fragment,
    bottomSheetLayout: View,
    val listener: OtpListener,
    savedInstanceState: Bundle?,
    isRecaptchaEnabled: Boolean,
) : View.OnClickListener {
    /**
     * Address for the current code flow. It is restored in init, replaced by showOtpEntry and
     * resendOtp, and used as the key for listener.getLastOtpRequestTime.
     */
    private var email = ""
    private var countDownTimer: CountDownTimer? = null
    /**
     * Guards only the reCAPTCHA path against repeated sends. It is set before the token fetch and
     * cleared at the start of requestOtp, which every branch of that path reaches.
     */
    private var sendingOtp = false
    private var otpExpired = false
    /**
     * Chooses the description text for code entry and is carried through resends, so a resent code
     * keeps the same wording.
     */
    private var setPasswordFlow = false
    private var recaptchaClient: RecaptchaClient? = null
    /**
     * Subscription of the latest sendEmailOtp call, kept so cancelTimers can dispose it. Each new
     * request overwrites it.
     */
    private var disposable: Disposable? = null
    private val recaptchaEnabled: Boolean = isRecaptchaEnabled

    private val binding = LoginLayoutBinding.bind(bottomSheetLayout)

    init {
        email = ""
        // Returns at once after launching on lifecycleScope. recaptchaClient is set later, and
        // only if Recaptcha.getClient succeeds.
        initRecaptchaClient()
        restoreEmail(savedInstanceState)
    }

    /**
     * Hides the email entry and code widgets, then shows the password field with submit and skip
     * buttons. The title switches between the sign-up and login strings. Click listeners for
     * submit and skip are registered in showOtpEntry, not here.
     */
    fun showSignUpState(isSignUp: Boolean) {
        binding.emailLoginHeader.gone()
        binding.emailLoginSubtitle.gone()
        binding.emailInputContainer.gone()
        binding.otpInputLabel.gone()
        binding.emailContinueButton.gone()
        binding.emailLoginDivider.gone()
        binding.tvOtpTimer.gone()
        binding.etVerifyOtp.gone()

        binding.tilPassword.visible()
        binding.tvOtpDescription.gone()
        binding.tvPasswordTitle.text =
            activity.getString(if (isSignUp) R.string.signUpWithPassword else R.string.loginWithPassword)
        binding.tvPasswordTitle.visible()
        binding.btnVerifyOtp.gone()
        binding.tvResendOtp.gone()
        binding.btnSubmitPassword.visible()
        binding.btnSkipPassword.visible()
        binding.otpTimerContainer.gone()
        binding.otpResendContainer.gone()
    }

    /**
     * Stores the flow flag and email first, because the description below and later resends read
     * them. It then hides every email, password and login-option view and shows the code input,
     * verify button, timer and resend containers.
     */
    fun showOtpEntry(email: String, setPasswordFlow: Boolean) {
        this.setPasswordFlow = setPasswordFlow
        this.email = email

        binding.emailLoginHeader.gone()
        binding.emailLoginDivider.gone()
        binding.emailContinueButton.gone()
        binding.loginOptionsHeader.gone()
        binding.tvPasswordTitle.gone()
        binding.loginOptionsSubtitle.gone()
        binding.loginOptionsContainer.gone()
        binding.loginOptionsButton.gone()
        binding.loginOptionsDivider.gone()
        binding.loginOptionsFooter.gone()
        binding.emailInputContainer.gone()
        binding.tilPassword.gone()
        binding.loginOptionsHint.gone()
        binding.loginOptionsIcon.gone()
        binding.loginOptionsTerms.gone()
        binding.emailLoginSubtitle.gone()

        binding.tvOtpDescription.visible()
        binding.etVerifyOtp.visible()
        binding.loginOptionsProgress.gone()
        binding.btnVerifyOtp.visible()
        binding.otpInputLabel.visible()
        binding.otpTimerContainer.visible()
        binding.otpResendContainer.visible()

        // The chosen string is formatted with the email as its argument and then parsed as HTML.
        val helperTextRes =
            if (setPasswordFlow) R.string.setPasswordOtpDescription else R.string.otpDescription
        binding.tvOtpDescription.text = HtmlUtils.fromHtml(activity.getString(helperTextRes, email))

        // All four buttons share this object as their click listener, and onClick tells them apart
        // by view id.
        binding.tvResendOtp.setOnClickListener(this)
        binding.btnVerifyOtp.setOnClickListener(this)
        binding.btnSubmitPassword.setOnClickListener(this)
        binding.btnSkipPassword.setOnClickListener(this)

        // A completed code and every text change both go through validateOtp, which enables the
        // verify button only at exactly four characters.
        binding.etVerifyOtp.setOtpCompletionListener { otp ->
            validateOtp(otp)
        }
        binding.etVerifyOtp.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) { }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) { }

                override fun afterTextChanged(s: Editable?) {
                    validateOtp(s.toString())
                }
            },
        )
        // Checks whatever text is already in the field. After requestOtp clears it, the field is
        // empty, so the button starts disabled.
        validateOtp(binding.etVerifyOtp.text?.toString())
        ViewUtils.showKeyboard(binding.etVerifyOtp)
        // Runs last, so the timer is based on the request time the listener reports at this point.
        startCountdown()
    }

    /**
     * Updates email and flow, then sends. The screen moves to code entry only after the server
     * answers with success.
     */
    fun resendOtp(
        email: String,
        setPasswordFlow: Boolean,
    ) {
        this.email = email
        this.setPasswordFlow = setPasswordFlow
        checkRecaptchaAndSendOtp(email)
    }

    /**
     * Stops the countdown and disposes a pending request so its callbacks no longer update the
     * views. It can be called repeatedly because the disposable's state is checked first.
     */
    fun cancelTimers() {
        countDownTimer?.cancel()
        disposable?.let { if (!it.isDisposed) it.dispose() }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            binding.tvResendOtp.id -> {
                AnalyticsHelper.logUserAction(3, "otp_resend")
                resendOtp(email, setPasswordFlow)
            }
            binding.btnVerifyOtp.id -> {
                AnalyticsHelper.logUserAction(3, "otp_verify_click")
                // Passes the raw field text. The length check is left to validateOtp, which keeps
                // this button disabled unless the code has four characters.
                listener.verifyOtp(binding.etVerifyOtp.text.toString(), email)
            }
            binding.btnSubmitPassword.id -> {
                validatePasswordAndSubmit()
            }
            binding.btnSkipPassword.id -> {
                // Skip reports an empty string as the password, through the same call that submit
                // uses with a real one.
                listener.submitPassword(email, "")
            }
        }
    }

    fun canResendOtp(): Boolean {
        // Example: last request at 1,000,000 ms and now 1,300,000 ms gives an elapsed time of
        // 300,000, so resend is allowed.
        val elapsedMillis = System.currentTimeMillis() - listener.getLastOtpRequestTime(email)
        // True once the five-minute cooldown since the last request has passed and an email is
        // set.
        return elapsedMillis >= 300000L && email.isNotBlank()
    }

    fun consumeBackPress(): Boolean {
        // A visible verify button marks the code-entry state. The press is consumed and timers are
        // cancelled, but no views change here.
        if (binding.btnVerifyOtp.visibility == View.VISIBLE) {
            cancelTimers()
            return true
        }
        return false
    }

    fun saveState(bundle: Bundle) {
        // The key must match the one read in restoreEmail.
        bundle.putString("email", email)
    }

    private fun restoreEmail(savedInstanceState: Bundle?) {
        email = savedInstanceState?.getString("email") ?: ""
    }

    private fun startCountdown() {
        // Example: a request made 120,000 ms ago leaves 180,000 ms, so the first tick shows about
        // 03:00. The old timer is cancelled first so that only one timer updates the view.
        val timerStartTime = listener.getLastOtpRequestTime(email)
        val timeLeftInMillis = remainingCooldownMillis(System.currentTimeMillis(), timerStartTime)
        countDownTimer?.cancel()
        countDownTimer =
            OtpCountDownTimer(timeLeftInMillis, this).start()
    }

    private fun checkRecaptchaAndSendOtp(email: String) {
        // With reCAPTCHA off, the request goes straight out with no token.
        if (!recaptchaEnabled) {
            requestOtp(email, null)
            return
        }
        // Ignore repeated taps while a reCAPTCHA token is being fetched
        if (sendingOtp) return
        sendingOtp = true

        // lifecycleScope runs on the main thread, so requestOtp and its view changes start there.
        // When the client is missing or execute fails, the request is still sent without a token,
        // so reCAPTCHA problems never block sending.
        activity.lifecycleScope.launch {
            val client = recaptchaClient
            if (client == null) {
                ErrorLogger.logException(Exception("recaptchaClient is null"))
                requestOtp(email, null)
                return@launch
            }
            client.execute(RecaptchaAction.custom("send_otp_email"))
                .onSuccess { token ->
                    requestOtp(email, token)
                }.onFailure {
                    ErrorLogger.logException(Exception("recaptcha execute error", it))
                    requestOtp(email, null)
                }
        }
    }

    private fun requestOtp(
        email: String,
        token: String?,
    ) {
        // Hides resend and clears the field before the network call, and releases the sendingOtp
        // guard for the next tap.
        binding.tvResendOtp.gone()
        binding.etVerifyOtp.setText("")
        sendingOtp = false
        // A blank token such as "" is sent as null, while the site key is always sent.
        val isRecaptchaSupport = !token.isNullOrBlank()
        AuthApi
            .sendEmailOtp(email, if (isRecaptchaSupport) token else null, activity.getString(R.string.recaptchaSiteKey))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : SingleObserverAdapter<Response<JsonElement>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Kept so cancelTimers can dispose an unfinished request.
                        disposable = d
                    }

                    // Non-2xx HTTP responses arrive here as a Response rather than in onError. 503
                    // gets its own message and listener callback, and every other failure code
                    // shows the generic message.
                    override fun onSuccess(response: Response<JsonElement>) {
                        super.onSuccess(response)
                        if (response.isSuccessful) {
                            // onOtpSent runs before showOtpEntry, so any request time the listener
                            // records there is what startCountdown then reads.
                            listener.onOtpSent(email)
                            showOtpEntry(email, setPasswordFlow)
                            binding.tvOtpTimer.visible()
                            binding.tvResendOtp.gone()
                            binding.tvOtpStatus.text = activity.getString(R.string.otpSentStatus)
                        } else {
                            binding.tvResendOtp.visible()
                            if (response.code() == 503) {
                                showToast { Toast.makeText(activity, R.string.serviceUnavailable, Toast.LENGTH_SHORT) }
                                listener.onServiceUnavailable()
                            } else {
                                showToast { Toast.makeText(activity, R.string.somethingWentWrong, Toast.LENGTH_SHORT) }
                            }
                            AnalyticsHelper.logView(3, "otp_generate_failure")
                        }
                    }

                    // Covers transport failures. An SSL handshake error shows the device-specific
                    // certificate message, and anything else shows the generic one.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        binding.tvResendOtp.visible()
                        if (e is javax.net.ssl.SSLHandshakeException) {
                            val sslCertErrorMessage: String = DeviceInfo.getSSLCertErrorMessage()
                            showToast { Toast.makeText(activity, sslCertErrorMessage, Toast.LENGTH_SHORT) }
                        } else {
                            showToast { Toast.makeText(activity, R.string.somethingWentWrong, Toast.LENGTH_SHORT) }
                        }
                        AnalyticsHelper.logView(3, "otp_generate_failure")
                    }
                },
            )
    }

    // Shows the toast and logs when it was raised off the main thread
    private fun showToast(makeToast: () -> Toast) {
        try {
            makeToast().show()
            // The thread check runs after show. The catch also covers a Toast that cannot be
            // created or shown on a thread without a Looper.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.reportException(e, true)
        }
    }

    /**
     * Null and any length other than four disable the button. Example: "123" disables it, and
     * "1234" enables it and hides the keyboard.
     */
    private fun validateOtp(otp: String?) {
        if (otp?.length == 4) {
            enableVerifyButton()
            ViewUtils.hideKeyboard(binding.etVerifyOtp)
        } else {
            disableVerifyButton()
        }
    }

    private fun disableVerifyButton() {
        binding.btnVerifyOtp.isEnabled = false
        // Tint and text color are changed together with isEnabled, so the button's look follows
        // its state.
        binding.btnVerifyOtp.backgroundTintList =
            ColorStateList.valueOf(activity.getColor(R.color.buttonDisabledBackground))
        binding.btnVerifyOtp.setTextColor(activity.getColor(R.color.buttonDisabledText))
    }

    private fun enableVerifyButton() {
        binding.btnVerifyOtp.isEnabled = true
        binding.btnVerifyOtp.backgroundTintList =
            ColorStateList.valueOf(activity.getColor(R.color.buttonEnabledBackground))
        binding.btnVerifyOtp.setTextColor(activity.getColor(R.color.buttonEnabledText))
    }

    private fun validatePasswordAndSubmit() {
        // Empty gives "required", 1 to 7 characters give "too short", and 8 or more clear the
        // error and submit. Example: "abc12345" has 8 characters and passes.
        val password = binding.etPassword.text?.toString() ?: ""
        when {
            password.isEmpty() -> showFieldError(binding.tilPassword, activity.getString(R.string.passwordRequired))
            password.length < 8 -> showFieldError(binding.tilPassword, activity.getString(R.string.passwordTooShort))
            else -> {
                showFieldError(binding.tilPassword, "")
                listener.submitPassword(email, password)
            }
        }
    }

    private fun showFieldError(
        view: com.google.android.material.textfield.TextInputLayout,
        message: CharSequence,
    ) {
        // A blank message turns error display off, so the layout drops its error text.
        view.isErrorEnabled = message.isNotBlank()
        view.error = message
    }

    /**
     * Can run twice at expiry, once from the zero-second tick and once from onFinish, and both
     * runs set the same views.
     */
    private fun showResendPrompt() {
        try {
            binding.tvOtpTimer.gone()
            binding.tvResendOtp.visible()
            binding.tvOtpStatus.text = activity.getString(R.string.otpExpiredResend)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Does nothing when reCAPTCHA is disabled. On failure the client stays null, and the send path
     * then falls back to a token-less request.
     */
    private fun initRecaptchaClient() {
        if (!recaptchaEnabled) return
        activity.lifecycleScope.launch {
            Recaptcha.getClient(BaseApplication.getInstance(), activity.getString(
                R.string.recaptchaSiteKey))
                .onSuccess { client ->
                    recaptchaClient = client
                }.onFailure {
                    ErrorLogger.logException(Exception("Recaptcha client init error", it))
                }
        }
    }

    /**
     * Ticks every 1000 ms and holds the helper so it can reach the private binding and
     * showResendPrompt.
     */
    private class OtpCountDownTimer(
        millisInFuture: Long,
        private val helper: EmailAuthHelper,
    ) : CountDownTimer(millisInFuture, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            try {
                // Example: 125,400 ms gives 125 seconds, shown as "02:05" with the minutes label,
                // while 59,999 ms gives 59 seconds, shown as "00:59" with the seconds label.
                val totalSec = millisUntilFinished / 1000
                val min = totalSec / 60
                val sec = totalSec % 60
                val view = helper.binding.tvOtpTimer
                val sb = StringBuilder()
                sb.append(String.format(java.util.Locale.ENGLISH, "%02d:%02d", min, sec))
                if (totalSec < 60) {
                    sb.append(" " + helper.activity.getString(R.string.secondsLabel))
                } else {
                    sb.append(" " + helper.activity.getString(R.string.minutesLabel))
                }
                view.text = sb.toString()
                // A final tick below 1000 ms rounds down to zero and shows the resend prompt
                // before onFinish.
                if (totalSec == 0L) {
                    helper.showResendPrompt()
                }
            } catch (exception: Exception) {
                helper.activity.handleLaunchError(exception)
            }
        }

        override fun onFinish() {
            // Skips the view update and analytics when the activity is already closing.
            if (helper.activity.isFinishing) return
            helper.otpExpired = true
            helper.showResendPrompt()
            AnalyticsHelper.logUserAction(3, "otp_timeout_failure")
        }
    }

    interface OtpListener {
        fun onOtpSent(email: String)

        fun verifyOtp(
            otp: String,
            email: String,
        )

        /**
         * Expected in epoch milliseconds, because the result is subtracted from
         * System.currentTimeMillis.
         */
        fun getLastOtpRequestTime(email: String): Long

        fun submitPassword(
            username: String,
            password: String,
        )

        fun onServiceUnavailable()
    }

    companion object {
        // Remaining wait before another OTP request; the full five minutes unless the
        // last request was between one second and five minutes ago
        @VisibleForTesting
        fun remainingCooldownMillis(
            currentTimeInMillis: Long,
            lastOtpGenerationApiCallTime: Long,
        ): Long {
            // Examples: a difference of 500 ms returns 300,000, so under a second counts as just
            // sent. A difference of 60,000 returns 240,000. A difference of 400,000 or a negative
            // one returns 300,000.
            val timeDiff = currentTimeInMillis - lastOtpGenerationApiCallTime
            return if (1000L <= timeDiff && timeDiff < 300000L) {
                300000L - timeDiff
            } else {
                300000L
            }
        }
    }
}

/**
 * Null-tolerant helpers, so a null view is simply left alone.
 */
private fun View?.gone() {
    this?.visibility = View.GONE
}

private fun View?.visible() {
    this?.visibility = View.VISIBLE
}
