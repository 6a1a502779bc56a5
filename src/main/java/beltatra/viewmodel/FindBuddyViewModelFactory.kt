/*
 * Supplies FindBuddyViewModel instances to a ViewModelProvider and passes on the use case and
 * scheduler provider it was built with. Every call returns a new FindBuddyViewModel, whatever
 * modelClass is.
 */
package beltatra.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.schedulers.RxSchedulerProvider
import rating.feedback.RatingFeedbackUseCase

class FindBuddyViewModelFactory(
    private val findBuddyUseCase: RatingFeedbackUseCase,
    private val rxScheduler: RxSchedulerProvider
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FindBuddyViewModel(findBuddyUseCase, rxScheduler) as T
    }
}
