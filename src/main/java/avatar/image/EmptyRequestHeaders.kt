/*
 * Default headers provider that returns an empty map on each call.
 */
package avatar.image

internal object EmptyRequestHeaders : RequestHeadersProvider {

    override fun getHeaders(): Map<String, String> {
        return mapOf()
    }
}
