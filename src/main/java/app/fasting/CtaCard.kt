/*
 * HomeCard subtype whose value equality covers only its nullable card type and info.
 */
package app.fasting

import app.fasting.Info as DoseTime

data class CtaCard(override val cardType: String?, override val info: DoseTime?): HomeCard()
