package coachprofileviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.schedulers.RxSchedulerProvider
import app.welrinex.WelriNexModel
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import io.reactivex.disposables.CompositeDisposable
import profilerepo.CoachProfileRepo

/**
 * Loads a coach's profile for the coach profile screen: Loading while the request runs, then the
 * profile or the error.
 */
class CoachProfileViewModel(
    private val schedulers: RxSchedulerProvider,
    private val repository: CoachProfileRepo,
) : ViewModel() {

    private val profileLiveData = MutableLiveData<UiState<WelriNexModel>>()
    private val disposables = CompositeDisposable()

    fun getProfileLiveData(): LiveData<UiState<WelriNexModel>> = profileLiveData

    fun fetchWelriNex(expertId: Int) {
        profileLiveData.value = UiState.Loading
        disposables.add(
            repository.getExpertProfile(expertId)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .subscribe({ profile ->
                    profileLiveData.value = UiState.Success(profile)
                }, { e ->
                    CrashReporter.logException(e)
                    profileLiveData.value = UiState.Error(message = e.message, exception = e)
                })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
