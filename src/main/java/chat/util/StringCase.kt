/*
 * Converts identifiers between camelCase and snake_case, and builds Java-style getter names.
 */
package chat.util

private val underscoreLetter = "_[a-zA-Z]".toRegex()
private val upperCaseBoundary = "(?<=[a-zA-Z])[A-Z]".toRegex()

internal fun String.toSnakeCase() =
    replace(upperCaseBoundary, { "_${it.value}" }).lowercase()

internal fun String.toGetterName() = "get${this[0].uppercase()}${this.substring(1)}"

/**
 * For example, "user_name" becomes "userName".
 */
internal fun String.toCamelCase() =
    replace(underscoreLetter) { it.value.replace("_", "").uppercase() }
