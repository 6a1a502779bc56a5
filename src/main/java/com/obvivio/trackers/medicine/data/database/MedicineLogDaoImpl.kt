/*
 * Maps MedicineLog objects to rows of the `logs` table and back, through blocking Room calls.
 * Three statement adapters are built once in the constructor: insert-or-replace, delete by id and
 * update by id. The insert and update adapters share bindLog, so both bind the same eleven columns
 * in the same order. Each query method prepares its SQL on a connection from performBlocking,
 * binds its arguments, hands the statement to readLogs and closes it in a finally block. Dates
 * travel as Long values through one DateLongConverter instance, which both binding and reading
 * use.
 */
package com.obvivio.trackers.medicine.data.database

// Written by hand in the form of Room's generated DAO code (no annotation processor in this build):
// MedicineLogDao's queries over the `logs` table that MedicineTrackerDatabase_Impl creates; dates
// go through DateLongConverter as the database's @TypeConverters declares.
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.database2.DateLongConverter
import app.medicine.data.MedicineLogDao
import com.obvivio.trackers.medicine.data.model.MedicineLog
import java.util.Date
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
class MedicineLogDaoImpl(__db: RoomDatabase) : MedicineLogDao {

    private val __db: RoomDatabase
    private val __insertAdapterOfMedicineLog: EntityInsertAdapter<MedicineLog>
    private val __deleteAdapterOfMedicineLog: EntityDeleteOrUpdateAdapter<MedicineLog>
    private val __updateAdapterOfMedicineLog: EntityDeleteOrUpdateAdapter<MedicineLog>
    /**
     * One converter serves every bind and read; its results can be null, and each caller handles
     * that case itself.
     */
    private val __dateLongConverter = DateLongConverter()

    init {
        this.__db = __db
        this.__insertAdapterOfMedicineLog = object : EntityInsertAdapter<MedicineLog>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `logs` (`id`,`is_synced`,`local_id`,`device_id`,`server_id`,`medicine_id`,`unit_id`,`quantity`,`prescription_time`,`local_log_time`,`is_deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: MedicineLog) {
                bindLog(statement, entity)
            }
        }
        this.__deleteAdapterOfMedicineLog = object : EntityDeleteOrUpdateAdapter<MedicineLog>() {
            protected override fun createQuery(): String = "DELETE FROM `logs` WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: MedicineLog) {
                // Only the id is bound, so the log's other fields play no part in choosing the row
                // to delete.
                statement.bindLong(1, entity.logId.toLong())
            }
        }
        this.__updateAdapterOfMedicineLog = object : EntityDeleteOrUpdateAdapter<MedicineLog>() {
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `logs` SET `id` = ?,`is_synced` = ?,`local_id` = ?,`device_id` = ?,`server_id` = ?,`medicine_id` = ?,`unit_id` = ?,`quantity` = ?,`prescription_time` = ?,`local_log_time` = ?,`is_deleted` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: MedicineLog) {
                bindLog(statement, entity)
                // Index 12 is the WHERE id. bindLog already writes the same logId into SET `id` at
                // index 1, so an update rewrites the matching row without changing its id.
                statement.bindLong(12, entity.logId.toLong())
            }
        }
    }

    /** Binds the eleven columns of `logs` in table order, from index 1. */
    private fun bindLog(statement: SQLiteStatement, entity: MedicineLog) {
        // logId is widened to Long here and narrowed back with toInt in readLogs, so an id keeps
        // its value only within Int range.
        statement.bindLong(1, entity.logId.toLong())
        // Booleans are stored as 1 or 0, and readLogs reads any nonzero value as true.
        statement.bindLong(2, if (entity.isSynced) 1L else 0L)
        val _tmpLocalId: String? = entity.localId
        // Nullable properties get an explicit bindNull; non-null ones such as medicineId are bound
        // directly.
        if (_tmpLocalId == null) statement.bindNull(3) else statement.bindText(3, _tmpLocalId)
        val _tmpDeviceId: String? = entity.deviceId
        if (_tmpDeviceId == null) statement.bindNull(4) else statement.bindText(4, _tmpDeviceId)
        val _tmpServerId: Long? = entity.serverId
        if (_tmpServerId == null) statement.bindNull(5) else statement.bindLong(5, _tmpServerId)
        statement.bindLong(6, entity.medicineId)
        statement.bindLong(7, entity.unitId)
        statement.bindDouble(8, entity.quantity)
        // When the converter returns null the column gets NULL, but readLogs will then refuse that
        // row on the way back.
        val _tmp: Long? = __dateLongConverter.dateToLong(entity.prescriptionTime)
        if (_tmp == null) statement.bindNull(9) else statement.bindLong(9, _tmp)
        val _tmp_1: Long? = __dateLongConverter.dateToLong(entity.localLogTime)
        if (_tmp_1 == null) statement.bindNull(10) else statement.bindLong(10, _tmp_1)
        statement.bindLong(11, if (entity.isDeleted) 1L else 0L)
    }

    /** Reads every row of a `select * from logs` statement into MedicineLog objects. */
    private fun readLogs(_stmt: SQLiteStatement): List<MedicineLog> {
        // Column indexes are looked up by name once, before the loop, so the select's column order
        // does not matter, though a missing column throws. The caller owns the statement and
        // closes it.
        val _columnIndexOfLogId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _columnIndexOfMedicineId: Int = getColumnIndexOrThrow(_stmt, "medicine_id")
        val _columnIndexOfUnitId: Int = getColumnIndexOrThrow(_stmt, "unit_id")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfPrescriptionTime: Int = getColumnIndexOrThrow(_stmt, "prescription_time")
        val _columnIndexOfLocalLogTime: Int = getColumnIndexOrThrow(_stmt, "local_log_time")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: MutableList<MedicineLog> = mutableListOf()
        // Each step() moves to the next row and returns false after the last one, so an empty
        // result gives an empty list.
        while (_stmt.step()) {
            val _item = MedicineLog()
            _item.logId = _stmt.getLong(_columnIndexOfLogId).toInt()
            _item.isSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt() != 0
            _item.localId = if (_stmt.isNull(_columnIndexOfLocalId)) null else _stmt.getText(_columnIndexOfLocalId)
            _item.deviceId = if (_stmt.isNull(_columnIndexOfDeviceId)) null else _stmt.getText(_columnIndexOfDeviceId)
            _item.serverId = if (_stmt.isNull(_columnIndexOfServerId)) null else _stmt.getLong(_columnIndexOfServerId)
            _item.medicineId = _stmt.getLong(_columnIndexOfMedicineId)
            _item.unitId = _stmt.getLong(_columnIndexOfUnitId)
            _item.quantity = _stmt.getDouble(_columnIndexOfQuantity)
            val _tmp: Long? = if (_stmt.isNull(_columnIndexOfPrescriptionTime)) null else _stmt.getLong(_columnIndexOfPrescriptionTime)
            val _tmpPrescriptionTime: Date? = __dateLongConverter.longToDate(_tmp)
            // A NULL column, or a null from the converter, makes error throw
            // IllegalStateException; the whole read ends there and no partial list is returned.
            if (_tmpPrescriptionTime == null) {
                error("Expected NON-NULL 'java.util.Date', but it was NULL.")
            }
            _item.prescriptionTime = _tmpPrescriptionTime
            val _tmp_1: Long? = if (_stmt.isNull(_columnIndexOfLocalLogTime)) null else _stmt.getLong(_columnIndexOfLocalLogTime)
            val _tmpLocalLogTime: Date? = __dateLongConverter.longToDate(_tmp_1)
            if (_tmpLocalLogTime == null) {
                error("Expected NON-NULL 'java.util.Date', but it was NULL.")
            }
            _item.localLogTime = _tmpLocalLogTime
            _item.isDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt() != 0
            _result.add(_item)
        }
        return _result
    }

    /**
     * The flags ask for a writable connection inside a transaction; the query methods pass the
     * reverse.
     */
    override fun insert(obj: MedicineLog): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfMedicineLog.insert(_connection, obj)
    }

    /**
     * Returns one row id per log, in list order. All the inserts run in one transaction, so a
     * failure rolls back the whole batch.
     */
    override fun insert(obj: List<MedicineLog>): List<Long> = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfMedicineLog.insertAndReturnIdsList(_connection, obj)
    }

    /**
     * A log whose id matches no row changes nothing and raises no error.
     */
    override fun update(obj: MedicineLog): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfMedicineLog.handle(_connection, obj)
    }

    override fun update(obj: List<MedicineLog>): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfMedicineLog.handleMultiple(_connection, obj)
    }

    /**
     * Rows are matched by id only, and logs whose id is absent are passed over.
     */
    override fun delete(obj: List<MedicineLog>): Unit = performBlocking(__db, false, true) { _connection ->
        __deleteAdapterOfMedicineLog.handleMultiple(_connection, obj)
    }

    override fun getLogsBetween(startDate: Date, endDate: Date): List<MedicineLog> {
        // Both bounds are inclusive and compared as the converter's Long values, and rows with
        // is_deleted set are left out. For example, a start equal to the end returns only logs
        // with exactly that prescription time.
        val _sql = "SELECT * from logs where prescription_time >= ? AND prescription_time <= ? AND is_deleted = 0"
        // The flags ask for a read-only connection without a transaction.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _tmp: Long? = __dateLongConverter.dateToLong(startDate)
                if (_tmp == null) _stmt.bindNull(1) else _stmt.bindLong(1, _tmp)
                val _tmp_1: Long? = __dateLongConverter.dateToLong(endDate)
                if (_tmp_1 == null) _stmt.bindNull(2) else _stmt.bindLong(2, _tmp_1)
                readLogs(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    override fun getUnsyncedLogs(): List<MedicineLog> {
        // Unlike getLogsBetween, this query does not check is_deleted, so unsynced rows come back
        // even when marked deleted.
        val _sql = "SELECT * from logs where is_synced = 0"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                readLogs(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    override fun findLogByServerOrLocalId(serverId: Long?, localId: String?, deviceId: String?): List<MedicineLog> {
        // A comparison with NULL is never true in SQL. A null serverId therefore matches nothing
        // through the first test, and a null localId or deviceId disables the second. For example,
        // a null serverId with localId "a" and deviceId "d" finds only rows holding both of those
        // values, and all three null returns an empty list.
        val _sql = "SELECT * from logs where server_id = ? OR ( local_id = ? AND device_id = ?)"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                if (serverId == null) _stmt.bindNull(1) else _stmt.bindLong(1, serverId)
                if (localId == null) _stmt.bindNull(2) else _stmt.bindText(2, localId)
                if (deviceId == null) _stmt.bindNull(3) else _stmt.bindText(3, deviceId)
                readLogs(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        /**
         * Returns an empty list, because the only converter used is the DateLongConverter this
         * class creates for itself.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
