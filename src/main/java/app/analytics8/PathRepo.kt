/*
 * Declares suspending lookups. One returns a PathResponse, and two answer a yes-or-no question for
 * an Int goal id.
 */
package app.analytics8

import goals.model.PathResponse

interface PathRepo {
    suspend fun loadGoals(): PathResponse
    suspend fun isGoalPinned(goalId: Int): Boolean
    suspend fun isGoalReached(goalId: Int): Boolean
}
