/*
 * Groups invite texts with a benefit list and share options, both nullable.
 */
package app.invitefriends

data class InviteFriends(
    val applyCodeTitle: String,
    val benefits: List<Benefit>?,
    val shareOptions: ShareOptions?,
    val subtitle: String,
    val title: String
)
