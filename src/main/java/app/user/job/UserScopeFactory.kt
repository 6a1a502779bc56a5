/*
 * Builds a UserScopeImpl from the job returned by a(parentJob) and the getUserId callback.
 */
package app.user.job

import kotlinx.coroutines.s
import xj1.a

fun create(
    parentJob: s?,
    getUserId: () -> String?
): UserScope {
    val job = a(parentJob)
    return UserScopeImpl(
        delegate = job,
        getUserId = getUserId
    )
}
