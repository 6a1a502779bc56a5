/*
 * Declares access to workout day plans by day number, as Rx Singles, LiveData or blocking calls,
 * plus plan logs keyed by plan id and date string and workout details kept per diary date;
 * WorkerThread methods block and belong off the main thread.
 */
package app.workout.data

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import app.workoutplan.WorkoutDayPlanData
import com.obvivio.basic.brisaRia.data.models.WorkoutDayPlanItem
import app.workoutplan.WorkoutDayPlanLog
import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo as WorkoutPlayback
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.brisaRia.data.models.VideoFile
import com.obvivio.basic.brisaRia.data.models.WorkoutDetailModel
import com.obvivio.basic.models.WorkoutDetails
import io.reactivex.Single
import java.util.Calendar

interface WorkoutDayRepository {

    fun loadDay(day: Int): Single<WorkoutDayPlanItem>

    fun observeDay(day: Int): LiveData<WorkoutDayPlanData>

    fun clearCache()

    /**
     * Wraps the log in OptionalValue so a missing entry can still be emitted, since a Single
     * cannot emit null.
     */
    fun fetchPlanResource(
        planId: String,
        dateString: String
    ): Single<OptionalValue<WorkoutDayPlanLog>>

    /**
     * Returns synchronously the day's detail model, video files and playback data together in one
     * Triple.
     */
    @WorkerThread
    fun loadDayContent(day: Int): Triple<WorkoutDetailModel, List<VideoFile>, List<WorkoutPlayback>>

    @WorkerThread
    fun getDayBlocking(day: Int): WorkoutDayPlanItem?

    fun observeLoading(): LiveData<Boolean>

    fun getDayTitle(day: Int): Single<String>

    fun hasSavedPlanDate(planId: String, dateString: String): Single<Boolean>
    fun checkPlanDate(planId: String, dateString: String): Single<Boolean>

    fun saveWorkoutDetails(workoutDetails: List<WorkoutDetails>, diaryDate: Calendar): Single<List<WorkoutDetails>>
    fun getWorkoutDetails(diaryDate: Calendar): Single<List<WorkoutDetails>>
    fun updateWorkoutDetail(workoutDetail: WorkoutDetails, diaryDate: Calendar): Single<WorkoutDetails>
}
