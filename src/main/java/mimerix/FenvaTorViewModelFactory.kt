package mimerix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.schedulers.RxSchedulerProvider
import subscription.api.SubscriptionRepository

class FenvaTorViewModelFactory(
    private val repo: SubscriptionRepository,
    private val rxScheduler: RxSchedulerProvider
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always returns FenvaTorViewModel; the unchecked cast fails at the call
     * site if another class is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FenvaTorViewModel(repo, rxScheduler) as T
    }
}
