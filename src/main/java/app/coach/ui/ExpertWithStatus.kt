/*
 * Holds a status string with a nullable pair whose Expert may also be null.
 */
package app.coach.ui

import com.obvivio.basic.models.Expert

class ExpertWithStatus(
    val expertPair: Pair<Int, Expert?>?,
    val status: String
)
