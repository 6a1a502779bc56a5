/*
 * Shows one recommended expert and call slot for a pool consultation and books it. onCreate checks
 * the flags, wires the clicks, registers the observers and asks the view model for an expert. A
 * loaded expert and slot fill the card. A confirm click checks for a phone number, waiting on a
 * PhoneNumberEvent when there is none, and then books directly or shows the call-type sheet first.
 * A successful booking refreshes upcoming calls, opens the result screen and finishes. A non-null
 * sourceId selects the smart plan flow, which decides the config store, the analytics class and
 * the screen the booking leads to.
 */
package com.obvivio.basic.consultation_calls.smart_plan.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import app.analytics6.FreemiumPaidConsultationAnalytics
import app.binding3.CardItemBinding17
import app.diy.analytics.DiyConsultationAnalytics
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.R
import app.webpage.CoachConsultationDialog
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCBookingConfirmationActivity
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCCoachDetailsSlotActivity
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCPhoneNumberSheetActivity
import com.obvivio.basic.free_consultations.sp_cp.presentation.activity.SPCPCallBookedActivity
import com.obvivio.basic.free_consultations.sp_cp.presentation.fragment.SPCPCallTypeBottomSheetFragment
import com.obvivio.basic.models.premium_scheduler.BookingData
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumSchedulerUtil
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.ToastUtils
import coach.config.RalreRiaConfig
import consultation.pref.AppConfigPreference
import dashboard.openDashboardWithCoachTab
import logging.config.HistoryRepo
import app.ui.events.PhoneNumberEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import torvonex.SectionTextViewFactory
import snap.lowcost.LowCostPrefs
import util.livedata.ConsumableState
import util.livedata.StateObserver

/**
 * Activity to book Smart Plan pool calls.
 */
class SmartPlanConsultationActivity :
    BaseConsultationActivity<CardItemBinding17>(),
    SPCPCallTypeBottomSheetFragment.BottomSheetListener {

    /**
     * Feature flags; onCreate reads spConsultation to decide whether the non-smart-plan flow may
     * open at all.
     */
    private val featureConfig = FeatureFlagPreferences.getInstance()
    /**
     * Config store read by getSlotDetails when sourceId is null.
     */
    private val lowCostStore = AppConfigPreference.instance
    /**
     * Config store for the smart plan flow; it also supplies the flowType passed to saveCallState.
     */
    private val smartPlanStore = LowCostPrefs()

    /**
     * Supplies the expert/slot load state and the booking state observed in observeViewModel, plus
     * video-call eligibility.
     */
    private val viewModel by viewModels<HistoryRepo>()

    /**
     * Stays null until the expert load succeeds, so the edit-slot click and bookSlot check it
     * before use.
     */
    private var selectedExpert: RecommendedExpert? = null
    /**
     * Set from the expert load and replaced by the server's slot when a booking comes back
     * unconfirmed; requestBooking finishes the screen if it is still null.
     */
    private var selectedSlot: BookingSlot? = null
    /**
     * A non-null value marks the smart plan flow and is passed to the fetch, the booking and the
     * slot picker.
     */
    private var sourceId: Int? = null
    private var poolType: String? = null
    /**
     * True only between opening the phone sheet from checkPhoneAndProceed and handling the next
     * PhoneNumberEvent, so events this screen did not request are ignored.
     */
    private var awaitingPhoneNumber = false
    /**
     * Holds the call-type sheet so this activity can be set as its listener.
     */
    private var callTypeSheet: SPCPCallTypeBottomSheetFragment? = null

    override fun inflateBinding(): CardItemBinding17 {
        return CardItemBinding17.inflate(layoutInflater)
    }

    /**
     * -101 is the fallback when source_id is absent and is turned into null. For example, a deep
     * link without source_id gives -101, then null, and the screen runs in the non-smart-plan
     * flow.
     */
    override fun extractArguments(arguments: Bundle) {
        sourceId = DeepLinkUtils.getIntFromDeeplink(arguments, "source_id", -101)
        if (sourceId == -101) {
            sourceId = null
        }
        poolType = arguments.getString("pool_type")
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        /**
         * The intent carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SmartPlanConsultationActivity::class.java)
        }
    }

    /**
     * The action is tracked after super, so it is logged even though the back press may already be
     * finishing the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        trackAction("cross_click")
    }

    /**
     * Exits at once when the screen has no source id and the spConsultation flag is off. Listeners
     * and observers are set up before the fetch starts, so the loading and result states of that
     * fetch are handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val isSpConsultation = featureConfig.spConsultation
        if (!isSmartPlanFlow() && !isSpConsultation) {
            CrashReporter.logMessage("Finishing activity because showLowCostConsultation is false and isSpConsultation is false")
            finish()
            return
        }

        setClickListeners()
        observeViewModel()

        viewModel.fetchFcExpert(poolType, sourceId)

        // Log eligibility on creation
        if (isSmartPlanFlow().not()) {
            viewModel.refreshVideoCallEligibility()
            DiyConsultationAnalytics.trackVideoCallEligibility(viewModel.isVideoCallEligible())
        }
    }

    /**
     * Close finishes the screen, confirm starts the phone check, and a tap on the card opens the
     * slot picker. Each click is tracked first.
     */
    private fun setClickListeners() {
        binding.apply {
            icon.setOnClickListener {
                trackAction("cross_click")
                finish()
            }
            actionButton.setOnClickListener {
                trackAction("confirm_click")
                checkPhoneAndProceed()
            }
            // A tap before the expert has loaded shows an error and logs it instead of opening the
            // picker.
            contentLayout.setOnClickListener {
                trackAction("edit_slot_click")
                val expert = selectedExpert
                if (expert == null) {
                    ToastUtils.showMessage(getString(R.string.genericError))
                    CrashReporter.logException(Exception("expert null on cl_card_parent click"))
                    return@setOnClickListener
                }
                val isSmartPlan = isSmartPlanFlow()
                // Exactly one of the two picker flags is true: isSpFc for the non-smart-plan flow
                // and isLowCostFc for the smart plan flow.
                openCoachDetailsSlot(expert, isSmartPlan.not(), isSmartPlan)
            }
        }
    }

    /**
     * Fills the card from the expert, selectedSlot and the flow's config. The slot must be
     * assigned before this is called, because the title reads selectedSlot.
     */
    private fun bindExpertDetails(selectedExpert: RecommendedExpert) {
        val lowCostConfig = getSlotDetails()
        ImageLoader2.loadRoundedImage(
            this,
            selectedExpert.profilePic,
            binding.photo,
            R.drawable.roundedImagePlaceholder
        )
        binding.noteText.text = getString(
            R.string.noteWithUserName,
            baseProfile.shortDisplayName.orEmpty()
        )
        // Uses the config subText when it is non-empty and otherwise a label built from the user's
        // and the expert's names.
        val labelText = lowCostConfig?.subText.takeIf { it.isNullOrEmpty().not() }
            ?: getString(
                R.string.labelWithUserAndExpertName,
                baseProfile.shortDisplayName.orEmpty(),
                selectedExpert.name.orEmpty()
            )

        binding.labelText.text = labelText
        binding.valueText.text = getString(R.string.valueWithExpertName, selectedExpert.name.orEmpty())

        // A missing experience counts as 1 year. For example, experience 5 with two
        // specializations gives the plural for 5 followed by " • " and the comma-joined list; an
        // empty list adds nothing after the years.
        val yoe = selectedExpert.experience ?: 1
        val languages =
            StringUtils.getCommaSeparatedStringFromList(selectedExpert.specializations, true)
        val detailTextBuilder = StringBuilder()
        detailTextBuilder.append(resources.getQuantityString(R.plurals.yearsOfExperience, yoe, yoe))
        if (languages.isNullOrEmpty().not()) {
            detailTextBuilder.append(" • $languages")
        }
        binding.detailText.text = detailTextBuilder

        // Cleared first so that binding again does not stack duplicate expectation rows.
        binding.infoLayout.removeAllViews()
        lowCostConfig
            ?.expectations
            ?.content
            ?.forEach { text ->
                val listItem: TextView = SectionTextViewFactory.createTextView(this)
                listItem.text = text
                binding.infoLayout.addView(listItem)
            }

        binding.subtitleText.text = getString(R.string.subtitleWithExpertName, selectedExpert.name.orEmpty())

        val displayDateShort: String? = selectedSlot?.getDisplayDateShort()
        val displayStartTime: String? = selectedSlot?.displayStartTime

        // With date D and time T the title is "D, T". With only D it is "D, " with the separator
        // kept. With neither, the default slot title is used.
        val titleBuilder = StringBuilder()
        if (displayDateShort.isNullOrEmpty().not()) {
            titleBuilder.append(displayDateShort).append(", ")
        }
        if (displayStartTime.isNullOrEmpty().not()) {
            titleBuilder.append(displayStartTime)
        }

        if (titleBuilder.isNotEmpty()) {
            binding.titleText.text = titleBuilder
        } else {
            binding.titleText.setText(R.string.defaultSlotTitle)
        }

        // unitText is nullable in this binding, so each access is null-checked; it is hidden when
        // the config lists no expectations.
        if (lowCostConfig?.expectations?.content.isNullOrEmpty()) {
            binding.unitText?.visibility = View.GONE
        } else {
            var subtitleText: String = lowCostConfig?.expectations?.title.orEmpty()

            val selectedExpertName = selectedExpert.name.orEmpty()

            // The config title is used as a format string with the expert name as its argument,
            // such as "Meet %s" becoming "Meet Asha". It is left as-is when either the title or
            // the name is empty.
            if (subtitleText.isNotEmpty() && selectedExpertName.isNotEmpty()) {
                subtitleText = String.format(subtitleText, selectedExpert.name.orEmpty())
            }

            //if subtitle text is empty use default text
            if (subtitleText.isEmpty()) {
                subtitleText = getString(R.string.defaultExpectationsTitle)
            }
            binding.unitText?.text = subtitleText
            binding.unitText?.visibility = View.VISIBLE
        }

        val ctaText = lowCostConfig?.ctaText.takeIf { it.isNullOrEmpty().not() }
            ?: getString(R.string.defaultCta)
        binding.actionButton.text = ctaText
    }

    /**
     * Picks the config by flow: the smart plan store when sourceId is set, otherwise the common
     * SP/FC config.
     */
    private fun getSlotDetails(): RalreRiaConfig? {
        return if (isSmartPlanFlow()) {
            smartPlanStore.lowCostConfig?.ralreRiaConfig
        } else {
            lowCostStore.getCommonSpAndFcConfig()?.ralreRiaConfig
        }
    }

    /**
     * Opens the dashboard on the coach tab with the snackbar icon and an empty message. The last
     * argument is true for the non-smart-plan flow.
     */
    private fun showSnackbar() {
        val bundle = Bundle().apply {
            putInt("snackbar_icon", R.drawable.snackbarIcon)
            putString("snackbar_message", "")
        }
        openDashboardWithCoachTab(this, bundle, isSmartPlanFlow().not())
    }

    /**
     * Runs only after the server booking has succeeded and the refresh has returned; it navigates
     * and does not book anything itself. A missing expert or slot shows a toast, opens the
     * dashboard and returns before setResult and finish.
     */
    private fun bookSlot() {
        val expert = selectedExpert ?: kotlin.run {
            ToastUtils.showMessage(R.string.bookingDetailsMissing)
            showSnackbar()
            return
        }
        val slot = selectedSlot ?: kotlin.run {
            ToastUtils.showMessage(R.string.bookingDetailsMissing)
            showSnackbar()
            return
        }
        val isSmartPlanFlow = isSmartPlanFlow()
        val isVideoCallEligible = viewModel.isVideoCallEligible()

        if (isSmartPlanFlow.not()) {
            DiyConsultationAnalytics.trackConfirmationScreenShown(isVideoCallEligible)
        }

        // The smart plan flow, and users who are not eligible for video calls, go to the booking
        // confirmation screen. Video-eligible non-smart-plan users go to the call-booked screen
        // with the slot id.
        if (isSmartPlanFlow || isVideoCallEligible.not()) {
            FCBookingConfirmationActivity.start(
                context = this,
                recommendedExpert = expert,
                slotPick = slot,
                showRescheduleSlots = false,
                isSpFc = true
            )
        } else {
            SPCPCallBookedActivity.start(this, slot.getSlotId())
        }

        setResult(RESULT_OK)
        finish()
    }

    private fun fetchUpcomingCalls() {
        // Refreshes upcoming calls and history, then shows the booking result either way
        PremiumSchedulerUtil.fetchUpcomingCallAndHistory(
            true,
            object : PremiumSchedulerUtil.ResponseListener {
                // Success and failure both dismiss the dialog and go on to bookSlot;
                // bookingDataList is not read.
                override fun onSuccess(bookingDataList: MutableList<BookingData>?) {
                    dismissProgressDialog()
                    bookSlot()
                }

                override fun onFailure(e: Throwable) {
                    dismissProgressDialog()
                    bookSlot()
                }
            })
    }

    /**
     * -1 is sent when no call type was picked, which is the path taken whenever the sheet is
     * skipped.
     */
    private fun requestBooking(
        preferredCallType: Int = -1
    ) {
        val slot = selectedSlot
        if (slot == null) {
            ToastUtils.showMessage(getString(R.string.genericError))
            CrashReporter.logException(Exception("selectedSlot null exception"))
            finish()
            return
        }
        viewModel.bookSlot(slot, preferredCallType, sourceId)
    }

    /**
     * The single test that every flow branch in this activity goes through.
     */
    private fun isSmartPlanFlow() = sourceId != null

    /**
     * Sends the booking outcome to the analytics class of the current flow.
     */
    private fun trackSlotBooked(isSlotBooked: Boolean) {
        if (isSmartPlanFlow()) {
            FreemiumPaidConsultationAnalytics.trackBookingStatus(isSlotBooked)
        } else {
            DiyConsultationAnalytics.trackBookingStatus(isSlotBooked)
        }
    }

    private fun trackAction(action: String) {
        if (isSmartPlanFlow()) {
            FreemiumPaidConsultationAnalytics.trackUserAction(action)
        } else {
            DiyConsultationAnalytics.trackUserActionWithoutFlag(action)
        }
    }

    private fun showCallTypeOrBook() {
        // The value is true when the sheet is skipped: in the smart plan flow or when the user is
        // not video-eligible. Only video-eligible non-smart-plan users see the sheet, and their
        // choice comes back through onCallTypeSelected.
        val isEligible = isSmartPlanFlow() || !viewModel.isVideoCallEligible()
        if (isEligible) {
            requestBooking()
        } else {
            callTypeSheet = SPCPCallTypeBottomSheetFragment.newInstance()
            callTypeSheet?.setListener(this)
            FragmentUtils.showAppCompatDialog(
                supportFragmentManager,
                callTypeSheet,
                CoachConsultationDialog::class.java.name
            )
        }
    }

    override fun onCallTypeSelected(callType: Int) {
        requestBooking(callType)
    }

    /**
     * Closing the sheet without a choice books nothing and leaves the user on this screen.
     */
    override fun onDismissed(isAnyOptionSelected: Boolean) {
    }

    private fun openCoachDetailsSlot(
        expert: RecommendedExpert,
        isSpFc: Boolean,
        isLowCostFc: Boolean
    ) {
        // A null sourceId is passed as -1.
        FCCoachDetailsSlotActivity.start(
            context = this,
            source = null,
            bookingSourceId = sourceId ?: -1,
            expert = expert,
            isSpFc = isSpFc,
            isLowCostFc = isLowCostFc,
        )
    }

    /**
     * Two observers drive the screen: the expert/slot load fills the card or finishes the screen,
     * and the booking result leads to the refresh and then bookSlot.
     */
    private fun observeViewModel() {
        viewModel.expertSlotLiveData.observe(
            this,
            StateObserver {
                when (it) {
                    is ConsumableState.Loading -> {
                        startProgressDialog("", getString(R.string.loadingMessage), false)
                    }
                    is ConsumableState.Success -> {
                        // Unchecked cast: a value that is not a Pair gives null for both parts and
                        // goes down the missing-data branch.
                        val pair = it.value as? Pair<RecommendedExpert?, BookingSlot?>
                        val expert = pair?.first
                        val slot = pair?.second
                        if (slot == null || expert == null) {
                            CrashReporter.logException(Exception("SmartPlanFC - Slots or Expert null exception"))
                            ToastUtils.showMessage(getString(R.string.expertOrSlotsMissing))
                            finish()
                        } else {
                            // Assigned before bindExpertDetails because that method builds the
                            // title from selectedSlot.
                            selectedSlot = slot
                            bindExpertDetails(expert)
                            selectedExpert = expert

                            // Saves the call state with the flow and the smart plan store's
                            // flowType once a valid expert and slot are shown.
                            viewModel.saveCallState(isSmartPlanFlow(), smartPlanStore.flowType)

                            if (isSmartPlanFlow()) {
                                FreemiumPaidConsultationAnalytics.trackCoachLoaded(true)
                                FreemiumPaidConsultationAnalytics.trackSlotsLoaded(true)
                            } else {
                                DiyConsultationAnalytics.trackCoachLoaded(true)
                                DiyConsultationAnalytics.trackSlotsLoaded(true)
                            }
                            dismissProgressDialog()
                        }
                    }
                    is ConsumableState.Failure -> {
                        dismissProgressDialog()
                        ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(it.error))
                        finish()
                    }
                    // The view model never posts Unavailable for these two states.
                    is ConsumableState.Unavailable -> Unit
                }
            }
        )
        viewModel.bookingStatusLiveData.observe(
            this,
            StateObserver {
                when (it) {
                    is ConsumableState.Loading -> {
                        startProgressDialog("", getString(R.string.loadingMessage), false)
                    }
                    is ConsumableState.Success -> {
                        val result = it.value as? Pair<*, *>
                        // An unconfirmed result shows a toast and takes the slot the server
                        // assigned. It is still tracked as booked and continues to the refresh and
                        // booking result, like a confirmed one.
                        if (result?.first == false) {
                            ToastUtils.showMessage(R.string.bookingUnconfirmed)
                            selectedSlot = result.second as? BookingSlot ?: selectedSlot
                        }
                        // Reached for confirmed and unconfirmed results alike. The progress dialog
                        // stays open until a fetchUpcomingCalls callback dismisses it.
                        trackSlotBooked(true)
                        ProfileExtrasHelper.fetchProfileExtrasAsync()
                        ProfileSaveJobIntentService.enqueue(this)
                        fetchUpcomingCalls()
                    }
                    is ConsumableState.Failure -> {
                        // On failure the screen stays open, so the user can press confirm again.
                        trackSlotBooked(false)
                        dismissProgressDialog()
                        ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(it.error))
                    }
                    is ConsumableState.Unavailable -> Unit
                }
            }
        )
    }

    /**
     * A stored phone number goes straight on; without one, the phone sheet opens and the flow
     * continues in onEventMainThread.
     */
    private fun checkPhoneAndProceed() {
        val phone = baseProfile.phoneNumber
        if (phone.isNullOrEmpty().not()) {
            showCallTypeOrBook()
        } else {
            awaitingPhoneNumber = true
            FCPhoneNumberSheetActivity.start(this)
        }
    }

    /**
     * Delivered on the main thread, and only while this activity is registered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhoneNumberEvent) {
        // Ignored once the activity is finishing or when no phone request is pending. The flag is
        // cleared before acting, so each request is handled once.
        if (!ObvivioUtils.isFinished(this) && awaitingPhoneNumber) {
            awaitingPhoneNumber = false
            if (event.isPhoneNumberSaved()) {
                showCallTypeOrBook()
            } else {
                ToastUtils.showMessage(getString(R.string.genericError))
            }
        }
    }

    /**
     * Registration is paired with the unregister in onStop, so the event bus does not hold this
     * activity while it is stopped.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }
}
