/*
 * Answers every ViewModel request with an ActivityViewModel and ignores modelClass, so the cast
 * holds only when that class is requested.
 */
package activity.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nps.NpsRepository
import app.schedulers.RxSchedulerProvider

class ActivityViewModelFactory(
  private val rxScheduler: RxSchedulerProvider,
  private val repo: NpsRepository
) : ViewModelProvider.NewInstanceFactory() {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return ActivityViewModel(rxScheduler, repo) as T
  }
}
