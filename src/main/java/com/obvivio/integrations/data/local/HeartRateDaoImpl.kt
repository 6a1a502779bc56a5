package com.obvivio.integrations.data.local

// Written by hand in the form of Room's generated DAO code (no annotation processor in this build):
// the queries are HeartRateDao's, the columns those of HeartRateRecordEntity and the `HeartRateRecords` table that VitalsDatabase_Impl creates.
import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.health.data.HeartRateDao
import app.health.data.HeartRateRecordEntity
import kotlin.reflect.KClass

@StabilityInferred(parameters = 0)
public class HeartRateDaoImpl(
  __db: RoomDatabase,
) : HeartRateDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfHeartRateRecordEntity: EntityInsertAdapter<HeartRateRecordEntity>

  private val __deleteAdapterOfHeartRateRecordEntity: EntityDeleteOrUpdateAdapter<HeartRateRecordEntity>

  private val __updateAdapterOfHeartRateRecordEntity: EntityDeleteOrUpdateAdapter<HeartRateRecordEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfHeartRateRecordEntity = object : EntityInsertAdapter<HeartRateRecordEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `HeartRateRecords` (`time`,`beats_per_minute`,`id`,`metadata_id`,`client_record_id`,`client_record_version`,`data_origin`,`last_modified_time`,`recording_method`,`platform_source`,`is_synced`,`is_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HeartRateRecordEntity) {
      statement.bindLong(1, entity.time)
      statement.bindLong(2, entity.bpm)
      statement.bindText(3, entity.recordId)
      statement.bindText(4, entity.metadataId)
      val _tmpClientRecordId: String? = entity.clientRecordId
      if (_tmpClientRecordId == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpClientRecordId)
      }
      statement.bindLong(6, entity.clientRecordVersion.toLong())
      val _tmpDataOrigin: String? = entity.dataOrigin
      if (_tmpDataOrigin == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpDataOrigin)
      }
      statement.bindLong(8, entity.lastModifiedTime)
      statement.bindLong(9, entity.recordingMethod.toLong())
      statement.bindText(10, entity.platformSource)
      statement.bindLong(11, if (entity.isSynced) 1L else 0L)
      statement.bindLong(12, if (entity.isDeleted) 1L else 0L)
      }
    }
    this.__deleteAdapterOfHeartRateRecordEntity = object : EntityDeleteOrUpdateAdapter<HeartRateRecordEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `HeartRateRecords` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HeartRateRecordEntity) {
        statement.bindText(1, entity.recordId)
      }
    }
    this.__updateAdapterOfHeartRateRecordEntity = object : EntityDeleteOrUpdateAdapter<HeartRateRecordEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `HeartRateRecords` SET `time` = ?,`beats_per_minute` = ?,`id` = ?,`metadata_id` = ?,`client_record_id` = ?,`client_record_version` = ?,`data_origin` = ?,`last_modified_time` = ?,`recording_method` = ?,`platform_source` = ?,`is_synced` = ?,`is_deleted` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HeartRateRecordEntity) {
      statement.bindLong(1, entity.time)
      statement.bindLong(2, entity.bpm)
      statement.bindText(3, entity.recordId)
      statement.bindText(4, entity.metadataId)
      val _tmpClientRecordId: String? = entity.clientRecordId
      if (_tmpClientRecordId == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpClientRecordId)
      }
      statement.bindLong(6, entity.clientRecordVersion.toLong())
      val _tmpDataOrigin: String? = entity.dataOrigin
      if (_tmpDataOrigin == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpDataOrigin)
      }
      statement.bindLong(8, entity.lastModifiedTime)
      statement.bindLong(9, entity.recordingMethod.toLong())
      statement.bindText(10, entity.platformSource)
      statement.bindLong(11, if (entity.isSynced) 1L else 0L)
      statement.bindLong(12, if (entity.isDeleted) 1L else 0L)
      statement.bindText(13, entity.recordId)
      }
    }
  }

  public override fun insert(obj: HeartRateRecordEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfHeartRateRecordEntity.insert(_connection, obj)
  }

  public override fun insert(obj: List<HeartRateRecordEntity>): List<Long> = performBlocking(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfHeartRateRecordEntity.insertAndReturnIdsList(_connection, obj)
    _result
  }

  public override fun update(obj: HeartRateRecordEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfHeartRateRecordEntity.handle(_connection, obj)
  }

  public override fun update(obj: List<HeartRateRecordEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfHeartRateRecordEntity.handleMultiple(_connection, obj)
  }

  public override fun delete(obj: List<HeartRateRecordEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfHeartRateRecordEntity.handleMultiple(_connection, obj)
  }

  public override suspend fun getBySyncState(isSynced: Boolean): MutableList<HeartRateRecordEntity> {
    val _sql: String = "select * from HeartRateRecords where is_synced = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, if (isSynced) 1L else 0L)
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "beats_per_minute")
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt, "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _columnIndexOfPlatformSource: Int = getColumnIndexOrThrow(_stmt, "platform_source")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: MutableList<HeartRateRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmpTime: Long = _stmt.getLong(_columnIndexOfTime)
          val _tmpBpm: Long = _stmt.getLong(_columnIndexOfBpm)
          val _item: HeartRateRecordEntity = HeartRateRecordEntity(_tmpTime, _tmpBpm)
          val _tmpRecordId: String = _stmt.getText(_columnIndexOfRecordId)
          _item.recordId = _tmpRecordId
          val _tmpMetadataId: String = _stmt.getText(_columnIndexOfMetadataId)
          _item.metadataId = _tmpMetadataId
          val _tmpClientRecordId: String? = if (_stmt.isNull(_columnIndexOfClientRecordId)) null else _stmt.getText(_columnIndexOfClientRecordId)
          _item.clientRecordId = _tmpClientRecordId
          val _tmpClientRecordVersion: Int = _stmt.getLong(_columnIndexOfClientRecordVersion).toInt()
          _item.clientRecordVersion = _tmpClientRecordVersion
          val _tmpDataOrigin: String? = if (_stmt.isNull(_columnIndexOfDataOrigin)) null else _stmt.getText(_columnIndexOfDataOrigin)
          _item.dataOrigin = _tmpDataOrigin
          val _tmpLastModifiedTime: Long = _stmt.getLong(_columnIndexOfLastModifiedTime)
          _item.lastModifiedTime = _tmpLastModifiedTime
          val _tmpRecordingMethod: Int = _stmt.getLong(_columnIndexOfRecordingMethod).toInt()
          _item.recordingMethod = _tmpRecordingMethod
          val _tmpPlatformSource: String = _stmt.getText(_columnIndexOfPlatformSource)
          _item.platformSource = _tmpPlatformSource
          val _tmpIsSynced: Boolean = _stmt.getLong(_columnIndexOfIsSynced).toInt() != 0
          _item.isSynced = _tmpIsSynced
          val _tmpIsDeleted: Boolean = _stmt.getLong(_columnIndexOfIsDeleted).toInt() != 0
          _item.isDeleted = _tmpIsDeleted
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateSyncState(ids: MutableList<String>, isSynced: Boolean) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE HeartRateRecords set is_synced = ? WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, if (isSynced) 1L else 0L)
        var _argIndex: Int = 2
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLatest(): HeartRateRecordEntity? {
    val _sql: String = "select * from HeartRateRecords where platform_source = 'android' ORDER BY time DESC limit 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "beats_per_minute")
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt, "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _columnIndexOfPlatformSource: Int = getColumnIndexOrThrow(_stmt, "platform_source")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: HeartRateRecordEntity?
        if (_stmt.step()) {
          val _tmpTime: Long = _stmt.getLong(_columnIndexOfTime)
          val _tmpBpm: Long = _stmt.getLong(_columnIndexOfBpm)
          val _item: HeartRateRecordEntity = HeartRateRecordEntity(_tmpTime, _tmpBpm)
          val _tmpRecordId: String = _stmt.getText(_columnIndexOfRecordId)
          _item.recordId = _tmpRecordId
          val _tmpMetadataId: String = _stmt.getText(_columnIndexOfMetadataId)
          _item.metadataId = _tmpMetadataId
          val _tmpClientRecordId: String? = if (_stmt.isNull(_columnIndexOfClientRecordId)) null else _stmt.getText(_columnIndexOfClientRecordId)
          _item.clientRecordId = _tmpClientRecordId
          val _tmpClientRecordVersion: Int = _stmt.getLong(_columnIndexOfClientRecordVersion).toInt()
          _item.clientRecordVersion = _tmpClientRecordVersion
          val _tmpDataOrigin: String? = if (_stmt.isNull(_columnIndexOfDataOrigin)) null else _stmt.getText(_columnIndexOfDataOrigin)
          _item.dataOrigin = _tmpDataOrigin
          val _tmpLastModifiedTime: Long = _stmt.getLong(_columnIndexOfLastModifiedTime)
          _item.lastModifiedTime = _tmpLastModifiedTime
          val _tmpRecordingMethod: Int = _stmt.getLong(_columnIndexOfRecordingMethod).toInt()
          _item.recordingMethod = _tmpRecordingMethod
          val _tmpPlatformSource: String = _stmt.getText(_columnIndexOfPlatformSource)
          _item.platformSource = _tmpPlatformSource
          val _tmpIsSynced: Boolean = _stmt.getLong(_columnIndexOfIsSynced).toInt() != 0
          _item.isSynced = _tmpIsSynced
          val _tmpIsDeleted: Boolean = _stmt.getLong(_columnIndexOfIsDeleted).toInt() != 0
          _item.isDeleted = _tmpIsDeleted
          _result = _item
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getInRange(startTs: Long, endTs: Long): List<HeartRateRecordEntity> {
    val _sql: String = "select * from HeartRateRecords where time >= ? AND time <= ? order by time asc"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, startTs)
        _stmt.bindLong(2, endTs)
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "beats_per_minute")
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt, "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _columnIndexOfPlatformSource: Int = getColumnIndexOrThrow(_stmt, "platform_source")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: MutableList<HeartRateRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmpTime: Long = _stmt.getLong(_columnIndexOfTime)
          val _tmpBpm: Long = _stmt.getLong(_columnIndexOfBpm)
          val _item: HeartRateRecordEntity = HeartRateRecordEntity(_tmpTime, _tmpBpm)
          val _tmpRecordId: String = _stmt.getText(_columnIndexOfRecordId)
          _item.recordId = _tmpRecordId
          val _tmpMetadataId: String = _stmt.getText(_columnIndexOfMetadataId)
          _item.metadataId = _tmpMetadataId
          val _tmpClientRecordId: String? = if (_stmt.isNull(_columnIndexOfClientRecordId)) null else _stmt.getText(_columnIndexOfClientRecordId)
          _item.clientRecordId = _tmpClientRecordId
          val _tmpClientRecordVersion: Int = _stmt.getLong(_columnIndexOfClientRecordVersion).toInt()
          _item.clientRecordVersion = _tmpClientRecordVersion
          val _tmpDataOrigin: String? = if (_stmt.isNull(_columnIndexOfDataOrigin)) null else _stmt.getText(_columnIndexOfDataOrigin)
          _item.dataOrigin = _tmpDataOrigin
          val _tmpLastModifiedTime: Long = _stmt.getLong(_columnIndexOfLastModifiedTime)
          _item.lastModifiedTime = _tmpLastModifiedTime
          val _tmpRecordingMethod: Int = _stmt.getLong(_columnIndexOfRecordingMethod).toInt()
          _item.recordingMethod = _tmpRecordingMethod
          val _tmpPlatformSource: String = _stmt.getText(_columnIndexOfPlatformSource)
          _item.platformSource = _tmpPlatformSource
          val _tmpIsSynced: Boolean = _stmt.getLong(_columnIndexOfIsSynced).toInt() != 0
          _item.isSynced = _tmpIsSynced
          val _tmpIsDeleted: Boolean = _stmt.getLong(_columnIndexOfIsDeleted).toInt() != 0
          _item.isDeleted = _tmpIsDeleted
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList<KClass<*>>()
  }
}
