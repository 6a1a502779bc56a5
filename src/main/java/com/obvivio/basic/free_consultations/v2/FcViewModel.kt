/*
 * Backs a coach-booking screen with three LiveData streams: the chosen coach, that coach's booking
 * slots, and the booking result. Each request first posts Loading, then runs an Rx single or a
 * Retrofit call and posts Success or Error. An empty list or missing body is turned into an Error
 * carrying an IllegalStateException. Data flows from the coach list to an expert username, then to
 * its slots, and a chosen BookingSlot goes to bookSlot. A successful booking triggers several
 * schedule, profile and consultation refreshes before Success is posted.
 */
package com.obvivio.basic.free_consultations.v2

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import consultation.ConsultationTracker
import consultation.ExpertListResponse

import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.expert_selection.ExpertFetchApi
import com.obvivio.basic.expert_selection.PelmeTorHelper
import com.obvivio.basic.free_consultations.FcUpcomingConsultation
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.freetrial.FreeTrialManager
import com.obvivio.basic.hvc.HvcManager
import com.obvivio.basic.R
import com.obvivio.basic.qualified_bucket.ObveVexApi
import com.obvivio.basic.rest.ExpertConnectApi
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rest.models.BookingSlotResponse
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.NetworkMiddleWare
import com.obvivio.basic.utils.PremiumSchedulerUtil
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.ToastUtils

import retrofit2.Call
import retrofit2.Response

import com.obvivio.stories.helper.ResultEvent as DataResult

import constants.SourceNames

class FcViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Each fetch method hands back the same field objects on every call, so the latest request
     * overwrites earlier states.
     */
    private val coachLiveData = MutableLiveData<DataResult<ExpertListResponse>>()
    private val slotsLiveData = MutableLiveData<DataResult<List<BookingSlot>>>()
    private val bookingStatusLiveData = MutableLiveData<DataResult<Boolean>>()

    /**
     * userType 1 uses the free-trial lookup, and every other value, such as 0 or 2, uses the Fc
     * expert endpoint. Loading is posted before either request starts.
     */
    fun fetchCoach(userType: Int): MutableLiveData<DataResult<ExpertListResponse>> {
        coachLiveData.value = DataResult.Loading()

        if (userType == 1) {
            fetchExpertForFreeTrial()
            ToastUtils.showMessageForDebug("Getting FT coach...")
        } else {
            fetchFcExpert()
            ToastUtils.showMessageForDebug("Getting FC coach...")
        }


        return coachLiveData
    }

    private fun fetchExpertForFreeTrial() {
        val sourceName = SourceNames.getSourceName(4)

        // An unsuccessful response or an empty body is mapped to an empty list here, not to an
        // error. onSuccess then turns that empty list into the error.
        ExpertFetchApi.fetchExperts(sourceName)
            .map { response ->
                val experts = response.body()
                // A null body fails this check and is handled like an empty list below.
                if (response.isSuccessful && (experts != null && experts.isNotEmpty())) {
                    // The non-null assertion cannot throw here, because the condition above
                    // already checked that experts is not null.
                    PelmeTorHelper.getRecommendedExperts(app, experts!!.toList())
                } else {
                    emptyList()
                }
            }
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : RxSingleObserver<List<RecommendedExpert>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    coachLiveData.value = DataResult.Error(e)
                }

                override fun onSuccess(response: List<RecommendedExpert>) {
                    super.onSuccess(response)
                    if (response.isEmpty()) {
                        // Sending the empty case through onError keeps a single error path:
                        // observers get Error("Experts not available").
                        onError(IllegalStateException("Experts not available"))
                    } else {
                        coachLiveData.value = DataResult.Success(ExpertListResponse(response))
                    }
                }
            })
    }

    private fun fetchFcExpert() {
        ExpertConnectApi.getFcExpertSingle()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : RxSingleObserver<Response<ExpertListResponse>>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    coachLiveData.value = DataResult.Error(e)
                }

                override fun onSuccess(response: Response<ExpertListResponse>) {
                    super.onSuccess(response)
                    // A null body makes experts null through the safe call, and isNullOrEmpty is
                    // true for that. So the else branch runs, and body()!! below only executes
                    // when the body is present.
                    if (response.isSuccessful && !response.body()?.experts.isNullOrEmpty()) {
                        coachLiveData.value = DataResult.Success(response.body()!!)
                    } else {
                        onError(IllegalStateException("Experts not available"))
                    }
                }
            })
    }


    fun getSlotsLiveData() = slotsLiveData

    fun getBookingStatusLiveData() = bookingStatusLiveData

    /**
     * This is a nested class, not an inner one, so it receives the view model explicitly and
     * writes into its slots stream. An empty slot list becomes an Error whose message names the
     * expert, for example "Slots not available for " followed by the username.
     */
    class SlotsCallback(private val expertUsername: String,
                        private val model: FcViewModel) : RxSingleObserver<List<BookingSlot>>() {

        override fun onError(e: Throwable) {
            super.onError(e)
            model.getSlotsLiveData().value = DataResult.Error(e)
        }

        override fun onSuccess(response: List<BookingSlot>) {
            super.onSuccess(response)
            if (response.isEmpty()) {
                onError(IllegalStateException("Slots not available for $expertUsername"))

            } else {
                model.getSlotsLiveData().value = DataResult.Success(response)
            }
        }
    }

    fun fetchSlotsForExpert(expertUsername: String): MutableLiveData<DataResult<List<BookingSlot>>> {
        slotsLiveData.value = DataResult.Loading()

        User.getBookingSlotsForExpertSingle(expertUsername)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(SlotsCallback(expertUsername, this))

        return slotsLiveData
    }

    fun bookSlot(selectedSlot: BookingSlot) {

        // The call is only built here. It executes when getResponse receives it at the end of the
        // method, after Loading has been posted.
        val bdCall = User.bookSlotWithAutobook(selectedSlot.slotId, 17, false)

        bookingStatusLiveData.value = DataResult.Loading()

        // Both a transport failure and a non-2xx response post Error and send a "failed" analytics
        // event. Only a 2xx response reaches the refresh steps.
        object : NetworkMiddleWare<BookingSlotResponse>() {

            override fun onFailure(call: Call<BookingSlotResponse>, t: Throwable) {
                AnalyticsUtils.sendEventWithExtra("free_trial", "call_book_status", "failed")
                bookingStatusLiveData.value = DataResult.Error(t)
            }

            override fun onResponse(call: Call<BookingSlotResponse>, response: Response<BookingSlotResponse>) {
                if (!response.isSuccessful) {
                    val errorResponse = ResponseErrorUtils.getErrorResponse(response)
                    ResponseErrorUtils.handleErrorResponse(response, errorResponse)
                    AnalyticsUtils.sendEventWithExtra("free_trial", "call_book_status", "failed")
                    // The message is taken from the parsed error body. If that parse yields null,
                    // the Throwable carries a null message.
                    bookingStatusLiveData.value = DataResult.Error(Throwable(errorResponse?.message))
                    return
                }

                val bookingSlotResponse = response.body()
                val slotReassignment = bookingSlotResponse?.slotReassignment
                // A reassignment counts only when it is present, its slotId is nonzero, and it
                // differs from the selected one. For example, selected 42 and reassigned 57 shows
                // the toast, stores the slot and logs "booked_another". Reassigned 0 or 42 logs
                // "success" instead.
                if (slotReassignment != null && slotReassignment.slotId != 0 && slotReassignment.slotId != selectedSlot.slotId) {
                    if (selectedSlot.slotId != slotReassignment.slotId) {
                        ToastUtils.showMessage(R.string.usual_slot_not_available_booking_this_instead)
                    }
                    FreeTrialManager.getInstance().setBookedSlot(selectedSlot).applyChanges()
                    AnalyticsUtils.sendEventWithExtra("free_trial", "call_book_status", "booked_another")
                } else {
                    AnalyticsUtils.sendEventWithExtra("free_trial", "call_book_status", "success")
                }

                // These refreshes run for both success branches. They are started before Success
                // is posted, so observers never see Success without them having been launched.
                PremiumSchedulerUtil.fetchUpcomingCallAndHistory(false, null)
                HvcManager.refresh(app)
                ObveVexApi.sync(true)
                ConsultationTracker.getInstance().add(FcUpcomingConsultation(selectedSlot))
                ProfileExtrasHelper.fetchProfileExtrasAsync()
                ProfileSaveJobIntentService.enqueue(app)

                // Success always carries true; failures post Error and never Success(false).
                bookingStatusLiveData.value = DataResult.Success(true)
            }

        }.getResponse(bdCall)
    }
}
