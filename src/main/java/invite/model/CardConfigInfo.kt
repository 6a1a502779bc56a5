/*
 * Holds a card's title and subtitle, with an optional deep link.
 */
package invite.model

data class CardConfigInfo(
    val title: String,
    val subtitle: String,
    val deepLink: String?
)
