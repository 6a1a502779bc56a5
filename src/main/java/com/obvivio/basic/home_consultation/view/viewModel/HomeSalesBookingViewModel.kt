package com.obvivio.basic.home_consultation.view.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.booking_scheduler.BookingApi
import com.obvivio.basic.home_consultation.data.api.HomeConsultationService
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.BookingUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The free home-sales consultation slots of one booking type (1 online, 2 in person), grouped by
 * date and then by time of day. Loading and error states carry request code 2340; a failed fetch
 * posts null slots.
 */
class HomeSalesBookingViewModel(application: Application, private val bookType: Int) :
    AndroidViewModel(application) {

    class LoadingState(private val code: Int, private val loading: Boolean) {
        fun code(): Int = code
        fun isLoading(): Boolean = loading
    }

    class ErrorEvent(private val code: Int, val error: Throwable) {
        fun code(): Int = code
    }

    private val bookingSlots = MutableLiveData<HashMap<String, HashMap<String, List<BookingSlot>>>?>()
    private val loadingState = MutableLiveData<LoadingState>()
    private val errorEvent = MutableLiveData<ErrorEvent>()
    private val disposables = CompositeDisposable()

    private val service: HomeConsultationService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(HomeConsultationService::class.java)
    }

    fun bookingSlots(): LiveData<HashMap<String, HashMap<String, List<BookingSlot>>>?> = bookingSlots

    fun loadingState(): LiveData<LoadingState> = loadingState

    fun errorEvent(): LiveData<ErrorEvent> = errorEvent

    fun fetchSlots() {
        loadingState.value = LoadingState(REQUEST_CODE, true)
        disposables.add(
            Single.zip(BookingApi.getPreferredDayTimes(), service.getSlots(bookType)) { dayTimes, slots ->
                BookingUtils.convertDateListToSlots(dayTimes, slots)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ slots ->
                    loadingState.value = LoadingState(REQUEST_CODE, false)
                    bookingSlots.value = if (slots.isEmpty()) null else slots
                }, { error ->
                    loadingState.value = LoadingState(REQUEST_CODE, false)
                    CrashReporter.logException(error)
                    errorEvent.value = ErrorEvent(REQUEST_CODE, error)
                })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        private const val REQUEST_CODE = 2340
    }
}
