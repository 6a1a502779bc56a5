/*
 * Holds the rewards screen state as LiveData: a paged list fetched through the use case, a stored
 * copy of the rewards, the redeem result and a one-shot selected reward. All network paging goes
 * through one PublishSubject that is subscribed in init. requestFirstPage emits the shared params
 * with the use case's cache key, each response is merged into the current UI state, and a
 * non-empty page that reports more pages emits the next request itself. loadRewardsFromDb streams
 * stored rewards into dbState, and emptyState combines dbState with uiState. syncAndRefresh syncs
 * through the use case and then restarts paging from the first page.
 */
package com.obvivio.basic.rewards.presentation.viewmodel

import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import base.BaseViewModel
import com.obvivio.base.utils.CrashReporter as ErrorReporter
import com.obvivio.basic.rewards.data.models.CruiserReward
import util.livedata.Event
import format.Resource
import io.reactivex.CompletableObserver
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import rewardsapi.CruiserResponse
import rewardsapi.CruiserSyncInfo
import state.RewardsContentState
import state.RewardsDbEmptyState
import state.RewardsDbErrorState
import state.RewardsDbLoadedState
import state.RewardsDbLoadingState
import state.RewardsDbState
import state.RewardsEmptyState
import state.RewardsErrorState
import state.RewardsLoadingState
import state.RewardsUiState
import usecase.RewardsInteractorContract

class RewardsViewModel(
    application: Application,
    private val rewardsUseCase: RewardsInteractorContract
) : BaseViewModel(application) {

    /**
     * One mutable map is reused for every page request and redeem call, and the subject emits this
     * same instance each time. Only the pagination_token key is written here, and it is refreshed
     * just before each use.
     */
    private val params = HashMap<String, Any>()
    private val paginationSubject = PublishSubject.create<HashMap<String, Any>>()
    /**
     * Set by requestFirstPage so that the next fetched page replaces the shown list instead of
     * being appended to it. It is cleared when that page arrives or when its fetch fails.
     */
    private var replaceOnNextFetch = false
    private val disposables = CompositeDisposable()

    private val _uiState = MutableLiveData<RewardsUiState>()
    private val _selectedReward = MutableLiveData<Event<CruiserReward>>()
    private val _dbState = MutableLiveData<RewardsDbState>()
    private val _redeemState = MutableLiveData<Resource<CruiserReward>>()
    private val _emptyState = MediatorLiveData<Boolean>()

    val selectedReward: LiveData<Event<CruiserReward>> = _selectedReward
    val dbState: LiveData<RewardsDbState> = _dbState
    val uiState: LiveData<RewardsUiState> = _uiState
    val redeemState: LiveData<Resource<CruiserReward>> = _redeemState
    val emptyState: LiveData<Boolean> = _emptyState

    /**
     * Reads the list carried by the last value applied to _uiState. A postValue lands later on the
     * main thread, so a read right after postValue still sees the older list.
     */
    private val currentRewards: List<CruiserReward>
        get() = _uiState.value?.rewards ?: emptyList()

    private val isLoading: Boolean
        get() = _uiState.value?.isLoading ?: false

    /**
     * Calls the use case on every read, so each request carries whatever key the use case holds at
     * that moment.
     */
    private val paginationToken: String
        get() = rewardsUseCase.getCacheKey()

    private val dbRewards: List<CruiserReward>
        get() = _dbState.value?.rewards ?: emptyList()

    class Factory(
        private val application: Application,
        private val rewardsUseCase: RewardsInteractorContract
    ) : ViewModelProvider.AndroidViewModelFactory(application) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked: every request builds a RewardsViewModel, cast unchecked
            // to T.
            return RewardsViewModel(application, rewardsUseCase) as T
        }
    }

    /**
     * The subject is subscribed at construction because a PublishSubject drops items emitted while
     * it has no subscriber. emptyState is true when the database state is an error, or when the UI
     * state is an error while the database is empty. Each source recomputes from the latest values
     * of both, so a change to either updates it. For example, an empty database with a failed
     * fetch gives true, while loaded rewards with a failed fetch give false.
     */
    init {
        subscribeToRewardPages()

        // Add multiple Live Data Sources
        // Source 1 --
        _emptyState.addSource(_dbState) { state ->
            _emptyState.value = state is RewardsDbErrorState || (_uiState.value is RewardsErrorState && _dbState.value is RewardsDbEmptyState)
        }

        // Source 2 --
        _emptyState.addSource(_uiState) { state ->
            _emptyState.value = _dbState.value is RewardsDbErrorState || (state is RewardsErrorState && (_dbState.value is RewardsDbEmptyState))
        }
    }

    /**
     * Keeps the shown rewards and the current loading flag, and only wraps the error.
     */
    private fun onFetchError(error: Throwable) {
        _uiState.postValue(
            RewardsErrorState(
                throwable = error,
                isLoading = isLoading,
                cruiserRewards = currentRewards
            )
        )
    }

    /**
     * For example, after requestFirstPage with 3 rewards shown, an empty last page gives an empty
     * list and so RewardsEmptyState.
     */
    private fun onRewardsFetched(response: CruiserResponse) {
        val rewards: List<CruiserReward> = response.rewards ?: emptyList()
        // Appends the new page to the list in the current UI state. For example, 3 shown rewards
        // plus a page of 2 gives 5. A first page replaces the shown rewards instead.
        val newRewardsList = if (replaceOnNextFetch) ArrayList<CruiserReward>() else ArrayList(currentRewards)
        // Reset before branching, so only the single page that follows requestFirstPage replaces
        // the list.
        replaceOnNextFetch = false
        val hasNextPage = response.syncInfo?.hasNextPage ?: false
        newRewardsList.addAll(rewards)

        when {
            hasNextPage -> {
                // An empty page that still reports more pages ends paging here. A state with
                // isLoading true is posted, and no further request is emitted.
                if (rewards.isEmpty()) {
                    if (newRewardsList.isEmpty()) {
                        _uiState.postValue(
                            RewardsEmptyState(
                                isLoading = hasNextPage,
                                cruiserRewards = newRewardsList
                            )
                        )
                    } else {
                        _uiState.postValue(
                            RewardsContentState(
                                isLoading = hasNextPage,
                                cruiserRewards = newRewardsList
                            )
                        )
                    }
                } else {
                    // A non-empty page with more to come stores the merged list and requests the
                    // next page right away. Paging continues until a page is empty or
                    // hasNextPage is false.
                    _uiState.value = RewardsContentState(
                        isLoading = hasNextPage,
                        cruiserRewards = newRewardsList
                    )
                    // The state above is set through value, not postValue, so currentRewards
                    // already holds this page when the next response is merged. Setting value
                    // directly works here because responses are observed on the main thread.
                    params["pagination_token"] = paginationToken
                    paginationSubject.onNext(params)
                }
            }
            else -> {
                // With no next page, the merged list alone decides between the empty and the
                // content state.
                if (newRewardsList.isEmpty()) {
                    _uiState.postValue(
                        RewardsEmptyState(
                            isLoading = hasNextPage,
                            cruiserRewards = newRewardsList
                        )
                    )
                } else {
                    _uiState.postValue(
                        RewardsContentState(
                            isLoading = hasNextPage,
                            cruiserRewards = newRewardsList
                        )
                    )
                }
            }
        }

    }

    @SuppressLint("CheckResult")
    private fun subscribeToRewardPages() {
        // switchMapSingle drops an in-flight fetch when new params arrive, so only the latest
        // request's page is applied. onErrorReturn turns a failed fetch into an empty page with
        // hasNextPage false, which ends paging with an empty or content state and keeps the stream
        // alive for later requests; a failed first page keeps the shown rewards.
        paginationSubject.switchMapSingle { params ->
            rewardsUseCase.fetchRewards(params)
                .onErrorReturn {
                    replaceOnNextFetch = false
                    CruiserResponse(emptyList(), syncInfo = CruiserSyncInfo(false, paginationToken))
                }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CruiserResponse> {
                override fun onSubscribe(d: Disposable) {
                    trackRequest(104, d)
                }

                override fun onNext(cruiserRewardResponse: CruiserResponse) {
                    onRewardsFetched(cruiserRewardResponse)
                }

                override fun onError(error: Throwable) {
                    // Fetch errors are turned into pages by onErrorReturn, so this runs only when
                    // the stream itself fails. That ends the subscription, and requests emitted
                    // after it are never fetched.
                    onFetchError(error)
                }

                // Runs only if the subject completes. It ends loading and keeps the shown rewards.
                override fun onComplete() {
                    _uiState.postValue(
                        RewardsContentState(
                            isLoading = false,
                            cruiserRewards = currentRewards
                        )
                    )
                }
            })
    }

    @SuppressLint("CheckResult")
    fun loadRewardsFromDb() {
        // Every call adds another subscription to disposables. doOnSubscribe posts a loading state
        // that still carries the last stored rewards, so the list stays visible while loading.
        disposables.add(
            rewardsUseCase.observeRewards()
                .doOnSubscribe { _dbState.postValue(RewardsDbLoadingState(dbRewards)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : io.reactivex.subscribers.DisposableSubscriber<List<CruiserReward>>() {
                    override fun onNext(rewards: List<CruiserReward>?) {
                        // A null list is treated as empty, so it gives RewardsDbEmptyState.
                        val cruiserRewards = rewards ?: emptyList()
                        _dbState.postValue(
                            if (cruiserRewards.isEmpty()) {
                                RewardsDbEmptyState(cruiserRewards)
                            } else {
                                RewardsDbLoadedState(cruiserRewards)
                            }
                        )
                    }

                    override fun onComplete() {

                    }

                    // The error is reported, and the error state keeps the last stored rewards. A
                    // null throwable changes nothing. The stream ends after an error, so later
                    // changes are not observed until loadRewardsFromDb is called again.
                    override fun onError(throwable: Throwable?) {
                        if (throwable != null) {
                            ErrorReporter.report(throwable)
                            _dbState.postValue(
                                RewardsDbErrorState(throwable, dbRewards)
                            )
                        }
                    }

                })
        )
    }

    fun onSelectReward(cruiserReward: CruiserReward) {
        _selectedReward.postValue(Event(cruiserReward))
    }

    fun redeemReward(cruiserReward: CruiserReward) {
        // Writes the current token into the same map that paging emits, and passes that map to the
        // redeem call.
        params["pagination_token"] = paginationToken
        rewardsUseCase.validateAndRedeem(cruiserReward, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<CruiserReward> {
                // Loading is posted on subscribe. Success or Error follows, together with a
                // matching analytics event.
                override fun onSubscribe(d: Disposable) {
                    trackRequest(105, d)
                    _redeemState.postValue(Resource.Loading())
                }

                override fun onSuccess(cruiserReward: CruiserReward) {
                    _redeemState.postValue(Resource.Success(cruiserReward))
                    AnalyticsLogger.logEvent(
                        "CruiserGpayRedeem",
                        "status",
                        "success"
                    )
                }

                override fun onError(throwable: Throwable) {
                    ErrorReporter.report(throwable)
                    // A throwable without a message gives an Error with an empty string.
                    _redeemState.postValue(Resource.Error(throwable.message.orEmpty()))
                    AnalyticsLogger.logEvent(
                        "CruiserGpayRedeem",
                        "status",
                        "error"
                    )
                }

            })
    }

    /**
     * When the sync completes, paging restarts from the first page. A failed sync is only
     * reported, and no state changes, so the shown list stays as it was.
     */
    fun syncAndRefresh() {
        rewardsUseCase.syncRewards()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .delay(10L, TimeUnit.MILLISECONDS)
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    trackRequest(109, d)
                }

                override fun onComplete() {
                    requestFirstPage()
                }

                override fun onError(e: Throwable) {
                    ErrorReporter.report(e)
                }

            })
    }

    /**
     * Posts a loading state that keeps the shown rewards. The replace flag is set before emitting,
     * so the response replaces the list instead of extending it.
     */
    fun requestFirstPage() {
        _uiState.postValue(
            RewardsLoadingState(
                isLoading = false,
                cruiserRewards = currentRewards
            )
        )
        replaceOnNextFetch = true
        params["pagination_token"] = paginationToken
        paginationSubject.onNext(params)
    }

    /**
     * Disposes the stored-reward subscriptions collected in disposables, then runs the base
     * cleanup.
     */
    override fun onCleared() {
        if (disposables != null && !disposables.isDisposed) {
            disposables.dispose()
        }
        super.onCleared()
    }
}
