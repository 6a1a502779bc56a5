/*
 * Builds BuddyFoundViewModel instances for a ViewModelProvider and passes on the use case,
 * schedulers and date it holds. Every call returns a new BuddyFoundViewModel, whatever modelClass
 * is.
 */
package beltatra.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.schedulers.RxSchedulerProvider
import com.obvivio.basic.beltatra.domain.usecase.BuddyFoundUseCase

class BuddyFoundViewModelFactory(
    private val buddyFoundUseCase: BuddyFoundUseCase,
    private val rxScheduler: RxSchedulerProvider,
    private val date: String
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BuddyFoundViewModel(buddyFoundUseCase, rxScheduler, date) as T
    }
}
