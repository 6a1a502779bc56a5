/*
 * Maps TopBarDto to TopBar; a null back-button flag means shown, while a null info-button flag
 * means hidden.
 */
package app.referral

import app.invitefriends.TopBar

fun TopBarDto.toTopBar() = TopBar(
    rewards = rewards?.toRewards(),
    showBackButton = showBackButton ?: true,
    showInfoButton = showInfoButton ?: false,
    title = title ?: ""
)
