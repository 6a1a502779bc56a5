package coachprofileviewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.schedulers.RxSchedulerProvider
import profilerepo.CoachProfileRepo

/** Builds the coach profile screen's view model from its schedulers and repository. */
class CoachProfileViewModelFactory(
    private val schedulers: RxSchedulerProvider,
    private val repository: CoachProfileRepo,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CoachProfileViewModel::class.java)) {
            return CoachProfileViewModel(schedulers, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
