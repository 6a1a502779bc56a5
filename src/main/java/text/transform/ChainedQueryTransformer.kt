/*
 * Applies transformers in list order, each receiving the previous output; an empty list returns
 * the query unchanged.
 */
package text.transform

class ChainedQueryTransformer(
    private val transformers: List<QueryTransformer>
) : QueryTransformer {
    constructor(vararg transformers: QueryTransformer) : this(transformers.toList())

    override fun transform(query: String): String {
        var current = query
        for (t in transformers) current = t.transform(current)
        return current
    }
}
