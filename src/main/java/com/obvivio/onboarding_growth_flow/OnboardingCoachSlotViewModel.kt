/*
 * Runs the onboarding coach-booking network calls and reports their outcomes to screens through
 * LiveData. Each of the three request methods builds a request and calls CoachApi on the IO
 * scheduler. Inside map it records the slot in the repository when the response counts as a
 * success, then delivers the result on the main thread. The real-time and slot bookings post a
 * pair of an optional message and a payload; the sign-up booking posts the raw Response, or null
 * on failure. The remaining methods hand prompts, navigation and coach details to the repository
 * or CoachOnboardingUtils.
 */
package com.obvivio.onboarding_growth_flow

import analytics.BaseAndroidViewModel
import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import auth.LoginRequest2 as SignUpRequest
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.onboarding_growth_flow.coach_guidance_pre_sign_up.BookSlotWithSignUpResponse
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import onboarding.BookSlotRequest
import app.res2.BookSlotResponse
import app.res2.CoachApi
import app.res2.CoachOnboardingUtils
import onboarding.ExpertBookingRequest
import app.res2.OnboardingLoadingRepository
import app.res2.BookRealTimeCoachResponse as RealTimeCoachResponse
import org.koin.core.component.inject
import retrofit2.Response
import java.util.Locale

/**
 * View model for onboarding screens to perform real-time expert booking API call or fetching slots list.
 */
class OnboardingCoachSlotViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Resolved lazily through Koin on first access and shared by every method that records slots,
     * saves sign-up data, shows prompts or navigates.
     */
    private val repository: OnboardingLoadingRepository by inject()

    /**
     * The first value is a message and the second the returned slots. Observers can also receive a
     * plain null, posted when a successful booking comes back with no slots.
     */
    private val slotsLiveData = MutableLiveData<Pair<String?, List<BaseSlot>?>>()

    // holds data if we are booking slot with sign up
    private val signUpBookingLiveData = MutableLiveData<Response<BookSlotWithSignUpResponse>?>()

    /**
     * The first value is null only on success. On a non-2xx response, the body is posted beside
     * the error message.
     */
    private val velroVexLiveData = MutableLiveData<Pair<String?, RealTimeCoachResponse?>>()


    /**
     * Recording happens in map, so it runs on the IO thread before onSuccess posts anything. A
     * successful response with a null flowType still posts success but only logs an exception
     * instead of recording.
     */
    fun fetchVelroVex(
            expertId: Int,
            sourceId: Int,
            flowType: String?
    ) {
        val request = ExpertBookingRequest(expertId, sourceId)
        CoachApi.bookRealTime(request)
            .map { t: Response<RealTimeCoachResponse> ->
                if (t.isSuccessful) {
                    if (flowType != null) {
                        // Lowercasing with Locale.US keeps the key the same on every device
                        // locale, so "REAL_TIME" always becomes "real_time". The slot argument is
                        // null because a real-time booking has no chosen slot.
                        repository.recordSlot(flowType.lowercase(Locale.US), null)
                    } else {
                        CrashReporter.logException(IllegalArgumentException("Flow type null"))
                    }
                }
                // The response passes through unchanged; map exists only for the recording side
                // effect.
                t
            }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<Response<RealTimeCoachResponse>>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Reached on network failures and on anything thrown inside map, such as from
                    // recordSlot. The pair carries the generic error text and no body.
                    velroVexLiveData.postValue(
                            Pair(
                                    BaseApplication.getContext().getString(StringResourceIds.genericErrorMessage),
                                    null
                            )
                    )
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Each request registers its subscription under its own key: 1079 here, 1078
                    // for bookSlot and 1080 for the sign-up booking.
                    addDisposable(1079, d)
                }

                override fun onSuccess(t: Response<RealTimeCoachResponse>) {
                    super.onSuccess(t)
                    val model = t.body()
                    if (!t.isSuccessful) {
                        // The message comes from the parsed error body. Retrofit leaves body()
                        // null for unsuccessful responses, so model is normally null here.
                        velroVexLiveData.postValue(
                                Pair(
                                        ErrorMessageUtils.getErrorMessage(
                                                t,
                                                ErrorMessageUtils.parseErrorBody(t)
                                        ),
                                        model
                                )
                        )
                        return
                    }
                    velroVexLiveData.postValue(Pair(null, model))
                }
            })
    }


    /**
     * Recording needs both a 2xx response and a null or empty errorCode in the body. Posting in
     * onSuccess checks only the HTTP status. So a 200 whose body carries an errorCode is not
     * recorded, yet its slots and message are still posted.
     */
    fun bookSlot(
            slot: BaseSlot,
            sourceId: Int,
            whatsappConsent: Boolean,
            flowType: String?
    ) {
        // The request carries the slot's id, the source and the WhatsApp consent flag.
        CoachApi.bookSlot(
                BookSlotRequest(
                        slot.getSlotId(),
                        sourceId,
                        whatsappConsent
                )
        )
                .map { response ->
                    val bookingResponse = response?.body()
                    if (response.isSuccessful && bookingResponse?.errorCode.isNullOrEmpty()) {
                        if (flowType != null) {
                            repository.recordSlot(flowType.lowercase(Locale.US), slot)
                        } else {
                            CrashReporter.logException(IllegalArgumentException("Flow type null"))
                        }
                    }
                    response
                }
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : SingleObserverAdapter<Response<BookSlotResponse>>() {

                    override fun onError(e: Throwable) {
                        // This override does not call super.onError, unlike fetchVelroVex;
                        // the failure is logged with its cause and a generic message is posted
                        // instead.
                        CrashReporter.logException(Exception("booking slot api error", e))
                        slotsLiveData.postValue(
                                Pair(
                                        BaseApplication.getContext().getString(StringResourceIds.genericErrorMessage),
                                        null
                                )
                        )
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(1078, d)
                    }

                    override fun onSuccess(t: Response<BookSlotResponse>) {
                        super.onSuccess(t)
                        val bookingResponse = t.body()

                        if (!t.isSuccessful) {
                            // For a non-2xx response, the error-body message is posted with a null
                            // slot list.
                            slotsLiveData.postValue(
                                    Pair(
                                            ErrorMessageUtils.getErrorMessage(
                                                    t,
                                                    ErrorMessageUtils.parseErrorBody(t)
                                            ),
                                            null
                                    )
                            )
                            return
                        }

                        val slots = bookingResponse?.expertSlots

                        // Null or empty expertSlots makes the LiveData value itself null rather
                        // than a pair. Anything thrown while posting is sent to CrashReporter
                        // instead of failing the observer.
                        if (!t.isSuccessful || slots.isNullOrEmpty()) {
                            try {
                                slotsLiveData.postValue(null)
                            } catch (e: Throwable) {
                                CrashReporter.logException(e)
                            }
                            return
                        }

                        // A non-blank body message wins. A message of only spaces falls back to
                        // ErrorMessageUtils built from the response.
                        val msg = if (bookingResponse?.message.isNullOrBlank()) {
                            ErrorMessageUtils.getErrorMessage(t, ErrorMessageUtils.parseErrorBody(t))
                        } else {
                            bookingResponse?.message
                        }
                        // Reached only for a 2xx response with at least one slot.
                        slotsLiveData.postValue(Pair(msg, slots))
                    }
                })
    }

    /**
     * Signing up and booking happen in one call. The sign-up response is saved with the phone
     * number, and the slot is recorded, only when the response is 2xx, the body is present and
     * bookingData.success is true. Both run in map on the IO thread, with the save first.
     */
    fun bookSlotWithSignUp(
            signUpPostBody: SignUpRequest,
            flowType: String?,
            slot: BaseSlot,
            phoneNumber: String
    ) {
        CoachApi.bookSlotWithSignUp(signUpPostBody)
            .map { response ->
                val bookingResponse = response?.body()
                if (response.isSuccessful && bookingResponse != null) {
                    val bookingData = bookingResponse.bookingData
                    if (bookingData?.success == true) {
                        repository.saveSignUpResponse(bookingResponse.mapToSignUpResponse(), phoneNumber)
                        if (flowType != null) {
                            repository.recordSlot(flowType.lowercase(Locale.US), slot)
                        } else {
                            CrashReporter.logException(IllegalArgumentException("Flow type null"))
                        }
                    }
                }
                response
            }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<Response<BookSlotWithSignUpResponse>>() {

                override fun onError(e: Throwable) {
                    CrashReporter.logException(Exception("booking slot api error", e))
                    // A null value signals a failed call. There is no error message here, unlike
                    // the other two flows.
                    signUpBookingLiveData.postValue(null)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1080, d)
                }

                override fun onSuccess(t: Response<BookSlotWithSignUpResponse>) {
                    super.onSuccess(t)
                    // The whole Response is posted even when it is non-2xx or bookingData.success
                    // is false, so observers must check status and body themselves.
                    signUpBookingLiveData.postValue(t)
                }
            })
    }

    fun tryShowCoachPrompt(context: Context, canShowPrompt: Boolean): Boolean {
        // The boolean comes straight from the repository, which decides whether the prompt is
        // shown.
        return repository.showPrompt(context, canShowPrompt)
    }

    /**
     * This getter returns the mutable type, so callers can post to it. The other two getters
     * expose read-only LiveData.
     */
    fun getVelroVexLiveData(): MutableLiveData<Pair<String?, RealTimeCoachResponse?>> {
        return velroVexLiveData
    }

    fun getSlotsLiveData(): LiveData<Pair<String?, List<BaseSlot>?>> = slotsLiveData

    fun getSignUpBookingLiveData(): LiveData<Response<BookSlotWithSignUpResponse>?> =
            signUpBookingLiveData

    fun getSelectedCoachId(): Int = repository.getSelectedCoachId()

    fun getSelectedCoachName(): String? = repository.getCoachName()

    fun openCoachUrl(
            activity: Activity,
            url: String? = null,
            skipCoachBusy: Boolean = false
    ) {
        // The defaults (no url, skipCoachBusy false) are what proceedAfterSignUp relies on.
        CoachOnboardingUtils.openNextScreen(activity, url, skipCoachBusy)
    }

    fun updateLoginStatus(context: Context, isLogin: Boolean) {
        repository.navigateAfterLogin(context, isLogin)
    }

    /**
     * Called once a booking is confirmed: a user of the pre/post sign-up flow goes on to sign up
     * (the launch screen's sign-up); anyone else stays where they are.
     */
    fun signUpBooking(context: Context) {
        // Outside the pre/post sign-up flow nothing happens. Inside it, navigation runs with
        // isLogin set to false.
        if (LaunchIntentPreference.instance.isPrePostSignupFlow()) {
            updateLoginStatus(context, false)
        }
    }

    /** Goes on from a sign-up whose call was not booked: the onboarding's next screen. */
    fun proceedAfterSignUp(activity: Activity) {
        openCoachUrl(activity)
    }

    fun showCoachCallDialog(context: Context, coachName: String?, coachImage: String?, callTime: String?) {
        // isRegistrationOnly is always false here. The nullable name, image and time are passed
        // through unchecked.
        repository.showCoachCard(
            context = context,
            coachName = coachName,
            coachImage = coachImage,
            callTime = callTime,
            isRegistrationOnly = false
        )
    }

}
