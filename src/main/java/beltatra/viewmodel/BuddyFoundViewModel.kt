/*
 * Loads buddy data for the date string given at construction and exposes it as a stream of UI
 * states. fetchBuddy runs the use case on the I/O scheduler, delivers results on the main
 * scheduler and maps the outcome to Loading, Success or Error in mutableResult. The subscription
 * is kept in the inherited disposables.
 */
package beltatra.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.viewmodel.BaseViewModel
import com.obvivio.base.UiState
import app.schedulers.RxSchedulerProvider
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.beltatra.domain.usecase.BuddyFoundUseCase
import invite.model.BuddyFoundUiModel
import io.reactivex.disposables.Disposable

class BuddyFoundViewModel(
    private val useCase: BuddyFoundUseCase,
    private val rxScheduler: RxSchedulerProvider,
    private val date: String
) : BaseViewModel() {

    /**
     * Starts as Loading, so an observer attached before fetchBuddy sees a loading state.
     */
    private val mutableResult = MutableLiveData<UiState<BuddyFoundUiModel>>(UiState.Loading)

    val result: LiveData<UiState<BuddyFoundUiModel>> = mutableResult

    fun fetchBuddy() {
        useCase.getBuddyData(date = date)
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : SingleObserverAdapter<BuddyFoundUiModel>() {
                override fun onSuccess(t: BuddyFoundUiModel) {
                    mutableResult.postValue(UiState.Success(data = t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mutableResult.postValue(UiState.Error(exception = e))
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    // Posting Loading again here resets an earlier Success or Error when
                    // fetchBuddy is called a second time.
                    mutableResult.postValue(UiState.Loading)
                }
            })
    }
}
