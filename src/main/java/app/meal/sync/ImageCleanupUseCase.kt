package app.meal.sync

/** Deletes a logged image through [MealLogRepository]. */
class ImageCleanupUseCase(private val repository: MealLogRepository) {

    /**
     * Deletion is delegated as is; failures propagate to the caller.
     */
    suspend fun deleteImage(imageId: Long) {
        repository.deleteImage(imageId)
    }
}
