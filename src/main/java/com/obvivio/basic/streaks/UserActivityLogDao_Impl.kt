package com.obvivio.basic.streaks

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.obvivio.basic.streaks.model.UserActivityLogEntity
import kotlin.reflect.KClass

@Suppress(names = arrayOf("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"))
class UserActivityLogDao_Impl(
  __db: RoomDatabase,
) : UserActivityLogDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserActivityLogEntity: EntityInsertAdapter<UserActivityLogEntity>

  private val __deleteAdapterOfUserActivityLogEntity: EntityDeleteOrUpdateAdapter<UserActivityLogEntity>

  private val __updateAdapterOfUserActivityLogEntity: EntityDeleteOrUpdateAdapter<UserActivityLogEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserActivityLogEntity = object : EntityInsertAdapter<UserActivityLogEntity>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `user_activity_log` (`log_date`,`activity`,`log_time`,`is_synced`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserActivityLogEntity) {
        bindEntity(statement, entity)
      }
    }
    this.__deleteAdapterOfUserActivityLogEntity = object : EntityDeleteOrUpdateAdapter<UserActivityLogEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `user_activity_log` WHERE `log_date` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserActivityLogEntity) {
        statement.bindText(1, entity.logDate)
      }
    }
    this.__updateAdapterOfUserActivityLogEntity = object : EntityDeleteOrUpdateAdapter<UserActivityLogEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `user_activity_log` SET `log_date` = ?,`activity` = ?,`log_time` = ?,`is_synced` = ? WHERE `log_date` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserActivityLogEntity) {
        bindEntity(statement, entity)
        statement.bindText(5, entity.logDate)
      }
    }
  }

  private fun bindEntity(statement: SQLiteStatement, entity: UserActivityLogEntity) {
    statement.bindText(1, entity.logDate)
    statement.bindText(2, entity.activity)
    statement.bindText(3, entity.logTime)
    val _tmp: Boolean? = entity.isSynced
    if (_tmp == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, if (_tmp) 1L else 0L)
    }
  }

  override fun insertLog(userActivityLog: UserActivityLogEntity) {
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __insertAdapterOfUserActivityLogEntity.insert(_connection, userActivityLog)
    }
  }

  override fun update(userActivityLogs: List<UserActivityLogEntity>) {
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __updateAdapterOfUserActivityLogEntity.handleMultiple(_connection, userActivityLogs)
    }
  }

  override fun delete(userActivityLogs: List<UserActivityLogEntity>) {
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __deleteAdapterOfUserActivityLogEntity.handleMultiple(_connection, userActivityLogs)
    }
  }

  override fun getUnsyncedLogs(): List<UserActivityLogEntity> =
      queryLogs("SELECT * from user_activity_log where is_synced = 0", null)

  override fun getLogsForDate(date: String): List<UserActivityLogEntity> =
      queryLogs("SELECT * from user_activity_log where log_date = ?", date)

  private fun queryLogs(_sql: String, arg: String?): List<UserActivityLogEntity> =
      performBlocking(__db, true, false) { _connection: SQLiteConnection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      if (arg != null) {
        _stmt.bindText(1, arg)
      }
      val _columnIndexOfLogDate: Int = getColumnIndexOrThrow(_stmt, "log_date")
      val _columnIndexOfActivity: Int = getColumnIndexOrThrow(_stmt, "activity")
      val _columnIndexOfLogTime: Int = getColumnIndexOrThrow(_stmt, "log_time")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _result: MutableList<UserActivityLogEntity> = mutableListOf()
      while (_stmt.step()) {
        val _tmpIsSynced: Boolean? = if (_stmt.isNull(_columnIndexOfIsSynced)) null
            else _stmt.getLong(_columnIndexOfIsSynced).toInt() != 0
        _result.add(UserActivityLogEntity(_stmt.getText(_columnIndexOfLogDate),
            _stmt.getText(_columnIndexOfActivity), _stmt.getText(_columnIndexOfLogTime),
            _tmpIsSynced))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  override fun deleteAll() {
    val _sql: String = "DELETE from user_activity_log"
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
