/*
 * Implements CgmOffsetDao directly on a RoomDatabase. Each read prepares its SQL on a connection,
 * looks up columns by name, maps rows into CgmOffsetEntity objects, and closes the statement in a
 * finally block. The observing reads register the cgm_offset table, so the query reruns when that
 * table changes. count and insertAll run once per suspend call. All writes go through one insert
 * adapter, built in init and shared by every insertAll call.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import app.glucose.data.CgmOffsetEntity
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments", "LocalVariableName")
public class CgmOffsetDaoImpl(
    __db: RoomDatabase,
) : CgmOffsetDao {
    private val __db: RoomDatabase

    /**
     * Built once in init and reused for every insertAll. Its SQL and bind order must stay in step
     * with the cgm_offset column list.
     */
    private val __insertAdapterOfCgmOffsetEntity: EntityInsertAdapter<CgmOffsetEntity>
    init {
        this.__db = __db
        this.__insertAdapterOfCgmOffsetEntity = object : EntityInsertAdapter<CgmOffsetEntity>() {
            // With INSERT OR REPLACE, a row that collides on a unique constraint is removed and
            // the new row inserted, so the insert does not fail.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `cgm_offset` (`created_at`,`offset_value`,`sensor_device_id`) VALUES (?,?,?)"

            // Binds placeholders by 1-based position, matching the column list above. offsetValue,
            // an Int, widens to a long, so it round-trips through the toInt reads unchanged.
            protected override fun bind(statement: SQLiteStatement, entity: CgmOffsetEntity) {
                statement.bindLong(1, entity.createdAt)
                statement.bindLong(2, entity.offsetValue.toLong())
                statement.bindText(3, entity.sensorDeviceId)
            }
        }
    }

    /**
     * Emits null while the table is empty, otherwise the single row with the largest created_at.
     * It emits again whenever cgm_offset is invalidated.
     */
    public override fun getLatest(): Flow<CgmOffsetEntity?> {
        val _sql: String = "SELECT * FROM cgm_offset ORDER BY created_at DESC LIMIT 1"
        // false means the query is not wrapped in a transaction. The table array tells the
        // invalidation tracker which writes trigger a rerun.
        return createFlow(__db, false, arrayOf("cgm_offset")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indices are resolved by name, so the column order of SELECT * does not matter. A
                // missing column throws instead of reading the wrong one.
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfOffsetValue: Int = getColumnIndexOrThrow(_stmt, "offset_value")
                val _columnIndexOfSensorDeviceId: Int = getColumnIndexOrThrow(_stmt, "sensor_device_id")
                val _result: CgmOffsetEntity?
                if (_stmt.step()) {
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpOffsetValue: Int
                    // Read as a long and narrowed to Int. A stored value beyond Int range keeps
                    // only its low 32 bits, e.g. 4294967297 becomes 1.
                    _tmpOffsetValue = _stmt.getLong(_columnIndexOfOffsetValue).toInt()
                    val _tmpSensorDeviceId: String
                    _tmpSensorDeviceId = _stmt.getText(_columnIndexOfSensorDeviceId)
                    _result = CgmOffsetEntity(_tmpCreatedAt,_tmpOffsetValue,_tmpSensorDeviceId)
                } else {
                    _result = null
                }
                return@createFlow _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs writable inside a transaction, so the whole list is inserted as one unit. The returned
     * ids follow the input list order.
     */
    public override suspend fun insertAll(obj: List<CgmOffsetEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfCgmOffsetEntity.insertAndReturnIdsList(_connection, obj)
    }

    public override suspend fun count(): Int {
        val _sql: String = "SELECT count(*) FROM cgm_offset"
        // Runs read-only and outside a transaction. count(*) always yields one row; the else
        // branch falls back to 0 if stepping finds none.
        return performSuspending(__db, true, false) { _connection ->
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
    }

    public override fun observeAllLive(): LiveData<List<CgmOffsetEntity>> {
        val _sql: String = "SELECT * FROM cgm_offset ORDER BY created_at DESC"
        // Unlike the Flow readers, this reruns through the invalidation tracker's LiveData, which
        // recomputes only while it has active observers.
        return __db.invalidationTracker.createLiveData(arrayOf("cgm_offset"), false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfOffsetValue: Int = getColumnIndexOrThrow(_stmt, "offset_value")
                val _columnIndexOfSensorDeviceId: Int = getColumnIndexOrThrow(_stmt, "sensor_device_id")
                val _result: MutableList<CgmOffsetEntity> = mutableListOf()
                // Each step advances one row, so the list keeps the created_at DESC order. An
                // empty table produces an empty list, never null.
                while (_stmt.step()) {
                    val _item: CgmOffsetEntity
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpOffsetValue: Int
                    _tmpOffsetValue = _stmt.getLong(_columnIndexOfOffsetValue).toInt()
                    val _tmpSensorDeviceId: String
                    _tmpSensorDeviceId = _stmt.getText(_columnIndexOfSensorDeviceId)
                    _item = CgmOffsetEntity(_tmpCreatedAt,_tmpOffsetValue,_tmpSensorDeviceId)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same query and mapping as observeAllLive, delivered as a Flow that re-emits the full list on
     * each cgm_offset change.
     */
    public override fun observeAll(): Flow<List<CgmOffsetEntity>> {
        val _sql: String = """SELECT * FROM cgm_offset ORDER BY created_at DESC"""
        return createFlow(__db, false, arrayOf("cgm_offset")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfOffsetValue: Int = getColumnIndexOrThrow(_stmt, "offset_value")
                val _columnIndexOfSensorDeviceId: Int = getColumnIndexOrThrow(_stmt, "sensor_device_id")
                val _result: MutableList<CgmOffsetEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CgmOffsetEntity
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpOffsetValue: Int
                    _tmpOffsetValue = _stmt.getLong(_columnIndexOfOffsetValue).toInt()
                    val _tmpSensorDeviceId: String
                    _tmpSensorDeviceId = _stmt.getText(_columnIndexOfSensorDeviceId)
                    _item = CgmOffsetEntity(_tmpCreatedAt,_tmpOffsetValue,_tmpSensorDeviceId)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Identical in SQL and mapping to observeAll; each call builds its own separate Flow.
     */
    public override fun streamAll(): Flow<List<CgmOffsetEntity>> {
        val _sql: String = """SELECT * FROM cgm_offset ORDER BY created_at DESC"""
        return createFlow(__db, false, arrayOf("cgm_offset")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfOffsetValue: Int = getColumnIndexOrThrow(_stmt, "offset_value")
                val _columnIndexOfSensorDeviceId: Int = getColumnIndexOrThrow(_stmt, "sensor_device_id")
                val _result: MutableList<CgmOffsetEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CgmOffsetEntity
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpOffsetValue: Int
                    _tmpOffsetValue = _stmt.getLong(_columnIndexOfOffsetValue).toInt()
                    val _tmpSensorDeviceId: String
                    _tmpSensorDeviceId = _stmt.getText(_columnIndexOfSensorDeviceId)
                    _item = CgmOffsetEntity(_tmpCreatedAt,_tmpOffsetValue,_tmpSensorDeviceId)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * No type converters are needed, because every column maps to a Long, Int or String.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
