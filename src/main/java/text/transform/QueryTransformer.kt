/*
 * One string-to-string query rewrite step, implemented by the transformers here.
 */
package text.transform

interface QueryTransformer {
    fun transform(query: String): String
}
