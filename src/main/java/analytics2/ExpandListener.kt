/*
 * A single-method callback that Kotlin lambdas can satisfy through fun interface conversion.
 */
package analytics2

fun interface ExpandListener {
    fun invoke()
}
