/*
 * Carries an already decoded cached image, whether it was sampled, and its origin.
 */
package image.fetch

import com.bumptech.glide.load.DataSource
import image.core.CachedImage

data class ImageFetchResult(
    val image: CachedImage,
    val isSampled: Boolean,
    val dataSource: DataSource,
) : FetchResult
