package app.tracking.db

// Written by hand in the form of Room's generated DAO code (no annotation processor in this build):
// StepsAggregatedDataDao's queries over the `steps_aggregated_data` table that StepsDatabase_Impl
// creates.
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.glucose.data.StepsAggregatedData
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
class StepsAggregatedDataDaoImpl(__db: RoomDatabase) : StepsAggregatedDataDao {

    private val __db: RoomDatabase
    private val __insertAdapterOfStepsAggregatedData: EntityInsertAdapter<StepsAggregatedData>
    private val __deleteAdapterOfStepsAggregatedData: EntityDeleteOrUpdateAdapter<StepsAggregatedData>
    private val __updateAdapterOfStepsAggregatedData: EntityDeleteOrUpdateAdapter<StepsAggregatedData>

    init {
        this.__db = __db
        this.__insertAdapterOfStepsAggregatedData = object : EntityInsertAdapter<StepsAggregatedData>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `steps_aggregated_data` (`id`,`server_id`,`timestamp`,`steps_value`) VALUES (nullif(?, 0),?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: StepsAggregatedData) {
                bindSteps(statement, entity)
            }
        }
        this.__deleteAdapterOfStepsAggregatedData = object : EntityDeleteOrUpdateAdapter<StepsAggregatedData>() {
            protected override fun createQuery(): String = "DELETE FROM `steps_aggregated_data` WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: StepsAggregatedData) {
                statement.bindLong(1, entity.id.toLong())
            }
        }
        this.__updateAdapterOfStepsAggregatedData = object : EntityDeleteOrUpdateAdapter<StepsAggregatedData>() {
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `steps_aggregated_data` SET `id` = ?,`server_id` = ?,`timestamp` = ?,`steps_value` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: StepsAggregatedData) {
                bindSteps(statement, entity)
                statement.bindLong(5, entity.id.toLong())
            }
        }
    }

    /** Binds the four columns of `steps_aggregated_data` in table order, from index 1. */
    private fun bindSteps(statement: SQLiteStatement, entity: StepsAggregatedData) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.serverId)
        statement.bindLong(3, entity.timestamp)
        statement.bindLong(4, entity.value.toLong())
    }

    /** Reads the rows of a `select * from steps_aggregated_data` statement, at most [limit]. */
    private fun readSteps(_stmt: SQLiteStatement, limit: Int = Int.MAX_VALUE): List<StepsAggregatedData> {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "steps_value")
        val _result: MutableList<StepsAggregatedData> = mutableListOf()
        while (_result.size < limit && _stmt.step()) {
            _result.add(
                StepsAggregatedData(
                    _stmt.getLong(_columnIndexOfId).toInt(),
                    _stmt.getText(_columnIndexOfServerId),
                    _stmt.getLong(_columnIndexOfTimestamp),
                    _stmt.getLong(_columnIndexOfValue).toInt(),
                )
            )
        }
        return _result
    }

    override fun insert(obj: StepsAggregatedData): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfStepsAggregatedData.insert(_connection, obj)
    }

    override fun insert(obj: List<StepsAggregatedData>): List<Long> = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfStepsAggregatedData.insertAndReturnIdsList(_connection, obj)
    }

    override fun update(obj: StepsAggregatedData): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfStepsAggregatedData.handle(_connection, obj)
    }

    override fun update(obj: List<StepsAggregatedData>): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfStepsAggregatedData.handleMultiple(_connection, obj)
    }

    override fun delete(obj: List<StepsAggregatedData>): Unit = performBlocking(__db, false, true) { _connection ->
        __deleteAdapterOfStepsAggregatedData.handleMultiple(_connection, obj)
    }

    override fun insertStep(step: StepsAggregatedData): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfStepsAggregatedData.insert(_connection, step)
    }

    override fun insertSteps(steps: List<StepsAggregatedData>): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfStepsAggregatedData.insert(_connection, steps)
    }

    override fun findByServerId(serverId: String): StepsAggregatedData? {
        val _sql = "select * from steps_aggregated_data where server_id =?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, serverId)
                readSteps(_stmt, 1).firstOrNull()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun updateSteps(steps: Int, serverId: String) {
        val _sql = "UPDATE steps_aggregated_data SET steps_value =? WHERE server_id=?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, steps.toLong())
                _stmt.bindText(2, serverId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun countSteps(): Int {
        val _sql = "SELECT COUNT(steps_value) FROM steps_aggregated_data"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                if (_stmt.step()) _stmt.getLong(0).toInt() else 0
            } finally {
                _stmt.close()
            }
        }
    }

    override fun getStepsSince(startTs: Long): List<StepsAggregatedData> {
        val _sql = "select * from steps_aggregated_data WHERE timestamp > ? ORDER BY timestamp ASC"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, startTs)
                readSteps(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
