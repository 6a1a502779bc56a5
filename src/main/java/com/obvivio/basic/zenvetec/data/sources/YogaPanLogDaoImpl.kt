package com.obvivio.basic.zenvetec.data.sources

// Written by hand in the form of Room's generated DAO code (no annotation processor in this build):
// YogaPanLogDao's queries over the `yoga_pan_log` table that YogaDb_Impl creates.
import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.yoga.data.YogaPanLog
import kotlin.reflect.KClass

@StabilityInferred(parameters = 0)
public class YogaPanLogDaoImpl(
  __db: RoomDatabase,
) : YogaPanLogDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfYogaPanLog: EntityInsertAdapter<YogaPanLog>

  private val __deleteAdapterOfYogaPanLog: EntityDeleteOrUpdateAdapter<YogaPanLog>
  init {
    this.__db = __db
    this.__insertAdapterOfYogaPanLog = object : EntityInsertAdapter<YogaPanLog>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `yoga_pan_log` (`_id`,`yoga_id`,`date`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: YogaPanLog) {
        statement.bindLong(1, entity.logId)
        statement.bindLong(2, entity.yogaId.toLong())
        val _tmpDate: String? = entity.date
        if (_tmpDate == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDate)
        }
      }
    }
    this.__deleteAdapterOfYogaPanLog = object : EntityDeleteOrUpdateAdapter<YogaPanLog>() {
      protected override fun createQuery(): String = "DELETE FROM `yoga_pan_log` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: YogaPanLog) {
        statement.bindLong(1, entity.logId)
      }
    }
  }

  public override fun insert(zenveTecLog: YogaPanLog): Long = performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfYogaPanLog.insertAndReturnId(_connection, zenveTecLog)
    _result
  }

  public override fun delete(zenveTecLog: YogaPanLog): Int = performBlocking(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfYogaPanLog.handle(_connection, zenveTecLog)
    _result
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE FROM yoga_pan_log"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteLog(workoutLogId: Long) {
    val _sql: String = "DELETE FROM yoga_pan_log WHERE _id ==?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, workoutLogId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLog(yogaId: Int, date: String): YogaPanLog? {
    val _sql: String = "SELECT * FROM yoga_pan_log WHERE yoga_id =? AND date =?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, yogaId.toLong())
        _stmt.bindText(2, date)
        val _columnIndexOfLogId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfYogaId: Int = getColumnIndexOrThrow(_stmt, "yoga_id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _result: YogaPanLog?
        if (_stmt.step()) {
          _result = YogaPanLog()
          _result.logId = _stmt.getLong(_columnIndexOfLogId)
          _result.yogaId = _stmt.getLong(_columnIndexOfYogaId).toInt()
          if (_stmt.isNull(_columnIndexOfDate)) {
            _result.date = null
          } else {
            _result.date = _stmt.getText(_columnIndexOfDate)
          }
        } else {
          _result = null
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
