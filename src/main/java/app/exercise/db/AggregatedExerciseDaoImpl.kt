package app.exercise.db

import android.annotation.SuppressLint
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import exercise.AggregatedExerciseEntity

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated(value = ["androidx.room.RoomProcessor"])
@SuppressLint("RestrictedApi")
public class AggregatedExerciseDaoImpl(
  __db: RoomDatabase,
) : AggregatedExerciseDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfAggregatedExerciseEntity: EntityInsertAdapter<AggregatedExerciseEntity>

  private val __deleteAdapterOfAggregatedExerciseEntity: EntityDeleteOrUpdateAdapter<AggregatedExerciseEntity>

  private val __updateAdapterOfAggregatedExerciseEntity:
      EntityDeleteOrUpdateAdapter<AggregatedExerciseEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfAggregatedExerciseEntity = object :
        EntityInsertAdapter<AggregatedExerciseEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `aggregated_exercise` (`uid`,`server_id`,`start_time`,`end_time`,`steps`,`distance`,`total_calories`,`active_calories`,`bmr_calories`,`platform_source`,`source`,`is_synced`,`is_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AggregatedExerciseEntity) {
        statement.bindText(1, entity.uid)
        val _tmpServerId: String? = entity.serverId
        if (_tmpServerId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpServerId)
        }
        statement.bindLong(3, entity.startTime)
        statement.bindLong(4, entity.endTime)
        val _tmpSteps: Double? = entity.steps
        if (_tmpSteps == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpSteps)
        }
        val _tmpDistance: Double? = entity.distance
        if (_tmpDistance == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpDistance)
        }
        val _tmpTotalCalories: Double? = entity.totalCalories
        if (_tmpTotalCalories == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpTotalCalories)
        }
        val _tmpActiveCalories: Double? = entity.activeCalories
        if (_tmpActiveCalories == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpActiveCalories)
        }
        val _tmpBmrCalories: Double? = entity.bmrCalories
        if (_tmpBmrCalories == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpBmrCalories)
        }
        statement.bindLong(10, entity.platformSource.toLong())
        statement.bindLong(11, entity.source.toLong())
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmp_1: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(13, _tmp_1.toLong())
      }
    }
    this.__deleteAdapterOfAggregatedExerciseEntity = object :
        EntityDeleteOrUpdateAdapter<AggregatedExerciseEntity>() {
      protected override fun createQuery(): String =
          "DELETE FROM `aggregated_exercise` WHERE `uid` = ? AND `platform_source` = ? AND `source` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AggregatedExerciseEntity) {
        statement.bindText(1, entity.uid)
        statement.bindLong(2, entity.platformSource.toLong())
        statement.bindLong(3, entity.source.toLong())
      }
    }
    this.__updateAdapterOfAggregatedExerciseEntity = object :
        EntityDeleteOrUpdateAdapter<AggregatedExerciseEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `aggregated_exercise` SET `uid` = ?,`server_id` = ?,`start_time` = ?,`end_time` = ?,`steps` = ?,`distance` = ?,`total_calories` = ?,`active_calories` = ?,`bmr_calories` = ?,`platform_source` = ?,`source` = ?,`is_synced` = ?,`is_deleted` = ? WHERE `uid` = ? AND `platform_source` = ? AND `source` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AggregatedExerciseEntity) {
        statement.bindText(1, entity.uid)
        val _tmpServerId: String? = entity.serverId
        if (_tmpServerId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpServerId)
        }
        statement.bindLong(3, entity.startTime)
        statement.bindLong(4, entity.endTime)
        val _tmpSteps: Double? = entity.steps
        if (_tmpSteps == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpSteps)
        }
        val _tmpDistance: Double? = entity.distance
        if (_tmpDistance == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpDistance)
        }
        val _tmpTotalCalories: Double? = entity.totalCalories
        if (_tmpTotalCalories == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpTotalCalories)
        }
        val _tmpActiveCalories: Double? = entity.activeCalories
        if (_tmpActiveCalories == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpActiveCalories)
        }
        val _tmpBmrCalories: Double? = entity.bmrCalories
        if (_tmpBmrCalories == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpBmrCalories)
        }
        statement.bindLong(10, entity.platformSource.toLong())
        statement.bindLong(11, entity.source.toLong())
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmp_1: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(13, _tmp_1.toLong())
        statement.bindText(14, entity.uid)
        statement.bindLong(15, entity.platformSource.toLong())
        statement.bindLong(16, entity.source.toLong())
      }
    }
  }

  public override fun insert(obj: List<AggregatedExerciseEntity>): List<Long> = performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfAggregatedExerciseEntity.insertAndReturnIdsList(_connection, obj)
  }

  public override fun markSynced(ids: List<String>): Int {
    val _stmtSql: String = buildString {
      append("UPDATE aggregated_exercise SET is_synced = 1 WHERE uid in (")
      val _inputSize: Int = ids.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getUnsyncedExercises(): List<AggregatedExerciseEntity> {
    val _sql: String = "SELECT * FROM aggregated_exercise WHERE is_synced = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfSteps: Int = getColumnIndexOrThrow(_stmt, "steps")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfTotalCalories: Int = getColumnIndexOrThrow(_stmt, "total_calories")
        val _columnIndexOfActiveCalories: Int = getColumnIndexOrThrow(_stmt, "active_calories")
        val _columnIndexOfBmrCalories: Int = getColumnIndexOrThrow(_stmt, "bmr_calories")
        val _columnIndexOfPlatformSource: Int = getColumnIndexOrThrow(_stmt, "platform_source")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: MutableList<AggregatedExerciseEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AggregatedExerciseEntity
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
          val _tmpSteps: Double?
          if (_stmt.isNull(_columnIndexOfSteps)) {
            _tmpSteps = null
          } else {
            _tmpSteps = _stmt.getDouble(_columnIndexOfSteps)
          }
          val _tmpDistance: Double?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance)
          }
          val _tmpTotalCalories: Double?
          if (_stmt.isNull(_columnIndexOfTotalCalories)) {
            _tmpTotalCalories = null
          } else {
            _tmpTotalCalories = _stmt.getDouble(_columnIndexOfTotalCalories)
          }
          val _tmpActiveCalories: Double?
          if (_stmt.isNull(_columnIndexOfActiveCalories)) {
            _tmpActiveCalories = null
          } else {
            _tmpActiveCalories = _stmt.getDouble(_columnIndexOfActiveCalories)
          }
          val _tmpBmrCalories: Double?
          if (_stmt.isNull(_columnIndexOfBmrCalories)) {
            _tmpBmrCalories = null
          } else {
            _tmpBmrCalories = _stmt.getDouble(_columnIndexOfBmrCalories)
          }
          val _tmpPlatformSource: Int
          _tmpPlatformSource = _stmt.getLong(_columnIndexOfPlatformSource).toInt()
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          _item = AggregatedExerciseEntity(_tmpUid,_tmpServerId,_tmpStartTime,_tmpEndTime,_tmpSteps,_tmpDistance,_tmpTotalCalories,_tmpActiveCalories,_tmpBmrCalories,_tmpPlatformSource,_tmpSource,_tmpIsSynced,_tmpIsDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun sumAggregate(startTime: Long, endTime: Long): AggregateData {
    val _sql: String =
        "SELECT SUM(steps) as steps, SUM(distance) as distance, SUM(total_calories) as calories FROM aggregated_exercise WHERE start_time >= ? AND start_time <= ? AND is_deleted = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTime)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTime)
        val _result: AggregateData
        if (_stmt.step()) {
          val _tmpSteps: Double
          _tmpSteps = _stmt.getDouble(0)
          val _tmpDistance: Double
          _tmpDistance = _stmt.getDouble(1)
          val _tmpCalories: Double
          _tmpCalories = _stmt.getDouble(2)
          _result = AggregateData(_tmpSteps,_tmpDistance,_tmpCalories)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.obvivio.basic.passive_tracking.exercise.`data`.db.dao.AggregateData'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun findByUidAndSource(uid: String, source: Int): AggregatedExerciseEntity? {
    val _sql: String = "SELECT * FROM aggregated_exercise WHERE uid = ? AND source = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uid)
        _argIndex = 2
        _stmt.bindLong(_argIndex, source.toLong())
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfSteps: Int = getColumnIndexOrThrow(_stmt, "steps")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfTotalCalories: Int = getColumnIndexOrThrow(_stmt, "total_calories")
        val _columnIndexOfActiveCalories: Int = getColumnIndexOrThrow(_stmt, "active_calories")
        val _columnIndexOfBmrCalories: Int = getColumnIndexOrThrow(_stmt, "bmr_calories")
        val _columnIndexOfPlatformSource: Int = getColumnIndexOrThrow(_stmt, "platform_source")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: AggregatedExerciseEntity?
        if (_stmt.step()) {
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
          val _tmpSteps: Double?
          if (_stmt.isNull(_columnIndexOfSteps)) {
            _tmpSteps = null
          } else {
            _tmpSteps = _stmt.getDouble(_columnIndexOfSteps)
          }
          val _tmpDistance: Double?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance)
          }
          val _tmpTotalCalories: Double?
          if (_stmt.isNull(_columnIndexOfTotalCalories)) {
            _tmpTotalCalories = null
          } else {
            _tmpTotalCalories = _stmt.getDouble(_columnIndexOfTotalCalories)
          }
          val _tmpActiveCalories: Double?
          if (_stmt.isNull(_columnIndexOfActiveCalories)) {
            _tmpActiveCalories = null
          } else {
            _tmpActiveCalories = _stmt.getDouble(_columnIndexOfActiveCalories)
          }
          val _tmpBmrCalories: Double?
          if (_stmt.isNull(_columnIndexOfBmrCalories)) {
            _tmpBmrCalories = null
          } else {
            _tmpBmrCalories = _stmt.getDouble(_columnIndexOfBmrCalories)
          }
          val _tmpPlatformSource: Int
          _tmpPlatformSource = _stmt.getLong(_columnIndexOfPlatformSource).toInt()
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_columnIndexOfSource).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          _result = AggregatedExerciseEntity(_tmpUid,_tmpServerId,_tmpStartTime,_tmpEndTime,_tmpSteps,_tmpDistance,_tmpTotalCalories,_tmpActiveCalories,_tmpBmrCalories,_tmpPlatformSource,_tmpSource,_tmpIsSynced,_tmpIsDeleted)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun insert(obj: AggregatedExerciseEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfAggregatedExerciseEntity.insert(_connection, obj)
  }

  public override fun update(obj: AggregatedExerciseEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfAggregatedExerciseEntity.handle(_connection, obj)
    Unit
  }

  public override fun update(obj: List<AggregatedExerciseEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfAggregatedExerciseEntity.handleMultiple(_connection, obj)
    Unit
  }

  public override fun delete(obj: List<AggregatedExerciseEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfAggregatedExerciseEntity.handleMultiple(_connection, obj)
    Unit
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
