package app.fasting

/**
 * represents a Tip Card
 *
 * - [cardType] : type of the card
 * - [info] : content of the tip card.
 */

data class TipCard constructor(override val cardType: String?,
                               override val info: Info?
): HomeCard()
