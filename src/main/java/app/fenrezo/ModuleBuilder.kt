/*
 * Creates an a_2 with the given flag, then runs the declaration block on it before returning it.
 */
package app.fenrezo

import modules.a_2

fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: (a_2) -> Unit
): a_2 = a_2(createdAtStart).apply(moduleDeclaration)
