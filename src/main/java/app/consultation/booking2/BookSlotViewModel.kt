/*
 * Drives the slot-booking screen: it loads the expert's details, sends analytics for screen
 * actions, and books the chosen slot. Each Rx call runs on the IO scheduler, delivers on the main
 * thread and is registered under a request key so it can be disposed. loadExpertDetails must
 * finish before bookSlot can book, since the expert id comes from the loaded model. A successful
 * booking is held for five seconds before its result is posted, and cancelBooking can drop either
 * stage.
 */
package app.consultation.booking2

import analytics.BaseViewModel
import analytics.SingleEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.consultation_call.ExpertType
import com.obvivio.consultation_call.data.model.api_response.BookSlotApiResponse
import com.obvivio.consultation_call.ui.book_slot.ExpertDetailUseCase
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.schedulers.android.MainScheduler
import schedulers.IoScheduler
import java.util.concurrent.TimeUnit

/**
 * Keys 101 to 104 name Rx subscriptions for addDisposable and disposeRequest; the 200s are error
 * codes handed to errors.setError.
 */
private const val FETCH_EXPERT = 101
private const val REQUEST_BOOK_SLOT = 103
private const val WAIT_BOOK_SLOT = 104
private const val NO_SLOT = 201
private const val SOMETHING_WENT_WRONG = 202

class BookSlotViewModel constructor(
    private val source: String,
    private val expertDetailUseCase: ExpertDetailUseCase,
    private val phoneNoUseCase: PhoneNoUseCase
) : BaseViewModel() {

    /**
     * Null until details load; analytics then send -1 for it and a booking result falls back to
     * DIET_COACH.
     */
    private var expertType: ExpertType? = null

    /**
     * Set when a booking request starts and cleared on request error, after the success is posted,
     * or on cancel; while set, bookSlot ignores further calls.
     */
    private var bookingInProgress = false

    private val _expertDetail = MutableLiveData<UiState<ExpertDetailUiModel>>()
    val expertDetail: LiveData<UiState<ExpertDetailUiModel>> = _expertDetail

    private val _nextStepEvent = MutableLiveData<SingleEvent<Unit>>()
    val nextStepEvent: LiveData<SingleEvent<Unit>> = _nextStepEvent

    private val _bookingResult = MutableLiveData<SingleEvent<UiState<Pair<BookSlotApiResponse,ExpertType>>>>()
    val bookingResult: LiveData<SingleEvent<UiState<Pair<BookSlotApiResponse, ExpertType>>>> =
        _bookingResult

    /**
     * -1 on either field means not yet set, and bookSlot refuses to book in that case.
     */
    private var slotId: Long = -1L
    private var expertId: Int = -1

    /**
     * Defaults to true, and is sent both with the booking request and in the CTA event.
     */
    private var whatsappConsent: Boolean = true

    fun loadExpertDetails() {
        fetchExpertDetail()
    }

    private fun fetchExpertDetail() {
        expertDetailUseCase
            .getExpertDetailUiModel()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<ExpertDetailUiModel>() {
                override fun onSuccess(t: ExpertDetailUiModel) {
                    super.onSuccess(t)
                    // Stored before trackScreenOpen runs, so the screen-open event carries the
                    // real expert type rather than -1.
                    this@BookSlotViewModel.expertType = t.expertType
                    // The booking request is sent with the model's source id.
                    this@BookSlotViewModel.expertId = t.sourceId
                    trackScreenOpen()
                    _expertDetail.postValue(UiState.Success(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    _expertDetail.postValue(UiState.Error(exception = e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    _expertDetail.postValue(UiState.Loading)
                    addDisposable(FETCH_EXPERT, d)
                }
            })
    }

    @Suppress("CyclomaticComplexMethod")
    private fun trackBookingCtaClick() {
        val source = source
        // Five entries: source, expert type (-1 if details have not loaded), a fixed cta_click
        // action, platform and the current WhatsApp consent.
        val eventMap =
            EventMapBuilder.create(5)
                .put(
                    "source", source
                )
                .put(
                    "expert_type", expertType?.value ?: -1
                )
                .put(
                    "user_actions", "cta_click"
                )
                .put(
                    "platform", "android"
                )
                .put(
                    "whatsapp_consent", whatsappConsent
                )
                .build()
        CleverTapUtils2.sendEventWithMap(
            "sp_consultation_addon_booking_page",
            eventMap
        )
    }

    private fun trackScreenOpen() {
        trackUserAction(
            "screen_open"
        )
    }

    @Suppress("CyclomaticComplexMethod")
    private fun trackUserAction(userActionValue: String) {
        val source = source
        val eventMap =
            EventMapBuilder.create(4)
                .put(
                    "source", source
                )
                .put(
                    "user_actions", userActionValue
                )
                .put(
                    "expert_type", expertType?.value ?: -1
                )
                .put(
                    "platform", "android"
                )
                .build()

        CleverTapUtils2.sendEventWithMap(
            "sp_consultation_addon_booking_page",
            eventMap
        )
    }

    fun trackEditSlot() {
        trackUserAction(
            "edit_slot"
        )
    }

    fun trackBackPress() {
        trackUserAction(
            "back_press"
        )
    }

    fun setSlotId(slotId: Long) {
        this.slotId = slotId
    }

    /** Drops a pending booking (its request or its wait), so the slot can be booked again. */
    fun cancelBooking() {
        disposeRequest(REQUEST_BOOK_SLOT)
        disposeRequest(WAIT_BOOK_SLOT)
        // Disposed observers get no callback, so the flag must be reset here or bookSlot would
        // stay blocked.
        bookingInProgress = false
    }

    fun setWhatsappConsent(consent: Boolean) {
        whatsappConsent = consent
    }

    /**
     * Guards run in order and each early exit books nothing: when hasPhoneNo() is true only the
     * next-step event is posted, an unset slot posts NO_SLOT, an unset expert id (details not
     * loaded) posts SOMETHING_WENT_WRONG, and a booking already running makes the call a no-op.
     */
    fun bookSlot() {
        if (phoneNoUseCase.hasPhoneNo()) {
            _nextStepEvent.postValue(SingleEvent(Unit))
            return
        }

        if (slotId == -1L) {
            errors.setError(NO_SLOT, null, "No slot selected")
            return
        }

        if (expertId == -1) {
            errors.setError(SOMETHING_WENT_WRONG, null, "Something went wrong")
            return
        }

        if (bookingInProgress) {
            return
        }

        // Set before subscribing so a second tap during the request hits the guard above instead
        // of sending a duplicate booking.
        bookingInProgress = true

        trackBookingCtaClick()

        expertDetailUseCase
            .bookSlot(
                expertId,
                slotId,
                whatsappConsent
            )
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<BookSlotApiResponse>() {
                override fun onSuccess(t: BookSlotApiResponse) {
                    super.onSuccess(t)
                    awaitThenFinishBooking(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    bookingInProgress = false
                    _bookingResult.postValue(SingleEvent(UiState.Error()))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registered under REQUEST_BOOK_SLOT so cancelBooking can dispose the request
                    // before its response arrives.
                    addDisposable(REQUEST_BOOK_SLOT, d)
                    _bookingResult.postValue(SingleEvent(UiState.Loading))
                }
            })
    }

    /**
     * Holds a successful response for five seconds; the timer's success and its error both post
     * the same success, so only cancelBooking disposing the wait stops it.
     */
    private fun awaitThenFinishBooking(response: BookSlotApiResponse) {
        Single.timer(5, TimeUnit.SECONDS)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<Long>() {
                override fun onSuccess(t: Long) {
                    super.onSuccess(t)
                    postBookingSuccess(response)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    postBookingSuccess(response)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registered under WAIT_BOOK_SLOT, so cancelBooking can stop the delayed
                    // success from being posted.
                    addDisposable(WAIT_BOOK_SLOT, d)
                }
            })
    }

    private fun postBookingSuccess(response: BookSlotApiResponse) {
        // Pairs the response with the loaded expert type, or DIET_COACH if none was stored, then
        // clears the in-progress flag.
        this._bookingResult.postValue(SingleEvent(UiState.Success(Pair(response, expertType ?: ExpertType.DIET_COACH))))
        bookingInProgress = false
    }
}
