/*
 * Exposes image results to observers as a ResultFlow of ImageResult values.
 */
package image.request

import flow.ResultFlow

interface ResultProvider {
    val results: ResultFlow<ImageResult>
}
