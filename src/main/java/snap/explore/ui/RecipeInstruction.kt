/*
 * Holds one recipe step's number together with its description text.
 */
package snap.explore.ui

data class RecipeInstruction(val stepNumber: Int, val description: String)
