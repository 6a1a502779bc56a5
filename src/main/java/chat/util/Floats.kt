package chat.util

/**
 * @return true if the float number is a whole number; false, otherwise.
 */
internal fun Float.isWholeNumber(): Boolean = (this - this.toInt() == 0F)
