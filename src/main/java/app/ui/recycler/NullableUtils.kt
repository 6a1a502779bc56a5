package app.ui.recycler

/**
 * Return this value if not null, else return the other value.
 */
infix fun <AnyT> AnyT?.orElse(other: AnyT?): AnyT? = this ?: other

/**
 * True if the value is not null.
 */
fun <AnyT> AnyT?.isNotNull() = this != null

/**
 * Return a list containing only this value.
 */
fun <AnyT> AnyT.asSingletonList() = listOf(this)
