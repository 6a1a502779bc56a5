/*
 * Immutable record that pairs a file's name, path and timestamp with prediction confidences, model
 * version, an optional location and OCR results, plus sync, retry and upload status flags.
 */
package food.model2

import app.geo.LatLng as LatLng2

data class AllFoodEntity(
    val timestamp: Long,
    val fileName: String,
    val filePath: String,
    val isFood: Boolean,
    val isSynced: Boolean,
    val mlModelVersion: Int,
    val thresholdConfidence: Float,
    val predictedConfidence: Float,
    val predictedConfidenceText: String,
    val uuid: String?,
    val latLan: LatLng2?,
    val ocrEnabled: Boolean,
    val ocrThreshold: Int,
    val ocrText: String?,
    val ocrCrashed: Boolean,
    val retry: Boolean,
    val uploadStatus: Int
)
