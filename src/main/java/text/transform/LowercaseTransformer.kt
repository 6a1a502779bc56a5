/*
 * Lowercases using root locale rules; empty input is returned unchanged.
 */
package text.transform

import java.util.Locale

class LowercaseTransformer : QueryTransformer {
    override fun transform(query: String): String =
        query.takeIf { it.isNotEmpty() }?.lowercase(Locale.ROOT) ?: query
}
