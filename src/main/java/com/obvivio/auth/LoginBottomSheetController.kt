package com.obvivio.auth

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import auth.AppStatusResponse
import auth.LoginRequest
import auth.LoginRequest2
import auth.LoginResponse
import auth.TruecallerData
import com.airbnb.lottie.LottieAnimationView
import com.obvivio.auth.email_auth_helper.EmailAuthHelper
import com.obvivio.auth.merge.AuthCallback
import com.obvivio.auth.merge.MergeFlowController
import com.obvivio.auth.model.GlobalLandingScreenConfig
import com.obvivio.auth.phone.PhoneLoginHelper
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.OtpTimestampStore
import com.obvivio.basic.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import retrofit2.Response
import ui.binding.LoginLayoutBinding

/**
 * Drives [LaunchLoginBottomSheet]: the bottom sheet, its mode (signup or login) and its sign-in steps. A phone number
 * or an email address is taken ([PhoneLoginHelper], [EmailAuthHelper] send and check the one-time codes), then the
 * account is signed up or logged in through [AuthApi] with the code (or, where the launch data turns email codes
 * off, a password), and the answers go to [listener] (the launcher), which stores the signed-in user and goes on.
 * Social sign-in answers (Google, Facebook) go to [authCallback] and then to the launcher as well.
 */
class LoginBottomSheetController(
    val activity: LaunchBaseActivity,
    val listener: AuthListener,
    private val bottomSheet: LinearLayout,
    private val progressView: LottieAnimationView,
    private val tvCorporateUser: TextView,
    private val tvSignIn: TextView,
    private val tvLoginDescription: TextView,
    private val btnGetStarted: Button,
    private val mergeContainer: FrameLayout,
    private val authCallback: AuthCallback,
    private val sheetHeight: Int,
    savedInstanceState: Bundle?,
    private val isEmailOtpEnabled: Boolean = false,
) {

    /** What the sheet tells its host: sign-in results, errors, the sheet's movements and the OTP timestamps. */
    interface AuthListener {
        /** The store of when a code was last sent to a number or an address (for the resend timers). */
        val otpPreferences: OtpTimestampStore?

        fun onBranchParamsReceived(resp: JSONObject)

        fun onEmailLoginRequested(username: String, password: String)

        fun onRetryRequested()

        fun getLoginView(): View?

        fun onLoginSuccess(username: String, loginResponse: AppStatusResponse?, isPhoneNoLogin: Boolean)

        fun onLoginError(username: String, e: Throwable)

        fun onException(exception: Throwable?)

        fun onFailure(value: String?, exception: Throwable?)

        /** Sign-in is done: [active] when the user signed up, false when they logged in. */
        fun onSignupActiveChanged(active: Boolean)

        fun onSlide(bottomSheet: View, slideOffset: Float)

        fun onStateChanged(bottomSheet: View, newState: Int)

        fun onSocialAuthResponse(resp: JSONObject)

        fun onSignupSuccess(username: String, isPhoneNoLoginSignupSelected: Boolean, signUpResponse: LoginResponse)

        fun onSignupError(e: Throwable)

        fun onServiceError(e: Throwable)

        fun onAuthTypeSelected(isSignup: Boolean, value: String)

        fun onContactSupport(supportEmail: String)
    }

    /** True while the sheet signs a new user up, false while it logs one in. */
    var isSignup: Boolean = savedInstanceState?.getBoolean(KEY_SIGNUP, true) ?: true

    /** Set once a social sign-in answered; the sheet then waits for the launcher to go on. */
    var isSocialLoginDone = false

    private val loginView: View = bottomSheet.findViewById(R.id.loginLayout)
    private val binding = LoginLayoutBinding.bind(loginView)
    private val disposables = CompositeDisposable()
    private var emailMode = savedInstanceState?.getBoolean(KEY_EMAIL_MODE, false) ?: false
    private var mergeSignup = false
    private var signupAllowedConfig = true
    private var corporateOnly = false
    private var whatsappConsentEnabled = false
    private var trueCallerEnabled = false
    private var phoneHintEnabled = false
    private var phoneHintAsked = false
    private var email: String = savedInstanceState?.getString(KEY_EMAIL) ?: ""

    private val otpStore: OtpTimestampStore
        get() = listener.otpPreferences ?: OtpTimestampStore.getBaseInstance()

    private val emailListener = object : EmailAuthHelper.OtpListener {
        override fun onOtpSent(email: String) {
            otpStore.updateLastSentOtpTsEmail(email)
        }

        override fun verifyOtp(otp: String, email: String) {
            submitCode(email, otp, null, isPhone = false)
        }

        override fun getLastOtpRequestTime(email: String): Long = otpStore.getLastSentOtpTsEmail(email)

        /** The password step after an emailed code signed the user up: a password is set, or skipped (empty). */
        override fun submitPassword(username: String, password: String) {
            if (password.isNotEmpty()) {
                activity.onSetPasswordRequested(username, password)
            }
            finishSignIn(signedUp = true)
        }

        override fun onServiceUnavailable() {
            listener.onServiceError(ServerMaintenanceException())
        }
    }

    private val phoneListener = object : PhoneLoginHelper.OtpListener {
        override fun getResendDelay(phone: String): Long = otpStore.getLastSentOtpTs(phone)

        override fun onTruecallerStarted() {
            listener.onAuthTypeSelected(isSignup, "truecaller")
        }

        override fun onPhoneHintReceived(code: String?, phone: String?) {
            if (!phone.isNullOrBlank()) {
                binding.etPhone.setText(phone)
            }
        }

        override fun onOtpSent(phone: String?) {
            otpStore.updateLastSentOtpTs(phone)
        }

        override fun onOtpSubmitted(otp: String, phone: String, countryCode: String, truecallerData: TruecallerData?) {
            submitPhoneOtpFromController(phone, otp, truecallerData, false)
        }

        override fun onRateLimited() {
            listener.onServiceError(Exception("Too many codes were asked for"))
        }
    }

    val emailHelper = EmailAuthHelper(activity, listenerFragment(), loginView, emailListener, savedInstanceState, false)

    val phoneHelper = PhoneLoginHelper(activity, listenerFragment(), loginView, phoneListener, savedInstanceState, false)

    private val sheet = LoginSheet(bottomSheet, sheetHeight, listener::onStateChanged, listener::onSlide)

    /** The account merge shown in [mergeContainer] when a phone sign-up's answer lists existing accounts. */
    private val mergeFlow by lazy { MergeFlowController(activity, listenerFragment(), mergeContainer, OtpMergeCallback(this)) }

    init {
        tvSignIn.setOnClickListener {
            listener.onAuthTypeSelected(isSignup, "switch_mode")
            setMode(!isSignup)
        }
        tvCorporateUser.setOnClickListener {
            listener.onAuthTypeSelected(isSignup, "corporate")
            activity.openLoginFlow(openSignIn = true)
        }
        btnGetStarted.setOnClickListener {
            listener.onAuthTypeSelected(isSignup, "get_started")
            activity.showWelcomeFragment()
        }
        binding.btnSendOtp.setOnClickListener { sendPhoneCode() }
        binding.etPhone.setOnClickListener { askPhoneHint() }
        binding.btnEmailLogin.setOnClickListener {
            listener.onAuthTypeSelected(isSignup, "email")
            showEmailEntry()
        }
        binding.emailContinueButton.setOnClickListener { continueWithEmail() }
        binding.btnLoginBack.setOnClickListener { handleBack() }
        if (emailMode) showEmailEntry() else showPhoneEntry()
        updateModeViews()
    }

    /** The fragment whose results the helpers register for: the sheet itself, as the host of this controller. */
    private fun listenerFragment(): androidx.fragment.app.Fragment = listener as? androidx.fragment.app.Fragment
        ?: activity.supportFragmentManager.fragments.last()

    /** Applies the launch data's sign-in settings once the sheet is laid out, and opens the sheet. */
    fun applyConfig(
        isSignup: Boolean,
        isPhoneDefault: Boolean,
        isTrueCallerEnabled: Boolean,
        isPhoneHintEnabled: Boolean,
        isWhatsappConsentEnabled: Boolean,
        isWhatsappConsentChecked: Boolean,
        isSplashAllUsersEnabled: Boolean,
        globalLandingScreenConfig: GlobalLandingScreenConfig?,
        forceCorporateLogin: Boolean,
    ) {
        signupAllowedConfig = !forceCorporateLogin
        corporateOnly = forceCorporateLogin
        trueCallerEnabled = isTrueCallerEnabled
        phoneHintEnabled = isPhoneHintEnabled
        whatsappConsentEnabled = isWhatsappConsentEnabled
        binding.termsCheckBox.visibility = if (isWhatsappConsentEnabled) View.VISIBLE else View.GONE
        binding.termsCheckBox.isChecked = isWhatsappConsentChecked
        btnGetStarted.visibility = if (isSplashAllUsersEnabled && globalLandingScreenConfig != null) View.VISIBLE else View.GONE
        this.isSignup = isSignup && signupAllowedConfig
        if (!emailMode) {
            if (isPhoneDefault) showPhoneEntry() else showEmailEntry()
        }
        updateModeViews()
        sheet.expand()
    }

    private fun setMode(signup: Boolean) {
        isSignup = signup && signupAllowedConfig
        updateModeViews()
    }

    private fun updateModeViews() {
        tvSignIn.visibility = if (signupAllowedConfig) View.VISIBLE else View.GONE
        tvSignIn.text = activity.getString(if (isSignup) R.string.loginSheetHaveAccount else R.string.loginSheetNewUser)
        tvLoginDescription.visibility = if (isSignup) View.GONE else View.VISIBLE
        tvCorporateUser.visibility = if (corporateOnly) View.VISIBLE else View.GONE
    }

    private fun showPhoneEntry() {
        emailMode = false
        phoneViews(View.VISIBLE)
        emailViews(View.GONE)
        binding.btnLoginBack.visibility = View.GONE
    }

    private fun showEmailEntry() {
        emailMode = true
        phoneViews(View.GONE)
        emailViews(View.VISIBLE)
        binding.btnLoginBack.visibility = View.VISIBLE
        if (email.isNotBlank()) binding.etEmail.setText(email)
    }

    private fun phoneViews(visibility: Int) {
        with(binding) {
            listOf(loginHeader, loginTitle, loginSubtitle, countryCodePicker, phoneInputLayout, btnSendOtp, loginDivider,
                btnEmailLogin, tvLoginTerms).forEach { it.visibility = visibility }
            tvPhoneError.visibility = View.GONE
        }
    }

    private fun emailViews(visibility: Int) {
        with(binding) {
            listOf(emailLoginHeader, emailLoginSubtitle, emailInputContainer, emailContinueButton)
                .forEach { it.visibility = visibility }
        }
    }

    /** The OTP and password steps go; the entry step of the current way (phone or email) shows again. */
    private fun hideCodeSteps() {
        with(binding) {
            listOf(tvOtpTitle, tvOtpSubtitle, tvOtpSentTo, tvOtpDescription, otpInputLabel, otpInputContainer, etVerifyOtp,
                btnVerifyOtp, otpTimerContainer, otpResendContainer, tvPasswordTitle, tilPassword, btnSubmitPassword,
                btnSkipPassword).forEach { it.visibility = View.GONE }
        }
    }

    /** Asks the system for the user's phone number once, when the number field is first tapped. */
    private fun askPhoneHint() {
        if (phoneHintAsked) return
        phoneHintAsked = true
        phoneHelper.startLogin(trueCallerEnabled, phoneHintEnabled, whatsappConsentEnabled)
    }

    private fun sendPhoneCode() {
        val phone = binding.etPhone.text?.toString()?.trim().orEmpty()
        if (phone.count { it.isDigit() } < MIN_PHONE_DIGITS) {
            binding.tvPhoneError.text = activity.getString(R.string.loginSheetInvalidPhone)
            binding.tvPhoneError.visibility = View.VISIBLE
            return
        }
        binding.tvPhoneError.visibility = View.GONE
        listener.onAuthTypeSelected(isSignup, "phone")
        phoneHelper.requestOtp(phone)
    }

    /** The address is checked; a code is sent to it, or (email codes off) the password is asked for. */
    private fun continueWithEmail() {
        val address = binding.etEmail.text?.toString()?.trim().orEmpty()
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            binding.emailInputContainer.error = activity.getString(R.string.loginSheetInvalidEmail)
            return
        }
        binding.emailInputContainer.error = null
        email = address
        if (isEmailOtpEnabled) {
            emailHelper.resendOtp(address, false)
        } else {
            showPasswordEntry()
        }
    }

    /** Email codes are off: the user signs up or logs in with a password. */
    private fun showPasswordEntry() {
        emailHelper.showSignUpState(isSignup)
        binding.btnSkipPassword.visibility = View.GONE
        binding.btnSubmitPassword.setOnClickListener {
            val password = binding.etPassword.text?.toString().orEmpty()
            if (password.length < MIN_PASSWORD_LENGTH) {
                binding.tilPassword.error = activity.getString(R.string.passwordTooShort)
                return@setOnClickListener
            }
            binding.tilPassword.error = null
            if (isSignup) {
                signUp(email, password, "", isPhone = false)
            } else {
                listener.onEmailLoginRequested(email, password)
            }
        }
    }

    /** A phone number's code (or Truecaller's signed profile) signs the user up or logs them in. */
    fun submitPhoneOtpFromController(phone: String, otp: String, truecallerData: TruecallerData?, fromMerge: Boolean) {
        if (fromMerge) mergeSignup = false
        submitCode(phone, otp, truecallerData, isPhone = true)
    }

    private fun submitCode(username: String, code: String, truecallerData: TruecallerData?, isPhone: Boolean) {
        if (isSignup) {
            signUp(username, "", code, isPhone, truecallerData)
        } else {
            logIn(username, code, isPhone, truecallerData)
        }
    }

    private fun signUp(username: String, password: String, code: String, isPhone: Boolean, truecallerData: TruecallerData? = null) {
        val consent = whatsappConsentEnabled && binding.termsCheckBox.isChecked
        val request = LoginRequest2(username, password, BaseUtils.getDeviceType(), BaseUtils.getDeviceId(), code, consent, true)
            .apply {
                otpCode = code.ifEmpty { null }
                truecaller = truecallerData
                accountMerge = mergeSignup
            }
        call(AuthApi.signUp(BaseUtils.getAppVersion(activity), request), { response ->
            val body = response.body()
            val accounts = body?.account
            if (response.isSuccessful && isPhone && !accounts.isNullOrEmpty()) {
                // The number belongs to existing accounts: the user merges into one of them or signs up anyway.
                mergeFlow.storeCredentials(username, code, truecallerData)
                mergeFlow.show(accounts)
            } else if (response.isSuccessful && body != null) {
                BaseHmePref.getInstance().setLoginSignupClevertapMedium(if (isPhone) "phone" else "email").applyChanges()
                listener.onSignupSuccess(username, isPhone, body)
                if (!isPhone && code.isNotEmpty()) {
                    // A code proved the address: a password may be set for it (or skipped).
                    hideCodeSteps()
                    emailHelper.showSignUpState(true)
                } else {
                    finishSignIn(signedUp = true)
                }
            } else {
                val e = AuthException(errorMessage(response))
                toast(e.message)
                listener.onSignupError(e)
            }
        }, { e ->
            toast(activity.getString(R.string.somethingWentWrong))
            listener.onSignupError(e)
        })
    }

    private fun logIn(username: String, code: String, isPhone: Boolean, truecallerData: TruecallerData?) {
        val request = LoginRequest(username, "", BaseUtils.getDeviceType(), null, BaseUtils.getDeviceId()).apply {
            otpCode = code
            truecaller = truecallerData
        }
        call(AuthApi.loginWithPassword(request), { response ->
            if (response.isSuccessful) {
                handleLoginResponse(username, response.body(), isPhone)
            } else {
                val e = AuthException(errorMessage(response))
                toast(e.message)
                listener.onLoginError(username, e)
            }
        }, { e ->
            toast(activity.getString(R.string.somethingWentWrong))
            listener.onLoginError(username, e)
        })
    }

    /** A login's answer: the launcher stores the user, and the launch goes on as logged in. */
    fun handleLoginResponse(username: String, response: AppStatusResponse?, isPhoneNoLogin: Boolean) {
        BaseHmePref.getInstance().setLoginSignupClevertapMedium(if (isPhoneNoLogin) "phone" else "email").applyChanges()
        listener.onLoginSuccess(username, response, isPhoneNoLogin)
        if (response != null) finishSignIn(signedUp = false)
    }

    private fun finishSignIn(signedUp: Boolean) {
        emailHelper.cancelTimers()
        phoneHelper.resetCountDown()
        listener.onSignupActiveChanged(signedUp)
    }

    private fun <T> call(single: Single<Response<T>>, onAnswer: (Response<T>) -> Unit, onError: (Throwable) -> Unit) {
        showProgress(true)
        disposables.add(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showProgress(false); onAnswer(it) }, { showProgress(false); CrashReporter.logException(it); onError(it) }))
    }

    private fun errorMessage(response: Response<*>): String {
        val body = try {
            response.errorBody()?.string()
        } catch (e: Exception) {
            null
        }
        return try {
            body?.let { JSONObject(it).optString("message") }?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        } ?: activity.getString(R.string.somethingWentWrong)
    }

    private fun toast(message: String?) {
        if (!message.isNullOrBlank()) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    private fun showProgress(show: Boolean) {
        progressView.visibility = if (show) View.VISIBLE else View.GONE
        if (show) progressView.playAnimation() else progressView.cancelAnimation()
    }

    /** Google's profile answer: the launcher stores it as a social sign-in. */
    fun handleGoogleResponse(resp: JSONObject) {
        isSocialLoginDone = true
        listener.onSocialAuthResponse(resp)
    }

    /** Facebook's profile answer, the same way. */
    fun handleFacebookResponse(resp: JSONObject) {
        isSocialLoginDone = true
        listener.onSocialAuthResponse(resp)
    }

    /** A social sign-in answered: the sign-in steps go while the launcher goes on. */
    fun onSocialLoginDone() {
        showProgress(false)
        hideCodeSteps()
    }

    /** Back from a code step to its entry step, from the email entry to the phone entry; else not handled. */
    fun handleBack(): Boolean {
        if (emailHelper.consumeBackPress() || phoneHelper.handleBackPress()) {
            hideCodeSteps()
            if (emailMode) showEmailEntry() else showPhoneEntry()
            return true
        }
        if (emailMode) {
            showPhoneEntry()
            return true
        }
        return false
    }

    /** Shows the entry step again (a reset merge or a restart of the phone sign-in). */
    fun updateLoginViewFromController(showCodeStep: Boolean) {
        if (!showCodeStep) {
            hideCodeSteps()
            if (emailMode) showEmailEntry() else showPhoneEntry()
        }
    }

    /** An account merge ended: its progress goes and its container empties. */
    fun resetMergeState() {
        showProgress(false)
        mergeContainer.removeAllViews()
        mergeContainer.visibility = View.GONE
    }

    fun setMergeStartSignup(newSignup: Boolean) {
        mergeSignup = newSignup
        setMode(newSignup)
        mergeFlow.notifySignUp(newSignup)
    }

    /** A link's referral session that waited too long for its data lets the launch go on without it. */
    fun checkBranchSessionTimeout() {
        if (activity.isLaunchPending) {
            bottomSheet.postDelayed({
                if (activity.isLaunchPending) activity.handleLaunchError(Exception("Branch session timed out"))
            }, BRANCH_TIMEOUT_MS)
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        phoneHelper.onActivityResult(requestCode, resultCode, data)
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(KEY_SIGNUP, isSignup)
        outState.putBoolean(KEY_EMAIL_MODE, emailMode)
        outState.putString(KEY_EMAIL, email)
        emailHelper.saveState(outState)
        phoneHelper.saveState(outState)
    }

    fun onStart() {
        sheet.attach()
        phoneHelper.registerSmsReceiver()
    }

    fun onStop() {
        sheet.detach()
        phoneHelper.unregisterListeners()
    }

    fun releaseResources() {
        disposables.clear()
        emailHelper.cancelTimers()
        phoneHelper.clearTruecaller()
        progressView.cancelAnimation()
        mergeContainer.removeAllViews()
    }

    /** A sign-in the server refused, with its message. */
    class AuthException(message: String) : Exception(message)

    companion object {
        private const val KEY_SIGNUP = "login_sheet_signup"
        private const val KEY_EMAIL_MODE = "login_sheet_email_mode"
        private const val KEY_EMAIL = "login_sheet_email"
        private const val MIN_PHONE_DIGITS = 6
        private const val MIN_PASSWORD_LENGTH = 8
        private const val BRANCH_TIMEOUT_MS = 10_000L
    }
}
