/*
 * Wraps a Job and forwards every Job call to it; only toString is its own and reports userId.
 */
package app.user.job

import kotlinx.coroutines.Job

internal class UserChildJob(
    val userId: String?,
    private val delegate: Job
) : Job by delegate {
    override fun toString(): String {
        return "UserChildJob(userId='$userId')"
    }
}
