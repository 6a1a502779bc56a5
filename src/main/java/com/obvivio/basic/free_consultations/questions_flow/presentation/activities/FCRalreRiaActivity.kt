/*
 * Loads recommended coaches, shows a capped number of them in a horizontal list, and books the
 * first available slot of the coach the user picks. onCreate checks eligibility, reads the display
 * config, subscribes to three view-model streams and then starts the coach load. Picking a coach
 * loads its slots, and showSlotSummary stores the chosen slot in the heading view's tag, where the
 * action button and the phone-number handler read it back. A successful booking response only sets
 * isBookingInProgress; the later BookingEvent, delivered while the activity is registered on the
 * event bus, opens the confirmation screen or the dashboard.
 */
package com.obvivio.basic.free_consultations.questions_flow.presentation.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.LottieListBinding
import app.coach4.CoachSlotAdapter
import app.ui.events.BookingEvent
import app.ui.events.PhoneNumberEvent
import app.booking.slots.BookingSlotFilter
import app.mitevex.WelneTorPreferences
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import commonres.R as CommonR
import coach.config.RalriTixConfig
import coach.config.CoachSlotConfig
import consultation.analytics.ConsultationAnalytics
import expert.booking.BookingSlotViewModel
import com.obvivio.basic.free_consultations.GarlaNixUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.livedata.ConsumableState
import util.livedata.StateObserver

class FCRalreRiaActivity : BindingActivity<LottieListBinding>(), CoachSlotAdapter.CoachSelectListener {
    private val viewModel: BookingSlotViewModel by viewModels()

    /**
     * Created in initAdapter before any load starts; calls go through ?. because it is nullable.
     */
    private var coachAdapter: CoachSlotAdapter? = null

    /**
     * Set in onSelectionChanged; supplies the name in the slot message and the coach passed to the
     * confirmation screen.
     */
    private var selectedExpert: RecommendedExpert? = null
    /**
     * Set only from a successful booking response and read by the BookingEvent handler.
     */
    private var selectedSlot: BookingSlot? = null
    /**
     * Gate for BookingEvent: it is true only after a successful booking response and is cleared by
     * the first event handled, so repeated events are ignored.
     */
    private var isBookingInProgress: Boolean = false
    /**
     * Gate for PhoneNumberEvent: it is set when the phone sheet is opened and cleared by the first
     * event handled.
     */
    private var awaitingPhoneNumber: Boolean = false
    private var ralriTixConfig: RalriTixConfig? = null

    /**
     * Read from the "is_question_flow" extra; when true, back and close ask for confirmation
     * instead of closing at once.
     */
    private var isWelneTor = false
    /**
     * Default only; initDataConfig replaces it before the first load.
     */
    private var maxCoachesToShow = 3

    override fun extractArguments(arguments: Bundle) {
        isWelneTor = arguments.getBoolean("is_question_flow", false)
    }

    override fun inflateBinding(): LottieListBinding = LottieListBinding.inflate(layoutInflater)

    /**
     * In the question flow, back opens the exit dialog instead of closing the screen.
     */
    override fun onBackPressed() {
        if (isWelneTor) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An ineligible profile sees a toast and the screen closes; the return stops listeners,
        // adapter and loading from being set up on a finishing activity.
        if (!BookingSlotFilter.isUpsellEligible(currentProfile)) {
            ToastUtils.showMessage(getString(R.string.booking_failed))
            finish()
            return
        }
        setListeners()
        initAdapter()
        // Must run before the first load, because the success handler reads maxCoachesToShow and
        // ralriTixConfig.
        initDataConfig()
        observeViewModel()
        viewModel.loadFcExpert()
    }

    private fun observeViewModel() {
        viewModel.fcExpertLive.observe(this, StateObserver { resource ->
            when (resource) {
                is ConsumableState.Loading -> {
                    showLoadingScreen()
                }
                is ConsumableState.Success -> {
                    val coachList = resource.value?.recommendedExperts

                    // A null or empty coach list opens support chat, logs "coach_failure" and
                    // closes this screen.
                    if (coachList.isNullOrEmpty()) {
                        ExpertConnectUtils.startSupportChat(this@FCRalreRiaActivity)
                        ConsultationAnalytics.sendErrorEvent("coach_failure")
                        finish()
                        return@StateObserver
                    }

                    val total = coachList.size

                    // The list is cut to the configured cap; for example, 5 coaches with a cap of
                    // 3 show the first 3, while 2 coaches show both.
                    val visibleCoaches = if (total >= maxCoachesToShow) {
                        coachList.toMutableList().subList(0, maxCoachesToShow).toList()
                    } else {
                        coachList
                    }

                    // The message is chosen by the total count, not by the visible count: 5
                    // coaches cut to 3 still use the multi-coach message, and only exactly 1 uses
                    // the single-coach one.
                    val slotAvailabilityMsg: String? = if (total == 1) {
                        ralriTixConfig?.singleCoachConfig?.slotAvailabilityMsg
                    } else {
                        ralriTixConfig?.multiCoachConfig?.slotAvailabilityMsg
                    }

                    coachAdapter?.updateCoaches(visibleCoaches, slotAvailabilityMsg)
                    showCoachList()
                    // Posted so the scroll runs after the RecyclerView has laid out the new items.
                    binding.rvCoaches.post {
                        scrollCoachListToTop()
                    }
                    // Reached only after a non-empty list has been bound, so empty or failed loads
                    // skip this call.
                    ZaldaDexExtraPref.instance.saveShownTimestamp()
                }

                is ConsumableState.Failure -> {
                    ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(resource.error))
                    finish()
                }
                is ConsumableState.Unavailable -> Unit
            }
        })

        viewModel.bookingLive.observe(this, StateObserver { resource ->
            when (resource) {
                is ConsumableState.Loading -> {
                    startProgressDialog("", getString(R.string.please_wait), false)
                }
                is ConsumableState.Success -> {
                    // A null response or a non-successful one counts as a failure. On success the
                    // progress dialog is left open until the BookingEvent handler dismisses it.
                    if (resource.value?.first?.isSuccessful != true || resource.value?.first == null) {
                        dismissProgressDialog()
                        ConsultationAnalytics.sendErrorEvent("booking_error")
                        val errorDto = ApiErrorUtils.parseErrorBody(resource.value?.first)
                        val message = errorDto?.message ?: getString(R.string.booking_failed)

                        ToastUtils.showMessage(message)
                    } else {
                        // Both values must be set here so that the later BookingEvent is acted on
                        // and can pass the booked slot on.
                        isBookingInProgress = true
                        selectedSlot = resource.value?.second
                        selectedSlot?.let { ZaldaDexRepository2.onSlotSelected(it) }
                    }

                }
                is ConsumableState.Failure -> {
                    dismissProgressDialog()
                    ConsultationAnalytics.sendErrorEvent("booking_error")
                    ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(resource.error))

                }
                is ConsumableState.Unavailable -> Unit
            }
        })

        // Fed by loadExpertSlots, which onSelectionChanged calls when a coach is picked.
        viewModel.bookingSlotsLive.observe(this, StateObserver { state ->
            when (state) {
                is ConsumableState.Loading -> {
                    startProgressDialog("", getString(R.string.please_wait), false)
                }
                is ConsumableState.Success -> {
                    // showSlotSummary may call finish, and the dialog is dismissed afterwards
                    // either way.
                    showSlotSummary(state.value)
                    dismissProgressDialog()
                }
                is ConsumableState.Failure -> {
                    dismissProgressDialog()
                    showErrorAndFinish()
                }
                is ConsumableState.Unavailable -> Unit
            }
        })
    }

    private fun showLoadingScreen() {
        binding.contentLayout?.visibility = View.GONE
        ConsultationAnalytics.sendEvent("loading_screen", "view")
        binding.listContainer?.visibility = View.VISIBLE
    }

    private fun scrollCoachListToTop() {
        binding.rvCoaches.smoothScrollToPosition(0)
    }

    private fun showCoachList() {
        binding.listContainer?.visibility = View.GONE
        binding.contentLayout?.visibility = View.VISIBLE
    }

    private fun setListeners() {
        binding.imageView.setOnClickListener {
            ConsultationAnalytics.sendEvent("close_cta", "click")
            if (isWelneTor) {
                showExitDialog()
            } else {
                finish()
            }
        }

        binding.actionButton.setOnClickListener {
            // The tag is set by showSlotSummary; before any slot summary it is null, so the user
            // gets a toast and the error is logged instead of a booking.
            val selectedSlot = binding.headingText.tag as? BookingSlot
            if (selectedSlot == null) {
                ToastUtils.showMessage(R.string.something_went_wrong)
                ErrorLogger.logException(Exception("selectedSlot null Exception"))
                return@setOnClickListener
            }
            ConsultationAnalytics.sendEvent("talk_to_coach_cta", "click")
            bookSelectedSlot(selectedSlot)
        }
    }


    private fun showSlotSummary(slots: List<BookingSlot>?) {
        if (slots.isNullOrEmpty()) {
            ErrorLogger.logException(Exception("Slots are null or Empty from server Exception"))
            showErrorAndFinish()
            return
        }
        // Takes the first slot with isAvailable; for [unavailable, A, B] it picks A. If no slot is
        // available, the screen shows an error and closes.
        val selectableSlot = slots.firstOrNull { it.isAvailable } ?: run {
            showErrorAndFinish()
            return
        }

        // Stored before the date/time check, so the tag keeps this slot even when the early return
        // below leaves the action button hidden.
        binding.headingText.tag = selectableSlot

        val date = selectableSlot.getDisplayDateShort()
        val time = selectableSlot.displayStartTime

        if (date == null || time == null) {
            binding.headingText?.visibility = View.GONE
            return
        }

        // Must run before the heading text is assigned below, because bindCoachConfig also writes
        // the heading text, and the message then replaces it.
        bindCoachConfig(ralriTixConfig?.singleCoachConfig)

        // With no single-coach subText, the message is built from the string resource with the
        // coach's name (or the generic coach string), the date and the time.
        val message = if (ralriTixConfig?.singleCoachConfig?.subText.isNullOrEmpty()) {
            HtmlUtils.fromHtml(
                getString(
                    R.string.slot_available_message,
                    selectedExpert?.name ?: getString(R.string.coach),
                    date, time
                )
            )
        } else {
            ralriTixConfig?.singleCoachConfig?.subText
        }
        binding.headingText.text = message

        binding.actionButton?.visibility = View.VISIBLE
        ConsultationAnalytics.sendEvent("talk_to_coach_cta", "view")
    }


    private fun showExitDialog() {
        // Yes closes the screen; the other button only dismisses the dialog.
        AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.q_flow_exit_message))
            .setPositiveButton(R.string.yes_alert) { _, _ ->
                finish()
            }.setNegativeButton(R.string.care_later_button_text) { dialog, _ ->
                dialog?.dismiss()
            }.show()
    }

    private fun initAdapter() {
        binding.rvCoaches.apply {
            coachAdapter = CoachSlotAdapter(this@FCRalreRiaActivity, this@FCRalreRiaActivity)
            adapter = coachAdapter
            layoutManager = LinearLayoutManager(this@FCRalreRiaActivity, LinearLayoutManager.HORIZONTAL, false)
        }
    }


    private fun initDataConfig() {
        // Both values come from the same preferences instance through BookingSlotFilter.
        maxCoachesToShow = BookingSlotFilter.getMaxSlots(WelneTorPreferences.instance)
        ralriTixConfig = BookingSlotFilter.getPrefSettings(WelneTorPreferences.instance)
    }

    private fun showErrorAndFinish() {
        ToastUtils.showMessage(getString(CommonR.string.something_went_wrong))
        finish()
    }

    /**
     * Hides the action button and subheading first, so an earlier coach's CTA is not shown while
     * new slots load. A coach without a username triggers no slot load. A cleared selection
     * restores the multi-coach texts.
     */
    override fun onSelectionChanged(isShowCta: Boolean, data: RecommendedExpert?) {
        binding.actionButton?.visibility = View.GONE
        binding.subheadingText?.visibility = View.GONE
        if (isShowCta && (data != null)) {
            selectedExpert = data
            data.username?.let { viewModel.loadExpertSlots(it) }
            binding.actionButton.tag = data
        } else {
            bindCoachConfig(ralriTixConfig?.multiCoachConfig)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BookingEvent) {
        // Skipped when the activity is finishing or when no booking response has set the flag; the
        // flag is cleared before handling so that duplicate events do nothing.
        if (ObvivioUtils.isFinished(this) || !isBookingInProgress) return
        isBookingInProgress = false
        dismissProgressDialog()
        if (event.isSuccess) {
            val coachObj = this.selectedExpert
            val slot = this.selectedSlot
            // The confirmation screen needs both the coach and the slot; if either is missing, the
            // user is sent to the dashboard with a toast instead.
            if (coachObj != null && slot != null) {
                FCBookingConfirmationActivity.launcher.start(this, coachObj, slot)
                finish()
            } else {
                ToastUtils.showMessage(R.string.booking_done_message)
                openDashboardWithMessage()
            }
        } else {
            // On failure the screen stays open so the user can try again.
            ToastUtils.showMessage(getString(R.string.something_went_wrong))
        }
    }

    private fun openDashboardWithMessage() {
        val bundle = Bundle()
        bundle.putInt("snackbar_icon", R.drawable.ic_success_booking)
        bundle.putString("snackbar_message", "")
        // Passes a snackbar icon and message to the dashboard through the bundle.
        GarlaNixUtils.openDashboard(this, bundle)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(phoneEvent: PhoneNumberEvent) {
        // Acts only after bookSelectedSlot has opened the phone sheet; the flag is cleared first,
        // so later phone events are ignored.
        if (ObvivioUtils.isFinished(this) || !awaitingPhoneNumber) return
        awaitingPhoneNumber = false
        if (phoneEvent.isPhoneNumberUpdated) {
            // The slot is read again from the heading tag, since it was not kept when the phone
            // sheet was opened.
            val selectedSlot = binding.headingText.tag as? BookingSlot ?: run {
                ToastUtils.showMessage(R.string.something_went_wrong)
                ErrorLogger.logException(Exception("selectedSlot null Exception"))
                return
            }
            viewModel.bookSlot(selectedSlot, currentProfile)
        } else {
            ToastUtils.showMessage(getString(R.string.something_went_wrong))
        }
    }


    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so both event handlers run only while the
        // activity is started.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    /**
     * With a phone number on the profile, the booking starts at once; otherwise the phone sheet
     * opens, and PhoneNumberEvent resumes the booking.
     */
    private fun bookSelectedSlot(selectedSlot: BookingSlot) {
        val phoneAvailable = !currentProfile.phoneNumber.isNullOrEmpty()
        if (phoneAvailable) {
            viewModel.bookSlot(selectedSlot, currentProfile)
        } else {
            awaitingPhoneNumber = true
            FCPhoneNumberSheetActivity.start(this)
        }
    }

    /**
     * Each of the three texts falls back to its own string resource when the config is null or
     * that field is empty; for example, a config with only a title still gets the default CTA and
     * hint.
     */
    private fun bindCoachConfig(config: CoachSlotConfig?) {
        binding.footerText.text = if (config?.title.isNullOrEmpty()) getString(R.string.not_happy_coach_selection_q) else config?.title
        binding.actionButton.text = if (config?.ctaText.isNullOrEmpty()) getString(R.string.nutrition_expert_talk_to_coach_cta) else config?.ctaText
        binding.headingText.text = if (config?.subText.isNullOrEmpty()) getString(R.string.meet_coach_hint) else config?.subText
    }

    /**
     * Read from the application object on every access rather than cached in this activity.
     */
    private val currentProfile: Profile
        get() = ObvivioApp.getInstance().profile

    companion object {
        /**
         * A null isFromWelneTor is read back as false by extractArguments.
         */
        fun start(ctx: Context, isFromWelneTor: Boolean?) {
            ctx.startActivity(
                Intent(ctx, FCRalreRiaActivity::class.java)
                    .putExtra("is_question_flow", isFromWelneTor))
        }
    }

}
