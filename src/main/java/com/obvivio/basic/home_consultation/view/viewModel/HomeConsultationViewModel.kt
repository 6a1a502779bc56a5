package com.obvivio.basic.home_consultation.view.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.home_consultation.data.HomeConsultationPref
import com.obvivio.basic.home_consultation.data.api.HomeConsultationService
import com.obvivio.basic.home_consultation.data.model.HomeConsultationBooking
import com.obvivio.basic.home_consultation.data.model.HomeConsultationBookingRequest
import com.obvivio.basic.home_consultation.data.model.SlotTime
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Home-sales consultation: which entry points open the booking bot, the user's booking, and
 * booking or rescheduling a slot. Loading and error states carry request code 1206.
 */
class HomeConsultationViewModel(application: Application) : AndroidViewModel(application) {

    class LoadingState(val code: Int, val isLoading: Boolean)

    class ErrorEvent(val code: Int, val error: Throwable)

    val bookingLiveData = MutableLiveData<HomeConsultationBooking?>()
    private val loadingState = MutableLiveData<LoadingState>()
    private val errorEvent = MutableLiveData<ErrorEvent>()
    private val disposables = CompositeDisposable()

    val isExpectationEnabled: Boolean
        get() = HomeConsultationPref.isExpectationEnabled()

    private val service: HomeConsultationService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(HomeConsultationService::class.java)
    }

    /** Booking needs a signed-in user. */
    fun isValid(): Boolean = ObvivioApp.getInstance().profile.isSignedIn()

    fun isCustomFeedRoshEligible(): Boolean = HomeConsultationPref.isRoshEligible("custom_feed")

    fun isSplashRoshEligible(): Boolean = HomeConsultationPref.isRoshEligible("splash")

    fun isNotificationRoshEligible(): Boolean = HomeConsultationPref.isRoshEligible("notification")

    fun getSelectedBooking(): HomeConsultationBooking? = HomeConsultationPref.getBooking()

    fun getLoadingState(): LiveData<LoadingState> = loadingState

    fun getErrorEvent(): LiveData<ErrorEvent> = errorEvent

    fun book(request: HomeConsultationBookingRequest) {
        run(service.book(request))
    }

    fun reschedule(bookingId: Int, slotTime: SlotTime) {
        run(service.reschedule(bookingId, slotTime))
    }

    private fun run(call: Single<HomeConsultationBooking>) {
        loadingState.value = LoadingState(REQUEST_CODE, true)
        disposables.add(
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ booking ->
                    loadingState.value = LoadingState(REQUEST_CODE, false)
                    HomeConsultationPref.saveBooking(booking)
                    bookingLiveData.value = booking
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
        private const val REQUEST_CODE = 1206
    }
}
