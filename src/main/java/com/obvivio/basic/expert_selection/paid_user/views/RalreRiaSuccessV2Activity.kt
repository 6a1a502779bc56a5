package com.obvivio.basic.expert_selection.paid_user.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.calendar.intent.addToCalendar as insertCalendarEvent
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.databinding.RalreRiaSuccessBinding
import com.obvivio.basic.ralritix.data.model.BookingResponseConfig
import ralreria.CallSuccessUIModel
import ralritix.BookableSlot
import ralritix.CallSlotFormatter
import java.util.Date

/**
 * The booking confirmation after a coach call is booked from the coach selection flow: the coach
 * text, the call's description and time, a button that adds the call to the calendar and one that
 * closes the screen with RESULT_OK (the booking screen then closes with that result too).
 */
class RalreRiaSuccessV2Activity : BindingActivity<RalreRiaSuccessBinding>() {

    companion object {
        private const val TAG = "RalreRiaSuccessV2Activity"
        private const val EXTRA_BOOKING_CONFIG = "booking_config"
        private const val EXTRA_EXPERT_DESIGNATION = "expert_designation"
        private const val EXTRA_CALL_TYPE = "call_type"

        fun createIntent(
            context: Context,
            bookingConfig: BookingResponseConfig,
            expertDesignation: String?,
            callType: Int
        ): Intent = Intent(context, RalreRiaSuccessV2Activity::class.java).apply {
            putExtra(EXTRA_BOOKING_CONFIG, bookingConfig)
            putExtra(EXTRA_EXPERT_DESIGNATION, expertDesignation)
            putExtra(EXTRA_CALL_TYPE, callType)
        }
    }

    private var bookingConfig: BookingResponseConfig? = null
    private var expertDesignation: String? = null

    override fun inflateBinding(): RalreRiaSuccessBinding = RalreRiaSuccessBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        @Suppress("DEPRECATION")
        bookingConfig = arguments.getParcelable(EXTRA_BOOKING_CONFIG)
        expertDesignation = arguments.getString(EXTRA_EXPERT_DESIGNATION)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = bookingConfig
        // Without the booking there is nothing to confirm; the booking screen treats this like a
        // closed confirmation.
        if (config == null) {
            finish()
            return
        }
        bindBooking(config)
    }

    private fun bindBooking(config: BookingResponseConfig) {
        with(binding) {
            // The coach text names the booked coach; the designation stands in when it is missing.
            tvTitle.text = HtmlUtils.fromHtml(config.coachText ?: expertDesignation.orEmpty())
            tvSubtitle.text = HtmlUtils.fromHtml(config.callDesc.orEmpty())
            val slot = startSlot(config.callStartTime)
            tvBookingTime.text = listOf(slot.getWeekdayDate(), slot.getFormattedTime())
                .filter { it.isNotBlank() }
                .joinToString(", ")
            overlayView.visibility = View.GONE
            config.cta?.takeIf { it.isNotBlank() }?.let { btnNextSuccessScreen.text = it }
            btnNextSuccessScreen.setOnClickListener {
                setResult(Activity.RESULT_OK)
                finish()
            }
            btnCalendarSuccessScreen.setOnClickListener {
                insertCalendarEvent(
                    this@RalreRiaSuccessV2Activity,
                    TAG,
                    config.callStartTime,
                    config.callEndTime,
                    config.coachNames.orEmpty(),
                    config.zoomDetail?.meetingDetails?.let {
                        CallSuccessUIModel.MeetingDetails(meetingId = it.meetingId, meetingLink = it.meetingLink)
                    }
                )
            }
        }
    }

    /** The call's start time as a slot, so the date and time read as on the call success screen. */
    private fun startSlot(startTime: String?): BookableSlot = object : BookableSlot {
        override fun getStartTime(): String = startTime ?: ""

        override fun getFormattedTime() = CallSlotFormatter.formatTime(this)

        override fun getWeekdayDate() = CallSlotFormatter.formatWeekdayDate(this)

        override fun getStartDate(): Date? = CallSlotFormatter.parseStartDate(this)
    }
}
