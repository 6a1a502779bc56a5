/*
 * Shows a booked call's confirmation screen: it reads a slot key from the launch extras, asks
 * CallSuccessViewModel for that slot and binds each successful UiState into labels, coach avatar,
 * meeting details and reschedule and calendar buttons, then slides the content up from below the
 * screen. The bound model is stored in primaryButton.tag, and the permission result, the calendar
 * intent event and button clicks read it back from there. Calendar work takes one of two routes:
 * with calendar permissions the view model adds the event, and without them the screen shows a
 * hook sheet, requests the permissions or hands the booking to the imported calendar helper. Back
 * presses and the close icon only notify the view model, and the screen finishes when closeEvent
 * fires. Analytics events are sent on screen view, clicks, permission results and meeting link
 * state.
 */
package com.obvivio.basic.ralritix.presentation.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.util.ArrayMap
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.calendar.intent.addToCalendar as insertCalendarEvent
import calendar.hasCalendarPermissions
import calendar.requestCalendarPermissions
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoaderUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.ralritix.presentation.CalendarPermissionHookSheet
import com.obvivio.basic.ralritix.presentation.viewmodel.CallSuccessViewModel
import com.obvivio.basic.constants.BookingConstants
import app.binding3.CoordinatorProgressBinding
import io.getstream.avatarview.coil.loadImage
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import permissions.registerMultiplePermissionsLauncher
import android.utils.setLightStatusBar
import ralreria.CallSuccessUIModel as CallSuccessUiModel

class CallSuccessActivity : CallSuccessBaseActivity<CoordinatorProgressBinding>() {

    /**
     * animationStarted and animationEnded together keep animateEntry from starting again when a
     * later Success state rebinds the UI.
     */
    private var animationStarted: Boolean = false

    private var animationEnded: Boolean = false

    private val viewModel: CallSuccessViewModel by viewModels<CallSuccessViewModel>()

    /**
     * Filled by extractArguments and passed to fetchBookingSlotInfo, so it must be set before
     * observeViewModel runs.
     */
    private var slotKey: String = ""

    /**
     * Lazy because resources are read on first use, in init, after the activity is attached.
     */
    private val screenHeight: Int by lazy {
        resources.displayMetrics.heightPixels
    }

    /**
     * Runs after the permission dialog closes. The model comes from the primary button's tag, so
     * it is null if no Success state has been bound yet.
     */
    private val calendarPermissionLauncher = this.registerMultiplePermissionsLauncher {
        val config = binding.contentBinding.primaryButton.tag as? CallSuccessUiModel
        val granted = hasCalendarPermissions()

        // Log calendar permission result
        CleverTapUtils.sendEventWithExtra(
            "book_coach_consultation",
            "user_actions",
            if (granted) "calendar_permission_granted" else "calendar_permission_denied"
        )

        // If permission is granted, move ahead with adding to calendar
        if (config != null) {
            // A denial with a bound model does nothing beyond the analytics event above.
            if (granted) {
                addToCalendar(config)
            }
        } else {
            // Error toast for a result that arrives before the UI has a model. Any exception from
            // showing it is reported instead of thrown, and a toast shown off the main looper is
            // logged.
            try {
                Toast.makeText(this@CallSuccessActivity, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        }
    }

    /**
     * Enabled from creation, so every back press goes to the view model, and the screen only
     * closes when closeEvent is observed.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onCloseEvent(hasCalendarPermissions())
            }
        }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // start() stores the key as a String, so getInt finds no int and returns the default 0.
        // For example, start(ctx, "abc") gives "0" here and the branch below reads "abc". An int
        // extra of 42 gives "42" and skips the fallback.
        var slotKey = arguments.getInt("slot_key", 0).toString()
        if (slotKey == "0") {
            slotKey = arguments.getString("slot_key", "")
        }
        this.slotKey = slotKey
        // An empty key reports a message, shows an error toast and finishes. Execution still
        // continues past finish(), so the log line below runs in both cases.
        if (this.slotKey.isEmpty()) {
            // Report the missing slot key
            CrashReporter.reportMessage("SlotKey not present")
            try {
                Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            finish()
        }
        IxtevoLogger.d(TAG, "SlotKey is present, fetch slot information")
    }

    override fun inflateBinding(): CoordinatorProgressBinding =
        CoordinatorProgressBinding.inflate(
            layoutInflater,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxtevoLogger.d(TAG, "CallSuccessActivity")
        setLightStatusBar()
        init()
        observeViewModel()
    }

    private fun init() {
        window.run {
            // Dark status bar icons over the light status bar colour set next.
            WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = true
            statusBarColor = ContextCompat.getColor(
                this@CallSuccessActivity,
                R.color.statusBarColor,
            )
        }
        // Registered with this activity as lifecycle owner, so the callback is tied to the
        // activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // The close icon follows the same route as back: the view model decides, and closeEvent
        // finishes.
        binding.actionIcon.setOnClickListener {
            viewModel.onCloseEvent(hasCalendarPermissions())
        }
        // Start off-screen; animateEntry slides the content up
        binding.contentBinding.root.translationY = screenHeight.toFloat()
    }

    private fun observeViewModel() {
        // The fetch is started before collecting, and flowWithLifecycle only collects while the
        // lifecycle is at least STARTED, so states are delivered when the screen is visible.
        viewModel.fetchBookingSlotInfo(slotKey)
        viewModel
            .slotState
            .flowWithLifecycle(lifecycle)
            .onEach {
                when (it) {
                    is UiState.Success -> {
                        bindUi(it.data)
                    }

                    is UiState.Error -> {
                        // Uses the state's own message, or the generic error string when it is
                        // null, then leaves the screen.
                        val message = it.message ?: getString(R.string.genericErrorMessage)
                        try {
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            CrashReporter.reportException(e, true)
                        }
                        finish()
                    }

                    else -> {
                        // no-op
                    }
                }
            }.launchIn(lifecycleScope)

        // While loading, the primary button is disabled. A later emission can override the enabled
        // value set in bindBookingButton.
        viewModel.isLoading
            .observe(this) { enabled ->
                binding.contentBinding.primaryButton.isEnabled = !enabled
            }
        viewModel
            .calendarAccessEvent
            .observeEvents(
                this,
            ) {
                // The hook sheet is shown only when calendar permissions are still missing.
                if (!hasCalendarPermissions()) {
                    CalendarPermissionHookSheet.show(supportFragmentManager)
                }
            }
        viewModel
            .calendarIntentEvent
            .observeEvents(
                this,
            ) {
                // With permission, the bound model goes to the imported calendar helper. Without
                // it, the permission launcher is started, and its callback continues the flow.
                if (hasCalendarPermissions()) {
                    val config = binding.contentBinding.primaryButton.tag as? CallSuccessUiModel
                    if (config != null) {
                        logBookingConfirmed(config)
                    }
                } else {
                    requestCalendarPermissions()
                }
            }
        viewModel.closeEvent.observeEvents(this) {
            finish()
        }
    }

    /**
     * bindBookingButton must run before anything reads primaryButton.tag, because it stores the
     * model there. Since bindUi runs on every Success, all bindings repeat, while animateEntry
     * guards itself.
     */
    private fun bindUi(callSuccessUIModel: CallSuccessUiModel) {
        trackScreenView(callSuccessUIModel)
        updateViewVisibility()
        bindBookingButton(callSuccessUIModel)
        bindCoachAvatar(callSuccessUIModel)
        animateEntry()
        bindRescheduleButton(callSuccessUIModel)
    }
  /**
   * The reschedule target is kept in the view's tag and read back on click. A non-String tag
   * becomes an empty link, and the screen finishes after the deep link call either way.
   */
  private fun bindRescheduleButton(callSuccessUIModel: CallSuccessUiModel) {
        val actionbtn = binding.contentBinding.bg
        actionbtn.tag = callSuccessUIModel.rescheduleCta
        actionbtn.setOnClickListener {
            CleverTapUtils.sendEventWithExtra(
                "book_coach_consultation",
                "user_actions",
                "reschedule"
            )
            BaseApplication.getInstance()
                .handleDeepLink(this@CallSuccessActivity, actionbtn.tag as? String ?: "", null)
            this@CallSuccessActivity.finish()
        }
    }

    private fun bindCoachAvatar(callSuccessUIModel: CallSuccessUiModel) {
        with(binding.contentBinding) {
            avatar.loadImage(callSuccessUIModel.coachImages)
            // The call type icon is set only for exactly one coach image. With zero or several
            // images, endIcon keeps its existing visibility.
            if (callSuccessUIModel.coachImages.size == 1) {
                endIcon?.visibility = View.VISIBLE
                endIcon.setImageResource(
                    if (callSuccessUIModel.preferredCallType == BookingConstants.CallType.CALL_TYPE_VIDEO.value) {
                        R.drawable.videoCallIcon
                    } else {
                        R.drawable.audioCallIcon
                    },
                )
            }
        }
    }

    private fun bindZoomDetails(zoomDetails: CallSuccessUiModel.ZoomDetails?) {
        // Log zoom link generation
        val streamData = zoomDetails?.meetingDetails?.meetingLink
        CleverTapUtils.sendEventWithExtra(
            "book_coach_consultation",
            "zoom_link_generated",
            if (streamData.isNullOrEmpty()) "not_generated" else "generated"
        )

        // Without meeting details, the whole buttons container is hidden and no meeting text or
        // secondary button is bound.
        if (zoomDetails == null) {
            binding.contentBinding.buttonsContainer?.visibility = View.GONE
            IxtevoLogger.d(TAG, "Zoom Details not available")
            return
        }
        with(binding.contentBinding) {
            heading.text = zoomDetails.title
            subheading.text = HtmlUtils.fromHtml(zoomDetails.description)
            // Links in the HTML description become clickable only when the raw text contains an
            // anchor tag.
            if (zoomDetails.description.contains("<a href=")) {
                subheading.movementMethod = LinkMovementMethod.getInstance()
            }
            ImageLoaderUtils.loadImageWithErrorPlaceHolder(
                this@CallSuccessActivity,
                zoomDetails.iconUrl,
                profileImage,
                R.drawable.zoomPlaceholder,
            )
            secondaryButton.apply {
                text = zoomDetails.ctaText
                tag = zoomDetails.deeplink
                // The deep link is opened only if the tag is a String, but the screen finishes on
                // every click.
                setOnClickListener {
                    (tag as? String)?.let { link ->
                        BaseApplication.getInstance().handleDeepLink(
                            this@CallSuccessActivity,
                            link,
                            null,
                        )
                    }
                    finish()
                }
            }
        }
    }

    /**
     * Passes the booking to the imported calendar helper with the fixed label "call_book". No
     * permission is needed here, so this is the route taken when permissions are missing.
     */
    private fun logBookingConfirmed(bookingConfig: CallSuccessUiModel) {
        val startTime = bookingConfig.callStartTime
        val endTime = bookingConfig.callEndTime
        val coachNames = bookingConfig.coachNames
        val zoomDetails = bookingConfig.zoomDetails
        insertCalendarEvent(this, "call_book", startTime, endTime, coachNames, zoomDetails?.meetingDetails)
    }

    /**
     * Every caller in this class checks hasCalendarPermissions (or a granted result) before
     * calling this: the permission callback, the click handler's else branch and the automatic add
     * in bindBookingButton.
     */
    @RequiresPermission(allOf = [Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR])
    private fun addToCalendar(bookingConfig: CallSuccessUiModel) {
        viewModel.addEventToNativeCalendar(
            bookingConfig.slotKey,
            bookingConfig.callStartTime,
            bookingConfig.callEndTime,
            bookingConfig.coachNames,
            bookingConfig.zoomDetails?.meetingDetails,
        )
    }

    private fun requestCalendarPermissions() {
        calendarPermissionLauncher.requestCalendarPermissions()
    }

    /**
     * The format string gets the date first and the start time second.
     */
    private fun buildSubtitle(config: CallSuccessUiModel): String =
        String.format(
            getString(R.string.slotTimeFormat),
            config.displayDate,
            config.displayStartTime,
        )

    private fun bindBookingButton(config: CallSuccessUiModel) {
        with(binding.contentBinding) {
            firstLabel.text = config.coachText
            secondLabel.text = buildSubtitle(config)

            primaryButton.apply {
                // A negative event id means the call is not in the calendar yet
                setText(
                    if (config.calendarEventId < 0) {
                        R.string.addToCalendarText
                    } else {
                        R.string.addedToCalendarText
                    },
                )
                setIconResource(
                    if (config.calendarEventId < 0) {
                        R.drawable.calendarAddIcon
                    } else {
                        R.drawable.calendarAddedIcon
                    },
                )
                // Text and icon switch at id < 0, but enabling switches at id < 1. For example, -1
                // shows "add" and is enabled, 0 shows "added" and is still enabled, and 5 shows
                // "added" and is disabled. A loading model is always disabled.
                isEnabled = config.loading.not() && (config.calendarEventId < 1)
                tag = config
                setOnClickListener {
                    // Log add to calendar click
                    CleverTapUtils.sendEventWithExtra(
                        "book_coach_consultation",
                        "user_actions",
                        "add_to_calendar"
                    )

                    if (!hasCalendarPermissions()) {
                        // The view model decides whether to show the permission hook sheet. If it
                        // declines, the booking goes straight to the calendar helper.
                        viewModel.shouldShowCalendarPermissionHook {
                            if (it) {
                                CalendarPermissionHookSheet.show(supportFragmentManager)
                            } else {
                                logBookingConfirmed(config)
                            }
                        }
                    } else {
                        addToCalendar(config)
                    }
                }
            }

            // If permission is already held and the event is not in the calendar yet, it is added
            // on bind without a click. This repeats for each Success state that still carries a
            // negative id.
            if (config.calendarEventId < 0) {
                if (hasCalendarPermissions()) {
                    addToCalendar(config)
                }
            }
            bindZoomDetails(config.zoomDetails)
        }
    }

    private fun animateEntry() {
        // Runs once per activity instance. animationEnded is set only in the end listener, so both
        // flags are checked.
        if (animationStarted || animationEnded) return
        animationStarted = true

        // Slides the content from its init offset of screen height to 0 over 600 ms.
        binding.contentBinding.root.animate()
            ?.translationY(0f)
            ?.setDuration(600)
            ?.setInterpolator(
                AccelerateDecelerateInterpolator(),
            )?.setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        animationEnded = true
                    }
                },
            )?.start()
    }

    /**
     * The call type comes from preferredCallType and the group prefix from coachNames. For
     * example, video with two names gives "group_video_call", and audio with one name gives
     * "audio_call".
     */
    private fun getCallTypeName(callSuccessUIModel: CallSuccessUiModel): String {
        val callType = if (callSuccessUIModel.preferredCallType == BookingConstants.CallType.CALL_TYPE_VIDEO.value) "video" else "audio"
        return if (callSuccessUIModel.coachNames.size > 1) {
            "group_${callType}_call"
        } else {
            "${callType}_call"
        }
    }

    /**
     * Replaces the loading indicator with the toolbar's back icon and title once data is bound.
     */
    private fun updateViewVisibility() {
        binding.progressBar?.visibility = View.GONE
        binding.backIcon?.visibility = View.VISIBLE
        binding.titleText?.visibility = View.VISIBLE
    }

    /**
     * Sent on every bindUi, so each Success state records a screen view.
     */
    private fun trackScreenView(callSuccessUIModel: CallSuccessUiModel) {
        // Track consultation confirmed screen view
        val cleverTapData = ArrayMap<String, Any>()
        cleverTapData["screen_name"] = "consultation_confirmed"
        cleverTapData["call_type"] = getCallTypeName(callSuccessUIModel)
        CleverTapUtils.sendEventWithMap("book_coach_consultation", cleverTapData)
    }

    companion object {
        /**
         * The key is put as a String extra, which is why extractArguments falls back to getString.
         */
        fun start(context: Context, slotKey: String) {
            val intent = Intent(context, CallSuccessActivity::class.java)
            intent.putExtra("slot_key", slotKey)
            context.startActivity(intent)
        }
    }

}
