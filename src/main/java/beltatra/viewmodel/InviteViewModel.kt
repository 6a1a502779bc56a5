/*
 * Loads the invite screen model and exposes it as a UiState stream. fetchInvite subscribes to the
 * use case on the I/O scheduler and delivers on the main scheduler. It registers the subscription
 * under FETCH_INVITE and maps the Single's outcome to Loading, Success or Error in mutableResult.
 */
package beltatra.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseViewModel
import com.obvivio.base.UiState
import app.schedulers.RxSchedulerProvider
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.beltatra.domain.usecase.InviteScreenUseCase
import invite.model.InviteScreenUiModel
import io.reactivex.disposables.Disposable

class InviteViewModel(
    private val inviteUseCase: InviteScreenUseCase,
    private val rxScheduler: RxSchedulerProvider
) : BaseViewModel() {
    /**
     * Starts as Loading, so a screen that observes before fetchInvite runs shows a loading state.
     */
    private val mutableResult = MutableLiveData<UiState<InviteScreenUiModel>>(UiState.Loading)

    val result: LiveData<UiState<InviteScreenUiModel>> = mutableResult

    fun fetchInvite() {
        inviteUseCase.getInviteScreenData()
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : SingleObserverAdapter<InviteScreenUiModel>() {
                override fun onSuccess(t: InviteScreenUiModel) {
                    mutableResult.postValue(UiState.Success(data = t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mutableResult.postValue(UiState.Error(exception = e))
                }

                override fun onSubscribe(d: Disposable) {
                    addDisposable(FETCH_INVITE, d)
                    // Posting Loading again on each subscribe clears an earlier Success or Error
                    // when fetchInvite is called a second time.
                    mutableResult.postValue(UiState.Loading)
                }
            })
    }

    private companion object {
        /** The key of the invite request among the view model's disposables. */
        const val FETCH_INVITE = 1
    }
}
