/*
 * Drives a workout preview screen. fetchPreviewData loads a CaltaTixState through the interactor
 * on the IO scheduler and publishes it to stateLiveData on the main thread, while the click
 * handlers push one-shot Event-wrapped CaltaTixAction values into previewLiveData. previewType
 * decides which action a click produces, and isFullList sets the item count and the analytics
 * source.
 */
package com.obvivio.basic.workouttrack.views.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.workouttrack.domain.WorkoutPlanSetPreviewInteractor
import schedulers.IoScheduler
import java.util.Calendar
import app.schedulers.android.MainScheduler as MainThreadScheduler
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import viewmodelbase.BaseViewModel
import yoga.plan.Event
import viewmodelbase.postError
import caltatix.CaltaTixUseCase
import app.caltatix.CaltaTixAction
import app.caltatix.CaltaTixDisplayModel
import workoutsetmodel.CaltaTixState

internal class WorkoutPlanSetPreviewViewModel(
    private var previewType: Int,
    private var diaryDate: Calendar,
    private var isFullList: Boolean,
    application: Application
) : BaseViewModel(application) {

    private var stateLiveData = MutableLiveData<CaltaTixState>()
    private var previewLiveData = MutableLiveData<Event<CaltaTixAction>>()
    private var interactor: CaltaTixUseCase = WorkoutPlanSetPreviewInteractor()

    fun getStateLiveData(): MutableLiveData<CaltaTixState> {
        return stateLiveData
    }

    fun getPreviewLiveData(): MutableLiveData<Event<CaltaTixAction>> {
        return previewLiveData
    }

    fun fetchPreviewData() {
        interactor.getPreviewData(
            getApplication(),
            previewType,
            diaryDate,
            if (isFullList) {
                // The full list asks for 200 items and the shorter variant for 5; the same flag
                // later tags analytics as library or carousel.
                200
            } else {
                5
            }
        )
            .subscribeOn(IoScheduler.io())
            .observeOn(MainThreadScheduler.mainThread())
            .doOnSubscribe {
                // Request id 1000 matches the id the error is posted with in onError.
                getLoadingHandler().showLoading(
                    1000
                )
            }
            .subscribe(object : ApiObserver<CaltaTixState>() {
                override fun onSuccess(state: CaltaTixState) {
                    super.onSuccess(state)
                    // Assigning value needs the main thread, which the observeOn above provides.
                    getStateLiveData().value = state
                    getLoadingHandler().hideLoading()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Loading is hidden on both outcomes, so the indicator shown in doOnSubscribe
                    // is cleared however the request ends.
                    getLoadingHandler().hideLoading()
                    getErrorLiveData().postError(
                        1000,
                        e,
                        ""
                    )
                }

            })
    }

    fun onWorkoutSelected(caltaTixDisplayModel: CaltaTixDisplayModel) {
        // Type 1 only opens the workout detail and returns early, so no analytics event is sent
        // for it.
        if (previewType == 1) {
            previewLiveData.value =
                Event(CaltaTixAction("open_workout_detail", caltaTixDisplayModel))
            return
        }
        previewLiveData.value =
            Event(CaltaTixAction("open_workout_set_item", caltaTixDisplayModel))
        // For example, a set tapped with isFullList true sends workout_sets with source library,
        // and with false it sends source carousel.
        AnalyticsUtils.sendEventWithMap(
            "workout_sets",
            HashMap<String, Any>(2).apply {
                put("workout_set_name", caltaTixDisplayModel.name)
                put("source", if (isFullList) "library" else "carousel")
            }
        )
    }

    fun onOpenWorkoutList() {
        // Type 2 opens the set list; every other type, including 1, opens the workout plan.
        if (previewType == 2) {
            previewLiveData.value =
                Event(CaltaTixAction("open_workout_set_list", null))
            return
        }

        previewLiveData.value =
            Event(CaltaTixAction("open_workout_plan", null))
    }
}
