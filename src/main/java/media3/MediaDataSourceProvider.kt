/*
 * Tells the registry that MediaDataSource inputs are handled by MediaDataSourceFetcher, keyed by
 * the MediaDataSource class.
 */
package media3

import android.media.MediaDataSource
import media.MediaDataSourceFetcher
import registry.FetcherTarget
import kotlin.reflect.KClass

/**
 * Registers the fetcher factory for [MediaDataSource] inputs.
 */
internal class MediaDataSourceProvider : FetcherTarget<MediaDataSource> {
    /**
     * Creates a new factory on every call.
     */
    override fun factory(): MediaDataSourceFetcher.Factory = MediaDataSourceFetcher.Factory()

    override fun type(): KClass<MediaDataSource> = MediaDataSource::class
}
