/*
 * Merges both saved-image streams into one list, sorted newest first. The combine step emits again
 * whenever either source emits, once both have emitted at least once. Each row becomes an
 * AllFoodEntity, and a boolean records which database it came from. Internal rows get fixed
 * defaults for fields their type lacks.
 */
package com.obvivio.snap.internal_dashboard.domain

import kotlinx.coroutines.flow.Flow
import food.model2.AllFoodEntity
import kotlinx.coroutines.flow.combine
import snaprepo.SavedItemsRepo

class GetSavedItemsUseCase(repository: SavedItemsRepo) {
    val allItems: Flow<List<AllFoodEntity>> =
        combine(
            repository.observeSnaps(),
            repository.observeInternalSnaps()
        ) { snaps, internalSnaps ->
            val list = mutableListOf<AllFoodEntity>()

            // Main snaps are flagged true, and a null uploadStatus becomes -1.
            list += snaps.map {
                // The confidence goes through its text form into a Double for the formatter. For
                // example, 0.25 prints as 0.2500… and trims to 0.25, while 3.0 trims to 3.
                AllFoodEntity(
                    it.timestamp,
                    it.fileName,
                    it.filePath,
                    true,
                    it.isSynced,
                    it.mlModelVersion,
                    it.thresholdConfidence,
                    it.confidence,
                    it.confidence.toString().toDouble().formatDecimalString,
                    it.uuid,
                    it.fileLatLng,
                    it.ocrEnabled,
                    it.ocrThreshold,
                    it.ocrRecognisedText,
                    it.ocrRecognitionCrashed,
                    it.retry,
                    it.uploadStatus ?: -1
                )
            }
            // Internal rows have no uuid, location, sync or retry state, so they get false, null
            // and -1 instead.
            list += internalSnaps.map {
                AllFoodEntity(
                    it.timestamp,
                    it.fileName,
                    it.filePath,
                    false,
                    false,
                    it.mlModelVersion,
                    it.thresholdConfidence,
                    it.confidence,
                    it.confidence.toString().toDouble().formatDecimalString,
                    null,
                    null,
                    it.ocrEnabled,
                    it.ocrThreshold,
                    it.ocrRecognisedText,
                    it.ocrRecognitionCrashed,
                    false,
                    -1
                )
            }

            // The sort is stable, so at equal timestamps main snaps stay ahead of internal ones.
            list.sortedByDescending { it.timestamp }
        }

    // Plain decimal notation with trailing zeros removed
    private val Double.formatDecimalString: String
        get() = "%.99f".format(this).trimEnd('0').trimEnd('.')
}
