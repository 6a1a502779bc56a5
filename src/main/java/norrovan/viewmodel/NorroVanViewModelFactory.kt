package norrovan.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.pause.PauseSubscriptionRepository
import app.schedulers.RxSchedulerProvider

/**
 * Builds NorroVanViewModel with the given scheduler and repository, whatever class is requested.
 */
class NorroVanViewModelFactory(private val rxScheduler: RxSchedulerProvider, private val norroVanSubscriptionRepo: PauseSubscriptionRepository) :
    ViewModelProvider.NewInstanceFactory() {
    /**
     * Unchecked cast: asking this factory for any other ViewModel type fails at the point of use.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = NorroVanViewModel(rxScheduler, norroVanSubscriptionRepo) as T
}
