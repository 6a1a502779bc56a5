/*
 * A HomeCard that carries just the shared card type and Info.
 */
package app.fasting

data class SetUpCard constructor(override val cardType: String?, override val info: Info?): HomeCard()
