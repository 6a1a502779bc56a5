package app.user.job

import kotlinx.coroutines.Job as o_2

/**
 * All members forward to the wrapped delegate; only toString is overridden, to show the user id.
 */
internal class UserChildJob(
    val userId: String?,
    private val delegate: o_2
) : o_2 by delegate {
    override fun toString(): String {
        return "UserChildJob(userId='$userId')"
    }
}
