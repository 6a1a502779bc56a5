/*
 * Drives the expert-booking screen: each request method starts an RxJava Single, registers its
 * subscription under a fixed key through addDisposable, and reports progress into its own LiveData
 * as a ConsumableState that moves from Loading to Success or Failure. Observers read these through
 * the bookingLive, reassignmentLive, bookingSlotsLive and fcExpertLive getters, which hand out the
 * mutable holders themselves. Auto-booking differs from plain booking because its result passes
 * through postResult, which checks whether the server moved the booking to another slot, and it
 * can be held back five seconds before that result is posted.
 */
package expert.booking

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.analytics6.FreemiumPaidConsultationAnalytics
import app.diy.analytics.DiyConsultationAnalytics
import com.google.gson.JsonElement
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.booking_scheduler.BookingApi
import com.obvivio.basic.booking_scheduler.model.BookingRequest
import com.obvivio.basic.constants.BookingConstants.CallType
import com.obvivio.basic.rest.ExpertConnectApi
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rest.models.BookingSlotResponse
import com.obvivio.basic.utils.Profile
import garlanix.RecommendedExpertsResponse
import io.reactivex.Single
import retrofit2.Response
import io.reactivex.disposables.Disposable
import util.livedata.ConsumableState
import java.util.concurrent.TimeUnit

class BookingSlotViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val fcExpertLiveData = MutableLiveData<ConsumableState<RecommendedExpertsResponse>>()
    private val bookingSlotsLiveData =
        MutableLiveData<ConsumableState<List<BookingSlot>>>()
    /**
     * Pairs the raw server response with the slot that was requested, so observers know which slot
     * the result belongs to.
     */
    private val bookingLiveData = MutableLiveData<ConsumableState<Pair<Response<JsonElement>, BookingSlot>>>()
    /**
     * The Boolean is true when the booking stayed on the selected slot and false when postResult
     * found a different reassigned slot, which is then the paired slot.
     */
    private val reassignmentLiveData = MutableLiveData<ConsumableState<Pair<Boolean, BookingSlot>>>()

    /**
     * Loading is set in onSubscribe, so it always reaches observers before the Success or Failure
     * from the same call.
     */
    fun bookSlot(selectedSlot: BookingSlot, profile: Profile) {
        BookingApi.bookSlot(BookingRequest(selectedSlot.getSlotId(), profile.username, 7))
            .compose(RxSchedulers.singleTransformer())
            .subscribe(object : SingleObserverAdapter<Response<JsonElement>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    bookingLiveData.value = ConsumableState.Failure(e)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(DISPOSABLE_REQUEST_BOOKING_SLOT, disposable)
                    bookingLiveData.value = ConsumableState.Loading()
                }

                override fun onSuccess(t: Response<JsonElement>) {
                    super.onSuccess(t)
                    bookingLiveData.value = ConsumableState.Success(t to selectedSlot)
                }
            })
    }

    /**
     * Results, including the delayed ones, are posted to reassignmentLiveData, never to
     * bookingLiveData.
     */
    fun autoBookSlot(
        selectedSlot: BookingSlot,
        withDelay: Boolean,
        bookingSourceId: Int,
        isWhatsAppConsentAllowed: Boolean?,
        preferredCallType: Int
    ) {
        // An unknown preferredCallType, for which fromValue returns null, falls back to audio.
        val callType: CallType = CallType.fromValue(preferredCallType) ?: CallType.CALL_TYPE_AUDIO
        // A bookingSourceId of -1 is sent as 18; any other value is sent unchanged, so 5 stays 5.
        User.bookSlotWithAutoBookSingle(
            selectedSlot.getSlotId(),
            // -1 means no booking source was given
            if (bookingSourceId == -1) 18 else bookingSourceId,
            callType.value,
            isWhatsAppConsentAllowed
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<BookingSlotResponse>() {
                override fun onSuccess(t: BookingSlotResponse) {
                    super.onSuccess(t)
                    // With withDelay, a five-second timer runs first and AutoBookDelayObserver
                    // posts the captured response when it fires; observers see Loading for that
                    // extra time.
                    if (withDelay) {
                        Single.timer(5, TimeUnit.SECONDS)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(AutoBookDelayObserver(this@BookingSlotViewModel, t,selectedSlot))
                    } else {
                        postResult(
                            t, selectedSlot, this@BookingSlotViewModel
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    reassignmentLiveData.value = ConsumableState.Failure(e)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(DISPOSABLE_REQUEST_AUTO_BOOKING_SLOT, disposable)
                    reassignmentLiveData.value = ConsumableState.Loading()
                }
            })
    }

    /**
     * The reassigned slot wins only when it exists, has a non-zero id and differs from the
     * selection. For example, selected id 42 with reassignment id 57 posts false to the slot with
     * id 57, while reassignment id 42 or 0 posts true to the selected slot.
     */
    private fun postResult(
        response: BookingSlotResponse,
        selectedSlot: BookingSlot,
        bookingSlotViewModel: BookingSlotViewModel
    ) {
        val slotReassignment = response.slotReassignment
        if (slotReassignment != null && slotReassignment.getSlotId() != 0 && slotReassignment.getSlotId() != selectedSlot.getSlotId()) {
            bookingSlotViewModel.reassignmentLiveData.value =
                ConsumableState.Success(false to slotReassignment)
        } else {
            bookingSlotViewModel.reassignmentLiveData.value =
                ConsumableState.Success(
                    true to selectedSlot
                )
        }
    }

    val bookingLive get() = bookingLiveData

    val reassignmentLive get() = reassignmentLiveData

    /**
     * Replaces the slot list state for each call, and an empty list from the server is still
     * posted as Success.
     */
    fun loadExpertSlots(expertUsername: String) {
        User.getBookingSlotsForExpertSingle(expertUsername)
            .compose(RxSchedulers.singleTransformer())
            .subscribe(object : SingleObserverAdapter<List<BookingSlot>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    bookingSlotsLiveData.value = ConsumableState.Failure(e)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(DISPOSABLE_REQUEST_BOOKING_SLOTS, disposable)
                    bookingSlotsLiveData.value = ConsumableState.Loading()
                }

                override fun onSuccess(t: List<BookingSlot>) {
                    super.onSuccess(t)
                    bookingSlotsLiveData.value = ConsumableState.Success(t)
                }
            })
    }

    val bookingSlotsLive get() = bookingSlotsLiveData

    /**
     * Success is posted only when the HTTP response is successful and its body has a non-empty
     * recommendedExperts list; any other response posts no new state after Loading.
     */
    fun loadFcExpert() {
        ExpertConnectApi.getFcExpertSingle()
            .compose(RxSchedulers.singleTransformer())
            .subscribe(object : SingleObserverAdapter<Response<RecommendedExpertsResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    fcExpertLiveData.value = ConsumableState.Failure(e)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(DISPOSABLE_REQUEST_FC_EXPERT, disposable)
                    fcExpertLiveData.value = ConsumableState.Loading()
                }

                override fun onSuccess(t: Response<RecommendedExpertsResponse>) {
                    super.onSuccess(t)
                    if (t.isSuccessful) {
                        if (!t.body()?.recommendedExperts.isNullOrEmpty()) {
                            fcExpertLiveData.value = ConsumableState.Success(t.body()!!)
                        }
                    }
                }
            })
    }

    val fcExpertLive get() = fcExpertLiveData

    /**
     * isSpFc is checked first, so when both flags are true only the DIY analytics call is made;
     * when neither is true nothing is tracked.
     */
    fun trackAction(action: String, isSpFc: Boolean, isLowCostFc: Boolean) {
        when {
            isSpFc -> DiyConsultationAnalytics.trackUserActionWithoutFlag(action)
            isLowCostFc -> FreemiumPaidConsultationAnalytics.trackUserAction(action)
        }
    }

    /**
     * Keys under which each request's subscription is registered with addDisposable; each request
     * type has its own key, and the auto-booking key is private.
     */
    companion object {
        const val DISPOSABLE_REQUEST_BOOKING_SLOT = 907858
        const val DISPOSABLE_REQUEST_BOOKING_SLOTS = 907857
        const val DISPOSABLE_REQUEST_FC_EXPERT = 907856
        private const val DISPOSABLE_REQUEST_AUTO_BOOKING_SLOT = 14657
    }

    /**
     * Posts the booked slot's result once the auto-booking delay has run out.
     */
    private class AutoBookDelayObserver(
        private val viewModel: BookingSlotViewModel,
        private val response: BookingSlotResponse,
        private val selectedSlot: BookingSlot
    ) : SingleObserverAdapter<Long>() {
        /**
         * The timer's emitted value is ignored; only the response and slot captured when the
         * observer was created are used.
         */
        override fun onSuccess(t: Long) {
            super.onSuccess(t)
            viewModel.postResult(response, selectedSlot, viewModel)
        }
    }
}
