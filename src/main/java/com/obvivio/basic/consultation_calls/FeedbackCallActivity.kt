/*
 * Shows the user a consultation call with a recommended expert and books it. Each time the screen
 * becomes visible, onStart loads the first recommended expert, then that expert's first available
 * slot, and fills in the labels. Tapping the action button books the selected slot. The phone
 * number may first need to be entered or verified through PhoneNumberDialogFragment,
 * OtpVerificationController and a PhoneNumberEvent from the profile save, and each path ends back
 * in bookCall. The reschedule label opens BookingActivity for a different slot. Every load or
 * booking path ends with finishWithSuccess, finishWithError or finishWithFailure, or with a plain
 * finish when the booking request returns an error response.
 */
package com.obvivio.basic.consultation_calls

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import com.google.gson.JsonObject
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.isValidPhoneNumberForRegion
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.BookingActivity
import com.obvivio.basic.fragments.PhoneNumberDialogFragment
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.models.premium_scheduler.BookingData
import com.obvivio.basic.rest.ExpertConnectApi
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rest.models.BookingSlotResponse
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.NetworkMiddleWare
import com.obvivio.basic.utils.PremiumSchedulerUtil
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.ToastUtils
import app.binding3.ActionPhotoBinding
import app.ui.events.PhoneNumberEvent
import app.featureflags2.FeatureFlagPreferences
import garlanix.RecommendedExpertsResponse
import org.greenrobot.eventbus.ThreadMode
import com.obvivio.auth.otp_flow.VerifyOtpBottomSheet as OtpBottomSheet
import app.otp.OtpTimeUtils
import app.otp.OtpVerificationController
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Response
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.userattr.AppsFlyerSync

/**
 * Several listener roles meet here: View clicks, the phone number dialog and both OTP callbacks.
 * All verification outcomes route back to bookCall, which re-checks the phone number and
 * verification state before booking.
 */
class FeedbackCallActivity : BaseBindingActivity<ActionPhotoBinding>(), View.OnClickListener,
    PhoneNumberDialogFragment.PhoneNumberListener, OtpBottomSheet.OtpListener, OtpVerificationController.OtpListener {

    /**
     * Filled either by the first available slot from loadSlotsForExpert or by the slot returned
     * from BookingActivity. bookSlot can only run while this is non-null.
     */
    private var selectedSlot: BookingSlot? = null
    private var expert: RecommendedExpert? = null
    private var source: String? = null

    private var isCardClick = false
    private var otpDialog: PhoneNumberDialogFragment? = null
    private var verifier: OtpVerificationController? = null
    /**
     * -1 means no rating was passed. bindCallDetails then treats it like any rating outside 1..4.
     */
    private var rating: Int = -1
    /**
     * Holds the Rx subscriptions for the expert and slot requests. They are cleared in onStop, so
     * a request still in flight when the screen stops never delivers its result.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    companion object Launcher {

        private fun createIntent(
            context: Context,
            rating: Int,
            source: String,
            isFromCardClick: Boolean
        ): Intent {
            return Intent(
                context,
                FeedbackCallActivity::class.java
            ).apply {
                putExtra("rating", rating)
                putExtra("source", source)
                putExtra("is_card_click", isFromCardClick)
            }
        }

        // Always launches with is_card_click false, so the rating decides the message. The
        // card-click text only appears when the flag arrives in the extras some other way, such as
        // a deep link.
        fun start(context: Context, rating: Int, source: String) {
            context.startActivity(createIntent(context, rating, source, false))
        }
    }


    /**
     * The keys match those written by createIntent. A missing source falls back to "notification",
     * and a missing rating falls back to -1.
     */
    override fun extractArguments(arguments: Bundle) {
        rating = arguments.getInt("rating", -1)
        source = arguments.getString(
            "source",
            "notification"
        )
        isCardClick = DeepLinkUtils.getBooleanFromDeepLink(
            arguments,
            "is_card_click",
            false
        )
    }

    override fun inflateBinding(): ActionPhotoBinding = ActionPhotoBinding.inflate(layoutInflater)

    /**
     * Reached after the user picks a number in the dialog opened by showOtpDialog. The controller
     * decides from the feature flag whether OTP verification is required.
     */
    override fun onPhoneNumberSelected(phoneNo: String) {
        val feedbackCallOtpVerificationEnabled =
            FeatureFlagPreferences.getInstance().feedbackCallOtpVerificationEnabled
        verifier?.showPhoneVerification(
            phoneNo,
            feedbackCallOtpVerificationEnabled,
            "sp_consultation"
        )
    }

    /**
     * Runs up to three gates in order. An invalid number opens the phone dialog, pending
     * verification opens the OTP sheet, and only then the selected slot is booked. Each gate
     * returns early, and the verifier callbacks call this method again, so the flow resumes here
     * once a gate is passed.
     */
    private fun bookCall() {
        AnalyticsUtils2.sendEventWithExtra(
            "diy_consultation",
            "user_actions",
            "book_call",
        )

        // normalizeNumber strips formatting characters, so a stored number with spaces or dashes
        // is checked by its digits.
        val phoneNumber = PhoneNumberUtils.normalizeNumber(currentProfile().phoneNumber.orEmpty())
        // Ask for a phone number first when the stored one is not a valid Indian number
        if (!isValidPhoneNumberForRegion(phoneNumber, "IN")) {
            showOtpDialog()
            return
        }
        if (OtpTimeUtils.shouldShowPhoneNumberVerification(
                currentProfile(),
                currentProfile().phoneNumber,
                FeatureFlagPreferences.getInstance().feedbackCallOtpVerificationEnabled
            )
        ) {
            verifier?.showVerifyOtpSheet(
                currentProfile().phoneNumber,
                "sp_consultation"
            )
            return
        }

        selectedSlot?.let { bookSlot(it) } ?: ToastUtils.showMessage(R.string.slot_not_selected)
    }

    private fun currentProfile(): Profile = ObvivioApp.getInstance().profile

    /**
     * The progress dialog started here stays up on success until finishWithSuccess dismisses it,
     * after the upcoming calls refresh. It is also dismissed on an error response or a network
     * failure.
     */
    private fun bookSlot(slot: BookingSlot) {
        startProgressDialog("", getString(R.string.booking_slot_progress), false)

        val call = User.bookSlotWithAutobook(slot.getSlotId(), 18, true)
        object : NetworkMiddleWare<BookingSlotResponse>() {
            override fun onResponse(
                call: Call<BookingSlotResponse>,
                response: Response<BookingSlotResponse>
            ) {
                // A non-2xx response closes the screen after showing the parsed server message. A
                // transport failure keeps the screen open so the user can retry.
                if (!response.isSuccessful) {
                    val error = ErrorMessageUtils.parseErrorBody(response)
                    ErrorMessageUtils.handleError(error)
                    ToastUtils.showMessage(error?.message)
                    dismissProgressDialog()
                    finish()
                    return
                }

                val body = response.body()
                val slotReassignment = body?.slotReassignment
                // The server may move the booking to another slot. A toast is shown only when a
                // real id (non-zero) comes back and it differs from the one requested, e.g.
                // requested 41 and reassigned 57.
                if (slotReassignment != null && slotReassignment.getSlotId() != 0 &&
                    slotReassignment.getSlotId() != slot.getSlotId()
                ) {
                    ToastUtils.showMessage(R.string.slot_reassigned)
                }

                // Refreshes profile extras and queues a profile save before reloading upcoming
                // calls.
                ProfileExtrasHelper.fetchProfileExtrasAsync()
                ProfileSaveJobIntentService.enqueue(this@FeedbackCallActivity)
                loadUpcomingCalls()
            }

            override fun onFailure(call: Call<BookingSlotResponse>, e: Throwable) {
                dismissProgressDialog()
                ToastUtils.showMessage(getString(R.string.booking_failed))
            }
        }.getResponse(call)
    }

    /**
     * The refresh result is ignored. Success and failure both finish with RESULT_OK, because the
     * slot is already booked at this point.
     */
    private fun loadUpcomingCalls() {
        PremiumSchedulerUtil.fetchUpcomingCallAndHistory(true, object : PremiumSchedulerUtil.ResponseListener{
            override fun onSuccess(bookingDataList: MutableList<BookingData>?) {
                finishWithSuccess()
            }

            override fun onFailure(e: Throwable) {
                finishWithSuccess()
            }
        })
    }


    /**
     * Picks the first slot flagged available, in the order the server returned them. A list that
     * is empty or has no available slot closes the screen with the slots-unavailable message.
     */
    private fun loadSlotsForExpert(expertUsername: String) {
        User.getBookingSlotsForExpertSingle(expertUsername).compose(RxSchedulers.networkToUI())
            .subscribe(object : SingleObserverAdapter<List<BookingSlot>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(t: List<BookingSlot>) {
                    super.onSuccess(t)
                    dismissProgressDialog()
                    if (t.isEmpty()) {
                        finishWithFailure(IllegalStateException("Slots not available for $expertUsername"))
                        AnalyticsUtils2.sendEventWithExtra(
                            "diy_consultation",
                            "slots_loaded",
                            "false"
                        )
                        return
                    }
                    val slot = t.find { it.isAvailable } ?: run {
                        finishWithFailure(IllegalStateException("Slots not available for $expertUsername"))
                        AnalyticsUtils2.sendEventWithExtra(
                            "diy_consultation",
                            "slots_loaded",
                            "false"
                        )
                        return
                    }
                    // Only fills an empty selection, so a slot chosen through rescheduling is kept
                    // when onStart reloads the expert and slots.
                    selectedSlot = selectedSlot ?: slot
                    bindCallDetails()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                    finishWithError(e)
                }
            })
    }

    /**
     * Called on every onStart, so returning to the screen fetches the expert and slots again. Only
     * the first recommended expert is used.
     */
    private fun loadCoachExpert() {
        startProgressDialog("", getString(R.string.loading_expert), true)
        ExpertConnectApi.getFcExpertSingle()
            .compose(RxSchedulers.networkToUI())
            .subscribe(object : SingleObserverAdapter<Response<RecommendedExpertsResponse>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(t: Response<RecommendedExpertsResponse>) {
                    super.onSuccess(t)
                    val experts = t.body()?.recommendedExperts
                    val expert = experts?.firstOrNull() ?: run {
                        AnalyticsUtils2.sendEventWithExtra(
                            "diy_consultation",
                            "coach_loaded",
                            "failure"
                        )
                        // The failure event is sent above; the progress dialog is dismissed and
                        // the screen finishes once with the generic error.
                        dismissProgressDialog()
                        finishWithError(IllegalStateException("Experts not available"))
                        return
                    }
                    // Stored before the username check because bindCallDetails and the reschedule
                    // click read the expert's name, picture and username from this field.
                    this@FeedbackCallActivity.expert = expert
                    AnalyticsUtils2.sendEventWithExtra(
                        "diy_consultation",
                        "coach_loaded",
                        "success"
                    )
                    // With no username no slots can be requested, so the screen closes with the
                    // generic error.
                    expert.username?.apply { this@FeedbackCallActivity.loadSlotsForExpert(this) } ?: run {
                        dismissProgressDialog()
                        finishWithError(null)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    AnalyticsUtils2.sendEventWithExtra(
                        "diy_consultation",
                        "coach_loaded",
                        "failure"
                    )
                    dismissProgressDialog()
                    finishWithError(e)
                }
            })
        // Runs as soon as the request is subscribed, without waiting for the result, so "shown" is
        // recorded even when loading later fails.
        markCallStateShown()
    }

    /**
     * Wraps a single state string as {"state": value}. Both user-attribute payloads nest this
     * object under sp_consultation_call_state.
     */
    private fun buildStateJson(state: String): JsonObject {
        return JsonObject().apply {
            addProperty("state", state)
        }
    }

    private fun markCallStateDone() {
        val payload = JsonObject().apply {
            add(
                "sp_consultation_call_state",
                buildStateJson("done")
            )
        }
        AppsFlyerSync.sendUserAttr(payload)
    }

    private fun markCallStateShown() {
        val payload = JsonObject().apply {
            add(
                "sp_consultation_call_state",
                buildStateJson("shown")
            )
        }
        AppsFlyerSync.sendUserAttr(payload)
    }

    /**
     * Chooses the headline by precedence. A card click wins, otherwise rating 1..2 gives the
     * low-rating text and 3..4 the average text. Anything else, including 5 and the default -1,
     * gives the default text. For example, rating 4 without a card click shows the average-rating
     * message.
     */
    private fun bindCallDetails() {
        val expertName = expert?.name.orEmpty()
        val primaryText = if (isCardClick) {
            getString(R.string.card_click_call_message, expertName)
        } else {
            when (rating) {
                in 1..2 -> {
                    getString(R.string.low_rating_call_message, expertName)
                }

                in 3..4 -> {
                    getString(R.string.average_rating_call_message, expertName)
                }

                else -> {
                    getString(R.string.default_call_message, expertName)
                }
            }
        }

        // If no slot is selected, the format arguments are null. The slot is normally set just
        // before this runs.
        val dateText = getString(
            R.string.slot_date_time,
            selectedSlot?.getDisplayDate(),
            selectedSlot?.displayStartTime,
            selectedSlot?.getDisplayEndTime()
        )

        ImageLoader2.loadRoundedImage(
            this,
            expert?.profilePic,
            binding.photoView,
            R.drawable.expert_placeholder
        )
        binding.secondaryLabel.text = getString(
            R.string.expert_first_name_title,
            StringUtils.getFirstName(expert?.name)
        )

        binding.primaryLabel.text = primaryText
        binding.tertiaryLabel.text = dateText
        // The "done" state is sent once the call details are shown. It follows the "shown" state
        // sent when loading started.
        markCallStateDone()
        AnalyticsUtils2.sendEventWithExtra(
            "diy_consultation",
            "slots_loaded",
            "true"
        )
    }

    /**
     * Shows a generic error and closes the screen. The exception is reported only when one is
     * given, and a null is used for a missing username.
     */
    private fun finishWithError(e: Throwable?) {
        ToastUtils.showMessage(R.string.generic_error)
        e?.let { CrashReporter.logException(it) }
        finish()
    }

    /**
     * The dialog is shown before its listener is set. The listener is still assigned on the same
     * main-thread pass, so the selection callback reaches this activity.
     */
    private fun showOtpDialog() {
        otpDialog = PhoneNumberDialogFragment.newInstance(false)
        FragmentUtils.showDialogInBackStack(
            supportFragmentManager,
            otpDialog,
            PhoneNumberDialogFragment::class.java.name
        )
        otpDialog?.setListener(this)
    }

    /**
     * Used when the expert has no usable slot. It shows a slots-unavailable message instead of the
     * generic error that finishWithError shows.
     */
    private fun finishWithFailure(e: Throwable?) {
        ToastUtils.showMessage(R.string.slots_not_available)
        e?.let { CrashReporter.logException(e) }
        finish()
    }

    /**
     * RESULT_OK tells the launching screen that a booking was made. It is set only on this path.
     */
    private fun finishWithSuccess() {
        dismissProgressDialog()
        ToastUtils.showMessage(R.string.call_booked)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Saves the number and OTP on the profile with the dirty bit set, then starts the profile
     * save. The outcome comes back as a PhoneNumberEvent in onEventMainThread, which also
     * dismisses this progress dialog.
     */
    override fun onOtpEntered(otp: String, identifier: String) {
        currentProfile().setPhoneNumber(identifier).setDirtyBit(true).setOtp(otp).commit()

        startProgressDialog("", getString(R.string.saving_phone_number), false)

        ProfileSaveService.startProfileSave(this)
    }

    /**
     * Verification finished, so bookCall runs its gates again and now proceeds to booking.
     */
    override fun onSuccess() {
        bookCall()
    }

    override fun onVerificationRequired() {
        bookCall()
    }

    override fun onOtpSubmitted(otp: String, phoneNumber: String) {
        onOtpEntered(otp, phoneNumber)
    }

    /**
     * 3425 matches the request code used when opening BookingActivity from the reschedule label.
     * Only RESULT_OK replaces the selection, and a missing extra leaves selectedSlot null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 3425) {
            if (resultCode == Activity.RESULT_OK) {
                // From API 33 (TIRAMISU) the typed getParcelableExtra overload is used. Older
                // devices use the deprecated untyped call.
                val slot =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data?.getParcelableExtra(
                            "arg_selected_slot",
                            BookingSlot::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        data?.getParcelableExtra("arg_selected_slot")
                    }

                selectedSlot = slot
                slot?.let {
                    // Only the date line is refreshed. The expert and headline stay as they were,
                    // because the same expert's slots were offered.
                    binding.tertiaryLabel.text = getString(
                        R.string.slot_date_time,
                        it.getDisplayDate(),
                        it.displayStartTime,
                        it.getDisplayEndTime()
                    )
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.actionButton -> {
                bookCall()
            }

            binding.quaternaryLabel -> {
                AnalyticsUtils2.sendEventWithExtra(
                    "diy_consultation",
                    "user_actions",
                    "reschedule",
                )

                // BookingActivity needs the expert's username. Without one the screen closes with
                // the generic error instead of opening an empty booking flow.
                val username = expert?.username
                if (username.isNullOrEmpty()) {
                    finishWithError(null)
                    return
                }
                val intent = BookingActivity.createFirstConsultationIntent(
                    this,
                    username,
                    6,
                    true
                )
                startActivityForResult(intent, 3425)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = ""

        // trim removes the space the greeting format leaves when the short display name is empty.
        binding.footerText.text =
            getString(R.string.user_greeting, currentProfile().shortDisplayName).trim()
        binding.actionButton.setOnClickListener(this)
        binding.quaternaryLabel.setOnClickListener(this)

        // The activity is passed for two listener roles, so verification results arrive in
        // onSuccess and onVerificationRequired.
        verifier = OtpVerificationController(
            this, supportFragmentManager, this, this, FeatureFlagPreferences.getInstance()
        )

        // Rating is added only when one was passed, so the analytics event never carries the -1
        // default.
        val paramsMap = mutableMapOf<String, Any>()
        source?.apply { paramsMap["source"] = this }
        if (rating != -1) {
            paramsMap["rating"] = rating
        }
        AnalyticsUtils2.sendEventWithMap("diy_consultation", paramsMap)
    }


    /**
     * dismissAllowingStateLoss avoids the exception a normal dismiss can throw after the activity
     * state has been saved.
     */
    override fun onDestroy() {
        otpDialog?.dismissAllowingStateLoss()
        super.onDestroy()
    }

    /**
     * Delivered on the main thread while the activity is started, because registration happens in
     * onStart and ends in onStop. This is the result of the profile save started in onOtpEntered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(phoneNumberEvent: PhoneNumberEvent) {
        if (ObvivioUtils.isFinished(this)) return
        dismissProgressDialog()

        // The OTP is cleared from the profile whether the save succeeded or failed, so it is never
        // reused.
        currentProfile().clearOtp()
        if (phoneNumberEvent.isSuccess) {
            verifier?.onEmailVerifyRequested()
        } else {
            verifier?.showErrorMessage(phoneNumberEvent.errorReason)
        }
    }

    /**
     * Registering before loading ensures a PhoneNumberEvent posted while the expert loads is
     * received.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
        loadCoachExpert()
    }

    /**
     * The order of teardown matters here. Unregistering and clearing disposables stops late
     * network results and events from touching the UI after the screen is no longer visible.
     */
    override fun onStop() {
        EventBusHelper.unregister(this)
        disposables.clear()
        verifier?.dismissOtpSheet()
        super.onStop()
    }


    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
