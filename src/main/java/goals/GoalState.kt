package goals

/**
 * Where a goal stands for the user on the journey screens: the goals list groups its rows by it,
 * the goal screens receive it as an int extra ("goal_state") and read it back with [fromValue].
 */
sealed class GoalState {
    object Active : GoalState()
    object Unlocked : GoalState()
    object Locked : GoalState()
    object Completed : GoalState()
    object Tracking : GoalState()
    object InProgress : GoalState()
    object Empty : GoalState()

    companion object Mapper {
        /** The int code a state travels under in an intent. */
        fun toValue(state: GoalState): Int = when (state) {
            Active -> 0
            Unlocked -> 1
            Locked -> 2
            Completed -> 3
            Tracking -> 4
            InProgress -> 5
            Empty -> 6
        }

        /** The code of the state a screen is launched in. */
        fun toTarget(state: GoalState): Int = toValue(state)

        /** Unknown codes read as [Active], as a missing extra (0) does. */
        fun fromValue(value: Int): GoalState = when (value) {
            1 -> Unlocked
            2 -> Locked
            3 -> Completed
            4 -> Tracking
            5 -> InProgress
            6 -> Empty
            else -> Active
        }
    }
}
