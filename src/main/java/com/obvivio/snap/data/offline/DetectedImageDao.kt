/*
 * Queries and updates the SnapDetectedImage table, which records detected images and their upload
 * state with one row per timestamp. A row counts as pending while is_synced is 0, upload_retry is
 * 1 or server_image_id is -1. is_uploading marks a row claimed by an upload, and the count, fetch,
 * check and clear methods all filter on these flags. isNotSyncedAndNotUploading joins two checks
 * in one transaction, and clearAllUploading releases claims left on rows that never reached the
 * server.
 */
package com.obvivio.snap.data.offline

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.food.api.DetectedImageEntity
import kotlinx.coroutines.flow.Flow

@Dao
internal abstract class DetectedImageDao {

    /**
     * Room re-emits the whole list, newest first, whenever the table changes.
     */
    @Query(value = "SELECT * FROM SnapDetectedImage ORDER BY timestamp DESC")
    abstract fun observeAllImages(): Flow<List<DetectedImageEntity>>

    /**
     * Returns null when the table is empty.
     */
    @Query(value = "SELECT timestamp FROM SnapDetectedImage ORDER BY timestamp DESC LIMIT 1")
    abstract suspend fun getLatestTimestamp(): Long?


    @Query(value = "SELECT COUNT(timestamp) FROM SnapDetectedImage WHERE (is_synced = 0 OR upload_retry = 1) AND is_look_back = 1 AND is_uploading = 0")
    abstract suspend fun countPendingLookBack(): Int

    /**
     * COUNT(timestamp) counts every matching row, since timestamp is the non-null primary key.
     */
    @Query(value = "SELECT COUNT(timestamp) FROM SnapDetectedImage WHERE is_synced = 0 OR upload_retry = 1 OR server_image_id = -1")
    abstract suspend fun countNotSyncedOrRetry(): Int

    @Query(value = "SELECT COUNT(timestamp) FROM SnapDetectedImage WHERE is_uploading = 1 AND is_synced = 0 AND server_image_id = -1")
    abstract suspend fun getUploadingUnsynced(): Int

    /**
     * With no ORDER BY, which pending rows fill the limit is not fixed; in SQLite a negative count
     * removes the limit.
     */
    @Query("SELECT * FROM SnapDetectedImage WHERE is_synced = 0 OR server_image_id = -1 OR upload_retry = 1 LIMIT :count")
    abstract suspend fun getPendingImages(count: Int): List<DetectedImageEntity>

    @Query("SELECT EXISTS(SELECT uploading_timestamp FROM SnapDetectedImage WHERE file_name = :fileName AND timestamp = :timestamp AND is_uploading == 1)")
    abstract suspend fun getUploadingTimestamp(fileName: String, timestamp: Long): Long

    /**
     * timestamp is the primary key, so inserting a row with an existing timestamp replaces that
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertImage(detectedImageEntity: DetectedImageEntity)

    @Delete
    abstract suspend fun deleteImage(detectedImageEntity: DetectedImageEntity)

    @Query("SELECT EXISTS(SELECT * FROM SnapDetectedImage WHERE file_name = :fileName AND timestamp = :timestamp)")
    abstract suspend fun existsImage(fileName: String, timestamp: Long): Boolean

    /**
     * A row with upload_retry = 1 never counts here, even when is_synced is set, so a retried row
     * reads as not synced.
     */
    @Query("SELECT EXISTS(SELECT * FROM SnapDetectedImage WHERE file_name = :fileName AND timestamp = :timestamp AND (is_synced != 0 OR server_image_id != -1) AND upload_retry = 0 )")
    abstract suspend fun isSyncedOrUploaded(fileName: String, timestamp: Long): Boolean

    /**
     * Both checks run in one transaction, so no write lands between them. The result is false if
     * the row is synced or has a server id without retry, or if it is uploading. A row absent from
     * the table yields true.
     */
    @Transaction
    open suspend fun isNotSyncedAndNotUploading(fileName: String, timestamp: Long): Boolean {
        return !isSyncedOrUploaded(fileName, timestamp) && !isUploading(fileName, timestamp)
    }

    @Query("SELECT EXISTS(SELECT * FROM SnapDetectedImage WHERE file_name = :fileName AND timestamp = :timestamp AND is_uploading == 1)")
    abstract suspend fun isUploading(fileName: String, timestamp: Long): Boolean

    /**
     * Writes -1 back into uploading_timestamp, the same value the schema uses as its default.
     */
    @Query("UPDATE SnapDetectedImage SET is_uploading = 0, uploading_timestamp = -1 WHERE file_name = :fileName AND timestamp = :timestamp")
    abstract suspend fun clearUploading(fileName: String, timestamp: Long)

    /**
     * Touches only claimed rows that still have no sync and no server id, and returns how many it
     * reset.
     */
    @Query("UPDATE SnapDetectedImage SET is_uploading = 0, uploading_timestamp = -1 WHERE is_uploading = 1 AND is_synced = 0 AND server_image_id = -1")
    abstract suspend fun clearAllUploading(): Int

    @Update
    abstract suspend fun updateImage(detectedImageEntity: DetectedImageEntity)
}
