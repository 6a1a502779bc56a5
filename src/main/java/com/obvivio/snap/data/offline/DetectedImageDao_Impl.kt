/*
 * Stores, queries and updates DetectedImageEntity rows in the SnapDetectedImage table through a
 * RoomDatabase. Writes go through three adapters built once in init: insert-or-replace, delete and
 * update, the last two matching rows by timestamp. Each entity field maps to a fixed column index,
 * with booleans stored as 1/0 and the location turned into text by one shared LatLngConverter.
 * Reads either map whole rows back into entities (a live Flow and a bounded pending list) or
 * return a single count, flag or timestamp. The count, list and clear queries reuse the same
 * filters on is_synced, server_image_id, upload_retry and is_uploading, so a count can be compared
 * with the rows a list or clear will touch.
 */
package com.obvivio.snap.data.offline

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.snap.data.LatLngConverter
import app.food.api.DetectedImageEntity
import app.geo.LatLng as LatLng2
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements each DAO operation with SQLite statements run through Room's connection helpers.
 * Every statement this class prepares itself is closed in a finally block, so a throw while
 * binding or mapping does not leave it open.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_ELSE_IN_WHEN")
internal class DetectedImageDao_Impl(
  __db: RoomDatabase,
) : DetectedImageDao() {
  /**
   * The database that every call runs against; it is set once in init and never reassigned.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance is shared by both write adapters and both row readers. Text written for
   * a location is therefore parsed back by the same instance's stringToLatLng.
   */
  private val __latLngConverter: LatLngConverter = LatLngConverter()

  /**
   * Writes all 21 columns with INSERT OR REPLACE. An entity that collides with an existing row on
   * a uniqueness constraint replaces that row rather than failing.
   */
  private val __insertAdapterOfSnapDetectedImage: EntityInsertAdapter<DetectedImageEntity>

  /**
   * Deletes the row whose timestamp equals the entity's timestamp. An entity with no matching
   * timestamp deletes nothing.
   */
  private val __deleteAdapterOfSnapDetectedImage: EntityDeleteOrUpdateAdapter<DetectedImageEntity>

  /**
   * Rewrites every column of the row matched by timestamp. OR ABORT makes a constraint violation
   * fail the statement and throw, instead of replacing another row.
   */
  private val __updateAdapterOfSnapDetectedImage: EntityDeleteOrUpdateAdapter<DetectedImageEntity>
  /**
   * Builds the three adapters once per DAO instance; every insertImage, deleteImage and
   * updateImage call reuses them.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfSnapDetectedImage = object : EntityInsertAdapter<DetectedImageEntity>() {
      // The order of this column list fixes the bind indexes below: placeholder 1 is timestamp, 4
      // is file_lat_lng and 21 is image_hash. Adding a column means extending both this list and
      // bind, in the same position.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `SnapDetectedImage` (`timestamp`,`file_name`,`file_path`,`file_lat_lng`,`is_synced`,`server_image_id`,`uuid`,`confidence`,`threshold_confidence`,`ml_model_version`,`is_uploading`,`uploading_timestamp`,`ocr_enabled`,`ocr_threshold`,`ocr_recognised_text`,`ocr_recognition_crashed`,`session_id`,`is_look_back`,`upload_retry`,`upload_status`,`image_hash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DetectedImageEntity) {
        statement.bindLong(1, entity.timestamp)
        statement.bindText(2, entity.fileName)
        statement.bindText(3, entity.filePath)
        // A null location binds SQL NULL without calling the converter. Otherwise the converter's
        // string is stored in column 4.
        val _tmpfileLatLng: String? = entity.fileLatLng?.let { __latLngConverter.latLngToString(it) }
        if (_tmpfileLatLng == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpfileLatLng)
        }
        // Booleans are stored as integers: true binds 1 and false binds 0. The readers treat any
        // nonzero value as true.
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.serverImageId)
        // Nullable text fields (uuid, OCR text, session id) all follow this pattern: null binds
        // NULL, and any non-null value binds as text.
        val _tmpUuid: String? = entity.uuid
        if (_tmpUuid == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpUuid)
        }
        // Float fields are widened to double for binding and narrowed with toFloat when read. For
        // example, 0.85f binds as about 0.8500000238 and reads back as exactly 0.85f.
        statement.bindDouble(8, entity.confidence.toDouble())
        statement.bindDouble(9, entity.thresholdConfidence.toDouble())
        // Int fields are widened to long for binding. The readers narrow them back with toInt.
        statement.bindLong(10, entity.mlModelVersion.toLong())
        val _tmp_1: Int = if (entity.isUploading) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        statement.bindLong(12, entity.uploadingTimestamp)
        val _tmp_2: Int = if (entity.ocrEnabled) 1 else 0
        statement.bindLong(13, _tmp_2.toLong())
        statement.bindLong(14, entity.ocrThreshold.toLong())
        val _tmpOcrRecognisedText: String? = entity.ocrRecognisedText
        if (_tmpOcrRecognisedText == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpOcrRecognisedText)
        }
        val _tmp_3: Int = if (entity.ocrRecognitionCrashed) 1 else 0
        statement.bindLong(16, _tmp_3.toLong())
        val _tmpSessionId: String? = entity.sessionId
        if (_tmpSessionId == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpSessionId)
        }
        val _tmp_4: Int = if (entity.isLookBack) 1 else 0
        statement.bindLong(18, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.retry) 1 else 0
        statement.bindLong(19, _tmp_5.toLong())
        // uploadStatus is nullable: null binds NULL, and a value such as 3 binds as 3L.
        val _tmpUploadStatus: Int? = entity.uploadStatus
        if (_tmpUploadStatus == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpUploadStatus.toLong())
        }
        // fileName, filePath and imageHash have no null branch; they are bound directly because
        // the entity holds them as non-null strings.
        statement.bindText(21, entity.imageHash)
      }
    }
    this.__deleteAdapterOfSnapDetectedImage = object : EntityDeleteOrUpdateAdapter<DetectedImageEntity>() {
      // Only the timestamp takes part in the match, so two entities that differ in every other
      // field but share a timestamp delete the same row.
      protected override fun createQuery(): String = "DELETE FROM `SnapDetectedImage` WHERE `timestamp` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DetectedImageEntity) {
        statement.bindLong(1, entity.timestamp)
      }
    }
    this.__updateAdapterOfSnapDetectedImage = object : EntityDeleteOrUpdateAdapter<DetectedImageEntity>() {
      // There are twenty-two placeholders. The first 21 mirror the insert column order, and the
      // last one selects the row in the WHERE clause.
      protected override fun createQuery(): String = "UPDATE OR ABORT `SnapDetectedImage` SET `timestamp` = ?,`file_name` = ?,`file_path` = ?,`file_lat_lng` = ?,`is_synced` = ?,`server_image_id` = ?,`uuid` = ?,`confidence` = ?,`threshold_confidence` = ?,`ml_model_version` = ?,`is_uploading` = ?,`uploading_timestamp` = ?,`ocr_enabled` = ?,`ocr_threshold` = ?,`ocr_recognised_text` = ?,`ocr_recognition_crashed` = ?,`session_id` = ?,`is_look_back` = ?,`upload_retry` = ?,`upload_status` = ?,`image_hash` = ? WHERE `timestamp` = ?"

      // Bindings 1 to 21 repeat the insert adapter exactly. A change to either bind method has to
      // be made in the other too, or one of them will write columns out of place.
      protected override fun bind(statement: SQLiteStatement, entity: DetectedImageEntity) {
        statement.bindLong(1, entity.timestamp)
        statement.bindText(2, entity.fileName)
        statement.bindText(3, entity.filePath)
        val _tmpfileLatLng: String? = entity.fileLatLng?.let { __latLngConverter.latLngToString(it) }
        if (_tmpfileLatLng == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpfileLatLng)
        }
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.serverImageId)
        val _tmpUuid: String? = entity.uuid
        if (_tmpUuid == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpUuid)
        }
        statement.bindDouble(8, entity.confidence.toDouble())
        statement.bindDouble(9, entity.thresholdConfidence.toDouble())
        statement.bindLong(10, entity.mlModelVersion.toLong())
        val _tmp_1: Int = if (entity.isUploading) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        statement.bindLong(12, entity.uploadingTimestamp)
        val _tmp_2: Int = if (entity.ocrEnabled) 1 else 0
        statement.bindLong(13, _tmp_2.toLong())
        statement.bindLong(14, entity.ocrThreshold.toLong())
        val _tmpOcrRecognisedText: String? = entity.ocrRecognisedText
        if (_tmpOcrRecognisedText == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpOcrRecognisedText)
        }
        val _tmp_3: Int = if (entity.ocrRecognitionCrashed) 1 else 0
        statement.bindLong(16, _tmp_3.toLong())
        val _tmpSessionId: String? = entity.sessionId
        if (_tmpSessionId == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpSessionId)
        }
        val _tmp_4: Int = if (entity.isLookBack) 1 else 0
        statement.bindLong(18, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.retry) 1 else 0
        statement.bindLong(19, _tmp_5.toLong())
        val _tmpUploadStatus: Int? = entity.uploadStatus
        if (_tmpUploadStatus == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpUploadStatus.toLong())
        }
        statement.bindText(21, entity.imageHash)
        // Both index 1 and index 22 take entity.timestamp. The row is found by the timestamp the
        // entity holds now, and timestamp is rewritten to that same value. An entity whose
        // timestamp was changed therefore matches the row with the new timestamp, if any, and not
        // its old row.
        statement.bindLong(22, entity.timestamp)
      }
    }
  }

  /**
   * Runs the insert adapter on a writable connection inside a transaction. If the statement
   * throws, the transaction is rolled back.
   */
  public override suspend fun insertImage(snapDetectedImage: DetectedImageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSnapDetectedImage.insert(_connection, snapDetectedImage)
  }

  /**
   * Runs in a write transaction. When no row has the entity's timestamp, nothing is removed and
   * the call returns normally.
   */
  public override suspend fun deleteImage(image: DetectedImageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfSnapDetectedImage.handle(_connection, image)
  }

  /**
   * Runs in a write transaction. When no row matches the timestamp, no row changes and the call
   * returns normally.
   */
  public override suspend fun updateImage(image: DetectedImageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSnapDetectedImage.handle(_connection, image)
  }

  public override fun observeAllImages(): Flow<List<DetectedImageEntity>> {
    val _sql: String = "SELECT * FROM SnapDetectedImage ORDER BY timestamp DESC"
    // createFlow re-runs this block whenever Room records a write to SnapDetectedImage, so each
    // collector gets the full list again after an insert, update, delete or clear. Rows arrive
    // newest first, and an empty table emits an empty list.
    return createFlow(__db, false, arrayOf("SnapDetectedImage")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are looked up by name once per query run, not once per row.
        // getColumnIndexOrThrow throws if the result set lacks a named column.
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
        val _columnIndexOfFileLatLng: Int = getColumnIndexOrThrow(_stmt, "file_lat_lng")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfServerImageId: Int = getColumnIndexOrThrow(_stmt, "server_image_id")
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfConfidence: Int = getColumnIndexOrThrow(_stmt, "confidence")
        val _columnIndexOfThresholdConfidence: Int = getColumnIndexOrThrow(_stmt, "threshold_confidence")
        val _columnIndexOfMlModelVersion: Int = getColumnIndexOrThrow(_stmt, "ml_model_version")
        val _columnIndexOfIsUploading: Int = getColumnIndexOrThrow(_stmt, "is_uploading")
        val _columnIndexOfUploadingTimestamp: Int = getColumnIndexOrThrow(_stmt, "uploading_timestamp")
        val _columnIndexOfOcrEnabled: Int = getColumnIndexOrThrow(_stmt, "ocr_enabled")
        val _columnIndexOfOcrThreshold: Int = getColumnIndexOrThrow(_stmt, "ocr_threshold")
        val _columnIndexOfOcrRecognisedText: Int = getColumnIndexOrThrow(_stmt, "ocr_recognised_text")
        val _columnIndexOfOcrRecognitionCrashed: Int = getColumnIndexOrThrow(_stmt, "ocr_recognition_crashed")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfIsLookBack: Int = getColumnIndexOrThrow(_stmt, "is_look_back")
        val _columnIndexOfRetry: Int = getColumnIndexOrThrow(_stmt, "upload_retry")
        val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "upload_status")
        val _columnIndexOfImageHash: Int = getColumnIndexOrThrow(_stmt, "image_hash")
        val _result: MutableList<DetectedImageEntity> = mutableListOf<DetectedImageEntity>()
        // step returns true for each row in turn and false once the rows run out. The loop
        // therefore adds one entity per row.
        while (_stmt.step()) {
          val _item: DetectedImageEntity
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          // Location text is read only when the column is not NULL and is then parsed by the
          // shared converter. A NULL column yields a null location.
          val _tmpFileLatLng: String?
          if (_stmt.isNull(_columnIndexOfFileLatLng)) {
            _tmpFileLatLng = null
          } else {
            _tmpFileLatLng = _stmt.getText(_columnIndexOfFileLatLng)
          }
          val _tmpFileLatLng_1: LatLng2?
          _tmpFileLatLng_1 = if (_tmpFileLatLng == null) {
            null
          } else {
            this@DetectedImageDao_Impl.__latLngConverter.stringToLatLng(_tmpFileLatLng)
          }
          val _tmpIsSynced: Boolean
          val _tmp: Int
          // Boolean columns come back as long, are narrowed to Int and are compared with 0. A
          // stored 1 gives true and a stored 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpServerImageId: Long
          _tmpServerImageId = _stmt.getLong(_columnIndexOfServerImageId)
          val _tmpUuid: String?
          if (_stmt.isNull(_columnIndexOfUuid)) {
            _tmpUuid = null
          } else {
            _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          }
          val _tmpConfidence: Float
          _tmpConfidence = _stmt.getDouble(_columnIndexOfConfidence).toFloat()
          val _tmpThresholdConfidence: Float
          _tmpThresholdConfidence = _stmt.getDouble(_columnIndexOfThresholdConfidence).toFloat()
          val _tmpMlModelVersion: Int
          // Int columns are read as long and narrowed with toInt, which keeps only the low 32
          // bits. A stored 4294967297 would read as 1.
          _tmpMlModelVersion = _stmt.getLong(_columnIndexOfMlModelVersion).toInt()
          val _tmpIsUploading: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsUploading).toInt()
          _tmpIsUploading = _tmp_1 != 0
          val _tmpUploadingTimestamp: Long
          _tmpUploadingTimestamp = _stmt.getLong(_columnIndexOfUploadingTimestamp)
          val _tmpOcrEnabled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfOcrEnabled).toInt()
          _tmpOcrEnabled = _tmp_2 != 0
          val _tmpOcrThreshold: Int
          _tmpOcrThreshold = _stmt.getLong(_columnIndexOfOcrThreshold).toInt()
          val _tmpOcrRecognisedText: String?
          if (_stmt.isNull(_columnIndexOfOcrRecognisedText)) {
            _tmpOcrRecognisedText = null
          } else {
            _tmpOcrRecognisedText = _stmt.getText(_columnIndexOfOcrRecognisedText)
          }
          val _tmpOcrRecognitionCrashed: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfOcrRecognitionCrashed).toInt()
          _tmpOcrRecognitionCrashed = _tmp_3 != 0
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpIsLookBack: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsLookBack).toInt()
          _tmpIsLookBack = _tmp_4 != 0
          val _tmpRetry: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfRetry).toInt()
          _tmpRetry = _tmp_5 != 0
          val _tmpUploadStatus: Int?
          if (_stmt.isNull(_columnIndexOfUploadStatus)) {
            _tmpUploadStatus = null
          } else {
            // upload_status keeps its null: a NULL column gives a null Int, and a stored 3 gives
            // 3.
            _tmpUploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
          }
          val _tmpImageHash: String
          _tmpImageHash = _stmt.getText(_columnIndexOfImageHash)
          // The arguments are positional, so their order has to follow the DetectedImageEntity
          // constructor's parameter order exactly.
          _item = DetectedImageEntity(_tmpTimestamp,_tmpFileName,_tmpFilePath,_tmpFileLatLng_1,_tmpIsSynced,_tmpServerImageId,_tmpUuid,_tmpConfidence,_tmpThresholdConfidence,_tmpMlModelVersion,_tmpIsUploading,_tmpUploadingTimestamp,_tmpOcrEnabled,_tmpOcrThreshold,_tmpOcrRecognisedText,_tmpOcrRecognitionCrashed,_tmpSessionId,_tmpIsLookBack,_tmpRetry,_tmpUploadStatus,_tmpImageHash)
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the statement on every path, including when a column lookup or a conversion
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Read-only and without a transaction. ORDER BY timestamp DESC LIMIT 1 yields the largest
   * timestamp, so rows 100, 250 and 180 give 250. An empty table returns no row, step is false and
   * the result is null.
   */
  public override suspend fun getLatestTimestamp(): Long? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT timestamp FROM SnapDetectedImage ORDER BY timestamp DESC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Long?
      if (_stmt.step()) {
        // The isNull check turns a NULL timestamp in the top row into null rather than a number.
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Counts look-back rows that are not being uploaded and are either unsynced or flagged for
   * retry. A row with is_look_back 1, is_uploading 0, is_synced 1 and upload_retry 1 is counted;
   * the same row with is_uploading 1 is not. Unlike countNotSyncedOrRetry, server_image_id is not
   * checked.
   */
  public override suspend fun countPendingLookBack(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(timestamp) FROM SnapDetectedImage WHERE (is_synced = 0 OR upload_retry = 1) AND is_look_back = 1 AND is_uploading = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Int
      // COUNT always returns one row, so the 0 fallback is taken only if step yields nothing.
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Uses the same three conditions as getPendingImages, so the result is how many rows that query
   * could return with no limit. A row that meets several conditions is counted once.
   */
  public override suspend fun countNotSyncedOrRetry(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(timestamp) FROM SnapDetectedImage WHERE is_synced = 0 OR upload_retry = 1 OR server_image_id = -1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Uses the same WHERE clause as clearAllUploading. With no write in between, this count equals
   * the number of rows that clearAllUploading will reset.
   */
  public override suspend fun getUploadingUnsynced(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(timestamp) FROM SnapDetectedImage WHERE is_uploading = 1 AND is_synced = 0 AND server_image_id = -1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * There is no ORDER BY, so SQLite decides which matching rows fill the limit and in what order.
   * A count of 0 returns an empty list; in SQLite a negative LIMIT means no limit.
   */
  public override suspend fun getPendingImages(count: Int): List<DetectedImageEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM SnapDetectedImage WHERE is_synced = 0 OR server_image_id = -1 OR upload_retry = 1 LIMIT ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // count is bound to the single LIMIT placeholder.
      _stmt.bindLong(_argIndex, count.toLong())
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
      val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
      val _columnIndexOfFileLatLng: Int = getColumnIndexOrThrow(_stmt, "file_lat_lng")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfServerImageId: Int = getColumnIndexOrThrow(_stmt, "server_image_id")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfConfidence: Int = getColumnIndexOrThrow(_stmt, "confidence")
      val _columnIndexOfThresholdConfidence: Int = getColumnIndexOrThrow(_stmt, "threshold_confidence")
      val _columnIndexOfMlModelVersion: Int = getColumnIndexOrThrow(_stmt, "ml_model_version")
      val _columnIndexOfIsUploading: Int = getColumnIndexOrThrow(_stmt, "is_uploading")
      val _columnIndexOfUploadingTimestamp: Int = getColumnIndexOrThrow(_stmt, "uploading_timestamp")
      val _columnIndexOfOcrEnabled: Int = getColumnIndexOrThrow(_stmt, "ocr_enabled")
      val _columnIndexOfOcrThreshold: Int = getColumnIndexOrThrow(_stmt, "ocr_threshold")
      val _columnIndexOfOcrRecognisedText: Int = getColumnIndexOrThrow(_stmt, "ocr_recognised_text")
      val _columnIndexOfOcrRecognitionCrashed: Int = getColumnIndexOrThrow(_stmt, "ocr_recognition_crashed")
      val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
      val _columnIndexOfIsLookBack: Int = getColumnIndexOrThrow(_stmt, "is_look_back")
      val _columnIndexOfRetry: Int = getColumnIndexOrThrow(_stmt, "upload_retry")
      val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "upload_status")
      val _columnIndexOfImageHash: Int = getColumnIndexOrThrow(_stmt, "image_hash")
      val _result: MutableList<DetectedImageEntity> = mutableListOf<DetectedImageEntity>()
      // Each row is mapped exactly as in observeAllImages. Both mappings need the same change
      // whenever a column is added or its type changes.
      while (_stmt.step()) {
        val _item: DetectedImageEntity
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpFilePath: String
        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
        val _tmpFileLatLng: String?
        if (_stmt.isNull(_columnIndexOfFileLatLng)) {
          _tmpFileLatLng = null
        } else {
          _tmpFileLatLng = _stmt.getText(_columnIndexOfFileLatLng)
        }
        val _tmpFileLatLng_1: LatLng2?
        _tmpFileLatLng_1 = if (_tmpFileLatLng == null) {
          null
        } else {
          this@DetectedImageDao_Impl.__latLngConverter.stringToLatLng(_tmpFileLatLng)
        }
        val _tmpIsSynced: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _tmpIsSynced = _tmp != 0
        val _tmpServerImageId: Long
        _tmpServerImageId = _stmt.getLong(_columnIndexOfServerImageId)
        val _tmpUuid: String?
        if (_stmt.isNull(_columnIndexOfUuid)) {
          _tmpUuid = null
        } else {
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
        }
        val _tmpConfidence: Float
        _tmpConfidence = _stmt.getDouble(_columnIndexOfConfidence).toFloat()
        val _tmpThresholdConfidence: Float
        _tmpThresholdConfidence = _stmt.getDouble(_columnIndexOfThresholdConfidence).toFloat()
        val _tmpMlModelVersion: Int
        _tmpMlModelVersion = _stmt.getLong(_columnIndexOfMlModelVersion).toInt()
        val _tmpIsUploading: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsUploading).toInt()
        _tmpIsUploading = _tmp_1 != 0
        val _tmpUploadingTimestamp: Long
        _tmpUploadingTimestamp = _stmt.getLong(_columnIndexOfUploadingTimestamp)
        val _tmpOcrEnabled: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfOcrEnabled).toInt()
        _tmpOcrEnabled = _tmp_2 != 0
        val _tmpOcrThreshold: Int
        _tmpOcrThreshold = _stmt.getLong(_columnIndexOfOcrThreshold).toInt()
        val _tmpOcrRecognisedText: String?
        if (_stmt.isNull(_columnIndexOfOcrRecognisedText)) {
          _tmpOcrRecognisedText = null
        } else {
          _tmpOcrRecognisedText = _stmt.getText(_columnIndexOfOcrRecognisedText)
        }
        val _tmpOcrRecognitionCrashed: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfOcrRecognitionCrashed).toInt()
        _tmpOcrRecognitionCrashed = _tmp_3 != 0
        val _tmpSessionId: String?
        if (_stmt.isNull(_columnIndexOfSessionId)) {
          _tmpSessionId = null
        } else {
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
        }
        val _tmpIsLookBack: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsLookBack).toInt()
        _tmpIsLookBack = _tmp_4 != 0
        val _tmpRetry: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfRetry).toInt()
        _tmpRetry = _tmp_5 != 0
        val _tmpUploadStatus: Int?
        if (_stmt.isNull(_columnIndexOfUploadStatus)) {
          _tmpUploadStatus = null
        } else {
          _tmpUploadStatus = _stmt.getLong(_columnIndexOfUploadStatus).toInt()
        }
        val _tmpImageHash: String
        _tmpImageHash = _stmt.getText(_columnIndexOfImageHash)
        _item = DetectedImageEntity(_tmpTimestamp,_tmpFileName,_tmpFilePath,_tmpFileLatLng_1,_tmpIsSynced,_tmpServerImageId,_tmpUuid,_tmpConfidence,_tmpThresholdConfidence,_tmpMlModelVersion,_tmpIsUploading,_tmpUploadingTimestamp,_tmpOcrEnabled,_tmpOcrThreshold,_tmpOcrRecognisedText,_tmpOcrRecognitionCrashed,_tmpSessionId,_tmpIsLookBack,_tmpRetry,_tmpUploadStatus,_tmpImageHash)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getUploadingTimestamp(fileName: String, timestamp: Long): Long = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |SELECT EXISTS(SELECT uploading_timestamp FROM SnapDetectedImage WHERE file_name = ? AND timestamp = ? AND is_uploading == 1)
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, fileName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, timestamp)
      val _result: Long
      if (_stmt.step()) {
        _result = _stmt.getLong(0)
      } else {
        _result = 0L
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Matches on both file_name and timestamp. EXISTS yields exactly one row holding 1 or 0, which
   * is mapped to true or false.
   */
  public override suspend fun existsImage(fileName: String, timestamp: Long): Boolean = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |SELECT EXISTS(SELECT * FROM SnapDetectedImage WHERE file_name = ? AND timestamp = ?)
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, fileName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, timestamp)
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  // Runs the base implementation inside a single transaction.
  public override suspend fun isNotSyncedAndNotUploading(fileName: String, timestamp: Long): Boolean = performInTransactionSuspending(__db) {
    super.isNotSyncedAndNotUploading(fileName, timestamp)
  }

  /**
   * True only when the row is synced or has a server id other than -1, and is not flagged for
   * retry. A row with is_synced 0, server_image_id 42 and upload_retry 0 gives true; the same row
   * with upload_retry 1 gives false.
   */
  public override suspend fun isSyncedOrUploaded(fileName: String, timestamp: Long): Boolean = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT EXISTS(SELECT * FROM SnapDetectedImage WHERE file_name = ? AND timestamp = ? AND (is_synced != 0 OR server_image_id != -1) AND upload_retry = 0 )"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, fileName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, timestamp)
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * True only when a row with this file_name and timestamp has is_uploading equal to 1. A missing
   * row gives false.
   */
  public override suspend fun isUploading(fileName: String, timestamp: Long): Boolean = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT EXISTS(SELECT * FROM SnapDetectedImage WHERE file_name = ? AND timestamp = ? AND is_uploading == 1)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, fileName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, timestamp)
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Resets the upload marker for one row by setting is_uploading to 0 and uploading_timestamp to
   * -1. This is the same reset that clearAllUploading applies in bulk. Runs in a write
   * transaction, and a missing row changes nothing.
   */
  public override suspend fun clearUploading(fileName: String, timestamp: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE SnapDetectedImage SET is_uploading = 0, uploading_timestamp = -1 WHERE file_name = ? AND timestamp = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, fileName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, timestamp)
      // step executes the update. Nothing is read back, so the number of changed rows is not
      // reported.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Resets only rows that are marked as uploading but are unsynced and still have server_image_id
   * -1. Rows already synced or holding a server id keep their flags. With three uploading rows,
   * one of them with server_image_id 42, the result is 2.
   */
  public override suspend fun clearAllUploading(): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE SnapDetectedImage SET is_uploading = 0, uploading_timestamp = -1 WHERE is_uploading = 1 AND is_synced = 0 AND server_image_id = -1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
      // Reads the number of rows changed by the statement just stepped on this connection. It has
      // to follow step inside this same block, before any other write on the connection.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converter has to be supplied from outside; LatLngConverter is created here.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
