/*
 * Stores and reads SleepLog rows in the sleep_tracker table through Room, binding each entity into
 * eighteen columns and rebuilding it from them. Writes go through three statement adapters built
 * once in init: an insert-or-replace, an update matched by id and a delete matched by id, each run
 * by performBlocking inside a write transaction. Reads prepare their SQL on each call, bind
 * arguments, look up every column by name, and copy each row field by field into a new SleepLog.
 * One shared converter turns start_time, end_time and entry_time between Date and Long, and one
 * method returns LiveData that re-queries when the table changes. Rows are soft-deleted by flag
 * and marked unsynced, and deleteMarkedLogs removes only rows that are both deleted and synced.
 */
package com.obvivio.trackers.sleep.data.database

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.database2.DateLongConverter
import com.obvivio.trackers.sleep.data.model.SleepLog
import app.sleep.dao.SleepLogDao
import java.util.Date
import kotlin.reflect.KClass

/**
 * Implements SleepLogDao over one RoomDatabase. Every read except observeByEndTimeRange blocks the
 * calling thread through performBlocking; the LiveData one runs its query when observed. An
 * instance holds no row data, only the database, the converter and three statement adapters.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "ArrayInDataClass")
public class SleepLogDaoImpl(
  __db: RoomDatabase,
) : SleepLogDao {
  /**
   * Database that every query and adapter runs against; init sets it once from the constructor
   * argument of the same name.
   */
  private val __db: RoomDatabase

  /**
   * A single converter is shared by every bind and every row read. start_time, end_time and
   * entry_time are written as the Long from dateToLong and read back through longToDate, so those
   * columns hold whatever number this converter gives for a Date.
   */
  private val __dateConverter: DateLongConverter = DateLongConverter()

  /**
   * Binds positions 1 to 18 in the exact column order of its SQL. Adding a column means changing
   * the column list, the placeholder count and every bind index together, here and in the update
   * adapter.
   */
  private val __insertAdapterOfSleepLog: EntityInsertAdapter<SleepLog>

  /**
   * Hard delete that matches by id only; see SleepLogDeleteAdapter.
   */
  private val __deleteAdapterOfSleepLog: EntityDeleteOrUpdateAdapter<SleepLog>

  /**
   * Has 19 parameters: the 18 column values, then the id again for the WHERE clause.
   */
  private val __updateAdapterOfSleepLog: EntityDeleteOrUpdateAdapter<SleepLog>
  init {
    this.__db = __db
    this.__insertAdapterOfSleepLog = object : EntityInsertAdapter<SleepLog>() {
      // With INSERT OR REPLACE, a row that clashes on the primary key or a unique column is
      // removed and the new row is written in its place, so insert also works as an upsert. The
      // first value goes through nullif(?, 0): an entity whose id is 0 binds NULL and carries no
      // explicit id, while an id of 7 stays 7 and overwrites the stored row 7.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sleep_tracker` (`id`,`is_synced`,`metadata_id`,`client_record_id`,`client_record_version`,`data_origin`,`last_modified_time`,`recording_method`,`server_id`,`is_deleted`,`start_time`,`end_time`,`local_id`,`entry_time`,`source`,`source_log_id`,`device_id`,`stage_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds one entity into the insert statement. A nullable field that is null becomes SQL
      // NULL, and a Boolean becomes 1 or 0: isSynced true binds 1.
      protected override fun bind(statement: SQLiteStatement, entity: SleepLog) {
        // This is the value that nullif compares with 0.
        statement.bindLong(1, entity.id.toLong())
        // is_synced has no NULL case, because a Boolean always binds as 1 or 0.
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmpMetadataId: String? = entity.metadataId
        if (_tmpMetadataId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpMetadataId)
        }
        val _tmpClientRecordId: String? = entity.clientRecordId
        if (_tmpClientRecordId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpClientRecordId)
        }
        // clientRecordVersion and lastModifiedTime are nullable Longs bound as they are, with no
        // converter in between.
        val _tmpClientRecordVersion: Long? = entity.clientRecordVersion
        if (_tmpClientRecordVersion == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpClientRecordVersion)
        }
        val _tmpDataOrigin: String? = entity.dataOrigin
        if (_tmpDataOrigin == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDataOrigin)
        }
        val _tmpLastModifiedTime: Long? = entity.lastModifiedTime
        if (_tmpLastModifiedTime == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpLastModifiedTime)
        }
        // recordingMethod is a nullable Int widened with toLong(); the read paths narrow it back
        // with toInt().
        val _tmpRecordingMethod: Int? = entity.recordingMethod
        if (_tmpRecordingMethod == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpRecordingMethod.toLong())
        }
        val _tmpServerId: String? = entity.serverId
        if (_tmpServerId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpServerId)
        }
        // The deleted field maps to the is_deleted column. The range queries filter on is_deleted
        // = 0, and the purge and the long-id marking filter on is_deleted = 1.
        val _tmp_1: Int = if (entity.deleted) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        // The date goes through the converter first, and the NULL test is on the converter's Long
        // result rather than on the Date, so the converter decides when start_time is stored as
        // NULL.
        val _tmpStartTime: Date? = entity.startTime
        val _tmp_2: Long? = __dateConverter.dateToLong(_tmpStartTime)
        if (_tmp_2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp_2)
        }
        val _tmpEndTime: Date? = entity.endTime
        val _tmp_3: Long? = __dateConverter.dateToLong(_tmpEndTime)
        if (_tmp_3 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_3)
        }
        val _tmpLocalId: String? = entity.localId
        if (_tmpLocalId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpLocalId)
        }
        // localLogTime is stored in the entry_time column, not in a column named after the field;
        // the read paths map entry_time back to localLogTime.
        val _tmpLocalLogTime: Date? = entity.localLogTime
        val _tmp_4: Long? = __dateConverter.dateToLong(_tmpLocalLogTime)
        if (_tmp_4 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_4)
        }
        // source is a non-null Int, so it always binds a number; findSourceLogIdsInRange filters
        // on this column.
        statement.bindLong(15, entity.source.toLong())
        val _tmpSourceLogId: String? = entity.sourceLogId
        if (_tmpSourceLogId == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpSourceLogId)
        }
        val _tmpDeviceId: String? = entity.deviceId
        if (_tmpDeviceId == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpDeviceId)
        }
        // The stage field is stored in the stage_type column.
        val _tmpStage: Int? = entity.stage
        if (_tmpStage == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpStage.toLong())
        }
      }
    }
    // Built from a named nested class rather than an inline object; it needs no converter, because
    // it binds only the id.
    this.__deleteAdapterOfSleepLog = SleepLogDeleteAdapter()
    this.__updateAdapterOfSleepLog = object : EntityDeleteOrUpdateAdapter<SleepLog>() {
      // With UPDATE OR ABORT, a constraint clash stops the statement, undoes its own change and
      // passes the error to the caller. The WHERE clause matches by id, so an entity whose id
      // matches no row changes nothing and raises no error.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `sleep_tracker` SET `id` = ?,`is_synced` = ?,`metadata_id` = ?,`client_record_id` = ?,`client_record_version` = ?,`data_origin` = ?,`last_modified_time` = ?,`recording_method` = ?,`server_id` = ?,`is_deleted` = ?,`start_time` = ?,`end_time` = ?,`local_id` = ?,`entry_time` = ?,`source` = ?,`source_log_id` = ?,`device_id` = ?,`stage_type` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SleepLog) {
        // SET id = ? receives the same id as the WHERE clause, so an update never moves a row to a
        // different id.
        statement.bindLong(1, entity.id.toLong())
        // Booleans bind as 1 or 0 here too, so is_synced and is_deleted hold the same encoding
        // whether a row was inserted or updated.
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmpMetadataId: String? = entity.metadataId
        if (_tmpMetadataId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpMetadataId)
        }
        val _tmpClientRecordId: String? = entity.clientRecordId
        if (_tmpClientRecordId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpClientRecordId)
        }
        val _tmpClientRecordVersion: Long? = entity.clientRecordVersion
        if (_tmpClientRecordVersion == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpClientRecordVersion)
        }
        val _tmpDataOrigin: String? = entity.dataOrigin
        if (_tmpDataOrigin == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDataOrigin)
        }
        val _tmpLastModifiedTime: Long? = entity.lastModifiedTime
        if (_tmpLastModifiedTime == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpLastModifiedTime)
        }
        val _tmpRecordingMethod: Int? = entity.recordingMethod
        if (_tmpRecordingMethod == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpRecordingMethod.toLong())
        }
        val _tmpServerId: String? = entity.serverId
        if (_tmpServerId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpServerId)
        }
        val _tmp_1: Int = if (entity.deleted) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        // The same converter instance turns these dates into Longs, so an updated row stores its
        // times on the same scale as an inserted one.
        val _tmpStartTime: Date? = entity.startTime
        val _tmp_2: Long? = __dateConverter.dateToLong(_tmpStartTime)
        if (_tmp_2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp_2)
        }
        val _tmpEndTime: Date? = entity.endTime
        val _tmp_3: Long? = __dateConverter.dateToLong(_tmpEndTime)
        if (_tmp_3 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_3)
        }
        val _tmpLocalId: String? = entity.localId
        if (_tmpLocalId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpLocalId)
        }
        val _tmpLocalLogTime: Date? = entity.localLogTime
        val _tmp_4: Long? = __dateConverter.dateToLong(_tmpLocalLogTime)
        if (_tmp_4 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_4)
        }
        statement.bindLong(15, entity.source.toLong())
        val _tmpSourceLogId: String? = entity.sourceLogId
        if (_tmpSourceLogId == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpSourceLogId)
        }
        val _tmpDeviceId: String? = entity.deviceId
        if (_tmpDeviceId == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpDeviceId)
        }
        val _tmpStage: Int? = entity.stage
        if (_tmpStage == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpStage.toLong())
        }
        // Position 19 feeds WHERE id = ? with the entity's id again. The entity must therefore
        // already carry the id of the row it replaces, for example one read back by a find method.
        statement.bindLong(19, entity.id.toLong())
      }
    }
  }

  /**
   * Returns rows not marked deleted whose end_time lies in [startTime, endTime], both ends
   * included, sorted by end_time and then start_time. The bounds are compared with the raw Longs
   * the date converter stored, so callers must pass numbers on that scale. Rows with a NULL
   * end_time never match, and a startTime greater than endTime gives an empty list.
   */
  public override fun findByEndTimeRange(startTime: Long, endTime: Long): List<SleepLog> {
    val _sql: String =
        "SELECT * from sleep_tracker where end_time >= ? and end_time <= ? and is_deleted = 0 order by end_time asc, start_time asc"
    // performBlocking runs the block on the calling thread, read-only and outside a transaction.
    // The last value of the lambda, _result, becomes the method's return value.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the statement even when binding, a column lookup or a row read
      // throws.
      try {
        var _argIndex: Int = 1
        // Positions 1 and 2 are the lower and upper end_time bounds, in that order; if they are
        // swapped, a real range returns nothing.
        _stmt.bindLong(_argIndex, startTime)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTime)
        // Column indexes are looked up by name once per query, not once per row.
        // getColumnIndexOrThrow throws if SELECT * lacks a column, for example after a schema
        // change that drops stage_type.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt,
            "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt,
            "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfLocalLogTime: Int = getColumnIndexOrThrow(_stmt, "entry_time")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfSourceLogId: Int = getColumnIndexOrThrow(_stmt, "source_log_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfStage: Int = getColumnIndexOrThrow(_stmt, "stage_type")
        // When no row matches, the method returns an empty list, never null.
        val _result: MutableList<SleepLog> = mutableListOf()
        while (_stmt.step()) {
          val _item: SleepLog
          val _tmpId: Int
          // The id is read as a Long and narrowed with toInt(), which keeps only the low 32 bits:
          // 4294967297 would come back as 1.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Any nonzero stored value reads as true, so 2 becomes isSynced = true; only 0 reads as
          // false.
          _tmpIsSynced = _tmp != 0
          // isNull is checked before getText, so a NULL column gives a null field instead of text
          // read from a NULL value; every nullable column below follows the same pattern.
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
          val _tmpClientRecordVersion: Long?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getLong(_columnIndexOfClientRecordVersion)
          }
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          val _tmpLastModifiedTime: Long?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
          }
          val _tmpRecordingMethod: Int?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getLong(_columnIndexOfRecordingMethod).toInt()
          }
          val _tmpServerId: String?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpStartTime: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfStartTime)
          }
          // longToDate receives null for a NULL column and the stored Long otherwise, and
          // startTime holds whatever it returns for either case.
          _tmpStartTime = __dateConverter.longToDate(_tmp_2)
          val _tmpEndTime: Date?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfEndTime)
          }
          _tmpEndTime = __dateConverter.longToDate(_tmp_3)
          val _tmpLocalId: String?
          if (_stmt.isNull(_columnIndexOfLocalId)) {
            _tmpLocalId = null
          } else {
            _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
          }
          val _tmpLocalLogTime: Date?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfLocalLogTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfLocalLogTime)
          }
          _tmpLocalLogTime = __dateConverter.longToDate(_tmp_4)
          val _tmpSource: Int
          // source is read with no NULL check, which matches the non-null Int that the insert
          // binds.
          _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
          val _tmpSourceLogId: String?
          if (_stmt.isNull(_columnIndexOfSourceLogId)) {
            _tmpSourceLogId = null
          } else {
            _tmpSourceLogId = _stmt.getText(_columnIndexOfSourceLogId)
          }
          val _tmpDeviceId: String?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          }
          val _tmpStage: Int?
          if (_stmt.isNull(_columnIndexOfStage)) {
            _tmpStage = null
          } else {
            _tmpStage = _stmt.getLong(_columnIndexOfStage).toInt()
          }
          // The entity is built with the no-argument constructor and then filled field by field.
          // SleepLog must therefore keep a no-argument constructor and a settable property for
          // every column.
          _item = SleepLog()
          _item.id = _tmpId
          _item.isSynced = _tmpIsSynced
          _item.metadataId = _tmpMetadataId
          _item.clientRecordId = _tmpClientRecordId
          _item.clientRecordVersion = _tmpClientRecordVersion
          _item.dataOrigin = _tmpDataOrigin
          _item.lastModifiedTime = _tmpLastModifiedTime
          _item.recordingMethod = _tmpRecordingMethod
          _item.serverId = _tmpServerId
          _item.deleted = _tmpIsDeleted
          _item.startTime = _tmpStartTime
          _item.endTime = _tmpEndTime
          _item.localId = _tmpLocalId
          _item.localLogTime = _tmpLocalLogTime
          _item.source = _tmpSource
          _item.sourceLogId = _tmpSourceLogId
          _item.deviceId = _tmpDeviceId
          _item.stage = _tmpStage
          // Rows are added in the order step() returns them, which the ORDER BY clause fixes.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same query and mapping as findByEndTimeRange, wrapped in LiveData by the invalidation
   * tracker. The query runs when the LiveData is observed and runs again after writes touch
   * sleep_tracker, producing a fresh list each time.
   */
  public override fun observeByEndTimeRange(startTime: Long, endTime: Long): LiveData<List<SleepLog>> {
    val _sql: String =
        "SELECT * from sleep_tracker where end_time >= ? and end_time <= ? and is_deleted = 0 order by end_time asc, start_time asc"
    // The table array names the only table whose changes rerun the query, and false runs it
    // outside a transaction. Writes to any other table do not refresh this LiveData.
    return __db.invalidationTracker.createLiveData(arrayOf("sleep_tracker"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // startTime and endTime are captured by the lambda, so every rerun uses the same bounds;
        // different bounds need a new LiveData.
        _stmt.bindLong(_argIndex, startTime)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTime)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt,
            "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt,
            "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt,
            "recording_method")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfLocalLogTime: Int = getColumnIndexOrThrow(_stmt, "entry_time")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfSourceLogId: Int = getColumnIndexOrThrow(_stmt, "source_log_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfStage: Int = getColumnIndexOrThrow(_stmt, "stage_type")
        // Each rerun builds a new list and new entities, so observers receive new objects rather
        // than the ones handed out before.
        val _result: MutableList<SleepLog> = mutableListOf()
        while (_stmt.step()) {
          val _item: SleepLog
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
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
          val _tmpClientRecordVersion: Long?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getLong(_columnIndexOfClientRecordVersion)
          }
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          val _tmpLastModifiedTime: Long?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
          }
          val _tmpRecordingMethod: Int?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getLong(_columnIndexOfRecordingMethod).toInt()
          }
          val _tmpServerId: String?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpStartTime: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfStartTime)
          }
          _tmpStartTime = __dateConverter.longToDate(_tmp_2)
          val _tmpEndTime: Date?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfEndTime)
          }
          _tmpEndTime = __dateConverter.longToDate(_tmp_3)
          val _tmpLocalId: String?
          if (_stmt.isNull(_columnIndexOfLocalId)) {
            _tmpLocalId = null
          } else {
            _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
          }
          val _tmpLocalLogTime: Date?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfLocalLogTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfLocalLogTime)
          }
          _tmpLocalLogTime = __dateConverter.longToDate(_tmp_4)
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
          val _tmpSourceLogId: String?
          if (_stmt.isNull(_columnIndexOfSourceLogId)) {
            _tmpSourceLogId = null
          } else {
            _tmpSourceLogId = _stmt.getText(_columnIndexOfSourceLogId)
          }
          val _tmpDeviceId: String?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          }
          val _tmpStage: Int?
          if (_stmt.isNull(_columnIndexOfStage)) {
            _tmpStage = null
          } else {
            _tmpStage = _stmt.getLong(_columnIndexOfStage).toInt()
          }
          _item = SleepLog()
          _item.id = _tmpId
          _item.isSynced = _tmpIsSynced
          _item.metadataId = _tmpMetadataId
          _item.clientRecordId = _tmpClientRecordId
          _item.clientRecordVersion = _tmpClientRecordVersion
          _item.dataOrigin = _tmpDataOrigin
          _item.lastModifiedTime = _tmpLastModifiedTime
          _item.recordingMethod = _tmpRecordingMethod
          _item.serverId = _tmpServerId
          _item.deleted = _tmpIsDeleted
          _item.startTime = _tmpStartTime
          _item.endTime = _tmpEndTime
          _item.localId = _tmpLocalId
          _item.localLogTime = _tmpLocalLogTime
          _item.source = _tmpSource
          _item.sourceLogId = _tmpSourceLogId
          _item.deviceId = _tmpDeviceId
          _item.stage = _tmpStage
          _result.add(_item)
        }
        _result
      } finally {
        // Each rerun prepares its own statement, and this finally block closes it before the list
        // is handed out.
        _stmt.close()
      }
    }
  }

  /**
   * Finds rows that match either the server id or the pair of local id and device id, deleted rows
   * included, in no set order. In SQL, NULL = NULL is not true, so a null localId or deviceId
   * disables the second branch. With localId null only server_id can match, and a row whose
   * device_id is NULL is never found through the pair.
   */
  public override fun findByServerOrLocalId(
    serverId: String,
    localId: String?,
    deviceId: String?,
  ): List<SleepLog> {
    val _sql: String =
        "SELECT * from sleep_tracker where server_id = ? OR ( local_id = ? AND device_id = ?)"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // serverId is non-null and is always bound as text.
        _stmt.bindText(_argIndex, serverId)
        _argIndex = 2
        // A null localId binds NULL, not an empty string; an empty string would match rows whose
        // local_id is empty.
        if (localId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, localId)
        }
        _argIndex = 3
        if (deviceId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, deviceId)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt,
            "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt,
            "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfLocalLogTime: Int = getColumnIndexOrThrow(_stmt, "entry_time")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfSourceLogId: Int = getColumnIndexOrThrow(_stmt, "source_log_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfStage: Int = getColumnIndexOrThrow(_stmt, "stage_type")
        // Several rows can match, for example one by server_id and another by local_id plus
        // device_id, and all of them are returned.
        val _result: MutableList<SleepLog> = mutableListOf()
        while (_stmt.step()) {
          val _item: SleepLog
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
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
          val _tmpClientRecordVersion: Long?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getLong(_columnIndexOfClientRecordVersion)
          }
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          val _tmpLastModifiedTime: Long?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
          }
          val _tmpRecordingMethod: Int?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getLong(_columnIndexOfRecordingMethod).toInt()
          }
          val _tmpServerId: String?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpStartTime: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfStartTime)
          }
          _tmpStartTime = __dateConverter.longToDate(_tmp_2)
          val _tmpEndTime: Date?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfEndTime)
          }
          _tmpEndTime = __dateConverter.longToDate(_tmp_3)
          val _tmpLocalId: String?
          if (_stmt.isNull(_columnIndexOfLocalId)) {
            _tmpLocalId = null
          } else {
            _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
          }
          val _tmpLocalLogTime: Date?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfLocalLogTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfLocalLogTime)
          }
          _tmpLocalLogTime = __dateConverter.longToDate(_tmp_4)
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
          val _tmpSourceLogId: String?
          if (_stmt.isNull(_columnIndexOfSourceLogId)) {
            _tmpSourceLogId = null
          } else {
            _tmpSourceLogId = _stmt.getText(_columnIndexOfSourceLogId)
          }
          val _tmpDeviceId: String?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          }
          val _tmpStage: Int?
          if (_stmt.isNull(_columnIndexOfStage)) {
            _tmpStage = null
          } else {
            _tmpStage = _stmt.getLong(_columnIndexOfStage).toInt()
          }
          _item = SleepLog()
          _item.id = _tmpId
          _item.isSynced = _tmpIsSynced
          _item.metadataId = _tmpMetadataId
          _item.clientRecordId = _tmpClientRecordId
          _item.clientRecordVersion = _tmpClientRecordVersion
          _item.dataOrigin = _tmpDataOrigin
          _item.lastModifiedTime = _tmpLastModifiedTime
          _item.recordingMethod = _tmpRecordingMethod
          _item.serverId = _tmpServerId
          _item.deleted = _tmpIsDeleted
          _item.startTime = _tmpStartTime
          _item.endTime = _tmpEndTime
          _item.localId = _tmpLocalId
          _item.localLogTime = _tmpLocalLogTime
          _item.source = _tmpSource
          _item.sourceLogId = _tmpSourceLogId
          _item.deviceId = _tmpDeviceId
          _item.stage = _tmpStage
          _result.add(_item)
        }
        // Each SQL row appears once, so a single row that matches both branches is returned only
        // once.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows with is_synced = 0, soft-deleted ones included. Rows flagged by
   * markDeletedBySourceLogIds, which resets is_synced to 0, are therefore returned here too.
   */
  public override fun findUnsynced(): List<SleepLog> {
    val _sql: String = "SELECT * from sleep_tracker where is_synced = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt,
            "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt,
            "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfLocalLogTime: Int = getColumnIndexOrThrow(_stmt, "entry_time")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfSourceLogId: Int = getColumnIndexOrThrow(_stmt, "source_log_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfStage: Int = getColumnIndexOrThrow(_stmt, "stage_type")
        val _result: MutableList<SleepLog> = mutableListOf()
        while (_stmt.step()) {
          val _item: SleepLog
          val _tmpId: Int
          // The WHERE clause admits only is_synced = 0, so in this method _tmpIsSynced is always
          // false.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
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
          val _tmpClientRecordVersion: Long?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getLong(_columnIndexOfClientRecordVersion)
          }
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          val _tmpLastModifiedTime: Long?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
          }
          val _tmpRecordingMethod: Int?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getLong(_columnIndexOfRecordingMethod).toInt()
          }
          val _tmpServerId: String?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpStartTime: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfStartTime)
          }
          _tmpStartTime = __dateConverter.longToDate(_tmp_2)
          val _tmpEndTime: Date?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfEndTime)
          }
          _tmpEndTime = __dateConverter.longToDate(_tmp_3)
          val _tmpLocalId: String?
          if (_stmt.isNull(_columnIndexOfLocalId)) {
            _tmpLocalId = null
          } else {
            _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
          }
          val _tmpLocalLogTime: Date?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfLocalLogTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfLocalLogTime)
          }
          _tmpLocalLogTime = __dateConverter.longToDate(_tmp_4)
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
          val _tmpSourceLogId: String?
          if (_stmt.isNull(_columnIndexOfSourceLogId)) {
            _tmpSourceLogId = null
          } else {
            _tmpSourceLogId = _stmt.getText(_columnIndexOfSourceLogId)
          }
          val _tmpDeviceId: String?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          }
          val _tmpStage: Int?
          if (_stmt.isNull(_columnIndexOfStage)) {
            _tmpStage = null
          } else {
            _tmpStage = _stmt.getLong(_columnIndexOfStage).toInt()
          }
          _item = SleepLog()
          _item.id = _tmpId
          _item.isSynced = _tmpIsSynced
          _item.metadataId = _tmpMetadataId
          _item.clientRecordId = _tmpClientRecordId
          _item.clientRecordVersion = _tmpClientRecordVersion
          _item.dataOrigin = _tmpDataOrigin
          _item.lastModifiedTime = _tmpLastModifiedTime
          _item.recordingMethod = _tmpRecordingMethod
          _item.serverId = _tmpServerId
          _item.deleted = _tmpIsDeleted
          _item.startTime = _tmpStartTime
          _item.endTime = _tmpEndTime
          _item.localId = _tmpLocalId
          _item.localLogTime = _tmpLocalLogTime
          _item.source = _tmpSource
          _item.sourceLogId = _tmpSourceLogId
          _item.deviceId = _tmpDeviceId
          _item.stage = _tmpStage
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Every stored row, deleted ones included, in no fixed order.
   */
  public override val allLogs: List<SleepLog>
    get() {
      val _sql: String = "SELECT * from sleep_tracker"
      // Runs read-only and outside a transaction, like the other reads. The getter caches nothing,
      // so each access to allLogs runs a new query.
      return performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
          val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
          val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
          val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt,
              "client_record_version")
          val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
          val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt,
              "last_modified_time")
          val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
          val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
          val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
          val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
          val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
          val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
          val _columnIndexOfLocalLogTime: Int = getColumnIndexOrThrow(_stmt, "entry_time")
          val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
          val _columnIndexOfSourceLogId: Int = getColumnIndexOrThrow(_stmt, "source_log_id")
          val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
          val _columnIndexOfStage: Int = getColumnIndexOrThrow(_stmt, "stage_type")
          val _result: MutableList<SleepLog> = mutableListOf()
          while (_stmt.step()) {
            val _item: SleepLog
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpIsSynced: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
            _tmpIsSynced = _tmp != 0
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
            val _tmpClientRecordVersion: Long?
            if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
              _tmpClientRecordVersion = null
            } else {
              _tmpClientRecordVersion = _stmt.getLong(_columnIndexOfClientRecordVersion)
            }
            val _tmpDataOrigin: String?
            if (_stmt.isNull(_columnIndexOfDataOrigin)) {
              _tmpDataOrigin = null
            } else {
              _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
            }
            val _tmpLastModifiedTime: Long?
            if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
              _tmpLastModifiedTime = null
            } else {
              _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
            }
            val _tmpRecordingMethod: Int?
            if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
              _tmpRecordingMethod = null
            } else {
              _tmpRecordingMethod = _stmt.getLong(_columnIndexOfRecordingMethod).toInt()
            }
            val _tmpServerId: String?
            if (_stmt.isNull(_columnIndexOfServerId)) {
              _tmpServerId = null
            } else {
              _tmpServerId = _stmt.getText(_columnIndexOfServerId)
            }
            val _tmpIsDeleted: Boolean
            val _tmp_1: Int
            // Because this getter applies no filter, deleted reads as true for soft-deleted rows.
            _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
            _tmpIsDeleted = _tmp_1 != 0
            val _tmpStartTime: Date?
            val _tmp_2: Long?
            if (_stmt.isNull(_columnIndexOfStartTime)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt.getLong(_columnIndexOfStartTime)
            }
            _tmpStartTime = __dateConverter.longToDate(_tmp_2)
            val _tmpEndTime: Date?
            val _tmp_3: Long?
            if (_stmt.isNull(_columnIndexOfEndTime)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _stmt.getLong(_columnIndexOfEndTime)
            }
            _tmpEndTime = __dateConverter.longToDate(_tmp_3)
            val _tmpLocalId: String?
            if (_stmt.isNull(_columnIndexOfLocalId)) {
              _tmpLocalId = null
            } else {
              _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
            }
            val _tmpLocalLogTime: Date?
            val _tmp_4: Long?
            if (_stmt.isNull(_columnIndexOfLocalLogTime)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _stmt.getLong(_columnIndexOfLocalLogTime)
            }
            _tmpLocalLogTime = __dateConverter.longToDate(_tmp_4)
            val _tmpSource: Int
            _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
            val _tmpSourceLogId: String?
            if (_stmt.isNull(_columnIndexOfSourceLogId)) {
              _tmpSourceLogId = null
            } else {
              _tmpSourceLogId = _stmt.getText(_columnIndexOfSourceLogId)
            }
            val _tmpDeviceId: String?
            if (_stmt.isNull(_columnIndexOfDeviceId)) {
              _tmpDeviceId = null
            } else {
              _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
            }
            val _tmpStage: Int?
            if (_stmt.isNull(_columnIndexOfStage)) {
              _tmpStage = null
            } else {
              _tmpStage = _stmt.getLong(_columnIndexOfStage).toInt()
            }
            _item = SleepLog()
            _item.id = _tmpId
            _item.isSynced = _tmpIsSynced
            _item.metadataId = _tmpMetadataId
            _item.clientRecordId = _tmpClientRecordId
            _item.clientRecordVersion = _tmpClientRecordVersion
            _item.dataOrigin = _tmpDataOrigin
            _item.lastModifiedTime = _tmpLastModifiedTime
            _item.recordingMethod = _tmpRecordingMethod
            _item.serverId = _tmpServerId
            _item.deleted = _tmpIsDeleted
            _item.startTime = _tmpStartTime
            _item.endTime = _tmpEndTime
            _item.localId = _tmpLocalId
            _item.localLogTime = _tmpLocalLogTime
            _item.source = _tmpSource
            _item.sourceLogId = _tmpSourceLogId
            _item.deviceId = _tmpDeviceId
            _item.stage = _tmpStage
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }

  /**
   * Writes one entity through the insert-or-replace adapter inside a write transaction. The new
   * row id is not returned and obj is not changed, so a caller that inserted with id 0 has to read
   * the row back to learn its id.
   */
  public override fun insert(obj: SleepLog): Unit = performBlocking(__db, false, true) { _connection
      ->
    __insertAdapterOfSleepLog.insert(_connection, obj)
  }

  /**
   * Rewrites the row whose id equals obj.id with all 18 values from obj. The number of changed
   * rows is not returned to the caller.
   */
  public override fun update(obj: SleepLog): Unit = performBlocking(__db, false, true) { _connection
      ->
    __updateAdapterOfSleepLog.handle(_connection, obj)
  }

  /**
   * Returns the first row whose source_log_id equals sessionID, deleted rows included, or null
   * when none does. A null sessionID binds NULL, and source_log_id = NULL is never true, so it
   * always yields null. With several matches only the first row stepped is read, and the query has
   * no ORDER BY to decide which one that is.
   */
  public override fun findBySourceLogId(sessionID: String?): SleepLog? {
    val _sql: String = "SELECT * from sleep_tracker where source_log_id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (sessionID == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, sessionID)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt,
            "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt,
            "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfLocalLogTime: Int = getColumnIndexOrThrow(_stmt, "entry_time")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfSourceLogId: Int = getColumnIndexOrThrow(_stmt, "source_log_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfStage: Int = getColumnIndexOrThrow(_stmt, "stage_type")
        // step() is called once: true fills _result from the current row, and false leaves it
        // null.
        val _result: SleepLog?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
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
          val _tmpClientRecordVersion: Long?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getLong(_columnIndexOfClientRecordVersion)
          }
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          val _tmpLastModifiedTime: Long?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
          }
          val _tmpRecordingMethod: Int?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getLong(_columnIndexOfRecordingMethod).toInt()
          }
          val _tmpServerId: String?
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          val _tmpStartTime: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfStartTime)
          }
          _tmpStartTime = __dateConverter.longToDate(_tmp_2)
          val _tmpEndTime: Date?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfEndTime)
          }
          _tmpEndTime = __dateConverter.longToDate(_tmp_3)
          val _tmpLocalId: String?
          if (_stmt.isNull(_columnIndexOfLocalId)) {
            _tmpLocalId = null
          } else {
            _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
          }
          val _tmpLocalLogTime: Date?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfLocalLogTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfLocalLogTime)
          }
          _tmpLocalLogTime = __dateConverter.longToDate(_tmp_4)
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
          val _tmpSourceLogId: String?
          if (_stmt.isNull(_columnIndexOfSourceLogId)) {
            _tmpSourceLogId = null
          } else {
            _tmpSourceLogId = _stmt.getText(_columnIndexOfSourceLogId)
          }
          val _tmpDeviceId: String?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          }
          val _tmpStage: Int?
          if (_stmt.isNull(_columnIndexOfStage)) {
            _tmpStage = null
          } else {
            _tmpStage = _stmt.getLong(_columnIndexOfStage).toInt()
          }
          val _item = SleepLog()
          _item.id = _tmpId
          _item.isSynced = _tmpIsSynced
          _item.metadataId = _tmpMetadataId
          _item.clientRecordId = _tmpClientRecordId
          _item.clientRecordVersion = _tmpClientRecordVersion
          _item.dataOrigin = _tmpDataOrigin
          _item.lastModifiedTime = _tmpLastModifiedTime
          _item.recordingMethod = _tmpRecordingMethod
          _item.serverId = _tmpServerId
          _item.deleted = _tmpIsDeleted
          _item.startTime = _tmpStartTime
          _item.endTime = _tmpEndTime
          _item.localId = _tmpLocalId
          _item.localLogTime = _tmpLocalLogTime
          _item.source = _tmpSource
          _item.sourceLogId = _tmpSourceLogId
          _item.deviceId = _tmpDeviceId
          _item.stage = _tmpStage
          _result = _item
        } else {
          _result = null
        }
        // This is null only when step() found no row.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the non-null source_log_id values of rows not marked deleted whose end_time lies in
   * [startTime, endTime] inclusive and whose source equals sourceType. The query has no DISTINCT,
   * so duplicates are kept.
   */
  public override fun findSourceLogIdsInRange(
    startTime: Long,
    endTime: Long,
    sourceType: Int,
  ): List<String> {
    val _sql: String =
        "SELECT source_log_id from sleep_tracker where is_deleted = 0 and end_time >= ? and end_time <= ? and source = ? and source_log_id NOT NULL"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTime)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTime)
        _argIndex = 3
        // sourceType is widened to Long for binding and compared with the source column, which the
        // insert fills from entity.source.
        _stmt.bindLong(_argIndex, sourceType.toLong())
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Column 0 is the only selected column, source_log_id. The NOT NULL filter in the query
          // is what lets getText run here without an isNull check.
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
   * Marks as synced every soft-deleted, unsynced row whose source_log_id is longer than 50
   * characters. Afterwards findUnsynced no longer returns those rows and deleteMarkedLogs removes
   * them. A 51-character id qualifies and a 50-character one does not; a NULL source_log_id has a
   * NULL length and never qualifies.
   */
  public override fun markLongDeletedAsSynced(): Unit = performBlocking(__db, false, true) { _connection
      ->
    val _sql: String =
        "update sleep_tracker set is_synced = 1 where length(source_log_id) > 50 and is_deleted = 1 and is_synced = 0"
    // use closes the statement after step(). A single step runs the whole UPDATE, because it
    // returns no rows.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Hard-deletes only rows that are both soft-deleted and synced. A row marked deleted but still
   * unsynced stays until something sets is_synced = 1, such as markLongDeletedAsSynced or an
   * update of the entity.
   */
  public override fun deleteMarkedLogs(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sleep_tracker WHERE is_deleted = 1 AND is_synced = 1"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Soft-deletes the not-yet-deleted rows whose source_log_id is in the list, setting is_deleted =
   * 1 and is_synced = 0 so that findUnsynced returns them. The is_deleted = 0 guard leaves
   * already-deleted rows alone, so a repeated call does not reset is_synced on a row that has
   * since been synced.
   */
  public override fun markDeletedBySourceLogIds(sessionID: List<String?>): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    // The IN list is built at run time because its length depends on the input: for three ids,
    // appendPlaceholders adds three comma-separated placeholders before the closing parenthesis.
    _stringBuilder.append("UPDATE sleep_tracker SET is_deleted = 1, is_synced = 0 WHERE is_deleted = 0 AND source_log_id IN (")
    val _inputSize: Int = sessionID.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Items bind in list order from position 1, one per placeholder: ["a", null, "b"] binds a,
      // NULL, b. The NULL never equals any source_log_id, so only a and b can match.
      for (_item: String? in sessionID) {
        if (_item == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _item)
        }
        _argIndex++
      }
      // One step runs the UPDATE for every listed id at once.
      _stmt.step()
    }
  }

  /**
   * Inserts each entity under the same insert-or-replace rule inside one transaction and returns
   * each row id in input order.
   */
  public override fun insert(obj: List<SleepLog>): List<Long> = performBlocking(__db, false, true) {
      _connection ->
    val _result: List<Long> = __insertAdapterOfSleepLog.insertAndReturnIdsList(_connection, obj)
    _result
  }

  /**
   * Updates each entity by its id inside one transaction. If any single update throws, for example
   * an ABORT on a constraint, the transaction is rolled back and none of the list's updates
   * remain.
   */
  public override fun update(obj: List<SleepLog>): Unit = performBlocking(__db, false, true) { _connection
      ->
    __updateAdapterOfSleepLog.handleMultiple(_connection, obj)
  }

  /**
   * Deletes each entity's row by id inside one transaction. The soft-delete and sync flags play no
   * part, so the rows are removed at once, unlike with deleteMarkedLogs.
   */
  public override fun delete(obj: List<SleepLog>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfSleepLog.handleMultiple(_connection, obj)
  }

  /**
   * Builds the hard delete that delete(list) uses. Only the id is bound, so an entity matches the
   * row with that id whatever its other fields hold, and an id that matches no row deletes
   * nothing.
   */
  private class SleepLogDeleteAdapter : EntityDeleteOrUpdateAdapter<SleepLog>() {
    protected override fun createQuery(): String = "DELETE FROM `sleep_tracker` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SleepLog) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  public companion object {
    public val supportedTypes: List<KClass<*>>
      get() = emptyList()
  }
}
