package com.obvivio.basic.user

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Tells a new joinee (joined within the last [NEW_JOINEE_DAYS] days) from an older user, by the
 * profile's join date.
 */
class JoinDateHelper {

    companion object {
        const val NEW_JOINEE_DAYS = 7L

        /** False without a join date. */
        fun isNewJoinee(joinDate: Date?): Boolean {
            if (joinDate == null) {
                return false
            }
            val age = System.currentTimeMillis() - joinDate.time
            return age < TimeUnit.DAYS.toMillis(NEW_JOINEE_DAYS)
        }
    }
}
