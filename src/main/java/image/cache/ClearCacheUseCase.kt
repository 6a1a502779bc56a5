/*
 * clearCache only delegates to the repository's markDraraRoPostEnabled.
 */
package image.cache

class ClearCacheUseCase(
    private val repository: CacheRepository
) {

    suspend fun clearCache() {
        repository.markDraraRoPostEnabled()
    }
}
