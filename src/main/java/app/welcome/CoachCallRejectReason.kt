/*
 * Pairs a numeric id with display text for one coach-call rejection reason.
 */
package app.welcome

data class CoachCallRejectReason(
    val id: Int,
    val text: String
)
