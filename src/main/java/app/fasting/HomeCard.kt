/*
 * Sealed base for home cards, so every subtype must supply a nullable card type and info.
 */
package app.fasting

import app.fasting.Info as DoseTime

sealed class HomeCard{
    abstract val cardType: String?
    abstract val info: DoseTime?
}
