/*
 * Loads a preview list of diary entries and exposes it to the UI, in either carousel or full-list
 * mode. The load runs on the IO scheduler and its result is delivered on the main thread into
 * stateLiveData. Loading and error state both use request id 1000. User taps become one-shot
 * Event-wrapped CaltaTixAction values in eventLiveData, and the action string is chosen by
 * workoutType. isFullList sets both the fetch limit and the analytics source label.
 */
package app.calriria

import android.app.Application
import analytics.BaseAndroidViewModel
import analytics.Event
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.workout2.DiaryDataSource as CaltaTixSource
import app.caltatix.CaltaTixAction
import app.caltatix.CaltaTixDisplayModel
import app.caltatix.CaltaTixResponse
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.workouttrack.domain.WorkoutPlanSetPreviewInteractor
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import java.util.Calendar
import java.util.HashMap

/**
 * ViewModel for Workout preview. This operates in following modes:
 * - Workout preview carousel
 * - Full workout list
 */
class CaltaTixViewModel(
    private val workoutType: Int,
    private val diaryDate: Calendar,
    private val isFullList: Boolean,
    application: Application
) : BaseAndroidViewModel(application) {
    private val interactor: CaltaTixSource = WorkoutPlanSetPreviewInteractor()
    private val stateLiveData: MutableLiveData<CaltaTixResponse> = MutableLiveData()
    private val eventLiveData: MutableLiveData<Event<CaltaTixAction>> = MutableLiveData()

    /**
     * Full-list mode asks for 200 entries and carousel mode for 5. The loader appears only once
     * subscription starts, and both the success and error paths hide it again.
     */
    fun loadCaltaTix() {
        // 1000 is the request id used for the loading and error state of this load
        interactor.fetchDiary(
            getApplication(),
            workoutType,
            diaryDate,
            if (isFullList) 200 else 5
        )
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .doOnSubscribe { loading.show(1000) }
            .subscribe(object : ErrorAwareObserver<CaltaTixResponse>() {
                override fun onSuccess(state: CaltaTixResponse) {
                    super.onSuccess(state)
                    // Direct assignment is valid here because observeOn has moved delivery to the
                    // main thread.
                    stateLiveData.value = state
                    loading.hide()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    loading.hide()
                    // The error is recorded under the same id 1000 that the loader used, with an
                    // empty message.
                    errors.setError(1000, e, "")
                }
            })
    }

    /**
     * Returns the mutable instance, so observers could also write into it.
     */
    fun getEventLiveData(): MutableLiveData<Event<CaltaTixAction>> {
        return eventLiveData
    }

    fun getStateLiveData(): MutableLiveData<CaltaTixResponse> {
        return stateLiveData
    }

    /**
     * Workout type 1 opens the detail screen and sends no analytics. Every other type opens the
     * set item and also logs a "workout_sets" event.
     */
    fun openWorkoutSet(caltaTixDisplayModel: CaltaTixDisplayModel) {
        if (workoutType == 1) {
            eventLiveData.setValue(
                Event(
                    CaltaTixAction(
                        "open_workout_detail",
                        caltaTixDisplayModel
                    )
                )
            )
        } else {
            eventLiveData.setValue(
                Event(
                    CaltaTixAction(
                        "open_workout_set_item",
                        caltaTixDisplayModel
                    )
                )
            )

            val data: MutableMap<String, Any> = HashMap(2)
            data["workout_set_name"] = caltaTixDisplayModel.title
            // For example, a tap in the full list logs source "library", while a tap in the
            // carousel logs "carousel".
            data["source"] = if (isFullList) "library" else "carousel"
            CleverTapUtils2.sendEventWithMap("workout_sets", data)
        }
    }

    /**
     * Type 2 routes to the set list and any other type to the workout plan. Neither action carries
     * a display model.
     */
    fun openWorkoutPlan() {
        if (workoutType == 2) {
            eventLiveData.setValue(
                Event(
                    CaltaTixAction(
                        "open_workout_set_list",
                        null
                    )
                )
            )
        } else {
            eventLiveData.setValue(
                Event(
                    CaltaTixAction(
                        "open_workout_plan",
                        null
                    )
                )
            )
        }
    }
}
