/*
 * Declares a contract that turns one input string into another string.
 */
package text

interface GreetingFormatter {
    fun transform(input: String): String
}
