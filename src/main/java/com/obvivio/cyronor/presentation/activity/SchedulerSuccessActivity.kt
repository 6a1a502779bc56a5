/*
 * Shows the confirmation screen after a consultation call is booked and fills it from the booking
 * response held by BookingSuccessViewModel. onCreate registers an observer and then asks the view
 * model to fetch the config. Each response binds the expert, booking, phone, continue, reschedule
 * and calendar sections. It then hides and sizes the bottom sheet and plays a timed MotionLayout
 * sequence that ends by expanding that sheet. Back, the continue button and a response without
 * slot info all open the dashboard deep link and finish this activity.
 */
package com.obvivio.cyronor.presentation.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.cyronor.domain.model.BookConsultationCallResponse
import com.obvivio.cyronor.domain.model.SlotSchedule
import com.obvivio.cyronor.presentation.viewmodel.BookingSuccessViewModel
import app.ui.binding3.CoordinatorMotionBinding
import app.scheduler.analytics.SchedulerAnalytics
import java.text.ParseException
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SchedulerSuccessActivity : SchedulerSuccessBaseActivity<CoordinatorMotionBinding>() {

    /**
     * Assigned only in setupBottomSheet. The observer calls setupBottomSheet before
     * startMotionAnimation, so the property is set by the time the coroutine reads it 1300 ms
     * later.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>
    private val viewModel: BookingSuccessViewModel by viewModels()

    /**
     * Both values come from the launch arguments and are passed on to CallSchedulerActivity when
     * the user reschedules.
     */
    private var returningFlow: String? = null
    private var source: String = "onboarding"

    // ─────────────────────────────────────────
    // Base overrides
    // ─────────────────────────────────────────
    override fun inflateBinding() = CoordinatorMotionBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        returningFlow = arguments.getString("returning_flow", null)
        // The two-argument getString returns the default when the key is absent, so source falls
        // back to "onboarding" rather than null.
        source = arguments.getString("source", "onboarding")
        IxtevoLogger.debug(
            TAG,
            "extractArguments ReturningFlow = $returningFlow, source = $source"
        )
    }

    /**
     * Back does not return to the previous screen. It goes to the dashboard and finishes this
     * activity.
     */
    override fun onBackPressed() {
        navigateToDashboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxtevoLogger.debug(TAG, "OnCreate")
        trackConfirmationView()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the contact number on every resume, so the label shows what the view model
        // holds after the user returns from the phone-entry screen opened in bindPhoneSection.
        binding.appBar.label2.text = viewModel.getContactNumber()
    }

    // ─────────────────────────────────────────
    // Observe
    // ─────────────────────────────────────────
    fun observeViewModel() {
        // Every emission rebinds all sections and replays the bottom-sheet setup and animation.
        // setupBottomSheet must stay ahead of startMotionAnimation because the animation's last
        // step uses bottomSheetBehavior.
        viewModel.getBookingResponse().observe(this) { response ->
            bindExpertInfo(response)
            bindBookingInfo(response)
            bindPhoneSection(response)
            bindContinueButton(response)
            bindReschedule(response)
            bindCalendarButton(response)
            setupBottomSheet()
            startMotionAnimation()
        }

        // The fetch starts after the observer is registered, so its result reaches the binding
        // above.
        viewModel.fetchBookingSuccessConfig()
    }

    // ─────────────────────────────────────────
    // Motion animation
    // ─────────────────────────────────────────
    private fun startMotionAnimation() {
        // The timeline is 500 ms to the intermediate state, 1000 ms to the final state and 1300 ms
        // to expand the sheet. lifecycleScope cancels the pending steps if the activity is
        // destroyed first.
        lifecycleScope.launch {
            delay(500)
            binding.motionLayout.transitionToState(R.id.stateIntermediate)
            delay(500)
            binding.motionLayout.transitionToState(R.id.stateFinal)
            delay(300)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    // ─────────────────────────────────────────
    // Upper section — expert info
    // ─────────────────────────────────────────
    private fun bindExpertInfo(response: BookConsultationCallResponse?) {
        // The subtitle is overwritten only when a title is present. Otherwise it keeps the text
        // from the layout.
        response?.bookingConfirm?.title?.let {
            binding.subtitle.text = it
        }
        ImageLoader2.loadImageWithErrorPlaceHolder(
            this,
            response?.bookingConfirm?.successImage,
            binding.image,
            R.drawable.successImagePlaceholder
        )
    }

    // ─────────────────────────────────────────
    // Lower section — booking info + CTA
    // ─────────────────────────────────────────
    private fun bindBookingInfo(response: BookConsultationCallResponse?) {
        val slotInfo = response?.bookingSlotInfo
        // With no slot info the user sees a generic error toast, the case is reported and the
        // dashboard opens. The app-bar binding below still runs with a null start time.
        if (slotInfo == null) {
            IxtevoLogger.debug(TAG, "Booking Info not received")
            try {
                Toast.makeText(this, R.string.genericError, Toast.LENGTH_SHORT).show()
                // The thread check only logs. It does not change where the toast is shown.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logHandledException(e, true)
            }
            CrashReporter.logException(Exception("SchedulerSuccessActivity Booking Info not received"))
            navigateToDashboard()
        } else if (slotInfo.coachName.isNullOrEmpty()) {
            bindCoachNotAllocated(response)
        } else {
            bindCoachAllocated(response)
        }

        binding.appBar.apply {
            nameText.text = formatBookingTime(response?.bookingSlotInfo?.slotStartTime)
            label2.text = viewModel.getContactNumber()
        }

        ImageLoader2.loadImageWithErrorPlaceHolder(
            this,
            response?.bookingConfirm?.calendarImage,
            binding.appBar.avatarImage,
            R.drawable.avatarPlaceholder
        )
    }

    private fun bindCoachAllocated(response: BookConsultationCallResponse?) {
        IxtevoLogger.debug(TAG, "Coach allocated flow")
        val slotInfo = response?.bookingSlotInfo

        ImageLoader2.loadImageWithErrorPlaceHolder(
            this,
            slotInfo?.coachImage,
            binding.appBar.photo,
            R.drawable.coachImagePlaceholder
        )

        binding.appBar.apply {
            // Each field falls back separately: name and message to string resources, experience
            // and rating to empty text.
            ratingText.text = response?.bookingSlotInfo?.coachName
                ?: getString(R.string.default_coach_name)
            priceText.text = response?.bookingConfirm?.coachMessage
                ?: getString(R.string.not_available)
            subtitleText.text = response?.bookingSlotInfo?.coachExperience
                ?: ""
            descriptionText.text = response?.bookingSlotInfo?.coachRating
                ?: ""
        }

        SchedulerAnalytics.sendToggleEvent(
            "expert_info_available",
            true
        )
    }

    /**
     * There are two layouts. Without a dialer image, the photo is hidden and the message goes into
     * priceText. With one, the image loads, the message moves to label1 and priceText is hidden.
     * detailGroup is hidden in both cases.
     */
    private fun bindCoachNotAllocated(response: BookConsultationCallResponse?) {
        IxtevoLogger.debug(TAG, "Coach not allocated flow")
        val confirm = response?.bookingConfirm

        binding.appBar.apply {
            detailGroup.visibility = View.GONE
            if (confirm?.dialerCoachImage.isNullOrEmpty()) {
                photo.visibility = View.GONE
                priceText.text = confirm?.dialerCoachMessage
                    ?: getString(R.string.not_available)
            } else {
                ImageLoader2.loadImageWithErrorPlaceHolder(
                    this@SchedulerSuccessActivity,
                    confirm?.dialerCoachImage,
                    photo,
                    R.drawable.coachImagePlaceholder
                )
                label1.visibility = View.VISIBLE
                label1.text = confirm?.dialerCoachMessage
                    ?: getString(R.string.not_available)
                priceText.visibility = View.GONE
            }
        }

        SchedulerAnalytics.sendToggleEvent(
            "expert_info_available",
            false
        )
    }

    // ─────────────────────────────────────────
    // Continue to homepage CTA
    // ─────────────────────────────────────────
    private fun bindContinueButton(response: BookConsultationCallResponse?) {
        val secondaryButton = binding.appBar.secondaryButton

        response?.bookingConfirm?.cta?.textColor?.let {
            // An unparseable string keeps the button's current text colour. bgColor below also
            // goes through ViewUtils2.getParsedColor with a fallback colour.
            val parsedColor = ViewUtils2.getParsedColor(it, secondaryButton.currentTextColor)
            secondaryButton.setTextColor(parsedColor)
            secondaryButton.iconTint = ColorStateList.valueOf(parsedColor)
        }

        // Unlike the text colour, an unparseable background colour falls back to a colour resource
        // rather than the button's current tint.
        response?.bookingConfirm?.cta?.bgColor?.let {
            val fallbackColor = ContextCompat.getColor(
                this@SchedulerSuccessActivity,
                R.color.fallbackColor
            )
            val parsedColor = ViewUtils2.getParsedColor(it, fallbackColor)
            secondaryButton.backgroundTintList =
                ColorStateList.valueOf(parsedColor)
        }

        // The tag holds the CTA variant name, defaulting to "cta_v1". The click handler reads it
        // back and reports it as the "variant" value of the click event.
        secondaryButton.tag = response?.bookingConfirm?.cta?.ctaName ?: "cta_v1"
        secondaryButton.setOnClickListener { btn ->
            IxtevoLogger.debug(TAG, "Continue to dashboard clicked")
            SchedulerAnalytics.trackUserAction(
                "go_to_homepage_cta_click",
                "variant",
                btn.tag.toString()
            )
            navigateToDashboard()
        }
    }

    // ─────────────────────────────────────────
    // Phone section
    // ─────────────────────────────────────────
    private fun bindPhoneSection(response: BookConsultationCallResponse?) {
        ImageLoader2.loadImageWithErrorPlaceHolder(
            this,
            response?.bookingConfirm?.phoneImage,
            binding.appBar.badgeIcon,
            R.drawable.phoneBadgePlaceholder
        )

        // The arrow opens the phone-entry screen through a deep link. This activity stays open, so
        // onResume refreshes the number on return.
        binding.appBar.arrowIcon.setOnClickListener {
            IxtevoLogger.debug(TAG, "edit phone number clicked")
            SchedulerAnalytics.trackUserAction("phone_num_edit")
            BaseApplication.AppComponentHolder.getInstance().openDeepLink(
                this,
                "hmein://activity/EnterPhoneNumberFullScreen?show_close=true&event_name=consultation_scheduler",
                null
            )
        }
    }

    // ─────────────────────────────────────────
    // Reschedule
    // ─────────────────────────────────────────
    private fun bindReschedule(response: BookConsultationCallResponse?) {
        // Comparing with true treats a missing flag the same as false, and the reschedule views
        // stay as the layout defines them.
        val showReschedule = response?.bookingConfirm?.showReschedule == true
        if (showReschedule) {
            IxtevoLogger.debug(TAG, "Reschedule configured")
            binding.appBar.apply {
                dateText.visibility = View.VISIBLE
                timeText.apply {
                    visibility = View.VISIBLE
                    // OR-ing the flag adds the underline and keeps any paint flags already set.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    text = AppUtils2.capitalizeFirstLetter(
                        getString(R.string.reschedule_call)
                    )
                    setOnClickListener { openReschedule() }
                }
            }
        } else {
            IxtevoLogger.debug(TAG, "Reschedule not configured")
        }
    }

    // ─────────────────────────────────────────
    // Calendar button
    // ─────────────────────────────────────────
    private fun bindCalendarButton(response: BookConsultationCallResponse?) {
        val showAddToCalendar = response?.bookingConfirm?.addToCalendar == true
        if (showAddToCalendar) {
            IxtevoLogger.debug(TAG, "add to calendar configured")
            binding.appBar.primaryButton.apply {
                visibility = View.VISIBLE
                // The slot info travels in the view's tag. If it is null, the click does nothing.
                tag = response?.bookingSlotInfo
                setOnClickListener {
                    if (it.tag != null) {
                        val slotInfo = it.tag as BookConsultationCallResponse.BookingSlotInfo
                        addToCalendar(
                            slotInfo.slotStartTime,
                            slotInfo.slotEndTime,
                            slotInfo.coachName
                        )
                    }
                }
            }
        } else {
            IxtevoLogger.debug(TAG, "add to calendar not configured")
        }
    }

    // ─────────────────────────────────────────
    // Helpers
    // ─────────────────────────────────────────
    private fun formatBookingTime(startTime: String?): CharSequence {
        // Both values use a SlotSchedule built from the start time with no end. The
        // booking_datetime_format resource fills the date first and the time second.
        val bookingDate = SlotSchedule(startTime, null).getWeekdayDate()
        val bookingTime = SlotSchedule(startTime, null).getFormattedTime()
        return String.format(
            getString(R.string.booking_datetime_format),
            bookingDate,
            bookingTime
        )
    }

    private fun setupBottomSheet() {
        // BottomSheetBehavior.from throws if scrollView's layout params do not carry a
        // BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.appBar.scrollView)
        bottomSheetBehavior.apply {
            // The sheet starts hidden so the animation's final step can reveal it.
            state = BottomSheetBehavior.STATE_HIDDEN
            val screenHeight = resources.displayMetrics.heightPixels.toDouble()
            // The cap is 68% of the screen height. For example, 2000 px gives a maximum of 1360
            // px.
            maxHeight = (screenHeight * 0.68).roundToInt()
            isDraggable = false
            // The sheet cannot be dragged, and skipCollapsed moves it straight between expanded
            // and hidden.
            skipCollapsed = true
        }
    }

    private fun addToCalendar(startTime: String?, endTime: String?, counsellorName: String?) {
        IxtevoLogger.debug(TAG, "add to calendar clicked")
        // A calendar event needs both ends of the slot. If either is missing, the case is reported
        // and nothing is tracked or launched.
        if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) {
            IxtevoLogger.debug(TAG, "start time or end time not found to add on calendar")
            CrashReporter.logException(Exception("start time or end time not found to add on calendar"))
            return
        }

        SchedulerAnalytics.trackUserAction("calendar_click")

        // ACTION_INSERT with the calendar event MIME type asks a calendar app to open a prefilled
        // new-event screen. "beginTime", "endTime", "allDay" and "title" are the CalendarContract
        // extra keys it reads.
        val intent = Intent(Intent.ACTION_INSERT)
        intent.type = "vnd.android.cursor.item/event"
        // If a time fails to parse, the error is logged and the insert screen still opens without
        // the remaining times. A start-time failure also skips the end time.
        try {
            intent.putExtra(
                "beginTime",
                DateUtils2.getIsoFormatterDefault().parse(startTime)?.time
            )
            intent.putExtra(
                "endTime",
                DateUtils2.getIsoFormatterDefault().parse(endTime)?.time
            )
        } catch (e: ParseException) {
            CrashReporter.logException(e)
        }
        intent.putExtra("allDay", false)
        // The title is built from add_to_calendar_title_format with the coach name, or the default
        // coach name when there is none.
        intent.putExtra(
            "title",
            String.format(
                getString(
                    R.string.add_to_calendar_title_format, counsellorName ?: getString(
                        R.string.default_coach_name
                    )
                )
            )
        )
        BaseApplication.AppComponentHolder.getInstance().activityStarter().startActivitySafely(
            this,
            intent,
            getString(R.string.activityLaunchError)
        )
    }

    private fun navigateToDashboard() {
        IxtevoLogger.debug(TAG, "proceeding to dashboard")
        // finish removes this confirmation screen after the dashboard deep link is opened.
        BaseApplication.AppComponentHolder.getInstance().openDeepLink(this, "hmein://activity/DashboardActivity", null)
        finish()
    }

    private fun openReschedule() {
        IxtevoLogger.debug(TAG, "Reschedule clicked")
        SchedulerAnalytics.trackUserAction("reschedule_click")
        // The current source and returningFlow go to the scheduler, and this screen finishes so it
        // is not left behind the new booking flow.
        CallSchedulerActivity.start(this, source, returningFlow, true, true)
        finish()
    }

    // ─────────────────────────────────────────
    // Analytics
    // ─────────────────────────────────────────
    private fun trackConfirmationView() {
        // Runs from onCreate, so the screen view is recorded each time the activity is created,
        // including after recreation.
        SchedulerAnalytics.trackScreenView("booking_confirmation")
    }

    companion object
}
