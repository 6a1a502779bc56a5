/*
 * Converts a source of type T into a V, given the request's ImageOptions.
 */
package app.image.mapper2

import image.request.ImageOptions

interface Mapper<T, V> {
    fun map(data: T, options: ImageOptions): V
}
