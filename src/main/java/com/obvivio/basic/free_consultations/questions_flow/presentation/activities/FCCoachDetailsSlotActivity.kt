/*
 * Shows one expert's profile and open time slots, lets the user pick a slot and books it, then
 * opens a confirmation screen. onCreate checks the launch extras and eligibility, resolves the
 * slot config and asks the booking view model for the expert's slots. Those slots become one
 * SlotAdapter per display date inside a single concatenated adapter. Confirming first makes sure a
 * phone number exists, waiting for a PhoneNumberEvent if not, and may show a call-type sheet
 * before booking. Results come back through three LiveData streams plus a BookingEvent on the
 * event bus, and the isSpFc, isSpPc and isLowCostFc flags set at launch choose the booking call,
 * the analytics and the next screen.
 */
package com.obvivio.basic.free_consultations.questions_flow.presentation.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import app.recycler.concat.ConcatAdapter2
import consultation.analytics.ConsultationAnalytics
import expert.booking.BookingSlotViewModel
import app.binding3.CollapsingListBinding
import coach.config.CoachDetailConfig
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.rest.ErrorResponse
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.free_consultations.sp_cp.presentation.activity.SPCPCallBookedActivity
import com.obvivio.basic.free_consultations.sp_cp.presentation.fragment.SPCPCallTypeBottomSheetFragment
import com.obvivio.basic.helpers.TagChipRenderer
import com.obvivio.basic.models.premium_scheduler.BookingData
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumSchedulerUtil
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.consultation_call.ui.success.ConsultationSuccessActivity
import app.webpage.CoachConsultationDialog
import app.diy.analytics.DiyConsultationAnalytics
import app.ui.events.BookingEvent
import app.ui.events.PhoneNumberEvent
import com.obvivio.basic.free_consultations.GarlaNixUtils
import app.analytics6.FreemiumPaidConsultationAnalytics
import logging.config.HistoryRepo
import util.livedata.ConsumableState
import util.livedata.StateObserver
import snap.lowcost.LowCostPrefs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.mitevex.WelneTorPreferences
import retrofit2.Response
import app.coach4.SlotAdapter
import app.booking.slots.BookingSlotFilter

/**
 * Acts as the slot listener for every SlotAdapter it creates and as the listener for the call-type
 * bottom sheet.
 */
class FCCoachDetailsSlotActivity : QuestionsFlowBaseActivity<CollapsingListBinding>(),
    SlotAdapter.SlotListener, SPCPCallTypeBottomSheetFragment.BottomSheetListener {
    /**
     * Stays "notification" when the launch extra is missing or empty, and is sent with the add-on
     * booking analytics event.
     */
    private var source: String = "notification"
    /**
     * Is -1 when absent, and is only forwarded to autoBookSlot in the isSpPc and isLowCostFc
     * flows; isSpFc alone always sends -1.
     */
    private var bookingSourceId: Int = -1
    private var expert: RecommendedExpert? = null
    /**
     * Set when bookingLive reports a successful HTTP response, and cleared by the next
     * BookingEvent, so only one event per booking leads to onBookingConfirmed.
     */
    private var bookingSucceeded = false
    private var isSpFc = false
    private var isSpPc = false
    private var isLowCostFc = false
    /**
     * Starts true and changes only through the checkbox, which is wired only in the isSpPc flow;
     * it reaches autoBookSlot only when isSpPc is set, otherwise null is sent.
     */
    private var whatsappConsent: Boolean = true
    /**
     * True only while the phone number screen is open for this booking attempt, so
     * PhoneNumberEvents outside that window are ignored.
     */
    private var awaitingPhoneNumber = false
    /**
     * Holds the slot returned with a booking result, not the live adapter selection;
     * onBookingConfirmed reads this copy.
     */
    private var selectedSlot: BookingSlot? = null
    /**
     * Resolved once in onCreate and read when slots arrive, so it must be set before any slot
     * result is handled; null means booked slots are filtered out and the default CTA text is
     * used.
     */
    private var sessionInfo: CoachDetailConfig? = null
    private var callTypeSheet: SPCPCallTypeBottomSheetFragment? = null
    private val viewModel: BookingSlotViewModel by viewModels()
    private val callViewModel: HistoryRepo by viewModels()
    /**
     * Concatenation of one SlotAdapter per date group; onSlotSelected and findSelectedSlot both
     * walk its adapters list.
     */
    private val slotAdapter = ConcatAdapter2()

    /**
     * Enabled from construction; the toolbar navigation button calls it too, so both exits log the
     * same "backpress_slot_screen" action before finishing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.trackAction("backpress_slot_screen", isSpFc, isLowCostFc)
            finish()
        }
    }

    companion object {
        private const val KEY_SOURCE = "source"
        private const val KEY_EXPERT = "expert"
        private const val KEY_SP_FC = "sp_fc"
        private const val KEY_SP_PC = "sp_pc"
        private const val KEY_BOOKING_SOURCE_ID = "booking_source_id"
        private const val KEY_IS_LOW_COST = "low_cost_fc"

        /**
         * The only place the extras are written; extractArguments reads back the same keys, and a
         * null source is stored as is and later becomes "notification".
         */
        private fun createIntent(
            context: Context,
            source: String?,
            bookingSourceId: Int,
            expert: RecommendedExpert,
            isSpFc: Boolean,
            isSpPc: Boolean,
            isLowCostFc: Boolean
        ): Intent {
            return Intent(context, FCCoachDetailsSlotActivity::class.java).apply {
                putExtra(KEY_SOURCE, source)
                putExtra(KEY_BOOKING_SOURCE_ID, bookingSourceId)
                putExtra(KEY_EXPERT, expert)
                putExtra(KEY_SP_FC, isSpFc)
                putExtra(KEY_SP_PC, isSpPc)
                putExtra(KEY_IS_LOW_COST, isLowCostFc)
            }
        }

        /**
         * All flags default to false, so a plain call opens the regular flow that must pass the
         * upsell eligibility check in onCreate.
         */
        fun start(
            context: Context,
            source: String?,
            bookingSourceId: Int,
            expert: RecommendedExpert,
            isSpFc: Boolean = false,
            isSpPc: Boolean = false,
            isLowCostFc: Boolean = false
        ) {
            context.startActivity(
                createIntent(context, source, bookingSourceId, expert, isSpFc, isSpPc, isLowCostFc)
            )
        }

        /**
         * The low-cost flag is always false here; RESULT_OK is set only on the isSpPc branch of
         * onBookingConfirmed.
         */
        fun startForResult(
            activity: Activity,
            source: String?,
            bookingSourceId: Int,
            requestCode: Int,
            expert: RecommendedExpert,
            isSpFc: Boolean,
            isSpPc: Boolean
        ) {
            activity.startActivityForResult(
                createIntent(activity, source, bookingSourceId, expert, isSpFc, isSpPc, false),
                requestCode,
            )
        }
    }

    /**
     * A missing or wrongly typed expert extra becomes null through the safe cast, which onCreate
     * then turns into the slots error and finish.
     */
    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString(KEY_SOURCE).orEmpty().ifEmpty { "notification" }
        expert = arguments.getSerializable(KEY_EXPERT) as? RecommendedExpert
        isSpFc = arguments.getBoolean(KEY_SP_FC, false)
        isSpPc = arguments.getBoolean(KEY_SP_PC, false)
        isLowCostFc = arguments.getBoolean(KEY_IS_LOW_COST, false)
        bookingSourceId = arguments.getInt(KEY_BOOKING_SOURCE_ID, -1)
    }

    override fun inflateBinding(): CollapsingListBinding {
        return CollapsingListBinding.inflate(layoutInflater)
    }

    /**
     * The order matters: the eligibility and expert checks can end the screen before any view
     * setup, and sessionInfo and the observers are in place before the slot request is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Only the regular flow, with no flag set, needs the profile to pass isUpsellEligible; the
        // three flagged flows skip this check.
        if (!isSpPc && !isSpFc && !isLowCostFc && !BookingSlotFilter.isUpsellEligible(
                getUserProfile()
            )
        ) {
            ToastUtils.showMessage(getString(R.string.genericErrorMessage))
            finish()
            return
        }

        // Local copies let the null checks smart-cast; an expert with no username can't be used to
        // load slots, so the screen finishes.
        val currentExpert = expert
        val currentUsername = currentExpert?.username
        if (currentExpert == null || currentUsername == null) {
            showErrorAndFinish()
            return
        }

        // With a translucent status bar the content is drawn under it, so the toolbar is pushed
        // down by the status bar height below.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        sessionInfo = resolveSessionInfo()

        binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = ViewUtils.getStatusBarHeight(this@FCCoachDetailsSlotActivity)
        }
        binding.toolbar.setTitle(R.string.toolbarTitle)

        binding.actionButton.setOnClickListener { onConfirmClick(it, currentExpert) }

        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }

        bindObservers()
        bindExpert(currentExpert)

        val currentUsername1 = currentUsername
        viewModel.loadExpertSlots(currentUsername1)

        // The pixel value is the elevation applied once the content is scrolled away from the top.
        val elevationThreshold = resources.getDimensionPixelSize(R.dimen.toolbarElevation)
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                onScrollElevation(elevationThreshold, scrollY)
            },
        )
    }

    /**
     * Registering only between onStart and onStop means phone and booking events reach this screen
     * only while it is started.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    /**
     * Keeps a single selection across date groups: every other SlotAdapter whose getAdapterId
     * differs from slotListId is cleared. For example, a pick reported with id 2 clears the
     * adapters with ids 0, 1 and 3 and leaves id 2 alone.
     */
    override fun onSlotSelected(slotListId: Int) {
        slotAdapter.adapters.forEach { entry ->
            val adapter = entry.adapter
            if (adapter is SlotAdapter && slotListId != adapter.getAdapterId()) {
                adapter.clearSelection()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhoneNumberEvent) {
        if (ObvivioUtils.isFinished(this)) return
        // The flag is cleared after the first event whatever its result, so a failed phone entry
        // needs a new tap on the confirm button.
        if (awaitingPhoneNumber) {
            if (event.isSuccess) {
                proceedWithBooking()
            } else {
                ToastUtils.showMessage(getString(R.string.phoneNumberRequiredMessage))
            }
            awaitingPhoneNumber = false
        }
    }

    /**
     * Completes a booking only after bookingLive has reported success; resetting the flag first
     * makes repeat events do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BookingEvent) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        if (bookingSucceeded) {
            bookingSucceeded = false
            dismissProgressDialog()
            onBookingConfirmed()
        }
    }

    /**
     * Dismissing the sheet does nothing else; the user stays on the slot list and can confirm
     * again.
     */
    override fun onDismissed(isAnyOptionSelected: Boolean) = Unit

    /**
     * Reached only after showCallTypeSheet, so the chosen call type goes to bookSelectedSlot and
     * on to autoBookSlot.
     */
    override fun onCallTypeSelected(callType: Int) {
        bookSelectedSlot(callType)
    }

    private fun bindObservers() {
        // Each stream is wrapped in StateObserver, which hands every ConsumableState to the
        // matching handler below.
        viewModel.bookingSlotsLive.observe(this, StateObserver(::handleSlotsResult))
        viewModel.bookingLive.observe(this, StateObserver(::handleBookingResult))
        viewModel.reassignmentLive.observe(this, StateObserver(::handleBookingStatus))
    }

    /**
     * A failure records an unsuccessful slot load and closes the screen; Unavailable is ignored.
     */
    private fun handleSlotsResult(state: ConsumableState<List<BookingSlot>?>) {
        when (state) {
            is ConsumableState.Loading -> {
                startProgressDialog("", getString(R.string.loadingMessage), false)
            }

            is ConsumableState.Success -> {
                showSlots(state.value)
                dismissProgressDialog()
            }

            is ConsumableState.Failure -> {
                trackSlotLoaded(false)
                dismissProgressDialog()
                showErrorAndFinish()
            }
            is ConsumableState.Unavailable -> Unit
        }
    }

    /**
     * On an HTTP success the progress dialog is left open on purpose; it closes when the matching
     * BookingEvent arrives. Any other response shows the server's error message, or the generic
     * one when none can be parsed.
     */
    private fun handleBookingResult(state: ConsumableState<Pair<Response<*>?, BookingSlot>?>) {
        when (state) {
            is ConsumableState.Loading -> {
                startProgressDialog("", getString(R.string.loadingMessage), false)
            }

            is ConsumableState.Success -> {
                val data = state.value
                val success = data?.first
                if (data != null && success?.isSuccessful == true) {
                    bookingSucceeded = true
                    selectedSlot = data.second
                    // The booked slot is stored locally for onBookingConfirmed and also handed to
                    // ZaldaDexRepository2.
                    ZaldaDexRepository2.onSlotSelected(data.second)
                } else {
                    dismissProgressDialog()
                    val errBody: ErrorResponse? = ApiErrorUtils.parseErrorBody(state.value?.first)
                    val errMsg = errBody?.errorMessage ?: getString(R.string.genericErrorMessage)
                    ToastUtils.showMessage(errMsg)
                    ConsultationAnalytics.sendErrorEvent("booking_error")
                }
            }

            is ConsumableState.Failure -> {
                dismissProgressDialog()
                ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(state.error))
                ConsultationAnalytics.sendErrorEvent("booking_error")
            }
            is ConsumableState.Unavailable -> Unit
        }
    }

    /**
     * A Success counts as booked even when the first value is false; that case only adds a notice
     * toast. The profile refreshes and the upcoming-calls fetch then run, and the dialog stays
     * open until that fetch ends.
     */
    private fun handleBookingStatus(state: ConsumableState<Pair<Boolean?, BookingSlot>?>) {
        when (state) {
            is ConsumableState.Loading -> {
                startProgressDialog("", getString(R.string.loadingMessage), false)
            }

            is ConsumableState.Success -> {
                val data = state.value
                selectedSlot = data?.second

                if (data?.first == false) {
                    ToastUtils.showMessage(R.string.bookingNoticeMessage)
                }

                trackSlotBooked(true)
                ProfileExtrasHelper.fetchProfileExtrasAsync()
                ProfileSaveJobIntentService.enqueue(this)
                refreshUpcomingCalls()
            }

            is ConsumableState.Failure -> {
                dismissProgressDialog()
                trackSlotBooked(false)
                CrashReporter.logException(state.error)
                // On failure the error is logged, tracked as a failed booking and shown, and the
                // user stays on the slot list.
                ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(state.error))
            }
            is ConsumableState.Unavailable -> Unit
        }
    }

    /**
     * A null or empty phone number opens the phone number screen, and the booking resumes from the
     * PhoneNumberEvent handler.
     */
    private fun checkPhoneAndBook() {
        val hasPhone = !getUserProfile().phoneNumber.isNullOrEmpty()
        if (hasPhone) {
            proceedWithBooking()
        } else {
            awaitingPhoneNumber = true
            FCPhoneNumberSheetActivity.start(this)
        }
    }

    /**
     * The call-type sheet appears only in the isSpFc flow when callViewModel.isFlowAvailable() is
     * true; every other case books directly with no call type.
     */
    private fun proceedWithBooking() {
        if (isSpFc && callViewModel.isFlowAvailable()) {
            showCallTypeSheet()
        } else {
            bookSelectedSlot()
        }
    }

    private fun showCallTypeSheet() {
        val sheet = SPCPCallTypeBottomSheetFragment.newInstance()
            .also { it.setListener(this) }
        callTypeSheet = sheet
        FragmentUtils.showAppCompatDialog(
            supportFragmentManager,
            sheet,
            CoachConsultationDialog::class.java.getName()
        )
    }

    /**
     * -1 means no call type was chosen; with no slot selected in any group, only a toast is shown
     * and nothing is sent.
     */
    private fun bookSelectedSlot(preferredCallType: Int = -1) {
        val slot = findSelectedSlot()
        if (slot == null) {
            ToastUtils.showMessage(getString(R.string.selectSlotMessage))
        } else {
            bookSlot(slot, preferredCallType)
        }
    }

    /**
     * Worked cases: isSpPc gives autoBookSlot(slot, true, bookingSourceId, whatsappConsent, type);
     * isSpFc alone gives autoBookSlot(slot, false, -1, null, type); isLowCostFc alone gives
     * autoBookSlot(slot, false, bookingSourceId, null, type); no flag uses bookSlot with the
     * current profile.
     */
    private fun bookSlot(userSelectedSlot: BookingSlot, preferredCallType: Int = -1) {
        if (isSpFc || isSpPc || isLowCostFc) {
            viewModel.autoBookSlot(
                userSelectedSlot,
                isSpPc,
                if (isSpPc || isLowCostFc) bookingSourceId else -1,
                if (isSpPc) whatsappConsent else null,
                preferredCallType,
            )
        } else {
            viewModel.bookSlot(userSelectedSlot, getUserProfile())
        }
    }

    /**
     * Reached from a BookingEvent or after the upcoming-calls fetch. If the expert or stored slot
     * is missing it shows a toast and opens the dashboard, returning before finish(); otherwise it
     * opens the screen for the flow and finishes.
     */
    private fun onBookingConfirmed() {
        val currentExpert = expert
        val localSelectedSlot = selectedSlot
        if (currentExpert == null || localSelectedSlot == null) {
            ToastUtils.showMessage(R.string.bookingDetailsMissingMessage)
            showSnackbar()
            return
        }
        if (isSpPc) {
            // The dashboard timestamp reset and RESULT_OK happen only in the isSpPc flow, before
            // this screen finishes.
            LastSyncPreference.getInstance().resetDashboardApiLastTs()
            ConsultationSuccessActivity.startWithTimes(
                this,
                localSelectedSlot.getStartTime(),
                localSelectedSlot.getEndTime(),
                currentExpert.name,
                currentExpert.profilePic,
                currentExpert.expertType
            )
            setResult(Activity.RESULT_OK)
        } else {
            // isFlowAvailable is checked again here, so the call-booked screen follows the same
            // condition that chose the call-type sheet.
            val selectCall = callViewModel.isFlowAvailable()
            if (isSpFc) {
                DiyConsultationAnalytics.trackConfirmationScreenShown(selectCall)
            }
            if (isSpFc && selectCall) {
                SPCPCallBookedActivity.start(this, localSelectedSlot.getSlotId())
            } else {
                FCBookingConfirmationActivity.start(
                    this,
                    currentExpert,
                    localSelectedSlot,
                    isSpFc,
                    isLowCostFc,
                )
            }
        }
        finish()
    }

    /**
     * The bundle holds the icon and an empty message; the last argument is true in every flow
     * except isLowCostFc.
     */
    private fun showSnackbar() {
        val bundle = Bundle().apply {
            putInt("snackbar_icon", R.drawable.snackbarIcon)
            putString("snackbar_message", "")
        }
        GarlaNixUtils.syncAndOpenDashboard(this, bundle, !isLowCostFc)
    }

    /**
     * Success and failure both close the dialog and confirm, so a failed refresh does not stop the
     * booked user from reaching the next screen.
     */
    private fun refreshUpcomingCalls() {
        PremiumSchedulerUtil.fetchUpcomingCallAndHistory(
            true,
            object : PremiumSchedulerUtil.ResponseListener {
                override fun onSuccess(bookingDataList: List<BookingData>) {
                    dismissProgressDialog()
                    onBookingConfirmed()
                }

                override fun onFailure(t: Throwable) {
                    dismissProgressDialog()
                    onBookingConfirmed()
                }
            },
        )
    }

    /**
     * Empty bio HTML hides the description; otherwise it is collapsed to three lines with an
     * expand label. Null or empty tags hide the tag row. The view event fires only when neither
     * isSpFc nor isSpPc is set.
     */
    private fun bindExpert(currentExpert: RecommendedExpert) {
        ImageLoader2.loadImage(
            this,
            currentExpert.profilePic,
            binding.headerImage,
            R.drawable.expertPlaceholder,
        )
        binding.headerBinding.titleText.text =
            getString(R.string.expertTitleFormat, currentExpert.name, currentExpert.designation)
        val description = HtmlUtils.fromHtml(currentExpert.bio)
        if (description.isNullOrEmpty()) {
            binding.headerBinding.descriptionText.visibility = View.GONE
        } else {
            binding.headerBinding.descriptionText.text = description
            HMeStringUtils.makeTextViewResizable(
                binding.headerBinding.descriptionText,
                3,
                getString(R.string.expandLabel),
                false,
                ContextCompat.getColor(this, R.color.expandLabelColor),
                true,
                null,
                null,
            )
            binding.headerBinding.descriptionText.visibility = View.VISIBLE
        }
        val tags = currentExpert.tags
        if (tags.isNullOrEmpty()) {
            binding.headerBinding.tagsLayout.visibility = View.GONE
        } else {
            binding.headerBinding.tagsLayout.apply {
                TagChipRenderer.addCoachTags(this, tags)
                visibility = View.VISIBLE
            }
        }
        if (!isSpFc && !isSpPc) {
            ConsultationAnalytics.sendEvent("confirm_booking_cta", "view")
        }
        // The consent checkbox is shown and wired only in the isSpPc flow, so whatsappConsent
        // stays true everywhere else.
        binding.checkBox.apply {
            visibility = if (isSpPc) View.VISIBLE else View.GONE
            if (isSpPc) setOnCheckedChangeListener(::onWhatsappConsentChanged)
        }
    }

    private fun onWhatsappConsentChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        whatsappConsent = isChecked
    }

    /**
     * Booking starts before analytics. The when checks isSpPc first, then isSpFc, then
     * isLowCostFc, so exactly one click event fires even when several flags are set.
     */
    private fun onConfirmClick(view: View, currentExpert: RecommendedExpert) {
        checkPhoneAndBook()
        when {
            isSpPc -> {
                trackAddonBooking(currentExpert.expertType)
            }

            isSpFc -> {
                DiyConsultationAnalytics.trackUserActionWithoutFlag("confirm_booking_click")
            }

            isLowCostFc -> {
                FreemiumPaidConsultationAnalytics.trackUserAction("confirm_booking_click")
            }

            else -> {
                ConsultationAnalytics.sendEvent("confirm_booking_cta", "click")
            }
        }
    }

    /**
     * A null or empty list ends the screen. Otherwise booked slots are removed unless the config
     * keeps them, and the screen also ends when no available slot remains. Each date group gets
     * its own SlotAdapter, so five slots over two dates make two adapters with indexes 0 and 1,
     * both given the first filtered slot.
     */
    private fun showSlots(slots: List<BookingSlot>?) {
        if (slots.isNullOrEmpty()) {
            trackSlotLoaded(false)
            CrashReporter.logException(Exception("Slots are null or Empty from server Exception"))
            showErrorAndFinish()
        } else {
            // Booked slots stay in the list only when the config asks for them
            val filteredSlots = if (sessionInfo?.showBookedSlot == true) {
                slots
            } else BookingSlotFilter.filterAvailable(slots)
            if (!BookingSlotFilter.hasAvailableSlot(filteredSlots)) {
                CrashReporter.logException(Exception("Slots not available/valid Exception"))
                showErrorAndFinish()
                return
            }
            BookingSlotFilter.groupByDisplayDate(filteredSlots).onEachIndexed { index, entry ->
                val slotAdapter = SlotAdapter(
                    this,
                    index,
                    entry.key,
                    entry.value,
                    this,
                    isSpFc,
                    filteredSlots.firstOrNull(),
                    isLowCostFc,
                )
                // The lambda's local slotAdapter shadows the field, so "this." is needed to add to
                // the concatenated adapter, and the assignment below uses the field again.
                this.slotAdapter.addAdapter(slotAdapter)
            }

            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(this@FCCoachDetailsSlotActivity)
                adapter = slotAdapter
            }
            // The CTA label comes from the resolved config, or the default string when the config
            // or its text is null.
            binding.actionButton.text = sessionInfo?.ctaText ?: getString(R.string.defaultCtaText)
            trackSlotLoaded(true)
        }
    }

    /**
     * Returns the first non-null selection in adapter order; onSlotSelected keeps at most one
     * selection, so that is normally the only one.
     */
    private fun findSelectedSlot(): BookingSlot? {
        return slotAdapter.adapters.firstNotNullOfOrNull { entry ->
            (entry.adapter as? SlotAdapter)?.selectedSlot
        }
    }

    /**
     * The scrollY argument is unused; the elevation is 0 only when the view can't scroll further
     * up, meaning it is at the top.
     */
    private fun onScrollElevation(elevationThreshold: Int, scrollY: Int) {
        if (!binding.scrollView.canScrollVertically(-1)) {
            binding.appBar.elevation = 0f
        } else {
            binding.appBar.elevation = elevationThreshold.toFloat()
        }
    }

    private fun onNavigationClick(view: View) {
        backPressedCallback.handleOnBackPressed()
    }

    /**
     * The low-cost flow reads its config from LowCostPrefs and all others from
     * WelneTorPreferences; either source may yield null.
     */
    private fun resolveSessionInfo(): CoachDetailConfig? {
        return (if (isLowCostFc) {
            LowCostPrefs().lowCostConfig?.coachDetailConfig
        } else {
            BookingSlotFilter.getPrefSettings(WelneTorPreferences.instance)
                ?.coachDetailConfig
        })
    }

    /**
     * Slot-load results go to the low-cost analytics in the isLowCostFc flow and to the DIY
     * analytics otherwise.
     */
    private fun trackSlotLoaded(isSlotLoaded: Boolean) {
        if (isLowCostFc) {
            FreemiumPaidConsultationAnalytics.trackSlotsLoaded(isSlotLoaded)
        } else {
            DiyConsultationAnalytics.trackSlotsLoaded(isSlotLoaded)
        }
    }

    /**
     * Booking results are split between the same two analytics targets as slot loads.
     */
    private fun trackSlotBooked(isSlotBooked: Boolean) {
        if (isLowCostFc) {
            FreemiumPaidConsultationAnalytics.trackBookingStatus(isSlotBooked)
        } else {
            DiyConsultationAnalytics.trackBookingStatus(isSlotBooked)
        }
    }

    /**
     * Used for every slot or expert problem, so all of them show the same slots error message.
     */
    private fun showErrorAndFinish() {
        ToastUtils.showMessage(getString(R.string.slotsErrorMessage))
        finish()
    }

    private fun getUserProfile(): Profile {
        return ObvivioApp.getInstance().profile
    }

    /**
     * Sent only from the isSpPc confirm click, with the consent value at the time of the click;
     * the map is created with a capacity of 5 for its five entries.
     */
    private fun trackAddonBooking(expertType: Int) {
        CleverTapUtils2.sendEventWithMap(
            "sp_consultation_addon_booking_page",
            MapBuilder.create<String, Any>(5)
                .put("source", source)
                .put("user_actions", "cta_click")
                .put("expert_type", expertType)
                .put("whatsapp_consent", whatsappConsent)
                .put("platform", "android")
                .build()
        )
    }
}
