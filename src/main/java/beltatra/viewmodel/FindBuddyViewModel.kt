/*
 * Runs the feedback fetch of a RatingFeedbackUseCase and reports only whether it succeeded, as a
 * ConsentUiState. findBuddy subscribes on the I/O scheduler and observes on the main scheduler. It
 * registers the subscription under FIND_BUDDY and posts Success or Error to mutableResult.
 */
package beltatra.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonElement
import analytics.BaseViewModel
import app.schedulers.RxSchedulerProvider
import rating.feedback.RatingFeedbackUseCase
import app.feedback5.ConsentUiState
import io.reactivex.disposables.Disposable
import com.obvivio.base.rx.BaseSingleObserverAdapter as BaseSingleObserver

class FindBuddyViewModel(
    private val findBuddyUseCase: RatingFeedbackUseCase,
    private val rxScheduler: RxSchedulerProvider
) : BaseViewModel() {

    /**
     * Has no initial value, so observers get nothing until the first fetch finishes, and no
     * Loading state is ever posted.
     */
    private val mutableResult = MutableLiveData<ConsentUiState>()

    val result: LiveData<ConsentUiState> = mutableResult

    fun findBuddy() {
        findBuddyUseCase.fetchFeedback()
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : BaseSingleObserver<JsonElement>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Only the throwable's localized message is passed on, and that message may be
                    // null.
                    mutableResult.postValue(ConsentUiState.Error(e.localizedMessage))
                }

                override fun onSubscribe(d: Disposable) {
                    addDisposable(FIND_BUDDY, d)
                }

                override fun onSuccess(t: JsonElement) {
                    super.onSuccess(t)
                    mutableResult.postValue(ConsentUiState.Success)
                }
            })
    }

    private companion object {
        /** The key of the find-buddy request among the view model's disposables. */
        const val FIND_BUDDY = 1
    }
}
