package com.obvivio.snap.`data`.offline

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.food.api.NoFoodImageEntity
import app.snap.`data`.SnapNoFoodDao
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class SnapNoFoodDao_Impl(
  __db: RoomDatabase,
) : SnapNoFoodDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfNoFoodImageEntity: EntityInsertAdapter<NoFoodImageEntity> = object : EntityInsertAdapter<NoFoodImageEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `SnapNoFood` (`timestamp`,`file_name`,`file_path`,`confidence`,`threshold_confidence`,`ml_model_version`,`ocr_enabled`,`ocr_threshold`,`ocr_recognised_text`,`ocr_recognition_crashed`,`session_id`,`is_look_back`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: NoFoodImageEntity) {
      statement.bindLong(1, entity.timestamp)
      statement.bindText(2, entity.fileName)
      statement.bindText(3, entity.filePath)
      statement.bindDouble(4, entity.confidence.toDouble())
      statement.bindDouble(5, entity.thresholdConfidence.toDouble())
      statement.bindLong(6, entity.mlModelVersion.toLong())
      statement.bindLong(7, if (entity.ocrEnabled) 1L else 0L)
      statement.bindLong(8, entity.ocrThreshold.toLong())
      val _tmpText: String? = entity.ocrRecognisedText
      if (_tmpText == null) statement.bindNull(9) else statement.bindText(9, _tmpText)
      statement.bindLong(10, if (entity.ocrRecognitionCrashed) 1L else 0L)
      val _tmpSession: String? = entity.sessionId
      if (_tmpSession == null) statement.bindNull(11) else statement.bindText(11, _tmpSession)
      statement.bindLong(12, if (entity.isLookBack) 1L else 0L)
    }
  }

  public override fun getAllSnapNoFood(): Flow<List<NoFoodImageEntity>> {
    val _sql: String = "SELECT * FROM SnapNoFood ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("SnapNoFood")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
        val _columnIndexOfConfidence: Int = getColumnIndexOrThrow(_stmt, "confidence")
        val _columnIndexOfThresholdConfidence: Int = getColumnIndexOrThrow(_stmt, "threshold_confidence")
        val _columnIndexOfMlModelVersion: Int = getColumnIndexOrThrow(_stmt, "ml_model_version")
        val _columnIndexOfOcrEnabled: Int = getColumnIndexOrThrow(_stmt, "ocr_enabled")
        val _columnIndexOfOcrThreshold: Int = getColumnIndexOrThrow(_stmt, "ocr_threshold")
        val _columnIndexOfOcrRecognisedText: Int = getColumnIndexOrThrow(_stmt, "ocr_recognised_text")
        val _columnIndexOfOcrRecognitionCrashed: Int = getColumnIndexOrThrow(_stmt, "ocr_recognition_crashed")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfIsLookBack: Int = getColumnIndexOrThrow(_stmt, "is_look_back")
        val _result: MutableList<NoFoodImageEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(NoFoodImageEntity(
              _stmt.getLong(_columnIndexOfTimestamp),
              _stmt.getText(_columnIndexOfFileName),
              _stmt.getText(_columnIndexOfFilePath),
              _stmt.getDouble(_columnIndexOfConfidence).toFloat(),
              _stmt.getDouble(_columnIndexOfThresholdConfidence).toFloat(),
              _stmt.getLong(_columnIndexOfMlModelVersion).toInt(),
              _stmt.getLong(_columnIndexOfOcrEnabled) != 0L,
              _stmt.getLong(_columnIndexOfOcrThreshold).toInt(),
              if (_stmt.isNull(_columnIndexOfOcrRecognisedText)) null else _stmt.getText(_columnIndexOfOcrRecognisedText),
              _stmt.getLong(_columnIndexOfOcrRecognitionCrashed) != 0L,
              if (_stmt.isNull(_columnIndexOfSessionId)) null else _stmt.getText(_columnIndexOfSessionId),
              _stmt.getLong(_columnIndexOfIsLookBack) != 0L))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insert(snapNoFoodEntity: NoFoodImageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNoFoodImageEntity.insert(_connection, snapNoFoodEntity)
  }

  public override suspend fun getLatestTimestamp(): Long? = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT timestamp FROM SnapNoFood ORDER BY timestamp DESC LIMIT 1")
    try {
      if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun existsByNameAndTimestamp(name: String, timestamp: Long): Boolean = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT EXISTS(SELECT * FROM SnapNoFood WHERE file_name = ? AND timestamp = ?)")
    try {
      _stmt.bindText(1, name)
      _stmt.bindLong(2, timestamp)
      _stmt.step() && _stmt.getLong(0) != 0L
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
