/*
 * Collects a one-time code for a phone number and returns it to the calling activity as a result,
 * either typed by the user or filled in from an SMS caught by the SMS Retriever receiver. onCreate
 * starts a 30-second countdown and the retriever. The receiver is registered only between onStart
 * and onStop. Tapping resend calls ObvivioUtils.sendOtp, and a successful response restarts the
 * countdown. When the countdown finishes, the wait views are swapped for the resend link. Result
 * codes 1000 to 1002 report a switch to another sign-in option, 1003 carries the code, and the Up
 * arrow cancels.
 */
package com.obvivio.basic.onboarding.views

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.obvivio.basic.BaseActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.extensions.ViewUtils
import app.inputfilter.TextWatcherAdapter2 as SimpleTextWatcher
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import com.obvivio.base.rx.RxUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils

/**
 * This activity is used to Initiate OTP, Start countdown between each OTP initiation and performing OTP Resend request
 *
 */
class VerifyPhoneActivity : BaseActivity(), View.OnClickListener {

    /**
     * Resolved in onCreate; disableVerifyButton uses 0 while this is still null.
     */
    private var disabledButtonColor: Int? = null
    private var otpExpired: Boolean = false
    /**
     * Each startCountdown call overwrites this, and onDestroy cancels whichever timer it holds
     * last.
     */
    private var otpTimer: CountDownTimer? = null
    /**
     * Set by the resend observer's onSubscribe so that onStop can dispose the pending request.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null
    // Default value is set to empty
    private var phoneNumber: String = ""

    /**
     * Falls back to an empty string when the "phone_number" extra is absent; the value is shown in
     * the title and returned with the code.
     */
    override fun extractArguments(arguments: Bundle) {
        phoneNumber = arguments.getString("phone_number", "")
    }

    override fun getDefaultLayout() = R.layout.activity_verify_phone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        disabledButtonColor = ContextCompat.getColor(this, R.color.nps_line_color)

        setSupportActionBar(findViewById(R.id.tb_verify_phone))
        supportActionBar?.apply {
            title = getString(R.string.verify_phone_number)
            setDisplayHomeAsUpEnabled(true)
        }

        findViewById<TextView>(R.id.tv_enter_otp_title).text =
                getString(R.string.enter_otp_received_on_phone, phoneNumber)

        findViewById<Button>(R.id.btn_email_phone).setOnClickListener(this)
        findViewById<SignInButton>(R.id.btn_gplus).setOnClickListener(this)
        findViewById<Button>(R.id.btn_facebook).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_otp_resend).setOnClickListener(this)
        findViewById<Button>(R.id.bt_verify_login).setOnClickListener(this)

        // Re-evaluated on every edit: typing "123" keeps verify disabled, the fourth character
        // enables it and hides the keyboard, and a fifth disables it again.
        findViewById<EditText>(R.id.et_otp).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                if (s != null && s.length == 4) {
                    enableVerifyButton()
                    UIUtils.hideKeyboard(findViewById(R.id.et_otp))
                } else
                    disableVerifyButton()
            }
        })

        // The first wait period starts at creation, so the resend link stays hidden until it ends.
        startCountdown()

        // The retriever starts asynchronously and its listeners only log; the SMS itself arrives
        // later through smsReceiver.
        val task = SmsRetriever.getClient(this).startSmsRetriever()
        task.addOnSuccessListener(ConnectedSuccessListener)
        task.addOnFailureListener(ExceptionFailureListener)
    }

    /**
     * Takes the second space-separated token of the SMS as the code, so "Code 4821 expires soon"
     * yields "4821", then submits at once without the 4-character check the text watcher applies.
     */
    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                // Throws if the broadcast carries no extras.
                val extras = intent.extras!!
                val status: Status =
                        extras.get(SmsRetriever.EXTRA_STATUS) as Status

                // Only SUCCESS is handled; any other status code is silently ignored.
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get SMS message contents
                        val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                        val otp = message.split(" ")
                        // A message with no space splits into one token and is skipped.
                        if (otp.isNotEmpty() && otp.size >= 2) {
                            val otpCode = otp[1]
                            findViewById<EditText>(R.id.et_otp).setText(otpCode)
                            submitOtp()
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Requiring SEND_PERMISSION limits delivery to senders that hold it; onStop must
        // unregister the receiver to balance this call.
        registerReceiver(smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION, null)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(smsReceiver)
        // Disposes a pending resend request, so its callback does not run after stop.
        RxUtils.dispose(disposable)
    }

    override fun onDestroy() {
        // Cancelled before super so that onFinish cannot touch views after destruction.
        otpTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Each alternative sign-in button ends the activity with its own result code and no data.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_email_phone -> {
                finishWithResult(1000)
            }
            R.id.btn_facebook -> {
                finishWithResult(1001)
            }
            R.id.btn_gplus -> {
                finishWithResult(1002)
            }
            R.id.bt_verify_login -> submitOtp()

            R.id.tv_otp_resend -> {

                // The resend link is only visible after a countdown finishes, so a new request
                // cannot start while a wait period is running.
                ObvivioUtils.sendOtp(phoneNumber, 0, object : ApiObserver<retrofit2.Response<com.google.gson.JsonElement>>() {

                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                        super.onSubscribe(d)
                        disposable = d
                    }

                    override fun onSuccess(t: retrofit2.Response<com.google.gson.JsonElement>) {
                        super.onSuccess(t)
                        handleOtpResponse(t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The same failure toast is shown for network errors and for non-2xx
                        // responses.
                        ToastUtils.showMessage(ObvivioApp.getInstance().getString(R.string.opt_generate_failure))
                    }

                    /**
                     * This function is used to initiate other UI changes after a response is received from server.
                     */
                    private fun handleOtpResponse(t: retrofit2.Response<com.google.gson.JsonElement>) {

                        // On a 2xx response, restores the waiting state that onFinish removed and
                        // starts a fresh 30-second wait.
                        if (t.isSuccessful) {
                            ToastUtils.showMessage(R.string.otp_generated)
                            val progressBar: ProgressBar = findViewById(R.id.pb_verify_phone)
                            ViewUtils.show(progressBar)
                            val waitTime: TextView = findViewById(R.id.tv_otp_wait_time)
                            ViewUtils.show(waitTime)
                            val resend: TextView = findViewById(R.id.tv_otp_resend)
                            ViewUtils.hide(resend)
                            val waitingForOTP: TextView = findViewById(R.id.tv_waiting_for_otp)
                            waitingForOTP.text = getString(R.string.waiting_for_otp)
                            startCountdown()

                        } else {
                            ToastUtils.showMessage(ObvivioApp.getInstance().getString(R.string.opt_generate_failure))
                        }
                    }


                })
            }
        }
    }

    /**
     * Returns whatever the field holds, which can be shorter than 4 characters when it was filled
     * from an SMS, along with the phone number under result code 1003.
     */
    private fun submitOtp() {
        val otpValue = findViewById<EditText>(R.id.et_otp).text.toString()

        val intent = Intent()
        intent.putExtra("key_otp", otpValue)
        intent.putExtra("phone_number", phoneNumber)

        setResult(1003, intent)
        finish()
    }

    /**
     * The Up arrow returns RESULT_CANCELED with no data.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    private fun enableVerifyButton() {
        findViewById<Button>(R.id.bt_verify_login).isEnabled = true
        findViewById<Button>(R.id.bt_verify_login).setBackgroundResource(R.drawable.btn_red_selection)
    }

    private fun disableVerifyButton() {
        findViewById<Button>(R.id.bt_verify_login).isEnabled = false
        // If disabledButtonColor is null, the fallback 0 is a fully transparent color int.
        findViewById<Button>(R.id.bt_verify_login).setBackgroundColor(disabledButtonColor ?: 0)
    }

    private fun startCountdown() {
        // 30000 ms in total with 1000 ms ticks; onTick shows whole seconds left by integer
        // division, so l = 29500 displays "29".
        otpTimer = object : CountDownTimer(30000L, 1000L) {

            override fun onTick(l: Long) {

                val waitTime: TextView = findViewById(R.id.tv_otp_wait_time)
                waitTime.text = (l / 1000).toString()
            }

            override fun onFinish() {
                // If the activity is finished this will return true thereby telling it to interrupt the process.
                if (ObvivioUtils.isFinished(this@VerifyPhoneActivity))
                    return

                // After expiry the progress bar and counter are hidden and the resend link is
                // shown, until a successful resend reverses this.
                otpExpired = true
                val progressBar: ProgressBar = findViewById(R.id.pb_verify_phone)
                ViewUtils.hide(progressBar)
                val waitTime: TextView = findViewById(R.id.tv_otp_wait_time)
                ViewUtils.hide(waitTime)
                val resend: TextView = findViewById(R.id.tv_otp_resend)
                ViewUtils.show(resend)
                val waitingForOTP: TextView = findViewById(R.id.tv_waiting_for_otp)
                waitingForOTP.text = getString(R.string.otp_retry)
            }
        }.start()
    }
}
