/*
 * Shows a free consultation offer for one expert and books a call with that expert's slot. After
 * checking the shared SmartPlanManager context, onCreate asks the view model for an expert and
 * slot pair, and the coachSlotResult observer binds them into the card. A confirm click books the
 * slot through the view model, or first opens a phone number sheet whose PhoneVerifiedEvent later
 * triggers the booking. When bookCBResult succeeds, upcoming calls are refreshed before the
 * confirmation screen opens. selectedExpert, selectedSlot and awaitingPhoneNumber are the state
 * these steps share, and each step checks it for null.
 */
package com.obvivio.basic.consultation_calls.smart_plan.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.utils.ApiErrorHandler
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.BaseActivity
import com.obvivio.basic.R
import com.obvivio.basic.consultation_calls.smart_plan.ExpectationViewFactory
import com.obvivio.basic.consultation_calls.smart_plan.data.SmartPlanManager
import com.obvivio.basic.consultation_calls.smart_plan.presentation.viemodels.SmartPlanViewModel
import com.obvivio.basic.events.PhoneVerifiedEvent
import app.extensions.hide
import app.extensions.show
import com.obvivio.basic.free_consultations.WelriNex
import com.obvivio.basic.free_consultations.SnackbarHelper
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCBookingConfirmationActivity
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCCoachDetailsSlotActivity
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCPhoneNumberSheetActivity
import com.obvivio.basic.models.premium_scheduler.BookingData
import format.Resource
import com.obvivio.basic.mvvm.ResourceObserver
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumSchedulerUtil
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Smart Plan Free Consultation Screen.
 *
 * Flow:
 *  1) On open: fetch coaches + slots (in background)
 *  2) Show a progress dialog until data is ready, then bind the expert card
 *  3) On CTA click: if phone missing -> phone number sheet, then on success -> book immediately
 *  4) On success -> booking confirmation screen
 */
class SmartPlanConsultationActivity : BaseActivity() {

    /**
     * Shared manager instance, read both for the context check in onCreate and for the plan
     * content in bindExpertDetails.
     */
    private val smartPlanManager = SmartPlanManager.getInstance()
    /**
     * Scoped to this activity through ViewModelProvider, so both LiveData observers below attach
     * to the same view model instance.
     */
    private val viewModel by lazy { ViewModelProvider(this)[SmartPlanViewModel::class.java] }

    /**
     * Set only after a successful coach/slot result has been bound; it stays null until then, and
     * the card click and confirmation screen check for that.
     */
    private var selectedExpert: WelriNex? = null
    /**
     * Starts as the fetched slot and may be replaced by the slot the server actually assigned when
     * booking succeeds.
     */
    private var selectedSlot: BookingSlot? = null

    /**
     * True only while the phone number sheet opened from onConfirmClicked is pending; the event
     * handler ignores PhoneVerifiedEvents while it is false.
     */
    private var awaitingPhoneNumber: Boolean = false

    override fun getLayoutId() = R.layout.activity_smartplan_consultation

    override fun readArguments(bundle: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Outside the smart plan FC context the screen closes at once, and the return skips the
        // listeners, observers and fetches.
        if (!smartPlanManager.isSmartPlanFcContext()) {
            finish()
            return
        }

        setupClickListeners()
        observeViewModel()

        // Kick off background prep first; view state will become content when complete.
        viewModel.fetchAllCoachesAndSlots()
        viewModel.fetchRcaFlag()
    }

    /**
     * Click handling only reads state, so the card and confirm button do nothing useful until the
     * first successful fetch has filled selectedExpert and selectedSlot.
     */
    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Back navigation.
            finish()
        }

        findViewById<AppCompatButton>(R.id.bt_talk).setOnClickListener {
            SmartPlanTracker.conFcClick("confirm_click")
            onConfirmClicked()
        }

        findViewById<ConstraintLayout>(R.id.cl_card_parent).setOnClickListener {
            // A click that comes before the data arrives finds expert still null, so it shows a
            // generic error and logs instead of opening the details screen.
            val expert = selectedExpert
            if (expert == null) {
                ToastUtils.showMessage(getString(R.string.some_issue_occurred_please_try_again_later))
                ErrorLogger.logException(Exception( ("expert null on cl_card_parent click")))
                return@setOnClickListener
            }
            FCCoachDetailsSlotActivity.start(this, expert, true)
        }
    }

    private fun observeViewModel() {
        viewModel.coachSlotResult.observe(this, ResourceObserver { result ->
            when (result) {
                is Resource.Loading -> {
                    showProgressDialog("", getString(R.string.please_wait), false)
                }

                is Resource.Success -> {
                    // Success carries a pair: the expert first and its slot second, and either one
                    // may be missing.
                    val expert = result.data?.first
                    val slot = result.data?.second

                    // Without both values the card cannot be shown, so the screen reports that no
                    // slots are available and closes.
                    if (slot == null || expert == null) {
                        ErrorLogger.logException(Exception( ("SmartPlanFC - Slots or Expert null exception")))
                        ToastUtils.showMessage(getString(R.string.slots_not_available))
                        finish()
                        return@ResourceObserver
                    }
                    // selectedSlot must be set before bindExpertDetails, because binding reads it
                    // to build the call date and time line.
                    selectedSlot = slot
                    bindExpertDetails(expert)
                    selectedExpert = expert
                    viewModel.onExpertDetailsShown()
                    SmartPlanTracker.uieFcTrack(isAutoTrack = true)
                    SmartPlanTracker.isUieTrackRequired(true)
                    // The progress dialog shown on Loading is removed only after the card has been
                    // filled.
                    dismissProgressDialog()
                }

                is Resource.Failure -> {
                    // A failed fetch leaves nothing to display, so the error message is shown and
                    // the screen closes.
                    dismissProgressDialog()
                    ToastUtils.showMessage(ApiErrorHandler.getErrorMessage(result.error))
                    finish()
                }
            }
        })

        viewModel.bookCBResult.observe(this, ResourceObserver { result ->
            when (result) {
                is Resource.Loading -> {
                    showProgressDialog("", getString(R.string.please_wait), false)
                }

                is Resource.Success -> {
                    // The first value of the pair tells whether the booked slot is the one
                    // requested; only an explicit false shows the slot-changed message and takes
                    // the assigned slot, while null is treated like the same slot.
                    val isSameSlot = result.data?.first
                    if (isSameSlot == false) {
                        ToastUtils.showMessage(R.string.slot_change_message)
                        selectedSlot = result.data?.second ?: selectedSlot
                    }
                    // On success the progress dialog stays open; fetchUpcomingCalls dismisses it
                    // in both of its callbacks before moving to the confirmation screen.
                    SmartPlanTracker.onFcBookingSuccess(true)
                    ProfileExtrasHelper.fetchProfileExtrasAsync()
                    ProfileSaveJobIntentService.start(this@SmartPlanConsultationActivity)
                    fetchUpcomingCalls()
                }

                is Resource.Failure -> {
                    // On failure the screen stays open with its current slot, so the user can
                    // press confirm again.
                    SmartPlanTracker.onFcBookingSuccess(false)
                    dismissProgressDialog()
                    ToastUtils.showMessage(ApiErrorHandler.getErrorMessage(result.error))
                }
            }
        })
    }

    /**
     * Unlike bookSelectedSlot, a missing slot here only shows an error and keeps the screen open.
     */
    private fun onConfirmClicked() {
        val slot = selectedSlot
        if (slot == null) {
            ToastUtils.showMessage(R.string.some_issue_occurred_please_try_again_later)
            ErrorLogger.logException(Exception( ("selectedSlot null Exception")))
            return
        }

        val mobile = profile.getPhoneNumber()
        // A null or empty number starts the phone flow instead of booking, and the flag ties the
        // later event back to this click.
        if (mobile.isNullOrEmpty()) {
            awaitingPhoneNumber = true
            // After success, EventBus callback will start booking.
            FCPhoneNumberSheetActivity.start(this)
        } else {
            viewModel.bookCallback(slot)
        }
    }


    /**
     * Reached only from the PhoneVerifiedEvent handler; a slot lost by then closes the screen
     * rather than leaving the user waiting.
     */
    private fun bookSelectedSlot() {
        val slot = selectedSlot
        if (slot == null) {
            ToastUtils.showMessage(getString(R.string.some_issue_occurred_please_try_again_later))
            ErrorLogger.logException(Exception( ("selectedSlot null exception")))
            finish()
            return
        }
        viewModel.bookCallback(slot)
    }

    /**
     * Both callbacks dismiss the dialog and open the confirmation, so a failed refresh of upcoming
     * calls never blocks the already finished booking.
     */
    private fun fetchUpcomingCalls() {
        PremiumSchedulerUtil.fetchUpcomingCallAndHistory(
            true,
            object : PremiumSchedulerUtil.ResponseListener {
                override fun onSuccess(
                    data: MutableList<BookingData>?,
                ) {
                    dismissProgressDialog()
                    openBookingConfirmation()
                }

                override fun onFailure(e: Throwable?) {
                    dismissProgressDialog()
                    openBookingConfirmation()
                }
            })
    }



    /**
     * With both values present it opens the confirmation, returns RESULT_OK and closes; otherwise
     * it only shows a toast and a snackbar, and this screen stays open.
     */
    private fun openBookingConfirmation() {
        val expert = selectedExpert
        val slot = selectedSlot

        if (expert == null || slot == null) {
            ToastUtils.showMessage(R.string.consultation_booked)
            showCallSnackbar()
            return
        }

        FCBookingConfirmationActivity.start(
            this,
            expert,
            slot,
            true
        )
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showCallSnackbar() {
        val data = Bundle().apply {
            putInt("snackbar_icon", R.drawable.ic_phone_in_talk_24dp)
            putString("snackbar_message", "")
        }
        SnackbarHelper.showSnackbar(this, data)
    }

    /**
     * Fills every card view from the expert, the plan content and selectedSlot, and falls back to
     * string resources wherever the content is null or empty.
     */
    private fun bindExpertDetails(expert: WelriNex) {
        val details = smartPlanManager.getSmartPlanDetails()
        val content = details?.content

        // Header image + expert title/subtext.
        ImageLoader.loadRoundedImage(
            this,
            expert.imageUrl,
            findViewById(R.id.iv_thumb),
            R.drawable.img_placeholder_profile
        )
        findViewById<AppCompatTextView>(R.id.tv_title).text =
            getString(R.string.sp_fc_default_title_text, profile.shortDisplayName ?: "")

        // Description
        val smartPlanDescription = content?.description
        // A null or empty plan description is replaced by the default text, formatted with the
        // user's short name and the expert's name.
        val description = smartPlanDescription.takeIf { it.isNullOrEmpty().not() }
            ?: getString(R.string.sp_fc_default_sub_text, profile.shortDisplayName ?: "", expert.name ?: "")
        findViewById<AppCompatTextView>(R.id.tv_subtext).setText(description)

        // Coach card
        findViewById<AppCompatTextView>(R.id.tv_coach_name).text =
            getString(R.string.coach_x, expert.name ?: "")

        // Expert details: years of experience, followed by the specializations if any.
        val yearsOfExperience = expert.experienceYears ?: 1
        val specializations = StringUtils.getCommaSeparatedStringFromList(expert.specializations, true)

        val detailsText = buildString {
            append(resources.getQuantityString(R.plurals.yrs_exp, yearsOfExperience, yearsOfExperience))
            if (specializations.isNullOrEmpty().not()) {
                append(" • $specializations")
            }
        }

        findViewById<AppCompatTextView>(R.id.tv_coach_details).text = detailsText

        // Cleared first, so binding again does not add the expectation rows twice.
        findViewById<LinearLayout>(R.id.ll_list_parent).removeAllViews()

        content?.expectations?.items?.forEach { value ->
            val view = ExpectationViewFactory.createView(this).apply {
                text = value
            }
            findViewById<LinearLayout>(R.id.ll_list_parent).addView(view)
        }

        findViewById<AppCompatTextView>(R.id.tv_call_title).text =
            getString(R.string.x_will_call_you_on, expert.name ?: "")

        val selectedSlotDisplayDate: String? = selectedSlot?.getDisplayDateShort()
        val selectedSlotDisplayStartTime: String? = selectedSlot?.getDisplayStartTime()

        // With both parts it reads "date, time"; with only a date it ends in ", "; with only a
        // time it is the time alone; with neither it is empty, and the default message is used
        // below.
        val callDetails = buildString {
            if (selectedSlotDisplayDate.isNullOrEmpty().not()) {
                append(selectedSlotDisplayDate)
                append(", ")
            }
            if (selectedSlotDisplayStartTime.isNullOrEmpty().not()) {
                append(selectedSlotDisplayStartTime)
            }
        }

        findViewById<AppCompatTextView>(R.id.tv_call_details).apply {
            if (callDetails.isNotEmpty()) {
                text = callDetails
            } else {
                setText(R.string.sp_card_call_details_time_default_msg)
            }
        }

        // Expectations list
        val smartPlanExpectations = content?.expectations
        // A null or empty item list hides the header, since no rows were added above.
        if (smartPlanExpectations?.items.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.tv_list_header).hide()
        } else {
            // A non-empty title is passed to String.format with the expert name as the format
            // argument, but only when that name is non-empty; an empty title is replaced by the
            // default header through the assignment inside ifEmpty.
            var header = smartPlanExpectations?.title ?: ""

            val safeName = expert.name ?: ""
            if (header.isNotEmpty() && safeName.isNotEmpty()) {
                header = String.format(header, expert.name ?: "")
            }
            header.ifEmpty {
                header = getString(R.string.sp_expectations_list_title_default_msg)
            }

            findViewById<AppCompatTextView>(R.id.tv_list_header).text = header
            findViewById<AppCompatTextView>(R.id.tv_list_header).show()
        }

        // An empty or missing CTA text from the content falls back to the plain confirm string.
        val ctaText = content?.ctaText.takeIf { it.isNullOrEmpty().not() } ?: getString(R.string.confirm)
        findViewById<AppCompatButton>(R.id.bt_talk).text = ctaText
    }

    /**
     * Delivered on the main thread, so it can update views and call the view model directly;
     * subscription lasts only from onStart to onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhoneVerifiedEvent) {
        // A screen that is already finishing ignores the event, so no booking starts after it has
        // closed.
        if (ObvivioUtils.isFinished(this)) return

        if (awaitingPhoneNumber) {
            // The flag is cleared before the result is checked, so one phone flow can trigger at
            // most one booking, whether the verification succeeded or failed.
            awaitingPhoneNumber = false

            // Book the already selected slot directly instead of fetching the slot list again.
            if (event.isSuccess) {
                //Book Callback request
                bookSelectedSlot()

            } else {
                //some issue occurred..
                ToastUtils.showMessage(getString(R.string.some_issue_occurred_please_try_again_later))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusUtils.register(this)
    }

    override fun onStop() {
        EventBusUtils.unregister(this)
        super.onStop()
    }

    /**
     * Builds a plain intent with no extras, which matches the empty readArguments.
     */
    companion object {
        fun createIntent(context: Context): Intent {

            return Intent(context, SmartPlanConsultationActivity::class.java)
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
