package app.zenrovia.data

/** A coach selection row of the ZenroVia response is a coach call option. */
typealias RalreRia = fenvator.FenvaTorCallOption
