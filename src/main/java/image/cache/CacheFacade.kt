package image.cache

/**
 * Thin pass-through that exposes only the cache operations callers need, hiding upload and model
 * members.
 */
class CacheFacade(
    private val repository: CacheRepository
) {

    fun flushCache() {
        repository.flushCache()
    }

    /**
     * Waits for deleteCachedFiles, not clearCache; ClearCacheUseCase is the path to clearCache.
     */
    suspend fun clearCacheAndWait() {
        repository.deleteCachedFiles()
    }

    fun hasCachedImage(): Boolean {
        return repository.hasCachedImage()
    }

    fun isCacheValid(): Boolean {
        return repository.isCacheValid()
    }

    fun isCacheEmpty(): Boolean {
        return repository.isCacheEmpty()
    }

    fun trimCache() {
        repository.trimCache()
    }
}
