/*
 * Holds a buddy's name and optional user and buddy picture strings.
 */
package invite.model

data class BuddyFoundUiModel(
    val userPic: String?,
    val buddyName: String,
    val buddyPic: String?
)
