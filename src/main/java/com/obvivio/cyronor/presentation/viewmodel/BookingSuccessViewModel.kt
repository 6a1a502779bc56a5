/*
 * Loads the booking-success configuration on the IO dispatcher and exposes it as LiveData. It also
 * passes the contact number straight through from the use case.
 */
package com.obvivio.cyronor.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.CrashReporter
import com.obvivio.cyronor.domain.BookConsultationCallUseCase
import com.obvivio.cyronor.domain.model.BookConsultationCallResponse
import dispatchers.DispatcherProvider
import kotlinx.coroutines.launch

class BookingSuccessViewModel(
    private val bookConsultationCallUseCase: BookConsultationCallUseCase,
    private val dispatcher: DispatcherProvider,
) : ViewModel() {
    private val bookingResponseLiveData = MutableLiveData<BookConsultationCallResponse?>()

    fun fetchBookingSuccessConfig() {
        viewModelScope.launch(dispatcher.io()) {
            try {
                bookingResponseLiveData.postValue(bookConsultationCallUseCase.getBookingSuccessConfig())
            } catch (e: Exception) {
                // postValue is needed because this runs off the main thread. The LiveData starts
                // with no value, so posting null on any exception tells observers that loading
                // failed instead of leaving them waiting.
                bookingResponseLiveData.postValue(null)
                CrashReporter.logException(e)
            }
        }
    }

    fun getBookingResponse(): LiveData<BookConsultationCallResponse?> = bookingResponseLiveData

    fun getContactNumber(): String = bookConsultationCallUseCase.getContactNumber()
}
