/*
 * Pages through referral rewards history and publishes each result as UI state. loadRewards
 * fetches from the current offset on the IO scheduler and delivers on the main scheduler. The
 * observer then advances offset, canLoadMore and isLoaded from the result. isLoading blocks
 * overlapping requests, and only a request from offset 0 shows the Loading or Error state.
 */
package app.util4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.reward_history.domain.usecase.ReferralRewardsHistoryUseCase
import io.reactivex.disposables.Disposable
import app.referral2.ReferralRewardsUiModel
import app.schedulers.RxSchedulerProvider
import viewmodel.BaseViewModel

class RewardsHistoryViewModel(
    private val useCase: ReferralRewardsHistoryUseCase,
    private val scheduler: RxSchedulerProvider
) : BaseViewModel() {

    private var offset = 0
    private var isLoading: Boolean = false
    private var canLoadMore: Boolean = true
    private var isLoaded: Boolean = false

    private val mutableState = MutableLiveData<UiState<ReferralRewardsUiModel>>(UiState.Loading)
    val state: LiveData<UiState<ReferralRewardsUiModel>> = mutableState

    fun loadRewards(forceRefresh: Boolean = false) {
        if (forceRefresh) {
            offset = 0
            isLoaded = false
            // Inside this branch forceRefresh is true, so a refresh re-enables paging even after
            // the last page was reached.
            canLoadMore = forceRefresh
        }

        // A request is dropped while another is in flight or once no next page exists.
        if (!isLoading && canLoadMore) {
            val single = useCase.fetchRewardsHistory(
                offset,
                isLoaded = isLoaded
            )
            single.subscribeOn(scheduler.ioScheduler())
                .observeOn(scheduler.mainScheduler())
                .subscribe(object : SingleObserverAdapter<ReferralRewardsUiModel>() {
                    override fun onSubscribe(d: Disposable) {
                        if (offset == 0) {
                            mutableState.postValue(UiState.Loading)
                        }
                        isLoading = true
                    }

                    override fun onSuccess(t: ReferralRewardsUiModel) {
                        mutableState.postValue(UiState.Success(t))
                        canLoadMore = t.hasNextPage
                        // The next request continues from the offset reported in the result, not
                        // from a locally counted position.
                        offset = t.offset
                        isLoaded = true
                        isLoading = false
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        isLoading = false
                        // A failed later page leaves the data already shown in place; only a
                        // failed first page replaces it with Error.
                        if (offset == 0) {
                            mutableState.postValue(UiState.Error(e.message))
                        }
                    }
                })
        }
    }
}
