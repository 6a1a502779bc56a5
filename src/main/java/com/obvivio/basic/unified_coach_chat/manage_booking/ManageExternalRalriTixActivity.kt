/*
 * Shows a booking-options sheet for an existing appointment, from which the user can reschedule or
 * cancel it. The appointment id, expert id and source arrive as extras or deep-link arguments, and
 * extractArguments stores them in the view model. onCreate closes the screen with an error toast
 * if the view model holds no valid appointment at that point. Each sheet action logs an analytics
 * event and opens a follow-up screen through one shared result launcher. That screen's result is
 * then passed back to this activity's caller before it closes.
 */
package com.obvivio.basic.unified_coach_chat.manage_booking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.preview.PreviewViewModel
import analytics2.CoachAnalytics
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.call_booking.USCoachBookAppointmentActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.cancel_appointment.USCoachCancelAppointmentActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.ui.BookingOptionsScreen as BookingOptionsBottomSheet
import com.obvivio.brew.AppScaffold
import zenrovia.BookingData

class ManageExternalRalriTixActivity : BaseComposeActivity() {

    private val viewModel: PreviewViewModel by viewModels()

    override val isLightStatusBars: Boolean = false
    override val isLightNavBars: Boolean = false

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires; both sheet actions share it, so both follow-up screens end
     * in onBookingResult.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onBookingResult(it)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the window's dim flag so the screen underneath stays undimmed behind the sheet.
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val data = viewModel.state.value
        // An id of 0 is the default extractArguments uses when the argument is missing, and it
        // then stores no data, so a link without appointment_id ends here and the activity
        // finishes.
        if (data == null || data.appointmentId <= 0L) {
            CrashReporter.logException(Throwable("Invalid booking data in ManageExternalRalriTixActivity"))
            try {
                Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // Toasts raised off the main thread are logged for debugging
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            finish()
        }
    }


    companion object {
        /**
         * These extra keys are the same ones extractArguments reads back, so renaming one side
         * breaks the other.
         */
        fun createIntent(context: Context, appointmentId: Long, expertId: Int, source: String): Intent {
            return Intent(context, ManageExternalRalriTixActivity::class.java).apply {
                putExtra("appointment_id", appointmentId)
                putExtra("expert_id", expertId)
                putExtra("source", source)
            }
        }
    }

    /**
     * Only RESULT_OK is forwarded; any other outcome, such as backing out of the follow-up screen,
     * still closes this activity but leaves its result unset for the caller.
     */
    private fun onBookingResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
        }
        finish()
    }

    @Composable
    override fun Content() {
        AppScaffold {
            // Draws nothing while the view model has no booking data, instead of rendering the
            // sheet with empty values.
            val data = viewModel.state.value ?: return@AppScaffold
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
            ) {
                // The in-person action opens the booking screen with the expert and appointment
                // ids and logs it as "reschedule"; the virtual action opens the cancel screen and
                // logs it as "cancel".
                BookingOptionsBottomSheet(
                    bookingData = data,
                    onInPerson = {
                        CoachAnalytics.trackModifyCallConfirmed(
                            "reschedule",
                            it.appointmentId,
                            viewModel.getSource()
                        )
                        activityResultLauncher.launch(
                            USCoachBookAppointmentActivity.intent(
                                this@ManageExternalRalriTixActivity,
                                it.expertId,
                                it.appointmentId
                            )
                        )
                    },
                    onVirtual = {
                        CoachAnalytics.trackModifyCallConfirmed(
                            "cancel",
                            it.appointmentId,
                            viewModel.getSource()
                        )
                        activityResultLauncher.launch(
                            USCoachCancelAppointmentActivity.createIntent(
                                this@ManageExternalRalriTixActivity,
                                it.appointmentId
                            )
                        )
                    }
                ) {
                    // The trailing lambda passed to the sheet just closes the activity without
                    // setting a result.
                    finish()
                }
            }
        }
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // Missing values fall back to 0 for both ids; the source is force-unwrapped below, so it
        // must be non-null here.
        val appId = DeepLinkUtils.getLongFromDeeplink(arguments, "appointment_id", 0L)
        val expertId = DeepLinkUtils.getIntFromDeeplink(arguments, "expert_id", 0)
        val source = DeepLinkUtils.getStringFromDeeplink(arguments, "", "source")
        viewModel.setSource(source!!)
        // Data is stored only for a positive appointment id, while the expert id is accepted even
        // when it is 0.
        if (appId > 0L) {
            viewModel.updateData(BookingData(appId, expertId))
        }
    }
}
