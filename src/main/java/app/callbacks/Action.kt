/*
 * Declares a single callback operation, perform, with no arguments or result.
 */
package app.callbacks

interface Action {
    fun perform()
}
