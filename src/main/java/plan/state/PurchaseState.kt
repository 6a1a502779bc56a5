package plan.state

/**
 * Represents the state of a purchase operation.
 */
sealed class PurchaseState {
    object LoadingState : PurchaseState()
    object ErrorState : PurchaseState()
    object SuccessState : PurchaseState()
    object CancelledState : PurchaseState()

    companion object {
        /**
         * Converts a state to its int code.
         */
        fun toInt(state: PurchaseState): Int {
            // ErrorState falls to the else branch and becomes 4. fromInt turns 4, and any other
            // unknown code such as 3, back into ErrorState, so all four states round-trip.
            return when (state) {
                LoadingState -> 0
                SuccessState -> 1
                CancelledState -> 2
                else -> 4
            }
        }

        /**
         * Converts an int code back to a state; unknown codes give [ErrorState].
         */
        fun fromInt(stateInt: Int): PurchaseState {
            return when (stateInt) {
                0 -> LoadingState
                1 -> SuccessState
                2 -> CancelledState
                else -> ErrorState
            }
        }
    }
}
