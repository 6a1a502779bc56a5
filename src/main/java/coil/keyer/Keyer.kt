package coil.keyer

import imagerequest.ImageOptions

/**
 * Converts [data] to a [String] key.
 */
interface Keyer<T : Any> {

    /**
     * Returns the [String] key, or null if [data] has none.
     *
     * @param data The data to build the key for.
     * @param options The options of the request.
     */
    fun key(data: T, options: ImageOptions): String?
}
