/*
 * Runs a screen for booking a call with one or more experts. It reads the call type, expert ids
 * and source from the launch arguments and may first ask for audio or video through
 * CoachConsultationDialog. It then fetches open slots through CallBookingViewModel and shows them
 * in the header layout. A non-empty slot map leads to a confirm button that calls bookCall. An
 * empty map leads to an empty state, a vacation notice, or a preferred-slot list for a single
 * expert. A null result, or no network, shows a retry screen. Most UI changes arrive through
 * ViewModel LiveData, and the observers are registered in initializeScreen, so nothing below
 * renders until that method has run with the network available.
 */
package com.obvivio.basic.ralritix.presentation.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import android.utils.setLightStatusBar
import app.booking.call.CallTypeAdapter as ApplyAndPair
import app.booking.call.SlotsAdapter as CoachListAdapter
import com.google.android.material.snackbar.Snackbar
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.activities.CustomSlotBookedActivity
import com.obvivio.basic.activities.ExpertMessagesActivity
import com.obvivio.basic.ralritix.presentation.viewmodel.CallBookingViewModel
import com.obvivio.basic.constants.BookingConstants
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaPreference
import com.obvivio.basic.expert_selection.paid_user.views.RalreRiaSuccessV2Activity
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.BookingCustomSlot
import com.obvivio.basic.models.Expert
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import io.getstream.avatarview.coil.loadImage
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.webpage.CoachConsultationDialog
import app.webpage.CoachConsultationDialog.ConsultationChoiceListener
import app.coroutines.dispatchers.DispatcherProvider
import app.binding3.CustomSnackbarBinding
import app.coach6.CoachCallBookingStatusFactory
import app.coach.onboarding.CoachOnboardingAnalytics
import app.adapters.CustomSlotsAdapter as PreferredSlotAdapter
import app.featureflags2.FeatureFlagPreferences
import ralreria.CallSlotUIModel
import ralreria.RalriTixSuccessEvent
import ralreria.BookingError as SlotError
import java.util.TimeZone

/**
 * Hilt-injected activity whose layout binding comes from CallBookingBaseActivity. As a
 * ConsultationChoiceListener it receives the audio or video pick from the call type dialog and is
 * told when that dialog is dismissed.
 */
@AndroidEntryPoint
class CallBookingActivity : CallBookingBaseActivity<CallBookingBinding>(), ConsultationChoiceListener {
    /**
     * -1 means no call type is chosen yet. initializeScreen turns -1 into audio, and
     * getCallTypeTitle overwrites this value whenever a call type option in the list is tapped.
     */
    private var callType = -1
    private var source: String? = null
    /**
     * Sent with bookCall. A value of zero or less from the arguments is replaced in
     * extractArguments by a number mapped from source.
     */
    private var bookingSourceId: Int = -1
    /**
     * Filled once in extractArguments from a single id, a space-separated list, or expert type
     * lookups. Many branches below depend on its size being exactly one or more than one.
     */
    private var expertIds = mutableListOf<Int>()
    /**
     * Only filled when no expert id could be resolved otherwise; isExpertTypeEligible reads it.
     */
    private var expertTypes = mutableListOf<String>()
    /**
     * Empty when slot_key was missing or zero; otherwise holds the number as text, which is passed
     * to bookCall.
     */
    private var slotKey: String = ""
    private var isReschedule: Boolean = false
    private var expertType: String? = null
    /**
     * True in the flow started by createIntent. It switches analytics, the success screens, the
     * toolbar title and the subtitle to their onboarding variants.
     */
    private var isVideoCallObFlow : Boolean = false
    private var expertDesignation : String? = null
    /**
     * Preferred slots for a single expert. The selectedPosition of preferredSlotAdapter is an
     * index into this list.
     */
    private var customSlots: List<BookingCustomSlot>? = emptyList()
    /**
     * Becomes true only after initializeScreen has run with network. The retry button uses it to
     * choose between refetching slots and a full setup.
     */
    private var isScreenInitialized = false
    /**
     * RalreRiaPreference is created on first access through coachPreference.
     */
    private val coachPreferenceLazy = lazy {
        RalreRiaPreference()
    }

    @Inject
    lateinit var slotNavigator: DispatcherProvider

    private val viewModelLazy = viewModels<CallBookingViewModel>()
    @get:JvmName("viewModelValue")
    private val viewModel by viewModelLazy

    /**
     * Kept so onCreate can show it. Its picks land in onAudioCallSelected and onVideoCallSelected,
     * and its dismissal lands in onOptionDismissed.
     */
    private var callTypeSheet: CoachConsultationDialog? = null

    /**
     * Registered when the activity is constructed, because the Activity Result API requires
     * registration before the activity starts. Results from both confirmation screens go to
     * onActivityResult.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResult(it) }

    /**
     * Created in setupBookingSlots; observeSlotSelection later tells it which slot to select.
     */
    private var coachListAdapter: CoachListAdapter? = null
    /**
     * Call type options adapter; only set when the calling options config has entries.
     */
    private var customSlotAdapter: ApplyAndPair? = null
    /**
     * Adapter over customSlots. A selectedPosition of -1 means no slot has been picked.
     */
    private var preferredSlotAdapter: PreferredSlotAdapter? = null

    override fun inflateBinding(): CallBookingBinding {
        return CallBookingBinding.inflate(layoutInflater)
    }

    /**
     * The screen starts whether or not an option was picked. When none was, callType stays -1, and
     * initializeScreen turns it into audio.
     */
    override fun onOptionDismissed(isAnyOptionSelected: Boolean) {
        initializeScreen()
    }

    @SuppressLint("WrongConstant")
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)

        callType = DeepLinkUtils.getIntFromDeeplink(arguments, "callTypeInt", -1)
        source = arguments.getString("source", null)
        bookingSourceId =
            DeepLinkUtils.getIntFromDeeplink(arguments, "booking_source_id", -1)

        // Example: with booking_source_id missing (-1) and source "nps", the value becomes 34.
        // With "pro_tab" it becomes 33. Any other or null source gives 0.
        if (bookingSourceId <= 0) {
            bookingSourceId = when(source) {
                "nps" -> 34
                "pro_tab" -> 33
                else -> 0
            }
        }
        isReschedule = DeepLinkUtils.getBooleanFromDeepLink(arguments, "reschedule", false)
        // A slot_key of 0 or a missing key is stored as "", while 512 is stored as "512".
        val key = DeepLinkUtils.getIntFromDeeplink(arguments, "slot_key", 0)
        slotKey = if (key == 0)  "" else "$key"
        expertType = arguments.getString("expert_type")
        isVideoCallObFlow = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_video_call_ob_flow", false)
        expertDesignation = arguments.getString("expert_designation")

        try {
            val expertId: Int = (DeepLinkUtils.getIntFromDeeplink(arguments, "expert_ids", -1))
            // When no integer can be read (the -1 default), expert_ids is taken as a
            // space-separated string, so "12 15" gives [12, 15].
            if(expertId == -1){
                val expertIds: String = (arguments.getString("expert_ids", ""))
                // An empty string splits into one empty token, and parseInt throws on it. The
                // exception is logged below, and any ids parsed before a bad token stay in the
                // list.
                for (id in expertIds.split(" ")) {
                    this.expertIds.add(Integer.parseInt(id))
                }
            } else{
                this.expertIds.add(expertId)
            }

        } catch (e: Exception) {
            CrashReporter.logException(Exception("CallBookingActivity expertId extractions", e))
        }

        val type = expertType

        // Second stage: one expert is looked up by expert_type. A null expert or a null expertId
        // adds nothing.
        if (this.expertIds.isEmpty() && type != null) {
            val expert = ExpertConnectUtils.getExpert(this, type)
            expert?.expertId?.let {
                this.expertIds.add(it)
            }
        }
        // Third stage: expert_types is split on spaces and every token is kept in expertTypes.
        // Tokens that resolve to no expert are dropped from the ids, so the list can still be
        // empty afterwards.
        if (this.expertIds.isEmpty()) {
            val expertTypesRaw = arguments.getString("expert_types", "")
            val types = expertTypesRaw.split(" ")
            expertTypes.addAll(types)
            val expertIdsNow = types.mapNotNull { typeName ->
                ExpertConnectUtils.getExpert(this, typeName)?.expertId
            }
            this.expertIds.addAll(expertIdsNow)
        }
        IxtevoLogger.debug(TAG, "callTypeInt $callType isReschedule $isReschedule expertIds = $expertIds bookingSourceInt = $bookingSourceId, source = $source")
    }

    /**
     * Reports result code 106 to the caller before the default back handling runs.
     */
    override fun onBackPressed() {
        finishWithResult(106)
        super.onBackPressed()
    }

    /**
     * Decides whether the screen starts at once or only after the call type dialog is dismissed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxtevoLogger.debug(TAG, "onCreate")

        setLightStatusBar()

        // With call type options enabled, the slot list itself offers the choice. The screen
        // therefore starts without the dialog, using whatever callType came in.
        if (CoachCallBookingStatusFactory.isCallTypeOptionsEnabled(isVideoCallObFlow)) {
            initializeScreen()
            return
        }

        // A call type already given in the arguments skips the dialog.
        if (callType == BookingConstants.CallType.CALL_TYPE_AUDIO.value || callType == BookingConstants.CallType.CALL_TYPE_VIDEO.value) {
            initializeScreen()
        } else {
            val onboardingHiddenFlagVal =
                FeatureFlagPreferences.instance

            // Decides whether a choice between audio and video is offered for these experts.
            val isBookingWithCallType = isExpertTypeEligible(
                expertType,
                expertTypes,
                onboardingHiddenFlagVal
            )

            if (!isBookingWithCallType) {
                // Booking without call type, don't show params
                // Be default please take audio as call type param
                callType = BookingConstants.CallType.CALL_TYPE_AUDIO.value
                initializeScreen()
                return
            }

            // From here the dialog drives the flow: a pick sets callType, and dismissal calls
            // initializeScreen.
            callTypeSheet = CoachConsultationDialog.newInstance().apply {
                setListener(this@CallBookingActivity)
            }
            FragmentUtils.showAppCompatDialog(
                supportFragmentManager,
                callTypeSheet!!,
                CoachConsultationDialog::class.java.name
            )
        }
    }

    /**
     * Only records the choice; the screen starts later, when the dialog reports dismissal.
     */
    override fun onAudioCallSelected() {
        callType = BookingConstants.CallType.CALL_TYPE_AUDIO.value
    }

    override fun onVideoCallSelected() {
        callType = BookingConstants.CallType.CALL_TYPE_VIDEO.value
    }

    /**
     * Reached when the slot map is empty. Several experts get the empty state, while a single
     * expert gets either a vacation notice or the preferred-slot list.
     */
    private fun checkCoachAvailability() {
        hideProgress()
        binding.header.root.visibility = View.GONE

        lifecycleScope.launch {

            // Zero experts also land here, which keeps the first() calls further on from running
            // on an empty list.
            if (expertIds.size != 1) {
                showEmptySlots()
                return@launch
            }

            // While isOnboardingApiReceived is false, the vacation lookup is skipped and preferred
            // slots are shown directly.
            if (!HmePref.instance.isOnboardingApiReceived) {
                showSingleCoachPreferredSlots()
                return@launch
            }

            val coach = viewModel.isExpertOnVacation(expertIds.first())
            if (coach) {
                showExpertOnVacation()
            } else {
                showSingleCoachPreferredSlots()
            }
        }
    }

    /**
     * The visible progress bar doubles as an in-flight flag, so taps while a booking is pending do
     * not call bookCall again. observeErrors restores the button when booking fails. The analytics
     * event below is still sent on every tap.
     */
    private fun onConfirmSlotClicked() {
        with(binding.header) {
            if (progressBar.visibility == View.GONE) {
                progressBar.visibility = View.VISIBLE
                actionButton.visibility = View.GONE
                viewModel.bookCall(expertIds, slotKey, callType, isReschedule, bookingSourceId)
            }
        }

        val  dataMap = ArrayMap<String, Any?>()
        dataMap["user_actions"] = "confirm_slot"

        // Reads the current selection without observing it; a null selection sends a null day.
        val callSlot = viewModel.observeSelectedSlot().value

        dataMap["call_schedule_day"] = callSlot?.displayWeekDay

        CleverTapUtils.sendEventWithMap("book_coach_consultation", dataMap)

        if(isVideoCallObFlow){
            CoachOnboardingAnalytics.logCallTypeSelected(callType)
        }
    }

    /**
     * Posts the chosen preferred slot for the expert that setupPreferredSlots stored in the
     * button's tag.
     */
    private fun onConfirmPreferredSlotClicked(btn: View) {
        val slotPos = preferredSlotAdapter?.selectedPosition

        // A missing adapter or a position of -1 means no slot was picked, so only a toast is
        // shown.
        if((slotPos == null) || (slotPos == -1)){
            ToastUtils.showMessage(getString(R.string.select_preferred_slot))
            return
        }

        binding.action.progressBar.visibility = View.VISIBLE
        binding.action.actionButton.visibility = View.GONE

        // A missing or non-Expert tag posts with expert id -1 and an empty name.
        val expert = btn.tag as? Expert

        lifecycleScope.launch {
            // Read again inside the coroutine, so a null adapter ends it without posting.
            val adapter = preferredSlotAdapter ?: return@launch
            // With customSlots null, an empty BookingCustomSlot is posted instead.
            val slot = customSlots?.get(adapter.selectedPosition) ?: BookingCustomSlot(null, null, null)

            if(isVideoCallObFlow)
                CoachOnboardingAnalytics.logUserAction("click_preferred_time_proceed")

            // Any exception from the post ends the coroutine here, before the progress bar and
            // button are restored further down.
            val response = try {
                viewModel.postPreferenceForExpert(
                    expert?.expertId ?: -1, slot)
            } catch (e: Exception) {
                try {
                    Toast.makeText(
                        this@CallBookingActivity,
                        StringResourceIds.something_went_wrong,
                        Toast.LENGTH_SHORT
                    ).show()
                    // Writes a debug line when this code runs off the main thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) IxtevoLogger.debug(
                        "debug-toast",
                        "Toast on non UI Thread"
                    )
                } catch (f: Exception) {
                    CrashReporter.recordException(f, true)
                }
                CrashReporter.logException(e)
                return@launch
            }

            binding.action.progressBar.visibility = View.GONE
            binding.action.actionButton.visibility = View.VISIBLE

            // In the onboarding flow, success opens a confirmation screen whose result comes back
            // through onActivityResult. Otherwise CustomSlotBookedActivity starts and this screen
            // finishes at once.
            if (response.isSuccessful) {
                if (isVideoCallObFlow) {
                    val displayStart = slot.displayStartTime
                    val displayEnd = slot.displayEndTime

                    // Produces a readable time range, or an empty string when either end of the
                    // slot is missing.
                    val then = (if (displayStart != null && displayEnd != null) {
                        BookingUtils.getReadableStartEndTime(displayStart, displayEnd)
                    } else null) ?: ""

                    val expertName = expert?.name ?: ""
                    val confirmationMsg = CustomSlotBookedV2Activity.createIntent(
                        this@CallBookingActivity, expertName, then
                    )

                    // Records the confirmed booking for this expert type before the confirmation
                    // screen opens.
                    expertType
                        ?.let { getRalreRiaPreference().addSeparateCallBookingConfirmed(it) }

                    resultLauncher.launch(confirmationMsg)
                } else {
                    CustomSlotBookedActivity.launch(
                        this@CallBookingActivity,
                        expert?.expertType ?: "",
                        bookingSourceId,
                        2
                    )
                    finish()
                }
            }

            else {
                // The message is derived from the failed response and shown as a toast, and the
                // screen stays open for another try.
                val error = ApiErrorUtils.parseRestError(response)
                val msg = ApiErrorUtils.getErrorMessageForResponse(response, error)
                ToastUtils.showMessage(msg)
            }
        }
    }

    private val coachPreference: RalreRiaPreference by coachPreferenceLazy

    private fun getRalreRiaPreference(): RalreRiaPreference {
        return coachPreference
    }

    /**
     * Returns the confirm button title for a call type position and stores that position in
     * callType as a side effect. Example: the video value stores video and returns the video
     * title. Any unknown position stores audio but returns the generic call title.
     */
    private fun getCallTypeTitle(position: Int): String {
        return when (position) {
            BookingConstants.CallType.CALL_TYPE_AUDIO.value -> {
                callType = position
                getString(R.string.book_audio_call)
            }
            BookingConstants.CallType.CALL_TYPE_VIDEO.value -> {
                callType = position
                getString(R.string.book_video_call)
            }
            else -> {
                callType = BookingConstants.CallType.CALL_TYPE_AUDIO.value
                getString(R.string.book_call)
            }
        }
    }

    private fun getViewModel(): CallBookingViewModel = viewModel

    /**
     * Checks in this order: isZoomVideoCallEnabled alone gives true; then a non-null expertType
     * decides through its consultation flag; then every entry of expertTypes must pass. Example:
     * expertType null with expertTypes ["a", "b"] is true only when both pass. An empty list
     * counts as true, and false is returned only when both arguments are null.
     */
    private fun isExpertTypeEligible(
        expertType: String?,
        expertTypes: List<String>?,
        onboardingHiddenFlagVal: FeatureFlagPreferences
    ): Boolean {
        return when {
            ExpertConnectHelper.isZoomVideoCallEnabled(onboardingHiddenFlagVal) -> {
                true
            }
            expertType != null -> {
                ExpertConnectHelper.isConsultationEnabled(expertType, onboardingHiddenFlagVal)
            }
            expertTypes != null -> {
                if (expertTypes.isEmpty()) {
                    true
                } else {
                    expertTypes.all {
                        ExpertConnectHelper.isConsultationEnabled(it, onboardingHiddenFlagVal)
                    }
                }
            }
            else -> {
                false
            }
        }
    }

    /**
     * A null slotsData means the fetch failed and leads to the retry screen. An empty map goes on
     * to checkCoachAvailability, and any other map is shown as slots.
     */
    private fun observeCoachSlots() {
        getViewModel().observeExpertSlots().observe(this) { data ->
            val slots = data?.slotsData
            if (slots != null) {
                if (slots.isEmpty()) {
                    checkCoachAvailability()
                } else {
                    setupBookingSlots(slots)
                }
            } else {
                showTechnicalIssue()
            }
        }
    }

    /**
     * Each error restores the confirm button that onConfirmSlotClicked hid and shows the error
     * title and subtitle in a snackbar.
     */
    private fun observeErrors() {
        getViewModel().observeMessageDialog().observe(this) { pair ->
            if (pair != null) {
                binding.header.progressBar.visibility = View.GONE
                binding.header.actionButton.visibility = View.VISIBLE
                showCustomSnackBarError(pair)
            }
        }
    }

    /**
     * Any non-empty status message counts as a successful booking and publishes
     * RalriTixSuccessEvent before the flow branches.
     */
    private fun observeBookingSuccess() {
        getViewModel().observeStatusMessage().observe(this) { data ->
            if (!data.isNullOrEmpty()) {

                val ralriTixSuccessEvent = RalriTixSuccessEvent()
                ralriTixSuccessEvent.publish()

                if(isVideoCallObFlow){

                    // Several experts mark a group booking as done, while a single expert records
                    // its expert type.
                    if(expertIds.size > 1){
                        getRalreRiaPreference().setGroupCallBookingDone()
                    }else{
                        expertType?.let {
                            getRalreRiaPreference().addSeparateCallBookingConfirmed(it)
                        }
                    }

                    // Read once without observing it. When no config has arrived, no confirmation
                    // screen starts and the activity stays open.
                    val bookingSuccessConfig = getViewModel().observeBookingConfig().value

                    bookingSuccessConfig?.let {
                        val confirmationIntent = RalreRiaSuccessV2Activity.createIntent(
                            this,
                            it,
                            expertDesignation,
                            callType
                        )
                        resultLauncher.launch(confirmationIntent)
                    }

                } else {
                    IxtevoLogger.debug(TAG, "finishing as booking is success, start booking success activity")
                    CallSuccessActivity.start(this, data)
                    finish()
                }
            }
        }
    }

    /**
     * The confirm button is enabled, and given the enabled color, only while a slot is selected.
     */
    private fun observeSelectedTimeSlot() {
        getViewModel().observeSelectedSlot().observe(this) {
            binding.header.actionButton.isEnabled = it != null
            IxtevoLogger.debug(TAG, "observeSelectedTimeSlot $it")
            binding.header.actionButton.setTextColor(
                ContextCompat.getColor(
                    this,
                    it?.let { R.color.enabled_text } ?: R.color.disabled_text
                )
            )
        }
    }

    /**
     * Forwards a slot pushed by the ViewModel to the list adapter; nothing happens until
     * setupBookingSlots has created that adapter.
     */
    private fun observeSlotSelection() {
        getViewModel().observePreferredSlot().observe(this) {
            if (it != null) {
                coachListAdapter?.selectSlot(it)
            }
        }
    }

    /**
     * The selection goes through the ViewModel, so observeSelectedTimeSlot updates the button
     * state.
     */
    private fun onSlotSelected(slot: CallSlotUIModel) {
        getViewModel().updateSelectedSlot(slot)

        CleverTapUtils.sendEventWithExtra(
            "book_coach_consultation",
            "slot_click",
            slot.displayStartTime
        )
    }

    private fun onEmptySlotsBack(view: View) = finishWithResult(106)

    /**
     * Reuses the footer empty state as an error screen. It has a retry button and an image that
     * opens the dashboard expert tab and closes this screen.
     */
    private fun showTechnicalIssue() {
        IxtevoLogger.debug(TAG, "showTechnicalIssue")
        binding.header.root.visibility = View.GONE
        hideProgress()

        // We are re-using empty state here
        binding.footer.root.visibility = View.VISIBLE
        binding.footer.apply {
            avatar.setImageResource(R.drawable.technical_issue_image)
            button.text = getString(R.string.try_again)
            subtitleText.text = getString(R.string.technical_issue_message)
            nameText.text = getString(R.string.technical_issue_title)
            // Retry refetches slots when the screen was already set up. If the first attempt was
            // offline, the whole screen is set up now. Offline, the same error screen is shown
            // again.
            button.setOnClickListener {
                root.visibility = View.GONE
                showProgress()
                val networkConnected = BaseUtils.isNetworkAvailable()
                if (networkConnected) {
                    if (isScreenInitialized) {
                        viewModel.fetchSlotsForExperts(expertIds, callType)
                    } else {
                        initializeScreen()
                    }
                } else {
                    try {
                        Toast.makeText(
                            this@CallBookingActivity,
                            R.string.no_internet_connection,
                            Toast.LENGTH_SHORT
                        ).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    } catch (e: Exception) {
                        CrashReporter.recordException(e, true)
                    }
                }
                // Offline, the error screen is built again, so it becomes visible again after the
                // retry click hid it.
                if (!networkConnected) {
                    showTechnicalIssue()
                }
            }
            image.visibility = View.VISIBLE
            image.setOnClickListener { _ ->
                PremiumAppUtils.goToDashboardAndOpenExpertTab(this@CallBookingActivity)
                finish()
            }
        }
    }

    private fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    private fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Each call builds a new CoachListAdapter and replaces the reference that observeSlotSelection
     * uses. When call type options are enabled and configured, the options adapter is placed above
     * the slot list in one ConcatAdapter, in that order. Otherwise the slot list alone becomes the
     * adapter.
     */
    private fun setupBookingSlots(slotsWrapper: LinkedHashMap<String, List<CallSlotUIModel>>) {
        IxtevoLogger.debug(TAG, "setupBookingSlots")
        logSlotsAvailableEvent()
        hideProgress()
        binding.header.root.visibility = View.VISIBLE
        coachListAdapter = CoachListAdapter(this, slotsWrapper, this::onSlotSelected, null)
        binding.header.recyclerView.adapter =
            if (CoachCallBookingStatusFactory.isCallTypeOptionsEnabled(isVideoCallObFlow)) {
                val optionsConfig = CoachCallBookingStatusFactory.getCallingOptionsConfig()
                if (optionsConfig != null && optionsConfig.getCallingOptions().isNotEmpty()) {
                    // The options adapter receives the expert count. Tapping an option retitles
                    // the confirm button through onCallTypeSelected, which also changes callType.
                    arrayOf(
                        ApplyAndPair(this, optionsConfig, expertIds.size) { position ->
                            onCallTypeSelected(this, position)
                        }.also {
                            customSlotAdapter = it
                        },
                        coachListAdapter!!
                    ).let { ConcatAdapter(it.asList()) }
                } else {
                    coachListAdapter
                }
            } else {
                coachListAdapter
            }
    }

    /**
     * source is added to the event only when it is present.
     */
    private fun logSlotsAvailableEvent() {
        val dataMap = ArrayMap<String, Any?>()
        dataMap["screen_name"] = "new_select_slot"
        dataMap["new_select_slot_screen"] = "slots_available"
        source?.let { dataMap["source"] = it }

        CleverTapUtils.sendEventWithMap("book_coach_consultation", dataMap)
    }

    private fun logNoSlotsAvailableEvent() {
        val dataMap = ArrayMap<String, Any?>()
        dataMap["screen_name"] = "new_select_slot"
        dataMap["new_select_slot_screen"] = "no_slots_available"

        CleverTapUtils.sendEventWithMap("book_coach_consultation", dataMap)
    }

    /**
     * Goes through getCallTypeTitle, so picking an option both retitles the button and changes the
     * callType that is later sent to bookCall.
     */
    private fun onCallTypeSelected(activity: CallBookingActivity, position: Int) {
       activity.binding.header.actionButton.text = activity.getCallTypeTitle(position)
    }

    /**
     * RESULT_OK from a confirmation screen is passed on unchanged. Code 106 and RESULT_CANCELED
     * both become 106. Any other code leaves this screen open.
     */
    private fun onActivityResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            finishWithResult(Activity.RESULT_OK)
        } else if (activityResult.resultCode == 106 || activityResult.resultCode == Activity.RESULT_CANCELED) {
            finishWithResult(106)
        }
    }

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    /**
     * The avatar and name observers are registered before fetchExpertDetails, so its results reach
     * updateAvatarImages and updateSubtitle. The cover image shows only for at most one expert
     * outside the onboarding flow. The video cover is used only when callType is video.
     */
    private fun setupCoachAvatars() {
        getViewModel().observeExpertProfilePics().observe(this) { urls ->
            updateAvatarImages(this, urls)
        }
        getViewModel().observeExpertNames().observe(this) { names ->
            updateSubtitle(this, names)
        }

        getViewModel().fetchExpertDetails(expertIds)

        if (expertIds.size <= 1 && !isVideoCallObFlow) {
            if (callType == BookingConstants.CallType.CALL_TYPE_VIDEO.value)
                binding.header.coverImage.setImageResource(R.drawable.video_call_cover)
            else
                binding.header.coverImage.setImageResource(R.drawable.audio_call_cover)

        } else {
            binding.header.coverImage.visibility = View.GONE
        }
    }

    /**
     * Several urls go to the grouped avatar view, while one url goes to the single profile image
     * with a placeholder on failure. An empty list only sets the placeholder on the avatar and
     * leaves the visibilities unchanged.
     */
    private fun updateAvatarImages(activity: CallBookingActivity, urls: List<String>) {
        val binding = activity.binding.header
        if (urls.isEmpty()) {
            binding.avatar.setImageResource(R.drawable.profile_placeholder)
        } else {
            if (urls.size > 1) {
                binding.avatar.loadImage(urls)
                binding.avatar.visibility = View.VISIBLE
                binding.profileImage.visibility = View.INVISIBLE
            } else {
                binding.profileImage.visibility = View.VISIBLE
                binding.avatar.visibility = View.INVISIBLE
                ImageLoader2.loadImageWithErrorPlaceHolder(
                    activity,
                    urls.first(),
                    binding.profileImage,
                    R.drawable.profile_placeholder
                )
            }
        }
    }

    /**
     * Takes the first matching case, with the onboarding flow checked first: one expert shows
     * their name, and several experts get the plural text. After that, the audio or video text is
     * chosen by expert count. Example: video with expertIds [7] and names ["A B"] shows the
     * single-coach video text with "A B". Null or empty names, or an exception while setting the
     * text, fall back to the default subtitle.
     */
    private fun updateSubtitle(
        activity: CallBookingActivity,
        names: List<String>?
    ) {
        if (!names.isNullOrEmpty()) {
            try {
                val subtitleText = activity.binding.header.subtitleText
                val isOb = activity.isVideoCallObFlow && (activity.expertIds.size == 1)
                when {
                    isOb -> {
                        val name = names.first()
                        subtitleText.text = activity.getString(R.string.subtitle_ob_call_with_coach, name)
                    }
                    (activity.isVideoCallObFlow) && (activity.expertIds.size > 1) -> {
                        subtitleText.text = activity.getString(R.string.subtitle_ob_call_with_coaches)
                    }
                    activity.callType == BookingConstants.CallType.CALL_TYPE_AUDIO.value && activity.expertIds.size == 1 -> {
                        val name = names.first()
                        subtitleText.text = activity.getString(
                            R.string.subtitle_audio_call_with_coach,
                            name
                        )
                    }
                    activity.callType == BookingConstants.CallType.CALL_TYPE_VIDEO.value && activity.expertIds.size == 1 -> {
                        val name = names.first()
                        subtitleText.text = activity.getString(
                            R.string.subtitle_video_call_with_coach,
                            name
                        )
                    }
                    activity.callType == BookingConstants.CallType.CALL_TYPE_VIDEO.value && activity.expertIds.size > 1 -> {
                        subtitleText.text = activity.getString(R.string.subtitle_video_call_with_coaches)
                    }
                    activity.callType == BookingConstants.CallType.CALL_TYPE_AUDIO.value && activity.expertIds.size > 1 -> {
                        subtitleText.text = activity.getString(R.string.subtitle_audio_call_with_coaches)
                    }
                    else -> {
                        subtitleText.text = activity.getString(R.string.subtitle_default)
                    }
                }
            } catch (e: Exception) {
                activity.binding.header.subtitleText.text = activity.getString(R.string.subtitle_default)
            }
        } else {
            activity.binding.header.subtitleText.text = activity.getString(R.string.subtitle_default)
        }
    }

    private fun setupConfirmClickListener() {
        binding.header.actionButton.setOnClickListener { onConfirmClicked(this, it) }
    }

    /**
     * Called for the header confirm button that setupConfirmClickListener wires up.
     */
    private fun onConfirmClicked(activity: CallBookingActivity, view: View) = activity.onConfirmSlotClicked()

    /**
     * Creates the snackbar with empty text, anchors it to snackbarAnchor, makes its background
     * transparent and adds the custom title, message and close button layout inside its view.
     */
    private fun showCustomSnackBarError(error: SlotError) {
        IxtevoLogger.debug(TAG, "setupCustomSnackBarError")
        val snackbar = Snackbar.make(binding.header.snackbarAnchor, "", Snackbar.LENGTH_LONG)
        snackbar.setAnchorView(binding.header.snackbarAnchor)
        val snackbarBinding = CustomSnackbarBinding.inflate(layoutInflater).apply {
            titleText.text = error.title
            messageText.text = error.subTitle
            closeButton.setOnClickListener { snackbar.dismiss() }
            snackbar.view.setBackgroundColor(Color.TRANSPARENT)
        }
        (snackbar.view as ViewGroup).addView(snackbarBinding.root)
        snackbar.show()
    }

    /**
     * Uses the last known profile pictures from the ViewModel without observing them; a failed
     * load falls back to the placeholder. The text switches to the plural form for several
     * experts, and the button finishes with 106.
     */
    private fun showEmptySlots() {
        IxtevoLogger.debug(TAG, "showEmptySlots")

        logNoSlotsAvailableEvent()
        binding.footer.apply {
            root.visibility = View.VISIBLE
            avatar.alpha = 0.5f
            val urls = mutableListOf<String>()
            getViewModel().observeExpertProfilePics().value?.forEach {
                urls.add(it)
            }
            avatar.loadImage(urls, onError = { _, _ ->
                avatar.setImageResource(R.drawable.profile_placeholder)
            })
            button.text = getString(R.string.go_back)
            if (expertIds.size > 1) {
                subtitleText.text = getString(R.string.no_slots_available_coaches)
            } else {
                subtitleText.text = getString(R.string.no_slots_available_coach)
            }
            nameText.text = getString(R.string.no_slots_title)

            button.setOnClickListener(this@CallBookingActivity::onEmptySlotsBack)
            image.visibility = View.GONE
        }
    }

    /**
     * Suspends while the expert loads, and a null expert shows the retry screen. The vacation
     * dates are parsed in the device's default time zone with the given pattern. When either date
     * fails to parse, the message text stays unchanged. Any exception while filling the layout
     * hides it and shows the retry screen.
     */
    private suspend fun showExpertOnVacation() {
        val expert = getViewModel().getExpert(expertIds.first())
        if (expert == null) {
            showTechnicalIssue()
        } else {
            try {
                // Display the layout
                binding.content.root.visibility = View.VISIBLE
                // Only the first space-separated part of the name is shown, so "Ann Lee" becomes
                // "Ann".
                binding.content.titleText.text = String.format(getString(R.string.coach_on_vacation_title), expert.name.split(" ").first())

                // Calculate the vacation start and end dates
                val timeZone = TimeZone.getDefault()
                val startTime = DateUtils2.getCalendarFromDateTimeString(expert.vacationStartDate, "yyyy-MM-dd'T'HH:mm:ssZ", timeZone)
                val endTime = DateUtils2.getCalendarFromDateTimeString(expert.vacationEndDate, "yyyy-MM-dd'T'HH:mm:ssZ", timeZone)

                // Set the vacation message
                if (startTime != null && endTime != null) {
                    val startDate = CalendarUtils.getDateInReadableFormat(DateUtils2.getDateString(startTime), false)
                    val endDate = CalendarUtils.getDateInReadableFormat(DateUtils2.getDateString(endTime), false)
                    binding.content.messageText.text = HtmlUtils.fromHtml(getString(R.string.coach_on_vacation_dates, startDate, endDate))
                }

                ImageLoader2.loadImageWithErrorPlaceHolder(
                    this, expert.profile_pic, binding.content.profileImage, R.drawable.profile_placeholder
                )
                CleverTapUtils.sendEventWithExtra(
                    "book_coach_consultation",
                    "screen_name",
                    "coach_on_vacation"
                )

                // Messaging the expert publishes the same success event as a booking, opens
                // ExpertMessagesActivity and closes this screen.
                binding.content.messageButton.setOnClickListener {
                    val expConsultationEventDetail = RalriTixSuccessEvent()
                    expConsultationEventDetail.publish()
                    ExpertMessagesActivity.start(
                        this@CallBookingActivity,
                        expert,
                        "coach_on_vacation",
                        null
                    )
                    finish()
                }
            } catch (e: java.lang.Exception) {
                binding.content.root.visibility = View.GONE
                showTechnicalIssue()
            }
        }
    }

    /**
     * Loads preferred slots for the single expert. A failed load is logged and leaves customSlots
     * as it was. A null or empty list shows the retry screen.
     */
    private fun showSingleCoachPreferredSlots() {
        lifecycleScope.launch {
            showProgress()

            binding.action.root.visibility = View.VISIBLE

            try {
                customSlots = getViewModel().getPreferredCallSlots(expertIds.first())
            } catch (e: Exception) {
                CrashReporter.logException(
                    Exception(
                        "showSingleCoachPreferredSlots exception",
                        e
                    )
                )
            }
            hideProgress()

            if (customSlots.isNullOrEmpty()) {
                showTechnicalIssue()
            } else {
                customSlots?.let { setupPreferredSlots(it) }
            }
        }
    }

    /**
     * Suspends to fetch the expert for the header; a null expert leaves empty texts and the
     * placeholder image. The expert is stored in the button's tag for
     * onConfirmPreferredSlotClicked to read, and the toolbar back button finishes with 106.
     */
    private suspend fun setupPreferredSlots(slots: List<BookingCustomSlot>) {
        preferredSlotAdapter = PreferredSlotAdapter(this, slots)

        binding.action.apply {
            recyclerView.adapter = preferredSlotAdapter

            val expert = getViewModel().getExpert(expertIds.first())
            headerTitleText.text = expert?.name ?: ""

            headerSubtitleText.text = expert?.designation ?: ""

            toolbar.title =  getString(R.string.book_call_with_designation, expert?.designation ?: "")

            ImageLoader2.loadImageWithErrorPlaceHolder(
                this@CallBookingActivity,
                expert?.profile_pic,
                binding.action.avatarImage,
                R.drawable.profile_placeholder
            )

            actionButton.tag = expert

            toolbar.setNavigationOnClickListener {
                onNavigateBackClicked(this@CallBookingActivity, it)
            }

            CleverTapUtils.sendEventWithExtra(
                "book_coach_consultation",
                "screen_name",
                "call_preference_time_full_screen_new"
            )

            if(isVideoCallObFlow)
                CoachOnboardingAnalytics.logScreenView("no_slot_preferred_time")

            actionButton.setOnClickListener { onPreferredSlotButtonClicked(this@CallBookingActivity, it) }
        }

    }

    private fun onNavigateBackClicked(activity: CallBookingActivity, view: View) {
        activity.finishWithResult(106)
    }

    private fun onPreferredSlotButtonClicked(activity: CallBookingActivity, view: View) {
        activity.onConfirmPreferredSlotClicked(view)
    }

    /**
     * Title precedence: reschedule comes first, then the onboarding flow with a non-empty
     * designation, and otherwise the generic consultation title.
     */
    private fun setupToolbar() {
        binding.header.toolbar.setNavigationOnClickListener { onToolbarBackClicked(this, it) }
        binding.header.toolbar.title = when {
            isReschedule -> {
                getString(R.string.reschedule_call)
            }

            isVideoCallObFlow -> {
                val expertName = expertDesignation

                when {
                    expertName.isNullOrEmpty().not() -> {
                        getString(
                            R.string.book_call_with_designation,
                            expertDesignation
                        )
                    }
                    else -> {
                        getString(R.string.book_consultation)
                    }
                }
            }

            else -> {
                getString(R.string.book_consultation)
            }
        }
    }

    private fun onToolbarBackClicked(activity: CallBookingActivity, view: View) = activity.finishWithResult(
        106)

    /**
     * Starts slot loading and first turns a callType of -1 into audio. With network it fetches
     * slots and then registers the observers and listeners. LiveData delivers the latest value to
     * a newly added observer, so a result posted early still arrives. Offline it shows a toast and
     * the retry screen.
     */
    private fun initializeScreen() {
        showProgress()

        if (callType == -1) {
            callType = BookingConstants.CallType.CALL_TYPE_AUDIO.value
        }

        val networkConnected = BaseUtils.isNetworkAvailable()
        if (networkConnected) {
            viewModel.fetchSlotsForExperts(expertIds, callType)
            setupCoachAvatars()
            observeBookingSuccess()
            setupToolbar()
            observeSelectedTimeSlot()
            setupConfirmClickListener()
            observeErrors()
            observeSlotSelection()
            observeCoachSlots()
            isScreenInitialized = true
        } else {
            try {
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }

        if (networkConnected.not()) {
            showTechnicalIssue()
        }
    }

    /**
     * Builds the launch intent for the onboarding flow. expert_ids is passed as a string, which
     * extractArguments reads either as one integer or as space-separated ids.
     */
    companion object {
        fun createIntent(
            context: Context,
            expertIds: String,
            expertType: String?,
            expertDesignation: String?,
        ): Intent {
            return Intent(context, CallBookingActivity::class.java).apply {
                putExtra("expert_ids", expertIds)
                putExtra("expert_type", expertType)
                putExtra("expert_designation", expertDesignation)
                putExtra("is_video_call_ob_flow", true)
            }
        }
    }
}
