/*
 * Maps InviteFriendsDto to InviteFriends; strings default to empty, while null benefits or share
 * options stay null.
 */
package app.referral

import app.invitefriends.InviteFriends

fun InviteFriendsDto.toInviteFriends() = InviteFriends(
    applyCodeTitle = applyCodeTitle ?: "",
    benefits = benefits?.map { it.toBenefit() },
    shareOptions = shareOptions?.toShareOptions(),
    subtitle = subtitle ?: "",
    title = title ?: ""
)
