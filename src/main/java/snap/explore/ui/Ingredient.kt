/*
 * Plain data holder for an ingredient's name, quantity text and optional flag.
 */
package snap.explore.ui

data class Ingredient(
    val name: String,
    val quantity: String,
    val isOptional: Boolean,
)
