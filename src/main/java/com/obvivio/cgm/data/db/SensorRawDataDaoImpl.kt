package com.obvivio.cgm.data.db

// Written by hand in the form of Room's generated DAO code (no annotation processor in this build):
// SensorRawDataDao's queries over the `sensor_raw_data` table that CgmDatabase_Impl creates.
import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.glucose.data.SensorRawData
import app.tracking.db.SensorRawDataDao
import kotlin.reflect.KClass

@StabilityInferred(parameters = 0)
public class SensorRawDataDaoImpl(
  __db: RoomDatabase,
) : SensorRawDataDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSensorRawData: EntityInsertAdapter<SensorRawData>

  private val __deleteAdapterOfSensorRawData: EntityDeleteOrUpdateAdapter<SensorRawData>

  private val __updateAdapterOfSensorRawData: EntityDeleteOrUpdateAdapter<SensorRawData>
  init {
    this.__db = __db
    this.__insertAdapterOfSensorRawData = object : EntityInsertAdapter<SensorRawData>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sensor_raw_data` (`sync_timestamp`,`raw_data`,`sensor_id`,`sensor_model`,`patch_info`,`last_sync_age`,`is_synced`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SensorRawData) {
        statement.bindLong(1, entity.timestamp)
        statement.bindBlob(2, entity.sensorRawData)
        statement.bindText(3, entity.sensorId)
        statement.bindLong(4, entity.sensorModel.toLong())
        statement.bindBlob(5, entity.patchInfo)
        statement.bindLong(6, entity.lastSyncAgeInMinutes.toLong())
        statement.bindLong(7, if (entity.isSynced) 1L else 0L)
      }
    }
    this.__deleteAdapterOfSensorRawData = object : EntityDeleteOrUpdateAdapter<SensorRawData>() {
      protected override fun createQuery(): String = "DELETE FROM `sensor_raw_data` WHERE `sync_timestamp` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SensorRawData) {
        statement.bindLong(1, entity.timestamp)
      }
    }
    this.__updateAdapterOfSensorRawData = object : EntityDeleteOrUpdateAdapter<SensorRawData>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `sensor_raw_data` SET `sync_timestamp` = ?,`raw_data` = ?,`sensor_id` = ?,`sensor_model` = ?,`patch_info` = ?,`last_sync_age` = ?,`is_synced` = ? WHERE `sync_timestamp` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SensorRawData) {
        statement.bindLong(1, entity.timestamp)
        statement.bindBlob(2, entity.sensorRawData)
        statement.bindText(3, entity.sensorId)
        statement.bindLong(4, entity.sensorModel.toLong())
        statement.bindBlob(5, entity.patchInfo)
        statement.bindLong(6, entity.lastSyncAgeInMinutes.toLong())
        statement.bindLong(7, if (entity.isSynced) 1L else 0L)
        statement.bindLong(8, entity.timestamp)
      }
    }
  }

  public override fun insert(obj: SensorRawData): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfSensorRawData.insert(_connection, obj)
  }

  public override fun insert(obj: List<SensorRawData>): List<Long> = performBlocking(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfSensorRawData.insertAndReturnIdsList(_connection, obj)
    _result
  }

  public override fun update(obj: SensorRawData): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfSensorRawData.handle(_connection, obj)
  }

  public override fun update(obj: List<SensorRawData>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfSensorRawData.handleMultiple(_connection, obj)
  }

  public override fun delete(obj: List<SensorRawData>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfSensorRawData.handleMultiple(_connection, obj)
  }

  public override fun getUnsynced(): List<SensorRawData> {
    val _sql: String = "select * from sensor_raw_data where is_synced = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _columnIndexOfSensorRawData: Int = getColumnIndexOrThrow(_stmt, "raw_data")
        val _columnIndexOfSensorId: Int = getColumnIndexOrThrow(_stmt, "sensor_id")
        val _columnIndexOfSensorModel: Int = getColumnIndexOrThrow(_stmt, "sensor_model")
        val _columnIndexOfPatchInfo: Int = getColumnIndexOrThrow(_stmt, "patch_info")
        val _columnIndexOfLastSyncAgeInMinutes: Int = getColumnIndexOrThrow(_stmt, "last_sync_age")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _result: MutableList<SensorRawData> = mutableListOf()
        while (_stmt.step()) {
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpSensorRawData: ByteArray = _stmt.getBlob(_columnIndexOfSensorRawData)
          val _tmpSensorId: String = _stmt.getText(_columnIndexOfSensorId)
          val _tmpSensorModel: Int = _stmt.getLong(_columnIndexOfSensorModel).toInt()
          val _tmpPatchInfo: ByteArray = _stmt.getBlob(_columnIndexOfPatchInfo)
          val _tmpLastSyncAgeInMinutes: Int = _stmt.getLong(_columnIndexOfLastSyncAgeInMinutes).toInt()
          val _tmpIsSynced: Boolean = _stmt.getLong(_columnIndexOfIsSynced).toInt() != 0
          val _item: SensorRawData = SensorRawData(_tmpTimestamp, _tmpSensorRawData, _tmpSensorId, _tmpSensorModel,
              _tmpPatchInfo, _tmpLastSyncAgeInMinutes, _tmpIsSynced)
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
