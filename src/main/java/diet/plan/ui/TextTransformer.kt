/*
 * Single-method contract mapping an input string to a transformed string.
 */
package diet.plan.ui

interface TextTransformer {
    fun transform(input: String): String
}
