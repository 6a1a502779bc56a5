/*
 * Runs a phone-number sign-in sheet. It first offers a number through the Truecaller SDK or the
 * platform phone-number hint, then asks the backend for an SMS code, adding a reCAPTCHA token when
 * enabled. After that it switches the bound layout to the code-entry screen, runs a resend
 * countdown and auto-fills the code from SMS Retriever broadcasts. Results leave through
 * OtpListener, which the host implements. The host must save and restore countDown and phoneNumber
 * through saveState/restoreState, register the SMS receiver and later call unregisterListeners,
 * and forward onActivityResult so Truecaller results arrive.
 */
package com.obvivio.auth.phone

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.gson.JsonElement
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.auth.AuthApi
import com.obvivio.basic.R
import com.obvivio.auth.LaunchBaseActivity
import com.obvivio.auth.TruecallerPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import app.coach5.toast
import com.obvivio.base.rest.ApiUrls2 as ApiUrls
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeviceInfo2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.PhoneNumberHelper
import com.obvivio.base.utils.ViewUtils2
import android.utils.registerReceiverNotExported
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope
import auth.TruecallerData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import retrofit2.Response
import ui.binding.LoginLayoutBinding
import javax.net.ssl.SSLHandshakeException

/**
 * Handles login related interactions and operations
 */
class PhoneLoginHelper(
    val activity: LaunchBaseActivity,
    private val fragment: Fragment,
    bottomSheetLayout: View,
    val listener: OtpListener,
    savedInstanceState: Bundle?,
    private val isRecaptchaEnabled: Boolean,
) : View.OnClickListener {

    /**
     * Every view change in the helper goes through this binding of the bottom-sheet layout.
     */
    private val binding: LoginLayoutBinding = LoginLayoutBinding.bind(bottomSheetLayout)
    /**
     * Stays null until initRecaptchaClient succeeds; checkRecaptchaAndSendOtp treats null as "not
     * ready yet".
     */
    private var recaptchaClient: RecaptchaClient? = null
    // Phone number whose OTP request is pending until the recaptcha client is ready
    private var verifyPhone: String? = null
    /**
     * Set while a reCAPTCHA-backed request is being prepared, so repeated taps are dropped;
     * generateOtp or the not-ready branch clears it.
     */
    private var otpInFlight = false
    /**
     * Once true, pending and later requests go out without a token instead of waiting for a
     * client.
     */
    private var recaptchaInitFailed = false
    /**
     * Seconds left on the resend timer, written on every tick and zeroed on finish or reset; a
     * value above zero makes computeResendDelay resume from it.
     */
    private var countDown: Long = savedInstanceState?.getLong(SAVED_INSTANCE_LAST_COUNT_DOWN)
            ?: 0
    private var timedOut = false
    /**
     * Holds the running timer so startCountDown and unregisterListeners can cancel it before a new
     * one starts.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Subscription of the latest OTP request, kept so unregisterListeners can dispose it.
     */
    private var disposable: Disposable? = null
    /**
     * Gates forwarding of activity results to the SDK and the handling of profile failures;
     * cleared once a profile result is handled.
     */
    private var truecallerUsable = false
    /**
     * Number shown on the code screen, used for resend, submission and the countdown lookup;
     * restored from saved state.
     */
    private var phoneNumber: String = savedInstanceState?.getString(SAVED_INSTANCE_PHONE_NUM) ?: ""

    /**
     * Client setup starts at construction so a client is likely ready by the time the user asks
     * for a code.
     */
    init {
        initRecaptchaClient()
    }

    /**
     * The button is enabled only at exactly OTP_CODE_LENGTH characters: "123" or null disables it,
     * "1234" enables it and hides the keyboard.
     */
    private fun updateVerifyButton(enteredOtp: String?) {
        if (enteredOtp?.length == OTP_CODE_LENGTH) {
            enableVerifyButton()
            ViewUtils2.hideKeyboard(binding.etVerifyOtp)
        } else {
            disableVerifyButton()
        }
    }

    /**
     * Executes the OTP flow using reCAPTCHA, but only if reCAPTCHA is enabled for this helper.
     * This method coordinates coroutine execution, result evaluation, and error handling,
     * while the reCAPTCHA client initialization is handled independently.
     */
    private fun checkRecaptchaAndSendOtp(phone: String) {
        // With reCAPTCHA off, the request skips the otpInFlight guard entirely and is sent without
        // a token.
        if (!isRecaptchaEnabled) {
            generateOtp(phone, null)
            return
        }
        // Drops a second call while the first is still waiting for a token.
        if (otpInFlight) return
        otpInFlight = true
        activity.lifecycleScope.launch {
            // Clearing otpInFlight in the not-ready case lets the replay from initRecaptchaClient,
            // driven by verifyPhone, pass the guard later.
            val client = recaptchaClient ?: run {
                // Client not ready yet; the pending request is retried once initialization completes.
                // If initialization failed, the OTP is requested without a token.
                if (recaptchaInitFailed) {
                    generateOtp(phone, null)
                } else {
                    otpInFlight = false
                }
                return@launch
            }
            // execute suspends the coroutine; both the success and the failure branch end in
            // generateOtp, so otpInFlight is released either way.
            val result = client.execute(RecaptchaAction.custom("send_otp_sms"))
            result.onSuccess { token ->
                generateOtp(phone, token)
            }
            result.onFailure { e ->
                CrashReporter.logException(Exception("recaptcha execute error", e))
                generateOtp(phone, null)
            }
        }
    }

    /**
     * Disabling also repaints the tint and text colour, because isEnabled alone does not switch
     * these colours.
     */
    private fun disableVerifyButton() {
        binding.btnVerifyOtp.isEnabled = false
        binding.btnVerifyOtp.backgroundTintList = ColorStateList.valueOf(activity.getColor(R.color.disabledButtonBackground))
        binding.btnVerifyOtp.setTextColor(activity.getColor(R.color.disabledButtonText))
    }

    private fun enableVerifyButton() {
        binding.btnVerifyOtp.isEnabled = true
        binding.btnVerifyOtp.backgroundTintList = ColorStateList.valueOf(activity.getColor(R.color.enabledButtonBackground))
        binding.btnVerifyOtp.setTextColor(activity.getColor(R.color.enabledButtonText))
    }

    /**
     * Maps a TrueError code to a user-visible resource ID for display in Toast.
     * Returns 0 if no toast should be shown for the given error code.
     */
    private fun mapTruecallerError(trueError: Int): Int {
        // Codes with no entry go to the generic message. For example, 13 maps to 0, so
        // onFailureProfileShared shows no toast, while an unlisted code such as 7 shows
        // truecallerGenericError.
        return when (trueError) {
            1 -> R.string.networkError
            11 -> R.string.truecallerAccountError
            3 -> R.string.truecallerRequestError

            2,
            13,
                -> 0 // No toast for these error types

            else -> R.string.truecallerGenericError
        }
    }

    /**
     * On success the client is stored first and only then is any pending number in verifyPhone
     * replayed through requestOtp, so the replay finds the client ready.
     */
    private fun initRecaptchaClient() {
        if (!isRecaptchaEnabled) return
        activity.lifecycleScope.launch {
            val app = BaseApplication.AppComponentHolder.getApplication()
            val key = activity.getString(R.string.recaptchaSiteKey)
            // Recaptcha.getClient suspends and returns a Result, so failure arrives as a value
            // rather than a thrown exception.
            val result = Recaptcha.getClient(app, key)
            result.onSuccess { client ->
                recaptchaClient = client
                verifyPhone?.takeIf { it.isNotBlank() }?.let { requestOtp(it) }
            }
            result.onFailure { e ->
                CrashReporter.logException(Exception("Recaptcha client init error", e))
                recaptchaInitFailed = true
                // On init failure recaptchaClient stays null. The replayed request therefore hits
                // the not-ready branch in checkRecaptchaAndSendOtp, which calls generateOtp
                // without a token.
                verifyPhone?.takeIf { it.isNotBlank() }?.let { requestOtp(it) }
            }
        }
    }

    /**
     * Returns true only when the SDK initialised, reports itself usable and the profile request
     * started; any other outcome is reported through handleLaunchError and returns false, so
     * startLogin falls back to the phone hint.
     */
    private fun initTruecaller(isWhatsappConsentEnabled: Boolean): Boolean {
        return try {
            // The callback is given the consent flag, which later decides whether a shared profile
            // becomes a hint or a direct submission.
            val trueScope = TruecallerSdkScope.Builder(activity, TruecallerCallback(isWhatsappConsentEnabled))
                .buttonColor(activity.getColorCompat(com.google.android.material.R.attr.colorSurface, R.color.truecallerButtonColor))
                .buttonTextColor(Color.WHITE)
                .loginTextPrefix(0)
                .loginTextSuffix(0)
                .ctaTextPrefix(0)
                .buttonShapeOptions(1024)
                .consentMode(4)
                .privacyPolicyUrl(ApiUrls.PRIVACY_POLICY_URL)
                .termsOfServiceUrl(ApiUrls.TOS_URL_LINK)
                .footerType(64)
                .consentTitleOption(0)
                .sdkOptions(16)
                .build()
            TruecallerSDK.init(trueScope)
            val sdk = TruecallerSDK.getInstance()
            if (OtpUtils.isTruecallerSdkUsable()) {
                truecallerUsable = true
                // The profile result comes back through TruecallerCallback, partly through
                // onActivityResult forwarded by the host.
                sdk.getUserProfile(fragment)
                listener.onTruecallerStarted()
                true
            } else {
                truecallerUsable = false
                activity.handleLaunchError(Exception("Truecaller Sdk unusable"))
                false
            }
        } catch (t: Exception) {
            activity.handleLaunchError(t)
            false
        }
    }

    /**
     * AndroidX requires registerForActivityResult to be called before the fragment reaches the
     * created state, so this helper must be constructed early in the fragment's lifecycle.
     */
    private val phoneHintLauncher: ActivityResultLauncher<IntentSenderRequest> = fragment.registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { result ->
        onPhoneHintResult(result)
    }

    /**
     * An empty hint returns without calling the listener; exceptions thrown while reading the
     * result are reported and answered with a null hint.
     */
    private fun onPhoneHintResult(result: ActivityResult) {
        try {
            val phoneNumberHint = Identity.getSignInClient(activity)
                .getPhoneNumberFromIntent(result.data)
            if (phoneNumberHint.isEmpty()) {
                return
            }
            // No default region is given, so the number must carry its own country prefix; the
            // first and second values of the pair are passed on as code and phone, and a null pair
            // gives two nulls.
            val parsed = PhoneNumberHelper.parsePhoneNumber(phoneNumberHint, "")
            listener.onPhoneHintReceived(parsed?.first, parsed?.second)
        } catch (t: Exception) {
            activity.handleLaunchError(Exception("Phone number hint failed", t))
            listener.onPhoneHintReceived(null, null)
        }
    }

    /**
     * Every failure in the disabled path and the task listeners answers with a null hint, so the
     * host can move on to manual entry.
     */
    private fun requestPhoneHint(isPhoneHintEnabled: Boolean) {
        try {
            if (!isPhoneHintEnabled) {
                activity.handleLaunchError(Exception("Phone Hint disabled from backend"))
                listener.onPhoneHintReceived(null, null)
                return
            }
            val request: GetPhoneNumberHintIntentRequest = GetPhoneNumberHintIntentRequest.builder().build()
            val task = Identity.getSignInClient(activity)
                .getPhoneNumberHintIntent(request)
            // The returned PendingIntent is wrapped and launched through phoneHintLauncher, whose
            // result lands in onPhoneHintResult.
            task
                .addOnSuccessListener(
                    OnSuccessListener<PendingIntent> { result ->
                        try {
                            val sendIntentRequest = IntentSenderRequest.Builder(result).build()
                            phoneHintLauncher.launch(sendIntentRequest)
                        } catch (t: Exception) {
                            activity.handleLaunchError(t)
                            listener.onPhoneHintReceived(null, null)
                        }
                    },
                ).addOnFailureListener { e: Exception ->
                    activity.handleLaunchError(e)
                    listener.onPhoneHintReceived(null, null)
                }
        } catch (e: Exception) {
            activity.handleLaunchError(e)
        }
    }

    /**
     * Swaps the countdown text for the resend link and prompt; failures are only logged.
     */
    private fun showResendView() {
        try {
            binding.tvOtpTimer?.visibility = View.GONE
            binding.tvResendOtp?.visibility = View.VISIBLE
            binding.tvOtpStatus.text = activity.getString(R.string.resendOtpPrompt)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Worked example: with countDown 12 the timer runs 12000 ms. With countDown 0, now 100000 and
     * a last request at 90000, it runs 30000 - 10000 = 20000 ms. A last request 40 s ago gives
     * -10000, which is out of range, so the timer runs the full 30000.
     */
    private fun startCountDown() {
        val lastOtpGenerationApiCallTime = listener.getResendDelay(phoneNumber)
        val initialDelay = OtpUtils.computeResendDelay(
            System.currentTimeMillis(),
            lastOtpGenerationApiCallTime,
            countDown,
        )
        // Cancels any earlier timer so only one updates the view and countDown.
        countDownTimer?.cancel()
        val timer = ResendCountDownTimer(initialDelay)
        timer.start()
        countDownTimer = timer
    }

    /**
     * Truecaller is tried first when enabled; the phone hint runs when Truecaller is disabled or
     * fails to start.
     */
    fun startLogin(
        isTruecallerEnabled: Boolean,
        isPhoneHintEnabled: Boolean,
        isWhatsappConsentEnabled: Boolean,
    ) {
        if (!isTruecallerEnabled) {
            truecallerUsable = false
            requestPhoneHint(isPhoneHintEnabled)
            return
        }
        if (!initTruecaller(isWhatsappConsentEnabled)) {
            requestPhoneHint(isPhoneHintEnabled)
        }
    }

    /**
     * Zeroing countDown makes hasActiveCountDown false, so registerSmsReceiver will no longer
     * reopen the code screen; the receiver, timer and request are also released.
     */
    fun resetCountDown() {
        countDown = 0
        unregisterListeners()
    }

    /** Clears the number and the code typed so far and stops the resend timer, for a fresh start of the phone sign-in. */
    fun resetInput() {
        resetCountDown()
        phoneNumber = ""
        binding.etVerifyOtp.setText("")
    }

    /**
     * True only when seconds remain and a number is known, as after a recreation in the middle of
     * a countdown.
     */
    fun hasActiveCountDown(): Boolean {
        return countDown > 0 && !phoneNumber.isBlank()
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only request code 100 is forwarded, and only while the SDK was found usable.
        if (truecallerUsable && requestCode == TRUECALLER_REQUEST_CODE) {
            TruecallerSDK.getInstance().onActivityResultObtained(activity, requestCode, resultCode, data)
        }
    }

    /**
     * While the verify button is visible the press is consumed and the countdown reset; otherwise
     * false lets the caller handle it.
     */
    fun handleBackPress(): Boolean {
        if (binding.btnVerifyOtp?.visibility == View.VISIBLE) {
            resetCountDown()
            return true
        }

        return false
    }

    fun clearTruecaller() {
        try {
            // Throwable is caught so clearing can never crash the caller.
            TruecallerSDK.clear()
        } catch (ex: Throwable) {
            CrashReporter.logException(ex)
        }
    }

    /**
     * Reads the same keys saveState writes; a missing bundle resets to 0 and an empty number.
     */
    fun restoreState(bundle: Bundle?) {
        countDown = bundle?.getLong(SAVED_INSTANCE_LAST_COUNT_DOWN) ?: 0
        phoneNumber = bundle?.getString(SAVED_INSTANCE_PHONE_NUM) ?: ""
    }

    fun saveState(bundle: Bundle) {
        bundle.putLong(SAVED_INSTANCE_LAST_COUNT_DOWN, countDown)
        bundle.putString(SAVED_INSTANCE_PHONE_NUM, phoneNumber)
    }

    /**
     * After recreation with an active countdown, this reopens the code screen, and startCountDown
     * resumes from the saved seconds.
     */
    fun registerSmsReceiver() {
        activity.registerReceiverNotExported(smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION))
        if (hasActiveCountDown()){
            showOtpScreen(phoneNumber)
        }
    }

    fun unregisterListeners() {
        try {
            // unregisterReceiver throws when the receiver is not registered; swallowing that lets
            // unregisterListeners be called repeatedly.
            activity.unregisterReceiver(smsReceiver)
        } catch (e: Exception) {
            // ignored
        }
        countDownTimer?.cancel()
        // Disposes only a subscription that is still live.
        disposable?.takeUnless { it.isDisposed }?.dispose()
    }

    /**
     * Hides the number-entry views, shows the code views, wires click and text listeners, then
     * starts the countdown and the SMS Retriever.
     */
    fun showOtpScreen(phoneNumber: String) {
        this.phoneNumber = phoneNumber
        with(binding) {
            loginHeader?.visibility = View.GONE
            loginTitle?.visibility = View.GONE
            loginSubtitle?.visibility = View.GONE
            phoneInputLayout?.visibility = View.GONE
            countryCodePicker?.visibility = View.GONE
            btnSendOtp?.visibility = View.GONE
            loginDivider?.visibility = View.GONE
            btnTruecallerLogin?.visibility = View.GONE
            btnGoogleLogin?.visibility = View.GONE
            btnEmailLogin?.visibility = View.GONE
            tvLoginTerms?.visibility = View.GONE
            loginIllustration?.visibility = View.GONE
            loginOptionsContainer?.visibility = View.GONE
            tvPhoneError?.visibility = View.GONE
            tvLoginHelp?.visibility = View.GONE
            btnLoginBack?.visibility = View.GONE
            tvOtpSentTo?.visibility = View.VISIBLE
            etVerifyOtp?.visibility = View.VISIBLE
            loginProgress?.visibility = View.GONE
            btnVerifyOtp?.visibility = View.VISIBLE
            tvOtpTitle?.visibility = View.VISIBLE
            tvOtpSubtitle?.visibility = View.VISIBLE
            otpInputContainer?.visibility = View.VISIBLE
            tvOtpSentTo.text = HtmlUtils.fromHtml(
                activity.getString(
                    R.string.otpSentToNumber,
                    phoneNumber,
                ),
            )
            // The helper itself is the click listener; onClick tells the two views apart by id.
            tvResendOtp.setOnClickListener(this@PhoneLoginHelper)
            btnVerifyOtp.setOnClickListener(this@PhoneLoginHelper)
            etVerifyOtp.setOtpCompletionListener {
                updateVerifyButton(it)
            }
            etVerifyOtp.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int,
                ) {
                    // no-op
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int,
                ) {
                    // no-op
                }

                override fun afterTextChanged(s: Editable?) {
                    updateVerifyButton(s.toString())
                }
            })
            // Evaluates the text already present so the button state matches it before any edit.
            updateVerifyButton(etVerifyOtp.text?.toString())

            ViewUtils2.showKeyboard(binding.etVerifyOtp)
            // Runs after this.phoneNumber is set, because the resend delay lookup uses it.
            startCountDown()
            val client = SmsRetriever.getClient(activity)

            // Listening starts here, but the code only arrives if registerSmsReceiver has
            // registered smsReceiver; a failure is only reported.
            client.startSmsRetriever()
                .addOnSuccessListener { onSmsClientConnected(it) }
                .addOnFailureListener { onSmsTaskFailure(it) }
        }
    }

    private fun onSmsClientConnected(r: Void?) {
        IxtevoLogger.debug("VerifyOtp", "Client connected")
    }

    private fun onSmsTaskFailure(error: Exception) {
        activity.handleLaunchError(Exception("smsretriever task failure : ${error.message}", error))
    }

    /**
     * A resend goes through requestOtp, so the reCAPTCHA path and its guard apply again.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        if (v.id == binding.tvResendOtp.id) {
            AnalyticsHelper.logUserAction(3, "otp_resend")
            requestOtp(phoneNumber)
            return
        }

        val enteredOtp = binding.etVerifyOtp.getText()
        if (v.id == binding.btnVerifyOtp.id) {
            AnalyticsHelper.logUserAction(3, "otp_verify_click")
            // An empty country code and null Truecaller data mark this as a manually typed code.
            listener.onOtpSubmitted(enteredOtp.toString(), phoneNumber, "", null)
        }
    }

    /**
     * Storing the number lets initRecaptchaClient replay the request if the client is not ready
     * yet.
     */
    fun requestOtp(phoneNumberToVerify: String) {
        // Keep phone number for callbacks; do not use it to control recaptcha enablement
        verifyPhone = phoneNumberToVerify
        checkRecaptchaAndSendOtp(phoneNumberToVerify)
    }

    /**
     * verifyPhone and otpInFlight are cleared when the request is issued, not when it completes.
     */
    private fun generateOtp(phone: String, token: String?) {
        binding.tvResendOtp?.visibility = View.GONE
        binding.etVerifyOtp.setText("") // Clear exisitng assuming filled or used already (if reattempt)
        verifyPhone = null
        otpInFlight = false

        // A blank or whitespace-only token such as " " counts as no token.
        val normalizedToken = token?.takeIf { it.trim().isNotBlank() }
        val siteKey = activity.getString(R.string.recaptchaSiteKey)
        // The site key is sent even when the token is null.
        val generateOtp = AuthApi.sendSmsOtp(phone, 0, normalizedToken, siteKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        generateOtp.subscribe(object : SingleObserverAdapter<Response<JsonElement>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Kept so unregisterListeners can cancel the call if the screen goes away.
                disposable = d
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                binding.tvResendOtp?.visibility = View.VISIBLE
                // A TLS handshake failure shows a device-specific message; other errors show the
                // generic failure toast.
                if (e is javax.net.ssl.SSLHandshakeException) {
                    activity.toast(DeviceInfo2.getSSLCertErrorMessage()!!)
                } else {
                    activity.toast(R.string.otpGenerationFailed)
                }

                AnalyticsHelper.logView(
                    3,
                    "otp_generate_failure",
                )
            }

            // isSuccessful covers HTTP 2xx. showOtpScreen runs first, then the timer, resend link
            // and status text are set for the fresh code.
            override fun onSuccess(response: Response<JsonElement>) {
                super.onSuccess(response)
                if (response.isSuccessful) {
                    listener.onOtpSent(phone)
                    showOtpScreen(phone)
                    binding.tvOtpTimer?.visibility = View.VISIBLE
                    binding.tvResendOtp?.visibility = View.GONE
                    binding.tvOtpStatus.text = activity.getString(R.string.otpSentStatus)
                } else {
                    binding.tvResendOtp?.visibility = View.VISIBLE
                    // A 503 response shows the too-many-attempts toast and notifies onRateLimited;
                    // other error codes show the generic failure.
                    if (response.code() == 503) {
                        activity.toast(R.string.tooManyOtpAttempts)
                        listener.onRateLimited()
                    } else {
                        activity.toast(R.string.otpGenerationFailed)
                    }
                    AnalyticsHelper.logView(
                        3,
                        "otp_generate_failure",
                    )
                }
            }
        })
    }


    /**
     * An inner class so the SDK callbacks can read and clear the helper's state.
     */
    inner class TruecallerCallback(private val isWhatsappConsentEnabled: Boolean) : ITrueCallback {
        override fun onFailureProfileShared(trueError: TrueError) {
            // Failures arriving after truecallerUsable was cleared, for example after a success,
            // are ignored.
            if (!truecallerUsable) {
                return
            }
            mapTruecallerError(trueError.errorType).takeIf { it != 0 }?.let { activity.toast(it) }
            activity.handleLaunchError(Exception("Truecaller onFailureProfileShared : ${trueError.errorType}"))
            // A null hint lets the host fall back to manual entry, and clearing the flag stops
            // further failures from being handled.
            listener.onPhoneHintReceived(null, null)
            truecallerUsable = false
        }

        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            val authTClientData = TruecallerData(
                trueProfile.payload,
                trueProfile.signature,
                trueProfile.signatureAlgorithm
            )

            // With consent on, the profile is saved to preferences and returned as a hint;
            // otherwise it is submitted at once with an empty OTP.
            if (isWhatsappConsentEnabled) {
                with(TruecallerPreferences.instance) {
                    setTruecallerFlow(true)
                    setTrueCallerData(authTClientData)
                    setPhoneNumber(trueProfile.phoneNumber)
                    val parsed = PhoneNumberHelper.parsePhoneNumber(
                        trueProfile.phoneNumber,
                        trueProfile.countryCode.orEmpty(),
                    )
                    listener.onPhoneHintReceived(parsed?.first, parsed?.second)
                }
            } else {
                listener.onOtpSubmitted("", trueProfile.phoneNumber, trueProfile.countryCode.orEmpty(), authTClientData)
            }
            truecallerUsable = false
        }

        /**
         * Only reported; no listener call follows, so the flow does not continue from here.
         */
        override fun onVerificationRequired(trueError: TrueError?) {
            activity.handleLaunchError(Exception("Truecaller onVerificationRequired : ${trueError?.errorType}"))
        }
    }

    /**
     * Ticks once per second; the value passed in is milliseconds from computeResendDelay.
     */
    inner class ResendCountDownTimer(millis: Long) : CountDownTimer(millis, 1000) {

        override fun onFinish() {
            // Skips the view update and analytics while the activity is finishing.
            if (activity.isFinishing) return
            timedOut = true
            countDown = 0
            showResendView()
            AnalyticsHelper.logUserAction(3, "otp_timeout_failure")
        }

        override fun onTick(millisUntilFinished: Long) {
            try {
                // Integer division truncates: 29999 ms shows "29s", and a final tick under 1000 ms
                // gives 0, which shows the resend view before onFinish.
                countDown = millisUntilFinished / 1000
                binding.tvOtpTimer.text = "${countDown}s"
                if (countDown == 0L) {
                    showResendView()
                }
            } catch (e: Exception) {
                activity.handleLaunchError(e)
            }
        }
    }



    /**
     * Handles SMS Retriever broadcasts. On success it fills and submits the code; otherwise it
     * reports the status.
     */
    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val status: Status? = try {
                    if (extras == null) {
                        null
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getParcelable(SmsRetriever.EXTRA_STATUS, Status::class.java)
                    } else {
                        extras.getParcelable<Status>(SmsRetriever.EXTRA_STATUS)
                    }
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                    null
                }
                // Any non-success status, including a null or unreadable one, goes to the error
                // report below.
                if (status?.statusCode == CommonStatusCodes.SUCCESS) {
                    // Get SMS message content
                    val message = try {
                        extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                        null
                    }

                    IxtevoLogger.debug("VerifyOtp", message ?: "")
                    val exactOtp = OtpUtils.extractOtp(message)
                    // The code is filled and submitted only while the OTP input is visible; a code
                    // that arrives while it is hidden is ignored without any report.
                    if (!exactOtp.isNullOrBlank() && binding.etVerifyOtp?.visibility == View.VISIBLE) {
                        var currentText = ""
                        try {
                            currentText = "${binding.etVerifyOtp.text}"
                            binding.etVerifyOtp.setText(exactOtp)
                        } catch (e: Exception) {
                            activity.handleLaunchError(Exception("otp view error : current=$currentText : new=$exactOtp", e))
                        }
                        // The timer is cancelled and the resend view shown, without logging a
                        // timeout, before the auto-read OTP is submitted; countDown is zeroed
                        // afterwards.
                        showResendView()
                        countDownTimer?.cancel()
                        // Submits right away with the auto-read code, without waiting for the
                        // verify button.
                        listener.onOtpSubmitted(exactOtp, phoneNumber, "", null)
                        countDown = 0
                    } else if (exactOtp.isNullOrBlank()) {
                        activity.handleLaunchError(Exception("otp read failure : $message"))
                    }
                } else {
                    val error = "sms retrieve error : ${status?.statusCode} : ${status?.statusMessage}"
                    activity.handleLaunchError(Exception(error))
                }
            }
        }
    }

    /**
     * Utility object for logic that can be tested without requiring full Android environment.
     */
    companion object OtpUtils {

        @VisibleForTesting
        fun computeResendDelay(currentTimeMillis: Long, lastApiCallTime: Long, lastCountDown: Long): Long {
            // A saved countdown wins; the elapsed time since the last request is used only when no
            // countdown remains.
            val delay = if (lastCountDown > 0) {
                lastCountDown * 1000
            } else {
                MAX_RESEND_DELAY - (currentTimeMillis - lastApiCallTime)
            }
            // Only delays from 1000 up to but excluding 30000 are kept. Anything else, such as
            // 500, a negative value or exactly 30000, becomes 30000.
            return if (delay in MIN_RESEND_DELAY until MAX_RESEND_DELAY) delay else MAX_RESEND_DELAY
        }

        /**
         * Splits on single spaces and returns the word after "<#>". "<#> 1234 is your code" gives
         * "1234", while "<#>1234", a trailing "<#>" or null gives null.
         */
        @VisibleForTesting
        fun extractOtp(message: String?): String? {
            if (message != null) {
                val parts = message.split(" ")
                if (parts.isEmpty()) {
                    return null
                }
                val codeIndex = parts.indexOf("<#>")
                if (codeIndex != -1 && codeIndex < parts.size - 1) {
                    val otp = parts[codeIndex + 1]
                    return otp.takeIf { it.isNotBlank() }
                }
            }
            return null
        }

        @VisibleForTesting
        fun isTruecallerSdkUsable(): Boolean {
            return TruecallerSDK.getInstance().isUsable
        }
    }

    /**
     * Listener for interactions during and post OTP submission and resulting data
     */
    interface OtpListener {
        /**
         * The result is used as the time of the last OTP request in milliseconds and is subtracted
         * from the current time in computeResendDelay.
         */
        fun getResendDelay(phone: String): Long
        fun onTruecallerStarted()

        fun onPhoneHintReceived(code: String?, phone: String?)

        fun onOtpSent(phone: String?)

        /**
         * Manual entry sends an empty country code and null data; the Truecaller path sends an
         * empty OTP with the profile data.
         */
        fun onOtpSubmitted(otp: String, phone: String, countryCode: String, truecallerData: TruecallerData?)

        fun onRateLimited()
    }
}

/**
 * Bundle keys shared by saveState, restoreState and the constructor.
 */
private const val SAVED_INSTANCE_LAST_COUNT_DOWN = "last_count_down"
private const val SAVED_INSTANCE_PHONE_NUM = "phone_num"
/**
 * updateVerifyButton enables the button only when the input is exactly this length.
 */
private const val OTP_CODE_LENGTH = 4
private const val TRUECALLER_REQUEST_CODE = 100
/**
 * computeResendDelay keeps a delay only when it is at least this value and below MAX_RESEND_DELAY.
 */
private const val MIN_RESEND_DELAY = 1000L
private const val MAX_RESEND_DELAY = 30000L
