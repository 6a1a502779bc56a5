/*
 * Builds a FileResourcesRepoImpl from the cache, asset and meta stores of a StoreRegistry. One
 * FileResourceProvider is created and handed to both the coroutine cleanup strategy and the
 * coroutine preloader, so both work through the same provider instance. @JvmStatic lets Java call
 * create directly on the class.
 */
package download2

import android.content.Context
import com.clevertap.android.sdk.inapp.images.FileResourceProvider
import com.clevertap.android.sdk.inapp.images.cleanup.FileCleanupStrategyCoroutine
import com.clevertap.android.sdk.inapp.images.preload.FilePreloaderCoroutine
import com.clevertap.android.sdk.inapp.images.repo.FileResourcesRepoImpl
import com.clevertap.android.sdk.s
import store.StoreRegistry

class FileResourcesRepoFactory {

    companion object {
        @JvmStatic
        fun create(context: Context, logger: s, storeRegistry: StoreRegistry): FileResourcesRepoImpl {
            val cacheStore = storeRegistry.cacheStore()
            val assetStore = storeRegistry.assetStore()
            val metaStore = storeRegistry.metaStore()
            val fileResourceProvider = FileResourceProvider(context, logger)
            val fileCleanupStrategy = FileCleanupStrategyCoroutine(fileResourceProvider)
            val filePreloader = FilePreloaderCoroutine(fileResourceProvider, logger)
            // The constructor takes the cleanup strategy and the preloader first, then the cache,
            // asset and meta stores.
            return FileResourcesRepoImpl(fileCleanupStrategy, filePreloader, cacheStore, assetStore, metaStore)
        }
    }
}
