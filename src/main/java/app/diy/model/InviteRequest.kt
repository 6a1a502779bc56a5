/*
 * Immutable holder for one invite type string, set through the constructor.
 */
package app.diy.model

class InviteRequest(
    val inviteType: String
)
