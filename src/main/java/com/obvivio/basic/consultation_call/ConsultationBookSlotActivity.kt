/*
 * Adds phone-number capture and OTP verification to the base slot-booking screen. When the base
 * asks for a phone number, a dialog collects it, and the OTP controller takes over. An entered OTP
 * is written to the shared profile, and a save is started behind a progress dialog. The outcome
 * returns as a PhoneNumberEvent, handled only between onStart and onStop while the event bus
 * registration is active. Booking a slot opens the coach details screen for a result, and a
 * successful result closes this screen.
 */
package com.obvivio.basic.consultation_call

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.fragments.PhoneNumberDialogFragment
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCCoachDetailsSlotActivity
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.consultation_call.ui.book_slot.BaseConsultationBookSlotActivity
import app.ui.events.PhoneNumberEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.otp.OtpVerificationController
import com.obvivio.auth.otp_flow.VerifyOtpBottomSheet as OtpVerificationFragment
import app.featureflags2.FeatureFlagPreferences

class ConsultationBookSlotActivity : BaseConsultationBookSlotActivity(),
    OtpVerificationFragment.OtpListener, PhoneNumberDialogFragment.PhoneNumberListener {

    /**
     * Created in onCreate and cleared in onDestroy; every use goes through ?., so calls outside
     * that window do nothing.
     */
    private var presenter: OtpVerificationController? = null

    /**
     * Passed to the controller in onCreate. Its methods and the bottom sheet's callbacks end in
     * the same save path and the same onCancel.
     */
    private val otpListener = object : OtpVerificationController.OtpListener {
        override fun onOtpEntered(otp: String, phoneNumber: String) {
            // The phone number, OTP and dirty bit are committed before ProfileSaveService starts,
            // so the stored values are in place when the save begins.
            ObvivioApp.getInstance()
                .profile
                .setPhoneNumber(phoneNumber)
                .setOtp(otp)
                .setDirtyBit(true)
                .commit()
            // Stays up until onEventMainThread calls dismissProgressDialog on the resulting
            // PhoneNumberEvent.
            startProgressDialog("", getString(R.string.savingProfile), false)
            ProfileSaveService.startProfileSave(this@ConsultationBookSlotActivity)
        }

        // Handled like a cancel, the same as onSuccess.
        override fun onVerificationRequired() {
            onCancel()
        }
    }

    /**
     * Forwards to otpListener, so an OTP from the bottom sheet is saved exactly like one from the
     * controller.
     */
    override fun onOtpSubmitted(otp: String, phoneNumber: String) {
        otpListener.onOtpEntered(otp, phoneNumber)
    }

    override fun onPhoneNoRequired() {
        createSlotFragment()
    }

    /**
     * Holds the dialog shown by createSlotFragment so that onDestroy can dismiss it.
     */
    private var progressDialog: PhoneNumberDialogFragment? = null

    /**
     * Wraps the expert fields in a RecommendedExpert and opens the details screen with request
     * code 1235, which onActivityResult checks. The boolean flags are passed as they stand.
     */
    override fun bookSlot(sourceId: Int, bio: String?, ecid: Int, type: Int, name: String?, imageUrl: String?, userName: String?, tags: String?) {
        val iCoach = RecommendedExpert(bio, ecid, type, name, imageUrl, userName, tags)
        FCCoachDetailsSlotActivity.startForResult(
            this, source, sourceId, 1235, iCoach, false, true
        )
    }

    override fun onBookingSucceeded() {
        LastSyncPreference.getInstance().resetDashboardApiLastTs()
    }

    /**
     * A null number is ignored. Otherwise the controller starts verification with that number,
     * true and an empty string.
     */
    override fun onPhoneNumberSelected(phoneNo: String?) {
        phoneNo?.let {
            presenter?.showEmailVerification(it, true, "")
        }
    }

    /**
     * Shows the dialog first and then sets its texts and cancel button. Any exception is logged,
     * an error toast is attempted and the screen finishes.
     */
    private fun createSlotFragment() {
        try {
            val fragment = PhoneNumberDialogFragment.newInstance(false)
            FragmentUtils.showDialogInBackStack(
                supportFragmentManager,
                fragment,
                PhoneNumberDialogFragment::class.java.name
            )
            fragment.setMessage(getString(R.string.phoneNumberDialogMessage))
            fragment.setTextColor(ContextCompat.getColor(this, R.color.phoneNumberDialogText))
            fragment.setTitle(getString(R.string.phoneNumberDialogTitle))
            fragment.showCancelButton()
            progressDialog = fragment
        } catch (e: Exception) {
            CrashReporter.logException(e)
            // The toast has its own try, so a failing toast is logged as handled and still reaches
            // finish().
            val messageId = StringResourceIds.errorMessage
            try {
                Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
                // Toasts are meant for the main thread; record calls made elsewhere
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e1: Exception) {
                CrashReporter.logHandledException(e1, true)
            }
            finish()
        }
    }

    override fun onSuccess() {
        onCancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the details screen closes this one. A cancel or any other code
        // leaves the user here.
        if (requestCode == 1235 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * After the base handling, the dashboard is brought to the front with CLEAR_TOP, which drops
     * any activities above an existing instance, and this screen finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, DashboardActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This activity is passed as both the context and the listener host. The null and false
        // arguments are passed as they stand.
        presenter = OtpVerificationController(
            this,
            supportFragmentManager,
            otpListener,
            this,
            FeatureFlagPreferences.getInstance(),
            null,
            false
        )
    }

    /**
     * Drops the controller and dismisses any phone dialog before the base teardown.
     */
    override fun onDestroy() {
        presenter = null
        progressDialog?.dismissIfShowing()
        progressDialog = null
        super.onDestroy()
    }

    /**
     * Runs on the main thread, and does nothing once the activity is finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(phoneNumberEvent: PhoneNumberEvent) {
        if (!ObvivioUtils.isFinished(this)) {
            dismissProgressDialog()
            // The OTP is cleared on both success and failure, before the controller is told which
            // one occurred.
            ObvivioApp.getInstance()
                .profile
                .clearOtp()

            presenter?.let { ui ->
                if (phoneNumberEvent.isSuccess) {
                    ui.onEmailVerifyRequested()
                } else {
                    ui.showErrorMessage(phoneNumberEvent.errorReason)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events are handled only while the screen is
        // started.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        // Any open OTP sheet is dismissed whenever the screen stops.
        presenter?.dismissOtpSheet()
        super.onStop()
    }

    companion object Launcher {

        /**
         * Writes the source and the payment-success flag under the keys "source" and
         * "is_payment_success_state".
         */
        private fun createIntent(context: Context, isPaymentSuccessState: Boolean, source: String?): Intent {
            val intent = Intent(context, ConsultationBookSlotActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("is_payment_success_state", isPaymentSuccessState)
            return intent
        }

        /**
         * ConsultationInfoActivity calls this with true after a successful web result.
         */
        fun start(context: Context, isPaymentSuccessState: Boolean, source: String?) {
            context.startActivity(createIntent(context, isPaymentSuccessState, source))
        }
    }
}
