/*
 * Fetches the survey final-screen model from the repository on the IO scheduler and publishes it
 * to LiveData, which moves from Loading to Success or Error. It also sends activity logs whose
 * outcome leaves the UI state unchanged. In both calls, callbacks are observed on the main
 * scheduler.
 */
package activity.viewmodel

import analytics.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import components2.SurveyFinalScreenModel
import nps.NpsRepository
import app.schedulers.RxSchedulerProvider
import io.reactivex.disposables.Disposable

class ActivityViewModel(
  private val rxScheduler: RxSchedulerProvider,
  private val repo: NpsRepository
) : BaseViewModel() {

  /**
   * Starts as Loading, so observers see a loading state even before loadData is called.
   */
  private val mutableState = MutableLiveData<UiState<SurveyFinalScreenModel>>(UiState.Loading)
  val uiState: LiveData<UiState<SurveyFinalScreenModel>> = mutableState

  fun loadData() {
    repo.fetchSurvey()
      .subscribeOn(rxScheduler.ioScheduler())
      .observeOn(rxScheduler.mainScheduler())
      .subscribe(
        object : SingleObserverAdapter<SurveyFinalScreenModel>() {
          override fun onSuccess(t: SurveyFinalScreenModel) {
            super.onSuccess(t)
            mutableState.postValue(UiState.Success(t))
          }

          override fun onError(e: Throwable) {
            super.onError(e)
            mutableState.postValue(UiState.Error())
          }

          override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // Sets Loading on every new subscription, so calling loadData again shows loading
            // after an earlier Success or Error.
            mutableState.postValue(UiState.Loading)
          }
        }
      )
  }

  /**
   * Only the completable adapter observes the outcome of the log call; the UI state is not
   * touched.
   */
  fun recordActivity(activityName: String) {
    repo.logActivity(activityName)
      .subscribeOn(rxScheduler.ioScheduler())
      .observeOn(rxScheduler.mainScheduler())
      .subscribe(CompletableObserverAdapter())
  }
}
