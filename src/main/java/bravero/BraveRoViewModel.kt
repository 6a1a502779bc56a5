/*
 * Loads rating content once, when the view model is created, and exposes it as a UI state stream.
 * The use case runs on a background scheduler and its result is observed on the main thread. The
 * subscription is handed to the base view model under a fixed key.
 */
package bravero

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseViewModel
import app.schedulers.android.MainScheduler
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.userrating.play_store_rating.BraveRoUseCase
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler

class BraveRoViewModel(
    private val ratingUseCase: BraveRoUseCase,
    private val isNudging: Boolean,
    private val userCategoryIds: List<Int>?
) : BaseViewModel() {

    /**
     * Starts as Loading, so observers see a state before the single finishes.
     */
    private val _uiState = MutableLiveData<UiState<BraveRoUiModel>>(UiState.Loading)
    val uiState: LiveData<UiState<BraveRoUiModel>> = _uiState

    init {
        loadRatings()
    }

    private fun loadRatings() {
        ratingUseCase(isNudging, userCategoryIds)
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<BraveRoUiModel>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Handed to the base view model under key 101 along with its other
                    // disposables.
                    addDisposable(101, d)
                }

                override fun onSuccess(t: BraveRoUiModel) {
                    super.onSuccess(t)
                    // postValue queues the update for delivery on the main thread rather than
                    // setting it at once.
                    _uiState.postValue(UiState.Success(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed load becomes an Error state that carries the thrown exception.
                    _uiState.postValue(UiState.Error(exception = e))
                }
            })
    }
}
