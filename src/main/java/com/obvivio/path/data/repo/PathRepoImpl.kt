/*
 * Wraps the path API so that goal updates send a completed flag with the goal id and return
 * success as a Boolean, while fetching the path lets any failure reach the caller.
 */
package com.obvivio.path.data.repo

import com.obvivio.base.utils.CrashReporter
import pathapi.PathApiService
import pathmodel.GoalUpdateRequest
import pathmodel.PathResponse
import pathrepo.PathRepo

class PathRepoImpl(private val pathApiService: PathApiService) : PathRepo {
    /**
     * Any Throwable from the request is logged and turned into false, and the response is ignored.
     */
    override suspend fun markGoalAsCompleted(goalId: Int): Boolean = try {
        pathApiService.updateGoal(GoalUpdateRequest(true, goalId))
        true
    } catch (e: Throwable) {
        CrashReporter.logException(e)
        false
    }

    override suspend fun getPath(): PathResponse = pathApiService.getPath()
    override suspend fun markGoalAsNotCompleted(goalId: Int): Boolean = try {
        pathApiService.updateGoal(GoalUpdateRequest(false, goalId))
        true
    } catch (e: Throwable) {
        CrashReporter.logException(e)
        false
    }
}
