package workoutmodel

/**
 * One live workout card of the free-trial intro: the session title, its start time as shown to
 * the user, and the host's picture.
 */
class WorkoutHistoryItem(
    val title: String?,
    val startTime: String?,
    val hostImageUrl: String?
)
