package image.cache

/**
 * Thin pass-through that exposes only the cache operations callers need, hiding upload and model
 * members.
 */
class CacheFacade(
    private val repository: CacheRepository
) {

    fun flushCache() {
        repository.clearSnapCameraObState()
    }

    /**
     * Waits for the onboarding state to be fetched; ClearCacheUseCase is the path to clearCache.
     */
    suspend fun clearCacheAndWait() {
        repository.fetchOnboardingState()
    }

    fun hasCachedImage(): Boolean {
        return repository.isDraraRoPermissionGranted()
    }

    fun isCacheValid(): Boolean {
        return repository.isSnapCameraOnboardingDone
    }

    fun isCacheEmpty(): Boolean {
        return repository.isPrivacySheetShown
    }

    fun trimCache() {
        repository.markPrivacySheetShown()
    }
}
