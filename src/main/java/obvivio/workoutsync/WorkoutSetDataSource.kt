package obvivio.workoutsync

import app.caltatix.CaltaTixItemDto
import io.reactivex.Single

/**
 * Emits a single list; each implementation decides whether it comes from cache or network.
 */
internal interface WorkoutSetDataSource {
    /**
     * Gets the List of workout sets' data either from
     * cache or from network.
     */
    fun getWorkoutSets(): Single<List<CaltaTixItemDto>>
}
