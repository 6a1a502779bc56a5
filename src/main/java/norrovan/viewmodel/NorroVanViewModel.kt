/*
 * Loads two pieces of pause data from PauseSubscriptionRepository and publishes each through its
 * own LiveData as a UiState. Each fetch runs the repository Single on the IO scheduler, delivers
 * on the main scheduler, and maps the observer callbacks onto Loading, Success and Error. The
 * Disposable from each subscription is handed to BaseViewModel.addDisposable under its own key.
 * Callers read state only through the LiveData getters, and a fetch method must be called to move
 * past the initial Loading.
 */
package norrovan.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseViewModel
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.plan_pause.data.model.PauseSubscriptionFlowData
import io.reactivex.disposables.Disposable
import subscription2.PlanPauseModel
import app.pause.PauseSubscriptionRepository
import app.schedulers.RxSchedulerProvider

class NorroVanViewModel(private val rxScheduler: RxSchedulerProvider, private val norroVanSubscriptionRepo: PauseSubscriptionRepository) : BaseViewModel() {
    /**
     * Starts as Loading, so an observer attached before fetchNorroVanData runs gets Loading
     * instead of no value.
     */
    private val norroVanState = MutableLiveData<UiState<PlanPauseModel>>(UiState.Loading)
    /**
     * Same starting state for the pause-flow data that fetchPauseSubscriptionFlow fills.
     */
    private val pauseFlowState = MutableLiveData<UiState<PauseSubscriptionFlowData>>(UiState.Loading)

    /**
     * Each call starts a new subscription; an in-flight request is cancelled when this is called
     * again or the model is cleared.
     */
    fun fetchPauseSubscriptionFlow() {
        norroVanSubscriptionRepo.getPauseSubscriptionFlowData()
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : SingleObserverAdapter<PauseSubscriptionFlowData>() {
                override fun onSuccess(t: PauseSubscriptionFlowData) {
                    super.onSuccess(t)
                    pauseFlowState.postValue(UiState.Success(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The message argument is the literal text "null", not a null reference; the
                    // Throwable carries the cause.
                    pauseFlowState.postValue(UiState.Error("null", e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registered under PAUSE_FLOW, while fetchNorroVanData uses PLAN_PAUSE, so the
                    // two requests are kept under different keys.
                    addDisposable(PAUSE_FLOW, d)
                    // postValue hands values to the main thread asynchronously, so a result posted
                    // right after this Loading can replace it before observers ever see Loading.
                    pauseFlowState.postValue(UiState.Loading)
                }
            })
    }

    /**
     * Loads the current pause status into norroVanState; a repeat call re-emits Loading, then
     * Success or Error.
     */
    fun fetchNorroVanData() {
        norroVanSubscriptionRepo.getPauseStatus().subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : SingleObserverAdapter<PlanPauseModel>() {
                override fun onSuccess(t: PlanPauseModel) {
                    super.onSuccess(t)
                    norroVanState.postValue(UiState.Success(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    norroVanState.postValue(UiState.Error("null", e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(PLAN_PAUSE, d)
                    norroVanState.postValue(UiState.Loading)
                }
            })
    }

    /**
     * Returned as LiveData, so callers can observe the state but cannot post to it.
     */
    fun getNorroVanState(): LiveData<UiState<PlanPauseModel>> = norroVanState

    fun getPauseFlowState(): LiveData<UiState<PauseSubscriptionFlowData>> = pauseFlowState

    companion object {
        private const val PAUSE_FLOW = 1
        private const val PLAN_PAUSE = 2
    }
}
