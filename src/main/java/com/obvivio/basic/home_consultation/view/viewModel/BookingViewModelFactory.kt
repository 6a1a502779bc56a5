package com.obvivio.basic.home_consultation.view.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the home-sales slot view model for one booking type. */
class BookingViewModelFactory(
    private val application: Application,
    private val bookType: Int
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HomeSalesBookingViewModel::class.java)) {
            return HomeSalesBookingViewModel(application, bookType) as T
        }
        throw IllegalArgumentException("Unknown view model " + modelClass.name)
    }
}
