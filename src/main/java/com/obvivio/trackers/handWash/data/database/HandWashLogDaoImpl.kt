package com.obvivio.trackers.handWash.data.database

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.database2.DateLongConverter
import com.obvivio.trackers.handWash.data.model.HandWashLog
import handwashdao.HandWashLogDao
import java.util.Date
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class HandWashLogDaoImpl(
  __db: RoomDatabase,
) : HandWashLogDao {
  private val __db: RoomDatabase = __db

  private val __roomConverters: DateLongConverter = DateLongConverter()

  public override fun getLogBetween(startDate: Date, endDate: Date): HandWashLog? {
    val _sql: String =
        "SELECT * FROM hand_wash_tracker_log WHERE tracker_for_date >= ? AND tracker_for_date <= ? ORDER BY entry_time DESC LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bindRange(_stmt, startDate, endDate)
        if (_stmt.step()) readLog(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLogsBetween(startDate: Date, endDate: Date): List<HandWashLog> {
    val _sql: String =
        "SELECT * FROM hand_wash_tracker_log WHERE tracker_for_date >= ? AND tracker_for_date <= ? ORDER BY tracker_for_date ASC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bindRange(_stmt, startDate, endDate)
        val _result: MutableList<HandWashLog> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readLog(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllLogs(): List<HandWashLog> =
      readLogs("SELECT * FROM hand_wash_tracker_log ORDER BY tracker_for_date ASC", null)

  public override fun getUnsyncedLogs(): List<HandWashLog> =
      readLogs("SELECT * FROM hand_wash_tracker_log WHERE is_synced = 0", null)

  public override fun getLogByLocalId(localId: String): HandWashLog? =
      readLogs("SELECT * FROM hand_wash_tracker_log WHERE local_id = ? LIMIT 1", localId).firstOrNull()

  private fun readLogs(_sql: String, arg: String?): List<HandWashLog> {
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (arg != null) {
          _stmt.bindText(1, arg)
        }
        val _result: MutableList<HandWashLog> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readLog(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun insert(log: HandWashLog) {
    val _sql: String =
        "INSERT OR REPLACE INTO `hand_wash_tracker_log` (`id`,`is_synced`,`local_id`,`entry_time`,`device_id`,`server_id`,`is_deleted`,`tracker_for_date`,`count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, log.primaryKey.toLong())
        _stmt.bindLong(2, if (log.synced) 1L else 0L)
        val _localId: String? = log.localId
        if (_localId == null) _stmt.bindNull(3) else _stmt.bindText(3, _localId)
        val _entryTime: Long? = __roomConverters.dateToLong(log.entryTime)
        if (_entryTime == null) _stmt.bindNull(4) else _stmt.bindLong(4, _entryTime)
        val _deviceId: String? = log.deviceId
        if (_deviceId == null) _stmt.bindNull(5) else _stmt.bindText(5, _deviceId)
        val _serverId: Long? = log.serverId
        if (_serverId == null) _stmt.bindNull(6) else _stmt.bindLong(6, _serverId)
        _stmt.bindLong(7, if (log.isDeleted) 1L else 0L)
        val _forDate: Long? = __roomConverters.dateToLong(log.trackerForDate)
        if (_forDate == null) _stmt.bindNull(8) else _stmt.bindLong(8, _forDate)
        _stmt.bindLong(9, log.count.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteAll() {
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM hand_wash_tracker_log")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private fun bindRange(_stmt: SQLiteStatement, startDate: Date, endDate: Date) {
    val _tmp: Long? = __roomConverters.dateToLong(startDate)
    if (_tmp == null) {
      _stmt.bindNull(1)
    } else {
      _stmt.bindLong(1, _tmp)
    }
    val _tmp_1: Long? = __roomConverters.dateToLong(endDate)
    if (_tmp_1 == null) {
      _stmt.bindNull(2)
    } else {
      _stmt.bindLong(2, _tmp_1)
    }
  }

  private fun readLog(_stmt: SQLiteStatement): HandWashLog {
    val _columnIndexOfPrimaryKey: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
    val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
    val _columnIndexOfEntryTime: Int = getColumnIndexOrThrow(_stmt, "entry_time")
    val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
    val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
    val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
    val _columnIndexOfTrackerForDate: Int = getColumnIndexOrThrow(_stmt, "tracker_for_date")
    val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
    val _item = HandWashLog()
    _item.primaryKey = _stmt.getLong(_columnIndexOfPrimaryKey).toInt()
    _item.synced = _stmt.getLong(_columnIndexOfSynced).toInt() != 0
    _item.localId = if (_stmt.isNull(_columnIndexOfLocalId)) null else _stmt.getText(_columnIndexOfLocalId)
    val _tmpEntryTime: Long? = if (_stmt.isNull(_columnIndexOfEntryTime)) null else _stmt.getLong(_columnIndexOfEntryTime)
    val _tmp: Date? = __roomConverters.longToDate(_tmpEntryTime)
    if (_tmp == null) {
      error("Expected NON-NULL 'java.util.Date', but it was NULL.")
    }
    _item.entryTime = _tmp
    _item.deviceId = if (_stmt.isNull(_columnIndexOfDeviceId)) null else _stmt.getText(_columnIndexOfDeviceId)
    _item.serverId = if (_stmt.isNull(_columnIndexOfServerId)) null else _stmt.getLong(_columnIndexOfServerId)
    _item.isDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt() != 0
    val _tmpTrackerForDate: Long? = if (_stmt.isNull(_columnIndexOfTrackerForDate)) null else _stmt.getLong(_columnIndexOfTrackerForDate)
    _item.trackerForDate = __roomConverters.longToDate(_tmpTrackerForDate)
    _item.count = _stmt.getLong(_columnIndexOfCount).toInt()
    return _item
  }

  public companion object {
    public val supportedTypes: List<KClass<*>>
      get() = emptyList()
  }
}
