package workoutmodel

/**
 * One recent live workout as the free-trial page lists it: its title, its start time as the server
 * sent it, and the host's picture.
 */
data class WorkoutHistoryItem(
    val title: String?,
    val startsAt: String?,
    val hostImageUrl: String?
)
