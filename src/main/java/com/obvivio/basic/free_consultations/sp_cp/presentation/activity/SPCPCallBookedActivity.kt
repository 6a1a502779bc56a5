/*
 * Shows the confirmation screen for a booked call slot. The slot id is read from the launch
 * arguments, the view model fetches that slot's booking details, and a successful result fills the
 * texts, avatar, Zoom block, bottom sheet and buttons. An error result shows a toast and closes
 * the screen. The badge, Zoom download, reschedule and bottom action clicks all go through
 * releaseAndFinish, which submits the WhatsApp consent before closing. The calendar click does not
 * close the screen; it builds an insert-event intent from the slot's ISO start and end times.
 */
package com.obvivio.basic.free_consultations.sp_cp.presentation.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.provider.CalendarContract
import android.text.method.LinkMovementMethod
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.diy.analytics.DiyConsultationAnalytics as SPCPCallBookedActivityTracker
import videocall.SpcpBookingSlotInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.DateUtils2 as IsoDateUtils
import com.obvivio.basic.constants.BookingConstants
import com.obvivio.basic.free_consultations.sp_cp.presentation.viewmodel.SPCPCallSuccessViewModel
import com.obvivio.basic.helpers.CounsellorMessageBuilder
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import databinding.ProgressStateBinding
import io.getstream.avatarview.coil.loadImage
import java.text.ParseException
import kotlin.math.roundToInt
import android.utils.setLightStatusBar
import com.obvivio.common_ui.whatsappconsent.WhatsappConsentHelper

class SPCPCallBookedActivity : BaseSlotActivity<ProgressStateBinding>() {

    private val viewModel: SPCPCallSuccessViewModel by viewModels()
    private var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null
    /**
     * Holds INVALID_SLOT_ID (-1) until extractArguments reads the real id; any value of 0 or less
     * makes that method close the screen.
     */
    private var slotId = INVALID_SLOT_ID
    private lateinit var whatsappConsentHelper: WhatsappConsentHelper
    override fun inflateBinding() = ProgressStateBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // Reads the "slot_id" key, the same key that start() writes, and falls back to -1 when it
        // is absent.
        slotId = DeepLinkUtils.getIntFromDeeplink(
            arguments,
            "slot_id",
            INVALID_SLOT_ID
        )

        // A missing extra (-1) and an explicit 0 are both rejected here.
        if (slotId <= 0) {
            ObvivioUtils.showErrorToast()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLightStatusBar()
        setupListeners()
        observeSlotState()
        // The helper is lateinit and releaseAndFinish uses it, so it must be assigned here, before
        // any click handler can fire, or that call throws UninitializedPropertyAccessException.
        whatsappConsentHelper = WhatsappConsentHelper(binding.bodyBlock.infoLayout)
        updateWhatsappVisibility()
    }

    private fun setupListeners() {
        binding.badgeImage.setOnClickListener { releaseAndFinish() }
    }

    private fun observeSlotState() {
        // The observer is registered before the fetch starts, so the fetch result reaches
        // handleSlotState.
        viewModel.slotInfo.observe(this) { handleSlotState(it) }
        viewModel.fetchBookingSlotInfo(slotId)
    }

    private fun handleSlotState(uiState: UiState<SpcpBookingSlotInfo>) {
        // Only Success and Error are handled; for any other state the progress view stays as it is
        // until a Success arrives.
        when (uiState) {
            is UiState.Success -> {
                bindSlotInfo(uiState.data)
            }

            is UiState.Error -> {
                ObvivioUtils.showErrorToast()
                finish()
            }

            else -> Unit
        }
    }

    /**
     * Called once per Success. It hides the progress view first and then binds each section; the
     * bottom sheet is configured only after its content has been filled.
     */
    private fun bindSlotInfo(slotInfo: SpcpBookingSlotInfo) {
        showContent()
        bindSlotDetails(slotInfo)
        bindCounsellorInfo(slotInfo)
        setupBottomSheet()
        bindRescheduleButton(slotInfo)
        bindExpertButton(slotInfo)
    }

    private fun showContent() {
        binding.progressBar?.isVisible = false
        binding.iconImage?.isVisible = true
        binding.messageText?.isVisible = true
    }

    private fun updateWhatsappVisibility() {
        binding.bodyBlock.infoLayout?.isVisible = whatsappConsentHelper.isVisible()
    }

    private fun buildBookedMessage(slotInfo: SpcpBookingSlotInfo): String {
        val dateTime = slotInfo.formatCallStartDate(viewModel.dateSerializer)
        val time = slotInfo.formatCallStartTime(viewModel.dateSerializer)
        // timeRangeFormat receives two arguments, the formatted date first and then the time, both
        // produced with the view model's dateSerializer.
        return String.format(getString(R.string.timeRangeFormat), dateTime, time)
    }

    private fun bindSlotDetails(slotInfo: SpcpBookingSlotInfo) {
        binding.bodyBlock.apply {
            // valueText gets the same call description again in bindCounsellorInfo.
            valueText.text = slotInfo.getCallDesc()
            detailText.text = slotInfo.coachText
            subtitleText.text = buildBookedMessage(slotInfo)

            headerText.apply {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // The slot is kept in the view's tag and read back on click; if the cast fails,
                // the click does nothing beyond the tracking call.
                tag = slotInfo

                setOnClickListener {
                    SPCPCallBookedActivityTracker.trackUserAction("add_to_calendar_clicked")
                    val slotInfoTag = it.tag as? SpcpBookingSlotInfo ?: return@setOnClickListener
                    val startTime = slotInfoTag.getCallStartTime()
                    val endTime = slotInfoTag.getCallEndTime()
                    // Null coach names become an empty list, so addToCalendar falls back to the
                    // default counsellor name.
                    val coachNames = slotInfoTag.getCoachNames() ?: emptyList()

                    val source = slotInfoTag.getZoomDetails()
                    val meetingDetails = source?.getMeetingDetails()
                    addToCalendar(startTime, endTime, coachNames, meetingDetails)
                }
            }
        }
        bindZoomDetails(slotInfo.getZoomDetails())
    }

    private fun bindZoomDetails(source: SpcpBookingSlotInfo.ZoomDetail?) {
        // Reports "generated" only when a non-empty join URL exists; a null source, null meeting
        // details or an empty URL all report "not_generated".
        SPCPCallBookedActivityTracker.trackZoomLinkGenerated(
            if (!source?.getMeetingDetails()?.getJoinUrl().isNullOrEmpty()) "generated"
            else "not_generated"
        )
        // Without Zoom details the whole content block is hidden, and its title, description and
        // button are left unbound.
        if (source == null) {
            binding.bodyBlock.contentLayout?.isVisible = false
            return
        }

        binding.bodyBlock.apply {
            footerText.text = source.getTitle()
            val description = source.getDescription().orEmpty()
            summaryText.text = HtmlUtils.fromHtml(description)
            // Links become tappable only when the raw HTML contains the exact text "<a href=", so
            // an anchor written any other way renders but cannot be clicked.
            if (description.contains("<a href=")) {
                summaryText.movementMethod = LinkMovementMethod.getInstance()
            }
            actionButton.apply {
                text = source.getCtaText()
                tag = source.getDeeplink()
                setOnClickListener {
                    SPCPCallBookedActivityTracker.trackUserAction("download_zoom_clicked")
                    val deeplink = it.tag as? String
                    // A null or blank deeplink shows an error toast, but the screen still closes
                    // afterwards.
                    if (!deeplink.isNullOrBlank()) {
                        BaseApplication.getInstance().openDeepLink(this@SPCPCallBookedActivity, deeplink, null)
                    } else {
                        ObvivioUtils.showErrorToast()
                    }
                    releaseAndFinish()
                }
            }
        }
    }

    private fun bindCounsellorInfo(slotInfo: SpcpBookingSlotInfo) {
        binding.bodyBlock.apply {
            avatarView.loadImage(slotInfo.getCoachImages()?.firstOrNull().orEmpty())
            valueText.text = slotInfo.getCallDesc()
            captionText.text = slotInfo.getCoachNames()?.joinToString()

            // The call-type icon is set only when there is exactly one coach image; with none,
            // several or a null list, iconImage keeps its previous state.
            if (slotInfo.getCoachImages()?.size == 1) {
                val iconRes = if (slotInfo.preferredCall == BookingConstants.CallType.CALL_TYPE_VIDEO.value) {
                    R.drawable.videoCallIcon
                } else {
                    R.drawable.phoneCallIcon
                }
                iconImage?.isVisible = true
                iconImage.setImageResource(iconRes)
            }
        }
    }

    private fun bindExpertButton(slotInfo: SpcpBookingSlotInfo) {
        // Uses the slot's bottom CTA deeplink when present; otherwise it falls back to the
        // dashboard's expert tab, and in both cases the screen then closes.
        binding.actionButton.setOnClickListener {
            val deeplink = slotInfo.getBottomCtaDeeplink()
            if (!deeplink.isNullOrBlank()) {
                BaseApplication.getInstance().openDeepLink(this@SPCPCallBookedActivity, deeplink, null)
            } else {
                PremiumAppUtils.goToDashboardAndOpenExpertTab(this@SPCPCallBookedActivity)
            }
            releaseAndFinish()
        }
    }

    private fun bindRescheduleButton(slotInfo: SpcpBookingSlotInfo) {
        binding.bodyBlock.arrowImage.apply {
            tag = slotInfo.getCta()
            setOnClickListener {
                SPCPCallBookedActivityTracker.trackUserAction("reschedule_clicked")
                // A missing or non-String tag is passed as an empty string rather than being
                // skipped.
                BaseApplication.getInstance().openDeepLink(this@SPCPCallBookedActivity, (tag as? String).orEmpty(), null)
                releaseAndFinish()
            }
        }
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bodyBlock.scrollView).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // Caps the sheet at 75% of the screen height; for example, 2400 px rounds to a 1800 px
            // maximum.
            maxHeight = (resources.displayMetrics.heightPixels * 0.75).roundToInt()
            // Together with STATE_EXPANDED and skipCollapsed, this keeps the sheet fixed open so
            // the user cannot drag or collapse it.
            isDraggable = false
            skipCollapsed = true
        }
    }

    private fun releaseAndFinish() {
        // Consent is submitted before finish(), so every exit path through this method sends it.
        whatsappConsentHelper.submitConsent()
        finish()
    }

    private fun addToCalendar(
        startTime: String?,
        endTime: String?,
        coachNames: List<String>,
        meetingDetails: SpcpBookingSlotInfo.MeetingDetails?
    ) {
        // If either time is null or empty, the exception is logged and no calendar intent is
        // launched.
        if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) {
            CrashReporter.logException(Exception("start time or end time not found to add on calendar"))
            return
        }

        val intent = Intent(Intent.ACTION_INSERT).apply {
            type = "vnd.android.cursor.item/event"
            // Each time is parsed on its own. A ParseException is logged and the intent is still
            // sent; if the start parses but the end fails, only the begin time is set.
            try {
                val eventStartTime = IsoDateUtils.getIsoFormatterDefault().parse(startTime)?.time
                putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, eventStartTime)
                val eventEndTime = IsoDateUtils.getIsoFormatterDefault().parse(endTime)?.time
                putExtra(CalendarContract.EXTRA_EVENT_END_TIME, eventEndTime)
            } catch (e: ParseException) {
                CrashReporter.logException(e)
            }

            putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
            val counsellorName = if (coachNames.isNotEmpty()) {
                // joinToString uses its default ", " separator, so two coaches give "A, B".
                coachNames.joinToString()
            } else {
                getString(R.string.DEFAULT_COUNSELLOR_NAME)
            }
            putExtra(
                CalendarContract.Events.TITLE,
                String.format(getString(R.string.calendarTitleFormat, counsellorName))
            )
            putExtra(
                CalendarContract.Events.DESCRIPTION,
                CounsellorMessageBuilder.buildCounsellorMessage(
                    this@SPCPCallBookedActivity,
                    meetingDetails?.getJoinUrl(),
                    meetingDetails?.getMeetingId(),
                    coachNames.isNotEmpty() && coachNames.size > 1,
                    coachNames.ifEmpty { listOf(getString(R.string.DEFAULT_COUNSELLOR_NAME)) }
                )
            )
        }

        // The intent is handed to the app's activity starter together with the
        // ADD_TO_CALENDAR_TITLE string, not passed to startActivity directly.
        BaseApplication.getInstance().activityStarter().startActivitySafely(
            this,
            intent,
            getString(R.string.ADD_TO_CALENDAR_TITLE)
        )
    }

    companion object {
        private const val INVALID_SLOT_ID = -1

        @JvmStatic
        fun start(context: Context, slotId: Int) {
            val intent = Intent(context, SPCPCallBookedActivity::class.java).apply {
                putExtra("slot_id", slotId)
            }
            context.startActivity(intent)
        }
    }
}
