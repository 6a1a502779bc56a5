/*
 * Shows the confirmation screen after a consultation slot is booked. Callers pass either a slot
 * object or raw start and end times, which are wrapped into a BookSlotApiResponse, and send it as
 * an intent extra along with an expert type value. On open the screen reads those extras; if no
 * slot arrived it shows a toast and closes, otherwise it loads the expert photo, name and
 * formatted slot time. The CTA, back press and time-parsing failures all end in the overridden
 * finish, which opens the dashboard deep link before closing. Each user action is sent as the same
 * analytics event, tagged with the expert type.
 */
package com.obvivio.consultation_call.ui.success

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import bindings.ActivityConsultationSuccessBinding
import com.google.android.material.textview.MaterialTextView
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.consultation_call.ExpertType
import com.obvivio.consultation_call.data.model.api_response.BookSlotApiResponse

class ConsultationSuccessActivity : BindingActivity<ActivityConsultationSuccessBinding>() {
    companion object {
        private const val ARG_SLOT = "arg_slot"
        private const val ARG_EXPERT_TYPE_VALUE = "arg_expert_type_value"

        /**
         * The keys must match those read in extractArguments; a null slot extra makes the screen
         * close straight away.
         */
        private fun createIntent(context: Context, bookSlot: BookSlotApiResponse?, expertTypeValue: Int): Intent {
            return Intent(context, ConsultationSuccessActivity::class.java).apply {
                putExtra(ARG_SLOT, bookSlot)
                putExtra(ARG_EXPERT_TYPE_VALUE, expertTypeValue)
            }
        }

        fun startWithTimes(
            context: Context,
            startTime: String,
            endTime: String,
            expertName: String?,
            profilePic: String?,
            expertTypeValue: Int
        ) {
            // The first constructor argument is null and the rest go in by position as start time,
            // end time, name and picture, so this order must follow the constructor's parameter
            // order.
            val slot = BookSlotApiResponse(
                null,
                startTime,
                endTime,
                expertName,
                profilePic
            )
            start(context, slot, expertTypeValue)
        }

        fun start(context: Context, bookSlot: BookSlotApiResponse, expertTypeValue: Int) {
            context.startActivity(createIntent(context, bookSlot, expertTypeValue))
        }
    }

    private var slot: BookSlotApiResponse? = null

    /**
     * Defaults to the diet coach value, the same fallback extractArguments uses when the extra is
     * absent, so analytics always carry an expert type.
     */
    private var expertTypeValue: Int = ExpertType.DIET_COACH.value
    override val optInForEdgeToEdge: Boolean
        get() = true
    override val applyBottomInset: Boolean
        get() = true
    override val applyTopInset: Boolean
        get() = true

    override fun inflateBinding(): ActivityConsultationSuccessBinding {
        return ActivityConsultationSuccessBinding.inflate(layoutInflater)
    }

    /**
     * On API 33 and above the type-safe getParcelable overload is used, and older versions fall
     * back to the untyped call; a missing extra leaves slot null.
     */
    override fun extractArguments(arguments: Bundle) {
        slot = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable(ARG_SLOT, BookSlotApiResponse::class.java)
        } else {
            arguments.getParcelable(ARG_SLOT)
        }
        expertTypeValue = arguments.getInt(ARG_EXPERT_TYPE_VALUE, ExpertType.DIET_COACH.value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // slot holds whatever extractArguments read; with no slot there is nothing to show, so the
        // user sees a toast and leaves through finish.
        if (slot == null) {
            val messageRes = StringResourceIds.stringRes
            try {
                Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
                // Log toasts that are shown off the main thread
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            finish()
            return
        }
        // Sent only once a slot is present, so a screen that closes immediately records no
        // screen_open.
        trackAction("screen_open")
        slot?.let {
            ImageLoader2.loadImage(
                this,
                it.expertProfileImage,
                binding.ivExpertProfile,
                R.drawable.ic_default_nutritionist
            )

            // A null expert name becomes an empty string in the format instead of the text null.
            binding.tvExpertName.text = getString(R.string.expertNameFormat, it.expertName.orEmpty())
            displaySlotTime(binding.tvSlotDetails, it.consultationStartTime, it.consultationEndTime)
        }
        binding.btnCta.setOnClickListener {
            onCtaClick()
        }
    }

    override val isLightStatusBars: Boolean
        get() = false

    /**
     * Every exit goes through here: the dashboard deep link is opened first, then finishAffinity
     * closes this activity and the ones below it in the task that share its affinity.
     */
    override fun finish() {
        BaseApplication.AppComponentHolder.getInstance().openDeepLink(this, "hmein://activity/DashboardActivity", null)
        super.finishAffinity()
    }

    private fun onCtaClick() {
        trackAction("cta_click")
        finish()
    }

    /**
     * Replaces the default back handling without calling super, so a back press is tracked and
     * then leaves by the same dashboard route as the CTA.
     */
    override fun onBackPressed() {
        trackAction("back_press")
        finish()
    }

    /**
     * Every action uses one event name, and user_actions tells screen_open, cta_click and
     * back_press apart.
     */
    private fun trackAction(userActions: String) {
        val eventProps = MapBuilder.create(3)
            .put("expert_type", expertTypeValue)
            .put("user_actions", userActions)
            .put("platform", "android")
            .build()

        CleverTapUtils2.sendEventWithMap(
            "sp_consultation_addon_booking_confirmed",
            eventProps
        )
    }

    private fun displaySlotTime(
        txtBookSlotTime: MaterialTextView,
        startTimeTextFormat: String,
        endTimeTextFormat: String
    ) {
        // Both strings must match a date, a 24-hour time with seconds and a numeric zone offset; a
        // null parse result is turned into an exception so that one catch handles every failure.
        try {
            val startTime = DateUtils2.getCalendarFromDateTimeString(
                startTimeTextFormat,
                "yyyy-MM-dd HH:mm:ssZ"
            ) ?: throw NullPointerException("Slot start time went wrong")
            val endTime = DateUtils2.getCalendarFromDateTimeString(
                endTimeTextFormat,
                "yyyy-MM-dd HH:mm:ssZ"
            ) ?: throw NullPointerException("Slot end time went wrong")
            // The day label comes from the start time only, while start and end each add just
            // their call-slot time text.
            val date =
                DateUtils2.getDateWithDayDisplayFormatter().format(startTime.time)
            val startingTimeText = DateUtils2.getDateInCallSlotDisplayFormat(startTime)
            val endTimeText = DateUtils2.getDateInCallSlotDisplayFormat(endTime)
            txtBookSlotTime.text = getString(R.string.slotDetailsFormat, date, startingTimeText, endTimeText)
        } catch (e: Exception) {
            // An unreadable slot time is logged and shown as a toast, and the screen then closes
            // instead of leaving the details line blank.
            CrashReporter.logException(e)
            val messageRes = StringResourceIds.stringRes
            try {
                Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
                // Log toasts that are shown off the main thread
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (toastException: Exception) {
                CrashReporter.reportException(toastException, true)
            }
            finish()
        }
    }
}
