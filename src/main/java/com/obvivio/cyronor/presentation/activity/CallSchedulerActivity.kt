/*
 * Runs the screen where a user picks a consultation call slot from date tabs and books it, or is
 * sent on to another screen when no slots exist. Launch extras are read into fields first;
 * onCreate then checks two feature flags, registers for EventBus events and wires LiveData
 * observers before asking the view model for the scheduler config. Config, date titles, slot
 * groups, the selected slot and booking results each arrive through their own observer and update
 * the shared view binding. Booking needs a stored phone number; without one, a phone-entry screen
 * opens and a JourneyScreenResponse event resumes the booking. Every exit from the screen goes
 * through navigateToDeeplink, which also finishes the activity.
 */
package com.obvivio.cyronor.presentation.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.BaseUiUtils as ColorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyActivity
import com.obvivio.cyronor.domain.model.BookConsultationCallResponse
import com.obvivio.cyronor.domain.model.CallSchedulerConfig
import com.obvivio.cyronor.domain.model.SlotBookingInfo
import com.obvivio.cyronor.domain.model.SlotSchedule
import com.obvivio.cyronor.presentation.viewmodel.CallSchedulerViewModel
import app.ui.binding3.ItemCardBinding
import app.ui.binding3.ViewPagerLayoutBinding
import app.journey.JourneyScreenResponse
import app.scheduler.analytics.SchedulerAnalytics
import app.featureflags2.FeatureFlagPreferences
import freecall.slot.adapter.TabPagerAdapter
import drawables.DrawableUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallSchedulerActivity : CallSchedulerBaseActivity<ViewPagerLayoutBinding>() {
    /**
     * Passed unchanged to the config fetch; stays null when the extra is absent.
     */
    private var returningFlow: String? = null
    /**
     * "onboarding" turns on the loading-screen event in observeConfig, and "reschedule_call"
     * forces rescheduleCall on; the value is also passed as the source of the phone-entry
     * deeplink.
     */
    private var source: String = "onboarding"
    /**
     * Defaults to true when the extra is missing, but start() always writes this extra and
     * defaults it to false, so the true default only applies to launches made without start().
     */
    private var fetchSchedules: Boolean = true
    private var rescheduleCall: Boolean = false
    /**
     * Set only by handleRedirection when it opens a non-blank redirect URL, so that onStart leaves
     * this screen once the user comes back.
     */
    private var redirectPending: Boolean = false
    /**
     * When true, navigateToDeeplink only finishes the activity and opens no deeplink.
     */
    private var defaultBackPress: Boolean = false

    private val viewModel: CallSchedulerViewModel by viewModels()

    override fun inflateBinding(): ViewPagerLayoutBinding = ViewPagerLayoutBinding.inflate(layoutInflater)

    /**
     * Missing keys fall back to the defaults shown. For example, source "reschedule_call" with
     * reschedule_call false still ends with rescheduleCall true, because of the check that
     * follows.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        returningFlow = arguments.getString("returning_flow", null)
        source = arguments.getString("source", "onboarding")
        fetchSchedules = arguments.getBoolean("fetch_schedules", true)
        rescheduleCall = arguments.getBoolean("reschedule_call", false)
        defaultBackPress = DeepLinkUtils.getBooleanFromDeepLink(arguments, "default_back_press")

        // This check can only switch rescheduling on; it never turns an explicit true back to
        // false.
        if (source == "reschedule_call") rescheduleCall = true

        IxtevoLogger.debug(
            TAG,
            "extractArguments ReturningFlow = $returningFlow, source = $source fetchFromServer = $fetchSchedules reschedule = $rescheduleCall"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxtevoLogger.debug(TAG, "onCreate")

        val featureFlagPreferences = FeatureFlagPreferences.getInstance()
        // The screen opens if either scheduler flag is on; with both off, the return skips
        // tracking, event registration and all observers.
        if (!featureFlagPreferences.isSchedulerEnabled &&
            !featureFlagPreferences.isSchedulerReturningUserEnabled
        ) {
            showShortToast(R.string.schedulerUnavailable)
            IxtevoLogger.debug(TAG, "Call scheduler screen not enabled")
            finish()
            return
        }

        trackScreenOpened()
        // Needed so onEventMainThread receives the event sent after phone-number entry.
        EventBusHelper.register(this)
        setupObservers()
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Any exception from building or showing the toast is reported to CrashReporter instead of
     * being thrown; a call made off the main looper is only logged.
     */
    private fun showShortToast(resId: Int) {
        try {
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    /**
     * The observers are registered before the fetch at the end, so they catch its results. The
     * progress bar stays visible until the date-titles observer hides it.
     */
    private fun setupObservers() {
        observeConfig()
        observeLiveData()
        observeSelectedTimeSlot()
        observeBookingResult()
        observeBookingSuccess()

        // Back press goes to the top cross CTA deeplink. Because let runs even on null, slot
        // groups that have not loaded yet, or a missing deeplink, pass null, and
        // navigateToDeeplink then opens the dashboard.
        onBackPressedDispatcher.addCallback(this, true) {
            viewModel.getSlotGroups().value?.topCrossCta?.deeplink.let {
                navigateToDeeplink(it)
            }
        }
        // Each non-null slot-group emission rebinds the banner, the confirm button and the skip
        // texts.
        viewModel.getSlotGroups().observe(this) { slotGroup ->
            slotGroup?.run {
                bindBanner(this)
                bindConfirmButton(this)
                bindSlotInfo(this)
            }
        }
        viewModel.fetchCallSchedulerConfig(fetchSchedules, source, returningFlow)
        binding.progressBar.isVisible = true
    }

    /**
     * A null config or an empty slotSchedules list both count as "no slots" and lead to
     * redirection; otherwise the close icon is shown.
     */
    private fun observeConfig() {
        viewModel.getCallSchedulerConfig().observe(this) { schedulerConfigInfo ->
            if (source == "onboarding") {
                // A config without flowType, or no config at all, reports "unknown_flow".
                val flowName: String = schedulerConfigInfo?.flowType ?: "unknown_flow"
                CleverTapUtils2.sendEventWithExtra(
                    "v4_loading_screen",
                    "flow_name",
                    flowName
                )
            }

            if (schedulerConfigInfo?.slotSchedules.isNullOrEmpty()) {
                IxtevoLogger.debug(TAG, "Slot Schedules are empty handle redirection flow")
                handleRedirection(schedulerConfigInfo)
            } else {
                showCloseButton()
            }
        }
    }

    /**
     * On every date-title emission the divider is shown, the progress bar is hidden and the dialer
     * card is set up, even when the list is empty and no tabs are built.
     */
    private fun observeLiveData() {
        viewModel.getDateTitles().observe(this) { tabs ->
            binding.divider.isVisible = true
            binding.progressBar.isVisible = false
            setupNativeDialerCard()
            if (tabs.isNullOrEmpty()) {
                IxtevoLogger.warn(TAG, "Tab titles empty")
                return@observe
            }

            // The mediator labels each tab with tabs[position]. attach() comes after the adapter
            // is set because TabLayoutMediator needs the ViewPager2 adapter when it attaches.
            binding.viewPager.adapter = TabPagerAdapter(this, tabs)
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = tabs[position]
            }.attach()
        }

        // This is a second observer on the same slot groups. It reports whether the first slot is
        // pre-selected (a null selectFirstSlot counts as false) and adds the listener that styles
        // the selected and unselected date tabs.
        viewModel.getSlotGroups().observe(this) { slotBookingInfo ->
            if (slotBookingInfo != null) {
                SchedulerAnalytics.sendToggleEvent(
                    "default_slot_selected",
                    slotBookingInfo.selectFirstSlot == true
                )

                binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // The selected tab gets the configured background colour, with its top
                        // corners rounded by 16 pixels. When no colour is configured, the tab
                        // keeps its current background.
                        slotBookingInfo.dateSelectionColor?.backgroundColor?.let { bgColor ->
                            tab?.view?.background = createRoundedDrawable(
                                Color.parseColor(bgColor),
                                16
                            )
                        }
                        tab?.text?.let {
                            trackDateClick(it.toString())
                        }
                    }

                    // Resets a tab that loses selection to the standard unselected drawable.
                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.view?.background = ContextCompat.getDrawable(
                            this@CallSchedulerActivity,
                            R.drawable.unselected
                        )
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                })
            } else {
                IxtevoLogger.warn(TAG, "slotBookingInfo null")
            }
        }
    }

    private fun observeSelectedTimeSlot() {
        // A null selection disables the confirm button and switches its text to the disabled
        // colour; any non-null slot enables it.
        viewModel.getSelectedSlot().observe(this) { selectedSchedule ->
            updateConfirmButtonState(selectedSchedule)
            IxtevoLogger.debug(TAG, "observeSelectedTimeSlot $selectedSchedule")
            binding.actionButton.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (selectedSchedule != null) R.color.ctaTextEnabled else R.color.ctaTextDisabled
                )
            )
        }
    }

    private fun observeBookingResult() {
        // Every emission hides the spinner and shows the confirm button again, which ends the
        // in-flight state that bookCall checks. Only a non-null error marks the chosen slot
        // unavailable and shows the snackbar.
        viewModel.getBookingError().observe(this) { bookConsultationCallResponse ->
            binding.loadingSpinner.isVisible = false
            binding.actionButton.isVisible = true
            bookConsultationCallResponse?.let { errorResponse ->
                viewModel.markSelectedSlotUnavailable()
                showErrorSnackBar(errorResponse)
            }
        }
    }

    private fun observeBookingSuccess() {
        // Only a true value opens the success screen and finishes this one; false or null does
        // nothing.
        viewModel.getBookingLoading().observe(this) {
            if (it == true) {
                IxtevoLogger.debug(TAG, "launch success screen")
                startActivity(Intent(this, SchedulerSuccessActivity::class.java))
                finish()
            }
        }
    }

    private fun updateConfirmButtonState(selectedSchedule: SlotSchedule?) {
        binding.actionButton.isEnabled = selectedSchedule != null
    }

    /**
     * The sources are checked in order: a GIF URL first, then an image URL, then the bundled
     * default banner. The title is shown even when data.title is null.
     */
    private fun bindBanner(data: SlotBookingInfo) {
        when {
            data.bannerGifUrl.isNullOrEmpty().not() -> {
                IxtevoLogger.debug(TAG, "Loading banner gif")
                ImageLoader2.loadGifImage(
                    this,
                    data.bannerGifUrl,
                    binding.thumbnail,
                    -1
                )
            }

            data.bannerImageUrl.isNullOrEmpty().not() -> {
                IxtevoLogger.debug(TAG, "Loading banner image")

                ImageLoader2.loadImageWithErrorPlaceHolder(
                    this,
                    data.bannerImageUrl,
                    binding.thumbnail,
                    R.drawable.DEFAULT_QP_EXP_BANNER
                )
            }

            else -> {
                binding.thumbnail.setImageResource(R.drawable.DEFAULT_QP_EXP_BANNER)
                IxtevoLogger.debug(TAG, "banner image url not found")
            }
        }

        binding.titleText.isVisible = true
        binding.titleText.text = data.title
    }

    /**
     * The Snackbar has empty text, and a custom card is added into its layout. The title goes into
     * rightText, the description into leftText, and leftIcon works as the dismiss button.
     */
    private fun showErrorSnackBar(errorConfig: BookConsultationCallResponse.ErrorConfig) {
        IxtevoLogger.debug(TAG, "setupCustomSnackBarErrorResponse")

        val snackbar = Snackbar.make(binding.contentLayout, "", Snackbar.LENGTH_LONG)
        snackbar.anchorView = binding.contentLayout
        val snackBarView = ItemCardBinding.inflate(layoutInflater)

        snackBarView.rightText.text = errorConfig.title
        snackBarView.leftText.text = errorConfig.description

        ImageLoader2.loadImageWithErrorPlaceHolder(
            this,
            errorConfig.errorImage,
            snackBarView.rightIcon,
            R.drawable.QP_EXP_ERROR
        )
        snackBarView.leftIcon.setOnClickListener {
            SchedulerAnalytics.trackUserAction("dismiss_error_click")
            snackbar.dismiss()
        }
        val layout: Snackbar.SnackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        layout.addView(snackBarView.root)
        snackbar.show()
        SchedulerAnalytics.trackUserAction("error_shown")
    }

    /**
     * A non-empty top skip text takes the close icon's place. showCloseButton also sets the close
     * icon's visibility, so whichever of the two runs last decides whether it shows.
     */
    private fun bindSlotInfo(data: SlotBookingInfo) {
        val topText =
            HtmlUtils.fromHtml(data.topSkipCta?.text)
        val bottomText =
            HtmlUtils.fromHtml(data.bottomSkipCta?.text)

        if (topText.isNullOrEmpty().not()) {
            // Colours that are missing or cannot be parsed fall back to defaultCta, through
            // getParsedColor.
            val topTextColor =
                ColorUtils.getParsedColor(
                    data.topSkipCta?.textColor,
                    ContextCompat.getColor(this, R.color.defaultCta)
                )
            binding.subtitleText.apply {
                isVisible = true
                text = topText
                setTextColor(topTextColor)
            }
            binding.closeIcon.isVisible = false
            SchedulerAnalytics.trackView("top_skip_button")
        } else {
            binding.closeIcon.isVisible = true
            binding.subtitleText.isVisible = false
        }

        if (bottomText.isNullOrEmpty().not()) {
            val bottomTextColor =
                ColorUtils.getParsedColor(
                    data.bottomSkipCta?.textColor,
                    ContextCompat.getColor(this, R.color.defaultCta)
                )
            binding.footerText.apply {
                isVisible = true
                text = bottomText
                setTextColor(bottomTextColor)
            }
            SchedulerAnalytics.trackView("bottom_skip_button")
        } else {
            binding.footerText.isVisible = false
        }

        // Both click listeners are set even when their text view is hidden. A missing deeplink
        // leads to the dashboard through navigateToDeeplink.
        binding.footerText.setOnClickListener {
            SchedulerAnalytics.trackClick("bottom_skip_button")
            navigateToDeeplink(data.bottomSkipCta?.deeplink)
        }
        binding.subtitleText.setOnClickListener {
            SchedulerAnalytics.trackClick("top_skip_button")
            navigateToDeeplink(data.topSkipCta?.deeplink)
        }
    }

    /**
     * The button text is replaced only when the CTA has text. The StateListDrawable lets the
     * enabled flag set by updateConfirmButtonState switch between the coloured and disabled
     * backgrounds.
     */
    private fun bindConfirmButton(data: SlotBookingInfo) {
        binding.actionButton.isVisible = true
        data.cta?.text?.let { binding.actionButton.text = it }
        val color: Int = ColorUtils.getParsedColor(
            data.cta?.bgColor,
            ContextCompat.getColor(this, R.color.defaultCta)
        )
        binding.actionButton.background = createButtonBackground(color, this)
        binding.actionButton.setOnClickListener {
            if (BaseUtils.isNetworkAvailable()) {
                SchedulerAnalytics.trackUserAction("confirm_cta_click")
                // A stored, non-empty preference value counts as a known phone number. Without
                // one, the phone-entry screen opens, and booking continues later through
                // onEventMainThread.
                if (viewModel.getPreferenceValue().isNullOrEmpty().not()) {
                    bookCall()
                } else {
                    IxtevoLogger.debug(
                        TAG,
                        "Phone num not available, launch phone num enter screen"
                    )

                    BaseApplication.getInstance().openDeepLink(
                        this,
                        "hmein://activity/EnterPhoneNumberFullScreen?show_close=true&event_name=consultation_scheduler",
                        source
                    )
                }
            } else {
                showShortToast(R.string.noInternetConnection)
            }
        }
    }

    /**
     * The spinner's visibility serves as the in-flight flag. A second call while it is showing
     * does nothing, until observeBookingResult hides it again.
     */
    private fun bookCall() {
        IxtevoLogger.debug(TAG, "Phone num available, booking call")
        // Ignore repeated taps while a booking request is in flight
        if (binding.loadingSpinner.visibility == View.GONE) {
            binding.loadingSpinner.isVisible = true
            binding.actionButton.isVisible = false
            viewModel.bookConsultationCall(rescheduleCall)
        }
    }

    /**
     * Runs on the main thread for every JourneyScreenResponse received while registered. Repeated
     * events cannot start a second booking while one is in flight, because of the spinner check in
     * bookCall.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: JourneyScreenResponse) {
        bookCall()
        IxtevoLogger.debug(TAG, "PhoneNumber updated continue booking call")
    }

    override fun onStart() {
        super.onStart()
        // Sends the inbound-calling event on every start, including returns from other screens.
        viewModel.sendInboundCallingEvent()

        // Returning from a redirection screen leaves this screen
        if (redirectPending) {
            navigateToDeeplink(deepLink = null)
        }
    }

    /**
     * With the feature off, the card is hidden at once. Otherwise the config is fetched on the IO
     * dispatcher inside lifecycleScope, so the work is cancelled when the activity is destroyed. A
     * null config or any exception hides the card; exceptions are also logged.
     */
    private fun setupNativeDialerCard() {
        if (!viewModel.isFeatureEnabled()) {
            binding.card.isVisible = false
            return
        }

        lifecycleScope.launch {
            try {
                val config = withContext(Dispatchers.IO) {
                    viewModel.fetchSchedulerConfig()
                }

                if (config != null) {
                    // Missing title or description fall back to the bundled dialer strings.
                    binding.statusText.text =
                        config.title ?: getString(R.string.dialerTitle)
                    binding.infoText.text =
                        config.description ?: getString(R.string.dialerDescription)

                    binding.card.setOnClickListener {
                        SchedulerAnalytics.sendInboundCallingAction("call_now_scheduler_screen_clicked")
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        startActivity(Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse("tel:" + config.phoneNo)
                        })
                    }
                    binding.card.isVisible = true
                } else {
                    binding.card.isVisible = false
                }
            } catch (e: Exception) {
                binding.card.isVisible = false
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * A non-blank URL sets redirectPending before anything opens, so onStart leaves this screen on
     * return. The coach-busy screen is used when it has a saved config; otherwise a false result
     * from openDeepLink sends the user straight to the dashboard. A null or blank URL also goes to
     * the dashboard.
     */
    private fun handleRedirection(callSchedulerConfig: CallSchedulerConfig?) {
        val redirectionUrl = callSchedulerConfig?.redirectUrl

        if (!redirectionUrl.isNullOrBlank()) {
            redirectPending = true
            IxtevoLogger.debug(TAG, "Redirection deeplink $redirectionUrl")

            if (CoachBusyActivity.hasSavedConfig()) {
                IxtevoLogger.debug(TAG, "Coach busy config available, starting activity")
                CoachBusyActivity.start(this@CallSchedulerActivity, redirectionUrl)
            } else {
                BaseApplication.getInstance().openDeepLink(this, redirectionUrl, null)
                    .also { if (!it) navigateToDeeplink(deepLink = null) }
            }
        } else {
            IxtevoLogger.debug(TAG, "Redirection deeplink is empty navigate to dashboard")
            navigateToDeeplink(null)
        }
    }

    /**
     * Makes the close icon visible and records that it was shown. Clicking it follows the same
     * route as back press: the top cross CTA deeplink, or the dashboard when that is null.
     */
    private fun showCloseButton() {
        binding.closeIcon.isVisible = true
        SchedulerAnalytics.trackUserAction("close_shown_scheduler_page")
        binding.closeIcon.setOnClickListener {
            IxtevoLogger.debug(TAG, "close clicked navigate to dashboard")
            SchedulerAnalytics.trackUserAction("close_clicked_scheduler_page")
            viewModel.getSlotGroups().value?.topCrossCta?.deeplink.let { navigateToDeeplink(it) }
        }
    }

    /**
     * The match is on case-sensitive prefixes. For example, "Tomorrow, 12" matches "Tom" and
     * reports the tomorrow string, while "Mon, 14" reports the upcoming-day string.
     */
    private fun trackDateClick(dateText: String) {
        val paramValue = when {
            dateText.startsWith("Today") -> getString(R.string.today)
            dateText.startsWith("Tom") -> getString(R.string.tomorrow)
            else -> getString(R.string.upcomingDay)
        }
        SchedulerAnalytics.trackUserAction(
            "date_click",
            "date_value",
            paramValue
        )
    }

    /**
     * Records the screen view along with the current state of the booked-calls-to-dialer flag.
     */
    private fun trackScreenOpened() {
        SchedulerAnalytics.trackScreenView("scheduler_screen")
        SchedulerAnalytics.sendToggleEvent(
            "booked_calls_to_dialer_flow",
            FeatureFlagPreferences.getInstance().isBookedCallsToDialerEnabled
        )
    }

    /**
     * Every path through this method finishes the activity. For example, with defaultBackPress
     * false and a null or empty deepLink, it opens the dashboard deeplink and then finishes.
     */
    private fun navigateToDeeplink(deepLink: String?) {
        if (defaultBackPress) {
            finish()
            return
        }
        var deeplinkToOpen = deepLink

        if (deeplinkToOpen.isNullOrEmpty()) {
            IxtevoLogger.debug(TAG, "proceeding to dashboard")
            deeplinkToOpen = "hmein://activity/DashboardActivity"
        }

        BaseApplication.getInstance()
            .openDeepLink(this, deeplinkToOpen, "scheduler_screen")
        finish()
    }

    companion object {
        // Only the top corners are rounded
        fun createRoundedDrawable(color: Int, cornerRadius: Int): Drawable {
            val radius = cornerRadius.toFloat()
            // RoundRectShape takes x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the first four values are non-zero. A null inset makes
            // the shape solid. The radius is in pixels.
            val shape = RoundRectShape(
                floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
                null,
                null
            )
            val drawable = ShapeDrawable(shape)
            drawable.paint.color = color
            return drawable
        }

        /**
         * The states are matched in order. The first entry applies while enabled; the negated
         * attribute on the second matches the disabled state, which uses the disabledButton
         * drawable.
         */
        fun createButtonBackground(@ColorInt btnColor: Int, context: Context): StateListDrawable {
            val drawable = StateListDrawable()
            drawable.addState(
                intArrayOf(android.R.attr.state_enabled),
                DrawableUtils.getRoundedDrawable(
                    btnColor,
                    ContextCompat.getColor(context, R.color.ctaSecondary)
                )
            )
            drawable.addState(
                intArrayOf(-android.R.attr.state_enabled),
                ContextCompat.getDrawable(context, R.drawable.disabledButton)
            )
            return drawable
        }

        /**
         * Every extra is always written here, so extractArguments' fallbacks do not apply to these
         * keys. A null returningFlow is stored as null and read back as null.
         */
        fun start(
            context: Context,
            source: String = "onboarding",
            returningFlow: String? = null,
            fetchSchedules: Boolean = false,
            rescheduleCall: Boolean = false
        ) {
            context.startActivity(
                Intent(context, CallSchedulerActivity::class.java).apply {
                    putExtra("source", source)
                    putExtra("returning_flow", returningFlow)
                    putExtra("fetch_schedules", fetchSchedules)
                    putExtra("reschedule_call", rescheduleCall)
                }
            )
        }
    }
}
