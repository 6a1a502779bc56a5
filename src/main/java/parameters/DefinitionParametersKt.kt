/*
 * Builds an empty parameter list that uses cursor-then-scan lookup.
 */
package parameters

fun createDefinitionParameters() = DefinitionParameters()
