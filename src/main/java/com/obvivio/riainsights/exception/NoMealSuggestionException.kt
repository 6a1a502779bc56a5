/*
 * An exception with no message: its overridden message property is always null.
 */
package com.obvivio.riainsights.exception

class NoMealSuggestionException : Exception() {
    override val message: String? = null
}
