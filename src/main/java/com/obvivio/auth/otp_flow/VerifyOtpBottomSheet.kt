/*
 * Shows a bottom sheet that sends a one-time code to a phone number or an email address, counts
 * down until a resend is allowed, and passes the entered code on. setArguments reads the source,
 * identifier and type, and onViewCreated wires the UI and calls sendOtp at once. A successful send
 * stores the send time in preference, then startVerify starts the countdown and, for phones, the
 * SMS retriever, whose result reaches smsReceiver while the sheet is between onStart and onStop.
 * Phone codes, typed or read from SMS, go straight to the listener. Email codes are checked here
 * through verifyOtp first.
 */
package com.obvivio.auth.otp_flow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.otp.OtpTimeUtils
import app.otp.VerifyEmailOtpResponse as VerifyOtpResponse
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.JsonElement
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import databinding.OtpBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Holds the sheet's state in plain fields, so binding, timer, disposables and identifier are
 * shared by the network callbacks, the SMS receiver and the countdown timer.
 */
class VerifyOtpBottomSheet : BottomSheetDialogFragment() {

    /**
     * Gets the submitted code and the final success; while it is null those events are dropped,
     * and it is held only in memory, not in the arguments.
     */
    private var listener: OtpListener? = null

    private var dismissListener: OtpDismissCallbacks.DismissListener? = null

    /**
     * Screen name added to every analytics event this sheet sends; it is empty when no "source"
     * argument is given.
     */
    private var source: String = ""

    /**
     * Phone number or email address the code is sent to and checked against; startVerify writes it
     * again after each successful send.
     */
    private var identifier: String = ""

    /**
     * True only when the "type" argument is "email"; any other or missing type is treated as a
     * phone number. It picks the send endpoint, whether the code is checked here, and whether the
     * SMS receiver is used.
     */
    private var isEmail: Boolean = false

    /**
     * Read only for the email type, so it stays false for phones.
     */
    private var isObEmailFlow = false

    /**
     * Current countdown; startCountDown cancels it before replacing it, and the lifecycle methods
     * cancel it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Set in onCreateView; every view access goes through safe calls, so the UI steps do nothing
     * while it is null.
     */
    private var binding: OtpBinding? = null

    /**
     * Created in onViewCreated before the first request and disposed in onDestroyView; a
     * CompositeDisposable that is already disposed also disposes anything added to it later.
     */
    private var disposables: CompositeDisposable? = null

    private var preference: VerifyOtpPreference = VerifyOtpPreference.instance

    /**
     * Must be set through setOtp4Digits before onViewCreated, because setupOtpItemCount runs only
     * there.
     */
    private var isOtp4Digits: Boolean = false

    private fun initListeners() {
        // Close button...
        binding?.closeButton?.setOnClickListener {
            // Unregistering here and again in onStop is harmless, because unregisterSmsReceiver
            // swallows the error from a second unregister.
            unregisterSmsReceiver()
            dismiss()
        }

        // Resend OTP button...
        binding?.resendLayout?.setOnClickListener {
            logUserAction("resend_otp")
            // Shows a sending state in the disabled colour; sendOtp then hides the whole resend
            // layout until the request ends.
            binding?.resendText?.text = getString(R.string.sending_otp)
            binding?.resendText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.resend_disabled))
            sendOtp(identifier)
        }

        // Verify OTP button
        binding?.verifyButton?.setOnClickListener {
            logUserAction("otp_verify_click")
            if (isObEmailFlow) AnalyticsUtils.sendEventWithExtra("email_verification_screen", "user_action", "click")
            val otp = binding?.otpView?.text
            // Email codes are checked against the server here, while phone codes go to the
            // listener unchecked, together with the identifier.
            if (isEmail) {
                verifyOtp(identifier, otp.toString())
            } else {
                listener?.onOtpSubmitted(otp.toString(), identifier)
            }
        }

        // Otp view
        binding?.otpView?.setOtpCompletionListener { updateVerifyButton(it) }
    }

    /**
     * Uses 4 boxes when flagged, otherwise the length from the app config, so a code only counts
     * as complete at exactly that length.
     */
    private fun setupOtpItemCount() {
        val otpCount = if (isOtp4Digits) 4 else OtpTimeUtils.getOtpLength(
            BaseApplication.getInstance().appConfigPreference()
        )
        binding?.otpView?.setItemCount(otpCount)
    }

    /**
     * Registered only for the phone flow in onStart. Reads the status parcel from the SMS
     * retriever broadcast, using the typed getParcelable on API 33 and above and the untyped call
     * plus a cast below that.
     */
    private var smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent.action) {
                val extras = intent.extras
                val status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras?.getParcelable("com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras?.getParcelable<Parcelable>("com.google.android.gms.auth.api.phone.EXTRA_STATUS")
                } as? Status

                Logger.d("otpVerification", "statusCode : " + status?.statusCode)
                // A matching status code proves status is non-null, and status came from extras,
                // so extras!! cannot be null here. Any other status, including a missing one, is
                // logged as a retrieve error.
                if (status?.statusCode == CommonStatusCodes.SUCCESS) {
                    try {
                        handleSmsBundle(extras!!)
                    } catch (e: Exception) {
                        ErrorLogger.logError(e)
                    }
                } else {
                    ErrorLogger.logError(
                        Exception(
                            "sms retrieve error : ${status?.statusCode} : ${status?.statusMessage}"
                        )
                    )
                }
            }
        }
    }

    private fun unregisterSmsReceiver() {
        try {
            // Only the phone flow registers the receiver, and the empty catch absorbs both a
            // receiver that is not registered and a detached fragment.
            if (!isEmail) {
                requireActivity().unregisterReceiver(smsReceiver)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Pulls the code out of the SMS text through OtpTimeUtils and submits it only while otpView
     * itself is visible. A blank result is logged as a read failure, while a code that arrives
     * when the view is hidden is dropped without logging.
     */
    private fun handleSmsBundle(extras: Bundle) {
        val extractedCode = OtpTimeUtils.extractOtpFromSms(
            extras.getString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
        )

        if (!extractedCode.isNullOrBlank() && binding?.otpView?.visibility == View.VISIBLE) {
            try {
                binding?.otpView?.setText(extractedCode)
            } catch (exception: Exception) {
                Logger.d("otpVerification", "otp view error")
                ErrorLogger.logError(Exception("otp view error", exception))
            }

            // The resend state is shown at once, without logging a timeout. cancel then stops
            // any further ticks.
            showTimeoutState()
            timer?.cancel()

            //this call is input from otp when auto otp is read
            logUserAction("otp_verify_autoclick")
            // Submits without a tap on verify, using the same listener path as a typed phone code.
            listener?.onOtpSubmitted(extractedCode, identifier)
        } else if (extractedCode.isNullOrBlank()) {
            ErrorLogger.logError(Exception("otp read failure"))
        }
    }

    /**
     * Sends the same "otp_verification" event as logOtpState, but under the "user_action" key
     * instead of "otp_state".
     */
    private fun logUserAction(userActionEvent: String) {
        val hashMap = HashMap<String, Any>(2)
        hashMap["screen_name"] = source
        hashMap["user_action"] = userActionEvent
        AnalyticsUtils.sendEventWithMap("otp_verification", hashMap)
    }

    private fun logOtpState(userActionEvent: String) {
        val hashMap = HashMap<String, Any>(2)
        hashMap["screen_name"] = source
        hashMap["otp_state"] = userActionEvent
        AnalyticsUtils.sendEventWithMap("otp_verification", hashMap)
    }

    private fun startCountDown() {
        // Passed to calculateResendDelay as zero extra seconds; the result is used as the
        // countdown length in milliseconds.
        val remainingSeconds = 0L
        val lastSent = preference.getLastSentTime(identifier)
        val currentTime = System.currentTimeMillis()
        val timeLapsed = OtpTimeUtils.calculateResendDelay(
            currentTime,
            lastSent,
            remainingSeconds
        )

        // Cancelling first stops two timers from writing the timer text at once when a resend
        // succeeds.
        timer?.cancel()
        timer = OtpCountDownTimer(x = timeLapsed, sheet = this).start()
    }

    /**
     * Runs after each successful send. Clearing the input in sendOtp means updateVerifyButton
     * disables verify here, and since that call hides the keyboard, showKeyboard must come after
     * it.
     */
    private fun startVerify(identifier: String) {
        this.identifier = identifier
        val otp = binding?.otpView?.text?.toString()
        updateVerifyButton(otp)
        KeyboardUtils.showKeyboard(binding?.otpView)

        // Reads the send time that sendOtp stored just before this call.
        startCountDown()

        if (!isEmail) {
            val message = getString(R.string.otp_sent_to_phone, identifier)
            binding?.messageText?.text = message

            // Starts the retriever which checks if an SMS is received after the callback has been added to the task.
            val task = SmsRetriever.getClient(requireActivity()).startSmsRetriever()

            // When the task executes successfully, log a success message.
            task.addOnSuccessListener { Logger.d("VerifyOtp", "Client connected") }

            // Logs a failure to start the SMS retriever.
            task.addOnFailureListener { e ->
                ErrorLogger.logError(Exception("smsretriever task failure : ${e.message}", e))
            }
        } else {
            val message = getString(R.string.otp_sent_to_email, identifier)
            binding?.messageText?.text = message
        }
    }

    /**
     * Nested class rather than inner class, so it reaches the sheet's private members through the
     * sheet reference. It ticks every 1000 ms for x milliseconds.
     */
    class OtpCountDownTimer(
        x: Long,
        private val sheet: VerifyOtpBottomSheet
    ): CountDownTimer(x, 1000) {

        /**
         * Whole seconds left, rounded down: 29,600 ms left gives 29.
         */
        private var diff: Long = 0

        override fun onFinish() {
            try {
                // requireActivity throws once the fragment is detached; the catch below logs that
                // instead of letting it crash.
                if (sheet.requireActivity().isFinishing) {
                    return
                }
                sheet.logOtpState("timeout")
                diff = 0
                sheet.showTimeoutState()
            } catch (e: Exception) {
                ErrorLogger.logError(e)

            }
        }

        override fun onTick(millisUntilFinished: Long) {
            try {
                // With integer division, a last tick at 900 ms left gives 0, so the resend state
                // can appear before onFinish runs. onFinish then logs "timeout" and shows the
                // state again.
                diff = millisUntilFinished / 1000
                sheet.binding?.timerText?.text = sheet.getString(R.string.otp_timer, diff)
                if (diff == 0L) {
                    sheet.showTimeoutState()
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }
    }

    /**
     * Swaps the timer for an enabled resend prompt. If that fails, it logs the error and shows a
     * generic toast, logging any toast failure as well.
     */
    private fun showTimeoutState() {
        try {
            binding?.timerText?.visibility = View.GONE
            binding?.resendLayout?.visibility = View.VISIBLE
            binding?.resendText?.text = getString(R.string.resend_otp)
            binding?.resendText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.resend_enabled))
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            val context = requireContext()
            try {
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (toastError: Exception) {
                ErrorLogger.logException(toastError, true)
            }
        }
    }

    private fun updateVerifyButton(otp: String?) {
        val otpLength = otp?.length
        // Enabled only when the length equals the box count: with 4 boxes, "123" disables verify
        // and "1234" enables it. A null code gives a null length, which never matches a shown
        // view's count.
        binding?.verifyButton?.isEnabled = otpLength == binding?.otpView?.itemCount
        KeyboardUtils.hideKeyboard(binding?.otpView)
    }

    private fun sendOtp(identifier: String) {
        // Hide the resend text
        binding?.resendLayout?.visibility = View.GONE
        // Clearing the old code stops a stale entry from being verified against the new send.
        binding?.otpView?.setText("")

        val observable = if (isEmail) {
            VerifyOtpApi.sendOtpToEmail(identifier)
        } else {
            VerifyOtpApi.sendOtpToPhone(identifier)
        }

        // The request runs on the IO scheduler, and the callbacks run on the main thread because
        // they touch views.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<Response<JsonElement>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Adding the subscription here lets onDestroyView dispose of requests still
                    // in flight.
                    disposables?.add(d)
                }

                override fun onSuccess(response: Response<JsonElement>) {
                    super.onSuccess(response)
                    if (response.isSuccessful) {
                        // Must come before startVerify, whose countdown reads this stored time for
                        // the same identifier.
                        preference.setLastSentTime(identifier)
                        startVerify(identifier)
                        binding?.timerText?.visibility = View.VISIBLE
                        binding?.resendLayout?.visibility = View.GONE
                        binding?.resendText?.text = getString(R.string.resend_otp_prompt)
                        binding?.resendText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.resend_enabled))
                    } else if (response.code() == 429) {
                        // Keep showing the resend text
                        binding?.resendLayout?.visibility = View.VISIBLE
                        val context = requireContext()
                        try {
                            Toast.makeText(context, R.string.too_many_attempts, Toast.LENGTH_SHORT).show()
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                Logger.d("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            ErrorLogger.logException(e, true)
                        }
                    } else {
                        // Keep showing the resend text
                        binding?.resendLayout?.visibility = View.VISIBLE
                        val context = requireContext()
                        // For other failures the toast text is built from the parsed error body of
                        // the response.
                        val message = ResponseErrorUtils.getErrorMessage(response, ResponseErrorUtils.parseErrorBody(response))
                        try {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                Logger.d("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            ErrorLogger.logException(e, true)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Keep showing the resend text
                    binding?.resendLayout?.visibility = View.VISIBLE
                    val context = requireContext()
                    try {
                        Toast.makeText(context, R.string.otp_send_error, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            Logger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (toastError: Exception) {
                        ErrorLogger.logException(toastError, true)
                    }
                }
            })
    }

    /**
     * Used only for email. A successful response with isVerified true reports an empty code and
     * the field identifier, and the this@ label is needed because the parameter has the same name.
     */
    private fun verifyOtp(identifier: String, otp: String) {
        VerifyOtpApi.verifyOtp(identifier, otp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<Response<VerifyOtpResponse>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables?.add(d)
                }

                override fun onSuccess(response: Response<VerifyOtpResponse>) {
                    super.onSuccess(response)
                    if (response.isSuccessful) {
                        if (response.body()?.isVerified == true) {
                            listener?.onOtpSubmitted("", this@VerifyOtpBottomSheet.identifier)
                        } else {
                            // Show resend text as well
                            binding?.resendLayout?.visibility = View.VISIBLE
                            // A successful response that is not verified is shown the same way as
                            // a non-429 error: the input is cleared and marked invalid.
                            showInvalidOtp()
                        }
                    } else if (response.code() == 429) {
                        // Keep showing the resend text
                        binding?.resendLayout?.visibility = View.VISIBLE
                        val context = requireContext()
                        try {
                            Toast.makeText(context, R.string.too_many_attempts, Toast.LENGTH_SHORT).show()
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                Logger.d("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            ErrorLogger.logException(e, true)
                        }
                    } else {
                        // Keep showing the resend text
                        binding?.resendLayout?.visibility = View.VISIBLE
                        showInvalidOtp()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Keep showing the resend text
                    binding?.resendLayout?.visibility = View.VISIBLE
                    val context = requireContext()
                    try {
                        Toast.makeText(context, R.string.otp_verify_error, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            Logger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (toastError: Exception) {
                        ErrorLogger.logException(toastError, true)
                    }
                }
            })
    }

    fun setOtpListener(listener: OtpListener) {
        this.listener = listener
    }

    fun setDismissListener(listener: OtpDismissCallbacks.DismissListener) {
        dismissListener = listener
    }

    /**
     * Parses the bundle as soon as it is set, so newInstance leaves the fields filled before the
     * fragment is shown. The default "phone_number" and any other value except "email" keep the
     * phone flow.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        source = args?.getString("source") ?: ""
        identifier = args?.getString("identifier") ?: ""
        when (args?.getString("type") ?: "phone_number") {
            "email" -> {
                isEmail = true
                isObEmailFlow = args?.getBoolean("is_ob_email_flow", false) ?: false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottom_sheet_theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned just above, so the !! cannot fail.
        binding = OtpBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Makes the entry layout visible and hides the success layout, then creates disposables before
     * sendOtp so the first request's subscription is tracked. Each new view sends a fresh code.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.otpLayout?.visibility = View.VISIBLE
        binding?.successLayout?.visibility = View.GONE
        initListeners()
        setupOtpItemCount()
        disposables = CompositeDisposable()
        sendOtp(identifier)

        val hashMap = HashMap<String, Any>(2)
        hashMap["screen_name"] = source
        if (isEmail) {
            // Records whether the profile already holds an email or phone; a null value counts as
            // false.
            val email = BaseApplication.getInstance().getProfile().email
            hashMap["email_already_present"] = email?.isNotBlank() ?: false
        } else {
            val phone = BaseApplication.getInstance().getProfile().phoneNumber
            hashMap["phone_number_already_present"] = phone?.isNotBlank() ?: false
        }
        AnalyticsUtils.sendEventWithMap("otp_verification", hashMap)

        if (isObEmailFlow) AnalyticsUtils.sendEventWithExtra("email_verification_screen", "user_action", "view")
    }

    fun setOtp4Digits(isOtp4Digits: Boolean) {
        this.isOtp4Digits = isOtp4Digits
    }

    /**
     * Disposing here keeps later callbacks from running after the view is gone.
     */
    override fun onDestroyView() {
        // Disposes requests still in flight once the view goes away.
        if (disposables != null && !disposables!!.isDisposed) {
            disposables?.dispose()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Notifies the dismiss listener before cancelling the timer; cancelling a timer that has
     * finished or was never set is harmless.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.onDismissed()
        timer?.cancel()
        super.onDismiss(dialog)
    }

    /**
     * Only broadcasts from a sender holding SmsRetriever.SEND_PERMISSION are delivered. This is
     * paired with the unregister in onStop.
     */
    override fun onStart() {
        super.onStart()
        if (!isEmail) {
            val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            ContextCompat.registerReceiver(
                requireActivity(),
                smsReceiver,
                filter,
                SmsRetriever.SEND_PERMISSION,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )
        }
    }

    override fun onStop() {
        unregisterSmsReceiver()
        timer?.cancel()
        // Clears the stored send times each time the sheet stops, so a later countdown reads
        // getLastSentTime from an empty store.
        preference.clearAndApply()
        super.onStop()
    }

    /**
     * Disables verify and clears the input, swapping the resend text for an invalid-code message.
     * The timer is not cancelled here, so its ticks keep writing the hidden timer text and
     * onFinish still logs a timeout.
     */
    fun showInvalidOtp() {
        logOtpState("invalid_otp")
        binding?.resendLayout?.visibility = View.VISIBLE
        binding?.verifyButton?.isEnabled = false
        binding?.resendText?.text = getString(R.string.invalid_otp)
        binding?.timerText?.visibility = View.GONE
        binding?.otpView?.setText("")
    }

    /**
     * Hides the entry layout but keeps its space, then plays the animation. Either the end or a
     * cancel reports onSuccess and then dismisses the sheet.
     */
    fun showSuccessAnimation() {
        logOtpState("otp_verified")
        binding?.successLayout?.visibility = View.VISIBLE
        binding?.otpLayout?.visibility = View.INVISIBLE
        binding?.successAnimation?.apply {
            visibility = View.VISIBLE
            playAnimation()

            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    listener?.onSuccess()
                    dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    listener?.onSuccess()
                    dismiss()
                }
            })
        }
    }

    companion object {
        /**
         * Packs the values under the keys that setArguments reads back; type should be "email" for
         * the email flow.
         */
        fun newInstance(
            identifier: String,
            source: String,
            type: String,
            isObEmailFlow: Boolean
        ): VerifyOtpBottomSheet {
            return VerifyOtpBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("source", source)
                    putString("identifier", identifier)
                    putString("type", type)
                    putBoolean("is_ob_email_flow", isObEmailFlow)
                }
            }
        }
    }

    /**
     * onOtpSubmitted carries the code and identifier for phones and an empty code for a verified
     * email; onSuccess follows the success animation.
     */
    interface OtpListener {
        fun onOtpSubmitted(otp: String, identifier: String)
        fun onSuccess()
    }
}
