/*
 * Adapts a Transliterator to QueryTransformer, transforming non-empty queries and returning empty
 * ones untouched.
 */
package text.transform

import text.transliteration.Transliterator

class TransliteratorTransformer(
    private val transliterator: Transliterator
) : QueryTransformer {
    override fun transform(query: String): String =
        query.takeIf { it.isNotEmpty() }?.let { transliterator.transform(it) } ?: query
}
