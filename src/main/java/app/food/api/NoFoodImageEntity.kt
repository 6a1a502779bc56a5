/*
 * Room entity for table SnapNoFood, one row per image keyed by its timestamp. It records where the
 * file is stored, the classifier confidence against its threshold, the model version, OCR settings
 * and outcome, the session, and a look-back flag.
 */
package app.food.api

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Two images with the same timestamp collide on the primary key. The defaultValue strings only
 * shape the SQL schema, such as filling rows when a column is added, and Kotlin callers must still
 * pass every non-null field.
 */
@Entity(tableName = "SnapNoFood")
data class NoFoodImageEntity(
    @PrimaryKey
    @ColumnInfo(name = "timestamp")
    val timestamp: Long,
    @ColumnInfo(name = "file_name")
    val fileName: String,
    @ColumnInfo(name = "file_path")
    val filePath: String,
    @ColumnInfo(name = "confidence", defaultValue = "-1.0")
    val confidence: Float,
    @ColumnInfo(name = "threshold_confidence", defaultValue = "-1.0")
    val thresholdConfidence: Float,
    @ColumnInfo(name = "ml_model_version", defaultValue = "0")
    val mlModelVersion: Int,
    @ColumnInfo(name = "ocr_enabled", defaultValue = "false")
    val ocrEnabled: Boolean,
    @ColumnInfo(name = "ocr_threshold", defaultValue = "-1")
    val ocrThreshold: Int,
    @ColumnInfo(name = "ocr_recognised_text")
    val ocrRecognisedText: String?,
    @ColumnInfo(name = "ocr_recognition_crashed", defaultValue = "false")
    val ocrRecognitionCrashed: Boolean,
    @ColumnInfo("session_id")
    val sessionId: String?,
    @ColumnInfo(name = "is_look_back", defaultValue = "false")
    val isLookBack: Boolean
)
