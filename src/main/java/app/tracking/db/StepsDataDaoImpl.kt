package app.tracking.db

// Written by hand in the form of Room's generated DAO code (no annotation processor in this build):
// StepsDataDao's queries over the `steps_data` table that StepsDatabase_Impl creates. The
// Completable insert runs the blocking insert when subscribed (room-rxjava2 is not served).
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.glucose.data.StepsData
import io.reactivex.Completable
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
class StepsDataDaoImpl(__db: RoomDatabase) : StepsDataDao {

    private val __db: RoomDatabase
    private val __insertAdapterOfStepsData: EntityInsertAdapter<StepsData>
    private val __deleteAdapterOfStepsData: EntityDeleteOrUpdateAdapter<StepsData>
    private val __updateAdapterOfStepsData: EntityDeleteOrUpdateAdapter<StepsData>

    init {
        this.__db = __db
        this.__insertAdapterOfStepsData = object : EntityInsertAdapter<StepsData>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `steps_data` (`id`,`device_id`,`install_id`,`start_ts`,`end_ts`,`steps_value`,`is_deleted`,`is_synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: StepsData) {
                bindSteps(statement, entity)
            }
        }
        this.__deleteAdapterOfStepsData = object : EntityDeleteOrUpdateAdapter<StepsData>() {
            protected override fun createQuery(): String = "DELETE FROM `steps_data` WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: StepsData) {
                statement.bindLong(1, entity.id.toLong())
            }
        }
        this.__updateAdapterOfStepsData = object : EntityDeleteOrUpdateAdapter<StepsData>() {
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `steps_data` SET `id` = ?,`device_id` = ?,`install_id` = ?,`start_ts` = ?,`end_ts` = ?,`steps_value` = ?,`is_deleted` = ?,`is_synced` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: StepsData) {
                bindSteps(statement, entity)
                statement.bindLong(9, entity.id.toLong())
            }
        }
    }

    /** Binds the eight columns of `steps_data` in table order, from index 1. */
    private fun bindSteps(statement: SQLiteStatement, entity: StepsData) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.deviceId)
        statement.bindText(3, entity.installId)
        statement.bindLong(4, entity.startTs)
        statement.bindLong(5, entity.endTs)
        statement.bindLong(6, entity.value.toLong())
        statement.bindLong(7, if (entity.isDeleted) 1L else 0L)
        statement.bindLong(8, if (entity.isSynced) 1L else 0L)
    }

    /** Reads the rows of a `select * from steps_data` statement, at most [limit] of them. */
    private fun readSteps(_stmt: SQLiteStatement, limit: Int = Int.MAX_VALUE): List<StepsData> {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfInstallId: Int = getColumnIndexOrThrow(_stmt, "install_id")
        val _columnIndexOfStartTs: Int = getColumnIndexOrThrow(_stmt, "start_ts")
        val _columnIndexOfEndTs: Int = getColumnIndexOrThrow(_stmt, "end_ts")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "steps_value")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _result: MutableList<StepsData> = mutableListOf()
        while (_result.size < limit && _stmt.step()) {
            _result.add(
                StepsData(
                    _stmt.getLong(_columnIndexOfId).toInt(),
                    _stmt.getText(_columnIndexOfDeviceId),
                    _stmt.getText(_columnIndexOfInstallId),
                    _stmt.getLong(_columnIndexOfStartTs),
                    _stmt.getLong(_columnIndexOfEndTs),
                    _stmt.getLong(_columnIndexOfValue).toInt(),
                    _stmt.getLong(_columnIndexOfIsDeleted).toInt() != 0,
                    _stmt.getLong(_columnIndexOfIsSynced).toInt() != 0,
                )
            )
        }
        return _result
    }

    override fun insert(obj: StepsData): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfStepsData.insert(_connection, obj)
    }

    override fun insert(obj: List<StepsData>): List<Long> = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfStepsData.insertAndReturnIdsList(_connection, obj)
    }

    override fun update(obj: StepsData): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfStepsData.handle(_connection, obj)
    }

    override fun update(obj: List<StepsData>): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfStepsData.handleMultiple(_connection, obj)
    }

    override fun delete(obj: List<StepsData>): Unit = performBlocking(__db, false, true) { _connection ->
        __deleteAdapterOfStepsData.handleMultiple(_connection, obj)
    }

    override fun insertStep(step: StepsData): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfStepsData.insert(_connection, step)
    }

    override fun insertSteps(steps: List<StepsData>): Completable = Completable.fromAction {
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfStepsData.insert(_connection, steps)
        }
    }

    override fun getUnsynced(): List<StepsData> {
        val _sql = "select * from steps_data where is_synced = 0"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                readSteps(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    override fun markSynced(id: Int) {
        val _sql = "UPDATE steps_data SET is_synced = 1 WHERE id=?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, id.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun findByDeviceAndRange(deviceId: String, startTs: Long, endTs: Long): StepsData? {
        val _sql = "select * from steps_data where device_id =? AND start_ts =? AND end_ts =?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, deviceId)
                _stmt.bindLong(2, startTs)
                _stmt.bindLong(3, endTs)
                readSteps(_stmt, 1).firstOrNull()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun updateStepCount(stepCount: Int, id: Int) {
        val _sql = "UPDATE steps_data SET steps_value =? WHERE id=?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, stepCount.toLong())
                _stmt.bindLong(2, id.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun countSteps(): Int {
        val _sql = "SELECT COUNT(steps_value) FROM steps_data"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                if (_stmt.step()) _stmt.getLong(0).toInt() else 0
            } finally {
                _stmt.close()
            }
        }
    }

    override fun findLatest(): StepsData? {
        val _sql = "SELECT * FROM steps_data ORDER BY start_ts DESC LIMIT 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                readSteps(_stmt, 1).firstOrNull()
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
