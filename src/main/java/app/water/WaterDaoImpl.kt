/*
 * Runs the water queries and writes against a Room database by preparing SQLite statements
 * directly on a connection that performBlocking lends for each call. Reads use read-only
 * connections outside a transaction, while markDeleted and the insert, update and delete methods
 * use a writable connection inside a transaction. Every row-returning query maps columns to
 * WaterEntity the same way: it looks up column indices by name, tests nullable text columns with
 * isNull, and turns 0/1 integers into booleans. The three entity adapters are built once in init
 * and reused by the write methods.
 */
package app.water

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import waterentity.WaterEntity
import kotlin.reflect.KClass

/**
 * Holds one RoomDatabase, and each method borrows a connection from it per call, so no statement
 * or connection outlives a method.
 */
public class WaterDaoImpl(
  __db: RoomDatabase,
) : WaterDao {
  private val __db: RoomDatabase

  /**
   * Runs INSERT OR REPLACE, so an entity whose key clashes with an existing row replaces that row
   * instead of failing.
   */
  private val __insertAdapterOfWaterEntity: EntityInsertAdapter<WaterEntity>

  /**
   * Deletes by uid, platform_source and source together, and only delete(List) uses it.
   */
  private val __deleteAdapterOfWaterEntity: EntityDeleteOrUpdateAdapter<WaterEntity>

  /**
   * Rewrites every column of the row matched by the entity's own uid, platform_source and source,
   * and both update overloads use it.
   */
  private val __updateAdapterOfWaterEntity: EntityDeleteOrUpdateAdapter<WaterEntity>
  /**
   * The adapters are created once per DAO and reused across calls; each one prepares its statement
   * on whatever connection a method passes in.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfWaterEntity = WaterInsertAdapter()
    this.__deleteAdapterOfWaterEntity = WaterDeleteAdapter()
    this.__updateAdapterOfWaterEntity = WaterUpdateAdapter()
  }

  /**
   * This is a soft delete: rows stay in the table with is_deleted set to 1 and is_synced reset to
   * 0. They drop out of getInRange and getUidsInRange but still appear in getUnsynced, which does
   * not filter on is_deleted. The SQL is built on every call because the number of placeholders
   * depends on ids.size.
   */
  public override fun markDeleted(ids: List<String>): Unit = performBlocking(__db,
      false, true) { _connection ->
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("UPDATE water SET is_deleted = 1, is_synced = 0 WHERE uid in (")
    val _inputSize: Int = ids.size
    // Appends one ? per id, separated by commas, so three ids give a statement ending in uid in
    // (?,?,?). An empty list appends nothing, which leaves an empty IN list that matches no rows.
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Bind indices start at 1 and follow the order of ids, which pairs each id with one
      // placeholder.
      var _argIndex: Int = 1
      for (_item: String in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // A single step runs the UPDATE; it yields no rows, so the result is ignored.
      _stmt.step()
    } finally {
      // Closing in finally releases the statement even when binding or stepping throws; the
      // exception still propagates, and the write transaction does not commit.
      _stmt.close()
    }
  }

  /**
   * Returns the first row with this uid and source, or null if none exists. The filter leaves out
   * platform_source, which the adapters treat as part of a row's identity, so several rows can
   * match and only the one SQLite yields first is returned.
   */
  public override fun getByUidAndSource(uid: String, source: Int): WaterEntity? {
    val _sql: String = "SELECT * FROM water WHERE uid = ? AND source = ?"
    // Uses a read-only connection with no transaction, since the work is a single SELECT.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binds uid at index 1 and source at 2, the order of the ? marks in _sql; source widens
        // from Int to Long because the statement binds integers as longs.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uid)
        _argIndex++
        _stmt.bindLong(_argIndex, source.toLong())
        // Column positions are looked up by name after binding and before stepping, and a missing
        // column throws rather than giving a wrong index, so a renamed column fails here.
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfVolumeInMl: Int = getColumnIndexOrThrow(_stmt, "volume_in_ml")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfPlatformSource: Int = getColumnIndexOrThrow(_stmt, "platform_source")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt,
            "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: WaterEntity?
        if (_stmt.step()) {
          val _tmpUid: String
          // uid is read without a null check because WaterEntity takes it as a non-null String.
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          val _tmpServerId: String?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId)
          }
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpVolumeInMl: Double
          _tmpVolumeInMl = _stmt.getDouble(_columnIndexOfVolumeInMl)
          val _tmpSource: Int
          // Integer columns come back as Long and are narrowed to Int for source and
          // platform_source.
          _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
          val _tmpPlatformSource: Int
          _tmpPlatformSource = _stmt.getLong(_columnIndexOfPlatformSource).toInt()
          val _tmpMetadataId: String?
          if (_stmt.isNull(_columnIndexOfMetadataId)) {
            _tmpMetadataId = null
          } else {
            _tmpMetadataId = _stmt.getText(_columnIndexOfMetadataId)
          }
          val _tmpClientRecordId: String?
          if (_stmt.isNull(_columnIndexOfClientRecordId)) {
            _tmpClientRecordId = null
          } else {
            _tmpClientRecordId = _stmt.getText(_columnIndexOfClientRecordId)
          }
          val _tmpClientRecordVersion: String?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getText(_columnIndexOfClientRecordVersion)
          }
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          val _tmpLastModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpRecordingMethod: String?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getText(_columnIndexOfRecordingMethod)
          }
          val _tmpIsSynced: Boolean
          // Booleans are stored as integers, and any non-zero value reads as true: 1 gives true
          // and 0 gives false.
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          // Arguments are positional and must follow WaterEntity's constructor order, so adding or
          // reordering a column means changing this call in all four readers and the bind order in
          // the insert and update adapters.
          _result = WaterEntity(_tmpUid,_tmpServerId,_tmpStartTime,_tmpEndTime,_tmpVolumeInMl,_tmpSource,_tmpPlatformSource,_tmpMetadataId,_tmpClientRecordId,_tmpClientRecordVersion,_tmpDataOrigin,_tmpLastModifiedTime,_tmpRecordingMethod,_tmpIsSynced,_tmpIsDeleted)
        } else {
          // When no row matches, the caller gets null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns non-deleted rows whose start_time lies in [startTime, endTime], both ends inclusive;
   * end_time is never checked. With startTime 100 and endTime 200, a row starting at 200 and
   * ending at 300 is returned, but one starting at 99 and ending at 150 is not. If startTime is
   * greater than endTime, the result is empty.
   */
  public override fun getInRange(startTime: Long, endTime: Long): List<WaterEntity> {
    val _sql: String =
        "SELECT * FROM water WHERE start_time >= ? AND start_time <= ? AND is_deleted = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTime)
        _argIndex++
        _stmt.bindLong(_argIndex, endTime)
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfVolumeInMl: Int = getColumnIndexOrThrow(_stmt, "volume_in_ml")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfPlatformSource: Int = getColumnIndexOrThrow(_stmt, "platform_source")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt,
            "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        // Rows are appended in the order SQLite yields them, and the query has no ORDER BY, so no
        // order is promised.
        val _result: MutableList<WaterEntity> = mutableListOf()
        // step returns false once the rows run out, so a query with no matches gives an empty
        // list, never null.
        while (_stmt.step()) {
          val _item: WaterEntity
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          val _tmpServerId: String?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId)
          }
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpVolumeInMl: Double
          _tmpVolumeInMl = _stmt.getDouble(_columnIndexOfVolumeInMl)
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
          val _tmpPlatformSource: Int
          _tmpPlatformSource = _stmt.getLong(_columnIndexOfPlatformSource).toInt()
          val _tmpMetadataId: String?
          if (_stmt.isNull(_columnIndexOfMetadataId)) {
            _tmpMetadataId = null
          } else {
            _tmpMetadataId = _stmt.getText(_columnIndexOfMetadataId)
          }
          val _tmpClientRecordId: String?
          if (_stmt.isNull(_columnIndexOfClientRecordId)) {
            _tmpClientRecordId = null
          } else {
            _tmpClientRecordId = _stmt.getText(_columnIndexOfClientRecordId)
          }
          val _tmpClientRecordVersion: String?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getText(_columnIndexOfClientRecordVersion)
          }
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          val _tmpLastModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpRecordingMethod: String?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getText(_columnIndexOfRecordingMethod)
          }
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          _item = WaterEntity(_tmpUid,_tmpServerId,_tmpStartTime,_tmpEndTime,_tmpVolumeInMl,_tmpSource,_tmpPlatformSource,_tmpMetadataId,_tmpClientRecordId,_tmpClientRecordVersion,_tmpDataOrigin,_tmpLastModifiedTime,_tmpRecordingMethod,_tmpIsSynced,_tmpIsDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row with is_synced = 0, including soft-deleted ones, because markDeleted resets
   * is_synced. The result therefore holds both live and deleted rows, which isDeleted tells apart.
   */
  public override fun getUnsynced(): List<WaterEntity> {
    val _sql: String = "SELECT * FROM water WHERE is_synced = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Nothing is bound here; the column lookup and row mapping match those in getByUidAndSource.
      try {
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfVolumeInMl: Int = getColumnIndexOrThrow(_stmt, "volume_in_ml")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfPlatformSource: Int = getColumnIndexOrThrow(_stmt, "platform_source")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt,
            "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: MutableList<WaterEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WaterEntity
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          val _tmpServerId: String?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId)
          }
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpVolumeInMl: Double
          _tmpVolumeInMl = _stmt.getDouble(_columnIndexOfVolumeInMl)
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
          val _tmpPlatformSource: Int
          _tmpPlatformSource = _stmt.getLong(_columnIndexOfPlatformSource).toInt()
          val _tmpMetadataId: String?
          if (_stmt.isNull(_columnIndexOfMetadataId)) {
            _tmpMetadataId = null
          } else {
            _tmpMetadataId = _stmt.getText(_columnIndexOfMetadataId)
          }
          val _tmpClientRecordId: String?
          if (_stmt.isNull(_columnIndexOfClientRecordId)) {
            _tmpClientRecordId = null
          } else {
            _tmpClientRecordId = _stmt.getText(_columnIndexOfClientRecordId)
          }
          val _tmpClientRecordVersion: String?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getText(_columnIndexOfClientRecordVersion)
          }
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          val _tmpLastModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpRecordingMethod: String?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getText(_columnIndexOfRecordingMethod)
          }
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          _item = WaterEntity(_tmpUid,_tmpServerId,_tmpStartTime,_tmpEndTime,_tmpVolumeInMl,_tmpSource,_tmpPlatformSource,_tmpMetadataId,_tmpClientRecordId,_tmpClientRecordVersion,_tmpDataOrigin,_tmpLastModifiedTime,_tmpRecordingMethod,_tmpIsSynced,_tmpIsDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Every row, soft-deleted ones included.
   */
  public override fun getAll(): List<WaterEntity> {
    val _sql: String = "SELECT * FROM water"
    // Loads the whole table into one list in a single read, so memory use grows with the row
    // count.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfVolumeInMl: Int = getColumnIndexOrThrow(_stmt, "volume_in_ml")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfPlatformSource: Int = getColumnIndexOrThrow(_stmt, "platform_source")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt,
            "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: MutableList<WaterEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WaterEntity
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          val _tmpServerId: String?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId)
          }
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpVolumeInMl: Double
          _tmpVolumeInMl = _stmt.getDouble(_columnIndexOfVolumeInMl)
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
          val _tmpPlatformSource: Int
          _tmpPlatformSource = _stmt.getLong(_columnIndexOfPlatformSource).toInt()
          val _tmpMetadataId: String?
          if (_stmt.isNull(_columnIndexOfMetadataId)) {
            _tmpMetadataId = null
          } else {
            _tmpMetadataId = _stmt.getText(_columnIndexOfMetadataId)
          }
          val _tmpClientRecordId: String?
          if (_stmt.isNull(_columnIndexOfClientRecordId)) {
            _tmpClientRecordId = null
          } else {
            _tmpClientRecordId = _stmt.getText(_columnIndexOfClientRecordId)
          }
          val _tmpClientRecordVersion: String?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getText(_columnIndexOfClientRecordVersion)
          }
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          val _tmpLastModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpRecordingMethod: String?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getText(_columnIndexOfRecordingMethod)
          }
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          _item = WaterEntity(_tmpUid,_tmpServerId,_tmpStartTime,_tmpEndTime,_tmpVolumeInMl,_tmpSource,_tmpPlatformSource,_tmpMetadataId,_tmpClientRecordId,_tmpClientRecordVersion,_tmpDataOrigin,_tmpLastModifiedTime,_tmpRecordingMethod,_tmpIsSynced,_tmpIsDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns only the uid of each non-deleted row from one source whose start_time lies in
   * [startTime, endTime], both ends inclusive, without mapping rows to entities. The same uid can
   * appear more than once when several platform_source values share it.
   */
  public override fun getUidsInRange(
    startTime: Long,
    endTime: Long,
    source: Int,
  ): List<String> {
    val _sql: String =
        "SELECT uid FROM water where start_time >= ? AND start_time <= ? AND is_deleted = 0 AND source = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The bind order is startTime, endTime, source, matching the three ? marks from left to
        // right.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTime)
        _argIndex++
        _stmt.bindLong(_argIndex, endTime)
        _argIndex++
        _stmt.bindLong(_argIndex, source.toLong())
        val _result: MutableList<String> = mutableListOf()
        // Each step yields one uid, and the loop ends when the rows run out.
        while (_stmt.step()) {
          val _item: String
          // Column reads are 0-based while binds are 1-based, and column 0 is uid, the only column
          // selected.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Inserts the whole list in one transaction and returns the SQLite row id of each entity, in
   * list order.
   */
  public override fun insert(obj: List<WaterEntity>): List<Long> = performBlocking(__db,
      false, true) { _connection ->
    __insertAdapterOfWaterEntity.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * Inserts a single entity, and the row id is discarded.
   */
  public override fun insert(obj: WaterEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfWaterEntity.insert(_connection, obj)
  }

  /**
   * Updates the row matched by the entity's own key columns; if no row matches, nothing changes
   * and no error is raised.
   */
  public override fun update(obj: WaterEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfWaterEntity.handle(_connection, obj)
    // handle returns the changed-row count, and the trailing Unit discards it so the block's
    // result matches the declared Unit return type.
    Unit
  }

  /**
   * Runs the update once per entity inside one transaction, so an exception part-way rolls back
   * the entities already written.
   */
  public override fun update(obj: List<WaterEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfWaterEntity.handleMultiple(_connection, obj)
    Unit
  }

  /**
   * This is a hard delete: unlike markDeleted, it removes rows from the table, so they no longer
   * appear in getAll or getUnsynced. Each entity is matched by uid, platform_source and source.
   */
  public override fun delete(obj: List<WaterEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfWaterEntity.handleMultiple(_connection, obj)
    Unit
  }

  public companion object {
    /**
     * The list is empty because every column is bound and read with the statement's own text, long
     * and double calls, so no type converters are involved.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
