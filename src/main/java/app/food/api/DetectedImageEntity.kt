package app.food.api

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.geo.LatLng

/**
 * Snap image entity
 *
 * @param fileName file name of Image
 * @param filePath file path of Image
 * @param fileLatLng file geo location of Image
 * @param isSynced true if synced to server otherwise false
 * @param serverImageId image id on the server
 * @param uuid image uuid
 * @param confidence ML model confidence for the image
 * @param thresholdConfidence ML model confidence threshold
 * @param mlModelVersion ML model version
 * @param isUploading is uploading started
 * @param uploadingTimestamp image uploading timestamp
 * @param ocrEnabled OCR enabled
 * @param ocrThreshold OCR threshold
 * @param ocrRecognisedText text recognised by OCR
 * @param sessionId session id
 * @param timestamp timestamp, used as the primary key
 * @param isLookBack[optional] look back image, default is false
 * @param retry true if the upload is retried
 */
@Entity(tableName = "SnapDetectedImage")
data class DetectedImageEntity(
    @PrimaryKey
    @ColumnInfo(name = "timestamp")
    val timestamp: Long,
    @ColumnInfo(name = "file_name")
    val fileName: String,
    @ColumnInfo(name = "file_path")
    val filePath: String,
    @ColumnInfo(name = "file_lat_lng")
    val fileLatLng: LatLng? = null,
    @ColumnInfo(name = "is_synced")
    val isSynced: Boolean = false,
    @ColumnInfo(name = "server_image_id")
    val serverImageId: Long = -1,
    @ColumnInfo(name = "uuid")
    val uuid: String? = null,
    @ColumnInfo(name = "confidence", defaultValue = "-1.0")
    val confidence: Float = -1.0f,
    @ColumnInfo(name = "threshold_confidence", defaultValue = "-1.0")
    val thresholdConfidence: Float = -1.0f,
    @ColumnInfo(name = "ml_model_version", defaultValue = "0")
    val mlModelVersion: Int,
    @ColumnInfo(name = "is_uploading", defaultValue = "false")
    val isUploading: Boolean = false,
    @ColumnInfo(name = "uploading_timestamp", defaultValue = "-1")
    val uploadingTimestamp: Long = -1,
    @ColumnInfo(name = "ocr_enabled", defaultValue = "false")
    val ocrEnabled: Boolean = false,
    @ColumnInfo(name = "ocr_threshold", defaultValue = "-1")
    val ocrThreshold: Int = -1,
    @ColumnInfo(name = "ocr_recognised_text")
    val ocrRecognisedText: String? = null,
    @ColumnInfo(name = "ocr_recognition_crashed", defaultValue = "false")
    val ocrRecognitionCrashed: Boolean = false,
    @ColumnInfo(name = "session_id")
    val sessionId: String? = null,
    @ColumnInfo(name = "is_look_back", defaultValue = "false")
    val isLookBack: Boolean = false,
    @ColumnInfo(name = "upload_retry", defaultValue = "false")
    val retry: Boolean = false,
    @ColumnInfo(name = "upload_status")
    val uploadStatus: Int? = -1,
    @ColumnInfo(name = "image_hash", defaultValue = "")
    val imageHash: String,
)
