/*
 * Decomposes text to NFD and deletes combining marks, so "é" becomes "e"; empty input is returned
 * as is.
 */
package text.transform

class DiacriticRemover : QueryTransformer {
    private val diacriticPattern = Regex("\\p{InCombiningDiacriticalMarks}+")

    override fun transform(query: String): String = query.takeIf { it.isNotEmpty() }?.let {
        java.text.Normalizer.normalize(it, java.text.Normalizer.Form.NFD)
            .replace(diacriticPattern, "")
    } ?: query
}
