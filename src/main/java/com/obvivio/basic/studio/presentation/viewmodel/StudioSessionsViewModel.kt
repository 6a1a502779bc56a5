/*
 * Loads workout sets through WorkoutSetCategoryInteractor, maps them to a FaDataGroup and
 * publishes the result through studioSessions. Fetching and mapping run on the IO scheduler and
 * results arrive on the main scheduler, where loadingState is stopped and then either the LiveData
 * is set or the error is posted to errorState.
 */
package com.obvivio.basic.studio.presentation.viewmodel

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.basic.workoutset.domain.WorkoutSetCategoryInteractor
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler as MainThreadScheduler
import sessionmapper.StudioSessionMapper
import sessionmodel.FaDataGroup
import viewmodels.BaseViewModel
import viewmodels.ErrorReporter

@StabilityInferred(parameters = 0)
class StudioSessionsViewModel(application: Application) : BaseViewModel(application) {
  private val sessionsLiveData = MutableLiveData<FaDataGroup>()
  val studioSessions: LiveData<FaDataGroup>
    get() = sessionsLiveData

  fun loadStudioSessions() {
    // Each call builds a new interactor and a new subscription, and loading starts on subscribe
    // and stops on either outcome.
    WorkoutSetCategoryInteractor()
      .fetchWorkoutSets(101)
      .map { StudioSessionMapper.toStudioSessionModel(getApplication<Application>(), it) }
      .subscribeOn(IoScheduler.get())
      .observeOn(MainThreadScheduler.get())
      .doOnSubscribe { loadingState().startLoading(800) }
      .subscribe(object : RxSingleObserver<FaDataGroup>() {
        override fun onSuccess(t: FaDataGroup) {
          super.onSuccess(t)
          loadingState().stopLoading()
          // Assigning value must happen on the main thread, which observeOn ensures.
          sessionsLiveData.value = t
        }

        override fun onError(e: Throwable) {
          super.onError(e)
          loadingState().stopLoading()
          ErrorReporter.postError(
            errorState(),
            800,
            e,
            e.message
          )
        }
      })
  }
}
