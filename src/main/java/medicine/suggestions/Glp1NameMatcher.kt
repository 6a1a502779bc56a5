/*
 * Matches a typed medicine name against the catalog's brand and generic names after reducing both
 * to lowercase letters and digits separated by single spaces.
 */
package medicine.suggestions

import java.util.Locale

/**
 * Checks if the given medicine name matches any known GLP-1 keyword.
 */
public fun isKnownSuggestion(name: String): Boolean {
    val normalized = normalizeName(name)
    if (normalized.isBlank()) return false
    // This is a substring test, so a keyword found anywhere in the name counts, even inside a
    // longer word.
    return normalizedKeywords.any { keyword -> normalized.contains(keyword) }
}

private val normalizedKeywords: Set<String> = suggestions
    .flatMap { suggestion -> listOf(suggestion.brandName, suggestion.genericName) }
    .map { keyword -> normalizeName(keyword) }
    .filter { keyword -> keyword.isNotBlank() }
    .toSet()

private fun normalizeName(input: String): String = input
    .lowercase(Locale.ENGLISH)
    .replace(Regex("[^a-z0-9]+"), " ")
    .trim()
