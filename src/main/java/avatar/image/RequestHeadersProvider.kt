/*
 * Contract for supplying header name to value pairs, held as AvatarImageProvider's
 * headersProvider.
 */
package avatar.image

public interface RequestHeadersProvider {

    /**
     * Get headers.
     */
    public fun getHeaders(): Map<String, String>
}
