/*
 * Loads the workout-set explainer through the repository and publishes a usable body to LiveData
 * for the screen. When the subscription starts, fetchExplainerData shows loading. Both callbacks
 * then set the loading state again. A successful response with a body is published, while failed
 * responses and thrown errors are reported to the screen instead.
 */
package com.obvivio.diyworkoutplan.questionnaire.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import baseviewmodel.BaseViewModel
import baseviewmodel.report
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import retrofit2.Response
import workoutmodel.DiyWorkoutExplainerResponse
import workoutrepository.WorkoutSetExplainerRepository
import workoutrepository.WorkoutSetExplainerRepositoryImpl
import workoutstate.LoadingState

class WorkoutSetExplainerViewModel(application: Application) : BaseViewModel(
    application,
) {
    /**
     * This stays empty until a successful response that carries a body arrives, so observers see
     * nothing on failure.
     */
    private var explainerResult: MutableLiveData<DiyWorkoutExplainerResponse> = MutableLiveData()

    private var repository: WorkoutSetExplainerRepository = WorkoutSetExplainerRepositoryImpl()
    fun fetchExplainerData() {
        repository.fetchExplainer()
            .subscribeOn(i51.a.c())
            .observeOn(r41.a.a())
            .doOnSubscribe { loadingLiveData().showLoading(LoadingState.get()) }
            .subscribe(object : RxSingleObserver<Response<DiyWorkoutExplainerResponse>>() {

                override fun onSuccess(t: Response<DiyWorkoutExplainerResponse>) {
                    super.onSuccess(t)
                    setLoadingState(LoadingState.get())
                    if (t.isSuccessful) {
                        // A successful response with a null body returns early, so neither the
                        // LiveData nor the error report is touched.
                        val explainer = t.body() ?: return
                        explainerResult.value = explainer
                    } else {
                        // A non-2xx HTTP response still arrives in onSuccess, so it is reported
                        // here without a throwable.
                        screenName().report(LoadingState.get(), null)
                    }
                }

                // Transport and conversion failures land here rather than in onSuccess. Their
                // message is passed along with the report.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    setLoadingState(LoadingState.get())
                    screenName().report(LoadingState.get(), e, e.message)
                }
            })
    }

    /**
     * Callers get it typed as LiveData, so only this view model can post values.
     */
    fun getExplainerResult(): LiveData<DiyWorkoutExplainerResponse> {
        return explainerResult
    }

}
