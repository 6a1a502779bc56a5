/*
 * Holds an undecoded image source with its optional MIME type and origin.
 */
package image.fetch

import app.image.BufferedImageSource
import com.bumptech.glide.load.DataSource

data class SourceFetchResult(
    val source: BufferedImageSource,
    val mimeType: String?,
    val dataSource: DataSource,
) : FetchResult
