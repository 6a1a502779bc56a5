package sync

import app.caltatix.WorkoutSetsDto
import com.obvivio.base.events.BaseEvent
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.workouttrack.data.source.WorkoutSetApi
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Fetches the workout sets, caches them in WorkoutSetPreference and, once saved, posts itself on
 * the event bus so the screens showing the sets reload them.
 */
abstract class WorkOutSetSync : BaseEvent() {

    /** Syncs on the calling thread. */
    fun run() {
        val api = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(WorkoutSetApi::class.java)
        val response = api.getWorkoutSets().blockingGet()
        val body: WorkoutSetsDto = response.body() ?: return
        if (!response.isSuccessful) return
        WorkoutSetPreference().setWorkoutSets(body.workoutSets)
        post()
    }

    /** Syncs on a background thread; a failure is only reported. */
    fun execute() {
        Completable.fromAction { run() }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { CrashReporter.logException(it) })
    }
}
