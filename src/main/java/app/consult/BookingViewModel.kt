/*
 * Drives a consultation booking flow in three stages: it loads recommended experts, then an
 * expert's booking slots, then books a chosen slot. Each stage publishes into its own LiveData,
 * first as Loading and then as Failure or Success. fetchExperts picks one of two expert sources by
 * userType, and both paths report an empty result as a failure. Slot results are written by a
 * separate SlotsCallback through getSlotsLiveData. A successful booking records analytics, starts
 * several app-wide refreshes and then posts Success(true).
 */
package app.consult

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.PelmeTorApi
import com.obvivio.basic.expert_selection.PelmeTorUtils
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.free_consultations.FcUpcomingConsultation
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.freetrial.FreeTrialPrefs
import com.obvivio.basic.rest.ExpertConnectApi
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rest.models.BookingSlotResponse
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.NetworkMiddleWare
import com.obvivio.basic.utils.PremiumSchedulerUtil
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.ToastUtils
import garlanix.GarlaNixPrefs
import garlanix.RecommendedExpertsResponse
import util.livedata.ConsumableState
import constants.SourceNames
import app.obvevex.ObveVexManager
import retrofit2.Call

class BookingViewModel(private val app: Application) : AndroidViewModel(app) {

    /**
     * Each of the three LiveData fields is created once and returned by its fetch or getter
     * method, so observers keep the same object while repeated calls overwrite its value.
     */
    private val expertsLiveData: MutableLiveData<ConsumableState<RecommendedExpertsResponse>> =
        MutableLiveData()
    private val slotsLiveData: MutableLiveData<ConsumableState<List<BookingSlot>>> = MutableLiveData()
    private val bookingResultLiveData: MutableLiveData<ConsumableState<Boolean>> = MutableLiveData()

    /**
     * Posts Loading before starting the request, so an observer of the returned LiveData sees
     * Loading first; userType 1 takes the FT source and any other value takes the FC source.
     */
    fun fetchExperts(userType: Int): MutableLiveData<ConsumableState<RecommendedExpertsResponse>> {
        expertsLiveData.value = ConsumableState.Loading()
        if (userType == 1) {
            loadFtExperts()
            ToastUtils.showMessageForDebug("Getting FT coach...")
        } else {
            loadFcExperts()
            ToastUtils.showMessageForDebug("Getting FC coach...")
        }
        return expertsLiveData

    }

    private fun loadFcExperts() {
        ExpertConnectApi.getFcExpertSingle()
            .compose(RxSchedulers.io())
            .subscribe(object :
                SingleObserverAdapter<retrofit2.Response<RecommendedExpertsResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    expertsLiveData.value = ConsumableState.Failure(e)
                }

                override fun onSuccess(t: retrofit2.Response<RecommendedExpertsResponse>) {
                    super.onSuccess(t)
                    // A non-2xx response, a null body and an empty recommendedExperts list all go
                    // through onError, so observers get one Failure with "Experts not available"
                    // rather than a Success with nothing to show.
                    if (!t.isSuccessful || t.body()?.recommendedExperts.isNullOrEmpty()) {
                        onError(IllegalStateException("Experts not available"))
                        return
                    }
                    expertsLiveData.value = ConsumableState.Success(t.body())
                }
            })

    }

    private fun loadFtExperts() {
        // mapExperts turns any unsuccessful or empty response into an empty list, and onSuccess
        // below then reports that list as a failure; only errors raised by the Single itself reach
        // onError directly.
        PelmeTorApi.getExpertsBySource(SourceNames.getSourceName(4))
            .map(::mapExperts)
            .compose(RxSchedulers.io())
            .subscribe(object : SingleObserverAdapter<List<RecommendedExpert>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    expertsLiveData.value = ConsumableState.Failure(e)
                }

                override fun onSuccess(t: List<RecommendedExpert>) {
                    super.onSuccess(t)
                    if (t.isEmpty()) {
                        onError(IllegalStateException("Experts not available"))
                        return
                    }
                    expertsLiveData.value = ConsumableState.Success(RecommendedExpertsResponse(t))
                }
            })

    }

    /**
     * Uses app to build the RecommendedExpert objects, and returns emptyList for a failed HTTP
     * status or a null or empty array instead of throwing.
     */
    private fun mapExperts(response: retrofit2.Response<Array<ExpertMinimalInfo>>): List<RecommendedExpert> {
        val data = response.body()
        return if (!response.isSuccessful || data.isNullOrEmpty()) {
            emptyList()
        } else {
            PelmeTorUtils.toRecommendedExperts(
                app,
                data.toList()
            )
        }
    }

    /**
     * Results arrive through SlotsCallback, which writes into slotsLiveData via getSlotsLiveData;
     * the same LiveData is returned here so the caller can observe it.
     */
    fun getSlotsForExpert(expertUsername: String): MutableLiveData<ConsumableState<List<BookingSlot>>> {
        slotsLiveData.value = ConsumableState.Loading()
        User.getBookingSlotsForExpertSingle(expertUsername)
            .compose(RxSchedulers.io())
            .subscribe(SlotsCallback(expertUsername, this))
        return slotsLiveData
    }

    fun getSlotsLiveData(): MutableLiveData<ConsumableState<List<BookingSlot>>> {
        return slotsLiveData
    }

    fun bookSlot(selectedSlot: BookingSlot) {
        // The call is only built here, and getResponse runs it at the end of this method after
        // Loading has been posted.
        val call = User.bookSlotWithAutobook(selectedSlot.getSlotId(), 17, false)
        bookingResultLiveData.value = ConsumableState.Loading()
        object : NetworkMiddleWare<BookingSlotResponse>() {
            override fun onFailure(call: Call<BookingSlotResponse>, t: Throwable) {
                CleverTapUtils.sendEventWithExtra(
                    "free_trial", "call_book_status", "failed"
                )
                bookingResultLiveData.value = ConsumableState.Failure(t)
            }

            override fun onResponse(
                call: Call<BookingSlotResponse>,
                response: retrofit2.Response<BookingSlotResponse>
            ) {
                // For a non-2xx response, the parsed error body drives both the toast and the
                // Failure message; if parsing yields null, the Failure carries a null message.
                if (!response.isSuccessful) {
                    val error = ApiErrorUtils.parseErrorBody(response)
                    ApiErrorUtils.showResponseErrorToast(response, error)
                    CleverTapUtils.sendEventWithExtra(
                        "free_trial", "call_book_status", "failed"
                    )
                    bookingResultLiveData.value = ConsumableState.Failure(Throwable(error?.message))
                    return
                }
                val slot = response.body()?.slotReassignment
                // The slot counts as reassigned only when the server returns a non-zero id that
                // differs from the requested one: selecting id 42 and getting back 57 shows the
                // rebooked toast and logs booked_another, while getting back 0 or 42 logs success.
                if (slot != null && slot.getSlotId() != 0 && slot.getSlotId() != selectedSlot.getSlotId()) {
                    ToastUtils.showMessage(R.string.consult_slot_automatic_rebooked_msg)
                    FreeTrialPrefs.getInstance().setAutoBookedSlot(selectedSlot).applyChanges()
                    CleverTapUtils.sendEventWithExtra(
                        "free_trial", "call_book_status", "booked_another"
                    )
                } else {
                    CleverTapUtils.sendEventWithExtra(
                        "free_trial", "call_book_status", "success"
                    )
                }
                // Both outcomes count as a booking, so these refresh steps run either way, and
                // Success(true) is posted only after all of them have been started.
                PremiumSchedulerUtil.fetchUpcomingCallAndHistory(false, null)
                ObveVexManager.sync(true)
                GarlaNixPrefs.getInstance().saveUpcomingConsultation(FcUpcomingConsultation(selectedSlot))
                ProfileExtrasHelper.fetchProfileExtrasAsync()
                ProfileSaveJobIntentService.enqueue(getAppContext())
                bookingResultLiveData.value = ConsumableState.Success(true)
            }
        }.getResponse(call)

    }

    /**
     * Returns the Application passed to the constructor, which is used above to enqueue the
     * profile save.
     */
    fun getAppContext() = app

    fun getBookingResultLiveData(): MutableLiveData<ConsumableState<Boolean>> {
        return bookingResultLiveData
    }
}
