/*
 * Closed set of four stateless cases: Loading, Success, Empty, Failure.
 */
package app.coach.state

sealed interface CoachState {

    object Loading : CoachState

    object Success : CoachState

    object Empty : CoachState

    object Failure : CoachState
}
