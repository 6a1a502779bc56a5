package com.obvivio.trackers.medicine.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database2.DateLongConverter
import app.medicine.data.MedicineDao
import com.obvivio.trackers.medicine.data.model.Medicine
import java.util.Date
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
class MedicineDaoImpl(__db: RoomDatabase) : MedicineDao {

    private val __db: RoomDatabase
    private val __insertAdapterOfMedicine: EntityInsertAdapter<Medicine>
    private val __deleteAdapterOfMedicine: EntityDeleteOrUpdateAdapter<Medicine>
    private val __updateAdapterOfMedicine: EntityDeleteOrUpdateAdapter<Medicine>
    /**
     * One converter instance is shared by all adapters and queries.
     */
    private val __dateLongConverter = DateLongConverter()

    init {
        this.__db = __db
        this.__insertAdapterOfMedicine = object : EntityInsertAdapter<Medicine>() {
            override fun createQuery(): String {
                // INSERT OR REPLACE means a row whose id already exists is deleted and written
                // again from this entity, so inserting a list that repeats an id keeps only the
                // last copy, and every column not bound here returns to its default.
                return "INSERT OR REPLACE INTO `medicines` (`id`,`name`,`default_unit_id`,`is_verified`,`is_deleted`,`schedule_id`,`schedule_start_date`,`schedule_end_date`,`frequency_type`,`frequency`,`is_reminder_on`,`dose_strength`,`quantity`,`info_identifier`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }
            override fun bind(statement: SQLiteStatement, entity: Medicine) {
                statement.bindLong(1, entity.medicineId)
                statement.bindText(2, entity.name)
                statement.bindLong(3, entity.defaultUnitId)
                // Booleans are written as 1 or 0 so that the is_deleted = 0 filters in the queries
                // match.
                val _tmp: Int = if (entity.isVerified) 1 else 0
                statement.bindLong(4, _tmp.toLong())
                val _tmp_1: Int = if (entity.isDeleted) 1 else 0
                statement.bindLong(5, _tmp_1.toLong())
                val _tmpScheduleId: Long? = entity.scheduleId
                if (_tmpScheduleId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, _tmpScheduleId)
                }
                val _tmpValue: Date? = entity.scheduleStartDate
                // Dates go through the same converter used when reading, so a round trip returns
                // the same instant.
                val _tmp_2: Long? = __dateLongConverter.dateToLong(_tmpValue)
                if (_tmp_2 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, _tmp_2)
                }
                val _tmpScheduleEndDate: Date? = entity.scheduleEndDate
                val _tmp_3: Long? = __dateLongConverter.dateToLong(_tmpScheduleEndDate)
                if (_tmp_3 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmp_3)
                }
                val _tmpFrequencyType: String? = entity.frequencyType
                if (_tmpFrequencyType == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpFrequencyType)
                }
                val _tmpFrequency: String? = entity.frequency
                if (_tmpFrequency == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpFrequency)
                }
                val _tmp_4: Int = if (entity.isReminderOn) 1 else 0
                statement.bindLong(11, _tmp_4.toLong())
                val _tmpDoseStrength: String? = entity.doseStrength
                if (_tmpDoseStrength == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpDoseStrength)
                }
                // quantity is bound as a REAL; a null quantity stays NULL and is read back as
                // null, not 0.0.
                val _tmpQuantity: Double? = entity.quantity
                if (_tmpQuantity == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindDouble(13, _tmpQuantity)
                }
                val _tmpInfoIdentifier: String? = entity.infoIdentifier
                if (_tmpInfoIdentifier == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpInfoIdentifier)
                }
            }
        }
        this.__deleteAdapterOfMedicine = object : EntityDeleteOrUpdateAdapter<Medicine>() {
            protected override fun createQuery(): String {
                // Deletes physically by id, which differs from the soft delete recorded in
                // is_deleted and read by the active queries.
                return "DELETE FROM `medicines` WHERE `id` = ?"
            }
            protected override fun bind(statement: SQLiteStatement, entity: Medicine) {
                // Only medicineId matters for delete; other fields of the entity are ignored.
                statement.bindLong(1, entity.medicineId)
            }
        }
        this.__updateAdapterOfMedicine = object : EntityDeleteOrUpdateAdapter<Medicine>() {
            protected override fun createQuery(): String {
                // UPDATE OR ABORT stops the statement and rolls back its own change if a
                // constraint fails, unlike the insert adapter, which replaces the conflicting row.
                return "UPDATE OR ABORT `medicines` SET `id` = ?,`name` = ?,`default_unit_id` = ?,`is_verified` = ?,`is_deleted` = ?,`schedule_id` = ?,`schedule_start_date` = ?,`schedule_end_date` = ?,`frequency_type` = ?,`frequency` = ?,`is_reminder_on` = ?,`dose_strength` = ?,`quantity` = ?,`info_identifier` = ? WHERE `id` = ?"
            }
            protected override fun bind(statement: SQLiteStatement, entity: Medicine) {
                statement.bindLong(1, entity.medicineId)
                statement.bindText(2, entity.name)
                statement.bindLong(3, entity.defaultUnitId)
                val _tmp: Int = if (entity.isVerified) 1 else 0
                statement.bindLong(4, _tmp.toLong())
                val _tmp_1: Int = if (entity.isDeleted) 1 else 0
                statement.bindLong(5, _tmp_1.toLong())
                val _tmpScheduleId: Long? = entity.scheduleId
                if (_tmpScheduleId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, _tmpScheduleId)
                }
                val _tmpValue: Date? = entity.scheduleStartDate
                val _tmp_2: Long? = __dateLongConverter.dateToLong(_tmpValue)
                if (_tmp_2 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, _tmp_2)
                }
                val _tmpScheduleEndDate: Date? = entity.scheduleEndDate
                val _tmp_3: Long? = __dateLongConverter.dateToLong(_tmpScheduleEndDate)
                if (_tmp_3 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmp_3)
                }
                val _tmpFrequencyType: String? = entity.frequencyType
                if (_tmpFrequencyType == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpFrequencyType)
                }
                val _tmpFrequency: String? = entity.frequency
                if (_tmpFrequency == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpFrequency)
                }
                val _tmp_4: Int = if (entity.isReminderOn) 1 else 0
                statement.bindLong(11, _tmp_4.toLong())
                val _tmpDoseStrength: String? = entity.doseStrength
                if (_tmpDoseStrength == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpDoseStrength)
                }
                val _tmpQuantity: Double? = entity.quantity
                if (_tmpQuantity == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindDouble(13, _tmpQuantity)
                }
                val _tmpInfoIdentifier: String? = entity.infoIdentifier
                if (_tmpInfoIdentifier == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpInfoIdentifier)
                }
                // The fifteenth placeholder is the WHERE id, bound to the same medicineId as the
                // first; an entity whose id has no row updates nothing and raises no error.
                statement.bindLong(15, entity.medicineId)
            }
        }
    }

    override fun getMedicinesBetween(startDate: Date, endDate: Date): List<Medicine> {
        // A schedule is active in the window when it starts on or before startDate and either has
        // no end or ends on or after endDate, so it must cover the whole window, not just overlap
        // it. Soft-deleted rows are left out.
        val _sql: String = "SELECT * from medicines where schedule_start_date <= ? AND (schedule_end_date IS NULL OR schedule_end_date >= ?) AND is_deleted = 0"
        // The flags are isReadOnly = true and inTransaction = false: the query only reads and runs
        // outside a transaction.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Dates are bound as the Long that DateLongConverter produces, and the stored
                // columns use the same converter, so the <= and >= comparisons run on matching
                // numbers. If the converter returns null, the bound NULL makes the comparison
                // unknown and no row matches.
                val _tmp: Long? = __dateLongConverter.dateToLong(startDate)
                if (_tmp == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindLong(1, _tmp)
                }
                val _tmp_1: Long? = __dateLongConverter.dateToLong(endDate)
                // A null end bound leaves only rows whose schedule_end_date IS NULL, because
                // comparing with NULL is never true.
                if (_tmp_1 == null) {
                    _stmt.bindNull(2)
                } else {
                    _stmt.bindLong(2, _tmp_1)
                }
                // Column indices are looked up by name once before stepping, so the reads below do
                // not depend on the column order of SELECT *. A renamed or missing column throws
                // here, before any row is read.
                val _columnIndexOfMedicineId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfDefaultUnitId: Int = getColumnIndexOrThrow(_stmt, "default_unit_id")
                val _columnIndexOfIsVerified: Int = getColumnIndexOrThrow(_stmt, "is_verified")
                val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfScheduleStartDate: Int = getColumnIndexOrThrow(_stmt, "schedule_start_date")
                val _columnIndexOfScheduleEndDate: Int = getColumnIndexOrThrow(_stmt, "schedule_end_date")
                val _columnIndexOfFrequencyType: Int = getColumnIndexOrThrow(_stmt, "frequency_type")
                val _columnIndexOfFrequency: Int = getColumnIndexOrThrow(_stmt, "frequency")
                val _columnIndexOfIsReminderOn: Int = getColumnIndexOrThrow(_stmt, "is_reminder_on")
                val _columnIndexOfDoseStrength: Int = getColumnIndexOrThrow(_stmt, "dose_strength")
                val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
                val _columnIndexOfInfoIdentifier: Int = getColumnIndexOrThrow(_stmt, "info_identifier")
                val _result: MutableList<Medicine> = ArrayList<Medicine>()
                while (_stmt.step()) {
                    val _item: Medicine
                    val _tmpName: String
                    // name is read without a null check because it is non-null on Medicine; a NULL
                    // in this column would not yield a valid name.
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    _item = Medicine()
                    _item.medicineId = _stmt.getLong(_columnIndexOfMedicineId)
                    _item.name = _tmpName
                    val _tmpDefaultUnitId: Long
                    _tmpDefaultUnitId = _stmt.getLong(_columnIndexOfDefaultUnitId)
                    _item.defaultUnitId = _tmpDefaultUnitId
                    val _tmpIsVerified: Boolean
                    val _tmp_2: Int
                    // Booleans are stored as 0 or 1; any non-zero value reads back as true.
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsVerified).toInt()
                    _tmpIsVerified = _tmp_2 != 0
                    _item.isVerified = _tmpIsVerified
                    val _tmpIsDeleted: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                    _tmpIsDeleted = _tmp_3 != 0
                    _item.isDeleted = _tmpIsDeleted
                    val _tmpScheduleId: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleId)) {
                        _tmpScheduleId = null
                    } else {
                        _tmpScheduleId = _stmt.getLong(_columnIndexOfScheduleId)
                    }
                    _item.scheduleId = _tmpScheduleId
                    val _tmpScheduleStartDate: Date?
                    val _tmp_4: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleStartDate)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getLong(_columnIndexOfScheduleStartDate)
                    }
                    // The converter turns a null Long back into a null Date, so rows without a
                    // start date keep scheduleStartDate null.
                    _tmpScheduleStartDate = __dateLongConverter.longToDate(_tmp_4)
                    _item.scheduleStartDate = _tmpScheduleStartDate
                    val _tmpScheduleEndDate: Date?
                    val _tmp_5: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleEndDate)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getLong(_columnIndexOfScheduleEndDate)
                    }
                    _tmpScheduleEndDate = __dateLongConverter.longToDate(_tmp_5)
                    _item.scheduleEndDate = _tmpScheduleEndDate
                    val _tmpFrequencyType: String?
                    if (_stmt.isNull(_columnIndexOfFrequencyType)) {
                        _tmpFrequencyType = null
                    } else {
                        _tmpFrequencyType = _stmt.getText(_columnIndexOfFrequencyType)
                    }
                    _item.frequencyType = _tmpFrequencyType
                    val _tmpFrequency: String?
                    if (_stmt.isNull(_columnIndexOfFrequency)) {
                        _tmpFrequency = null
                    } else {
                        _tmpFrequency = _stmt.getText(_columnIndexOfFrequency)
                    }
                    _item.frequency = _tmpFrequency
                    val _tmpIsReminderOn: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfIsReminderOn).toInt()
                    _tmpIsReminderOn = _tmp_6 != 0
                    _item.isReminderOn = _tmpIsReminderOn
                    val _tmpDoseStrength: String?
                    if (_stmt.isNull(_columnIndexOfDoseStrength)) {
                        _tmpDoseStrength = null
                    } else {
                        _tmpDoseStrength = _stmt.getText(_columnIndexOfDoseStrength)
                    }
                    _item.doseStrength = _tmpDoseStrength
                    val _tmpQuantity: Double?
                    if (_stmt.isNull(_columnIndexOfQuantity)) {
                        _tmpQuantity = null
                    } else {
                        _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
                    }
                    _item.quantity = _tmpQuantity
                    val _tmpInfoIdentifier: String?
                    if (_stmt.isNull(_columnIndexOfInfoIdentifier)) {
                        _tmpInfoIdentifier = null
                    } else {
                        _tmpInfoIdentifier = _stmt.getText(_columnIndexOfInfoIdentifier)
                    }
                    _item.infoIdentifier = _tmpInfoIdentifier
                    _result.add(_item)
                }
                _result
            } finally {
                // The statement is closed in finally so it is released even when a column lookup
                // or a read throws.
                _stmt.close()
            }
        }
    }

    /**
     * Returns one row id per entity, in list order; an empty list writes nothing and returns an
     * empty list.
     */
    override fun insert(obj: List<Medicine>): List<Long> {
        // The flags are isReadOnly = false and inTransaction = true, so the whole list is written
        // in one transaction; if one row fails, none of the list is kept.
        return performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfMedicine.insertAndReturnIdsList(_connection, obj)
        }
    }

    /**
     * Returns every row with is_deleted = 0, in the order SQLite gives, with no ordering applied;
     * an empty table gives an empty list.
     */
    override fun getActiveMedicines(): List<Medicine> {
        val _sql: String = "SELECT * from medicines where is_deleted = 0"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfMedicineId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfDefaultUnitId: Int = getColumnIndexOrThrow(_stmt, "default_unit_id")
                val _columnIndexOfIsVerified: Int = getColumnIndexOrThrow(_stmt, "is_verified")
                val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfScheduleStartDate: Int = getColumnIndexOrThrow(_stmt, "schedule_start_date")
                val _columnIndexOfScheduleEndDate: Int = getColumnIndexOrThrow(_stmt, "schedule_end_date")
                val _columnIndexOfFrequencyType: Int = getColumnIndexOrThrow(_stmt, "frequency_type")
                val _columnIndexOfFrequency: Int = getColumnIndexOrThrow(_stmt, "frequency")
                val _columnIndexOfIsReminderOn: Int = getColumnIndexOrThrow(_stmt, "is_reminder_on")
                val _columnIndexOfDoseStrength: Int = getColumnIndexOrThrow(_stmt, "dose_strength")
                val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
                val _columnIndexOfInfoIdentifier: Int = getColumnIndexOrThrow(_stmt, "info_identifier")
                val _result: MutableList<Medicine> = ArrayList<Medicine>()
                while (_stmt.step()) {
                    val _item: Medicine
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    _item = Medicine()
                    _item.medicineId = _stmt.getLong(_columnIndexOfMedicineId)
                    _item.name = _tmpName
                    val _tmpDefaultUnitId: Long
                    _tmpDefaultUnitId = _stmt.getLong(_columnIndexOfDefaultUnitId)
                    _item.defaultUnitId = _tmpDefaultUnitId
                    val _tmpIsVerified: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsVerified).toInt()
                    _tmpIsVerified = _tmp != 0
                    _item.isVerified = _tmpIsVerified
                    val _tmpIsDeleted: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                    _tmpIsDeleted = _tmp_1 != 0
                    _item.isDeleted = _tmpIsDeleted
                    val _tmpScheduleId: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleId)) {
                        _tmpScheduleId = null
                    } else {
                        _tmpScheduleId = _stmt.getLong(_columnIndexOfScheduleId)
                    }
                    _item.scheduleId = _tmpScheduleId
                    val _tmpScheduleStartDate: Date?
                    val _tmp_2: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleStartDate)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getLong(_columnIndexOfScheduleStartDate)
                    }
                    _tmpScheduleStartDate = __dateLongConverter.longToDate(_tmp_2)
                    _item.scheduleStartDate = _tmpScheduleStartDate
                    val _tmpScheduleEndDate: Date?
                    val _tmp_3: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleEndDate)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_columnIndexOfScheduleEndDate)
                    }
                    _tmpScheduleEndDate = __dateLongConverter.longToDate(_tmp_3)
                    _item.scheduleEndDate = _tmpScheduleEndDate
                    val _tmpFrequencyType: String?
                    if (_stmt.isNull(_columnIndexOfFrequencyType)) {
                        _tmpFrequencyType = null
                    } else {
                        _tmpFrequencyType = _stmt.getText(_columnIndexOfFrequencyType)
                    }
                    _item.frequencyType = _tmpFrequencyType
                    val _tmpFrequency: String?
                    if (_stmt.isNull(_columnIndexOfFrequency)) {
                        _tmpFrequency = null
                    } else {
                        _tmpFrequency = _stmt.getText(_columnIndexOfFrequency)
                    }
                    _item.frequency = _tmpFrequency
                    val _tmpIsReminderOn: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfIsReminderOn).toInt()
                    _tmpIsReminderOn = _tmp_4 != 0
                    _item.isReminderOn = _tmpIsReminderOn
                    val _tmpDoseStrength: String?
                    if (_stmt.isNull(_columnIndexOfDoseStrength)) {
                        _tmpDoseStrength = null
                    } else {
                        _tmpDoseStrength = _stmt.getText(_columnIndexOfDoseStrength)
                    }
                    _item.doseStrength = _tmpDoseStrength
                    val _tmpQuantity: Double?
                    if (_stmt.isNull(_columnIndexOfQuantity)) {
                        _tmpQuantity = null
                    } else {
                        _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
                    }
                    _item.quantity = _tmpQuantity
                    val _tmpInfoIdentifier: String?
                    if (_stmt.isNull(_columnIndexOfInfoIdentifier)) {
                        _tmpInfoIdentifier = null
                    } else {
                        _tmpInfoIdentifier = _stmt.getText(_columnIndexOfInfoIdentifier)
                    }
                    _item.infoIdentifier = _tmpInfoIdentifier
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same query and mapping as getActiveMedicines, but suspends instead of blocking the calling
     * thread.
     */
    override suspend fun getActiveMedicinesSuspend(): List<Medicine> {
        val _sql: String = "SELECT * from medicines where is_deleted = 0"
        // performSuspending runs the read on the database's own dispatcher, so this may be called
        // from the main thread.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfMedicineId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfDefaultUnitId: Int = getColumnIndexOrThrow(_stmt, "default_unit_id")
                val _columnIndexOfIsVerified: Int = getColumnIndexOrThrow(_stmt, "is_verified")
                val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfScheduleStartDate: Int = getColumnIndexOrThrow(_stmt, "schedule_start_date")
                val _columnIndexOfScheduleEndDate: Int = getColumnIndexOrThrow(_stmt, "schedule_end_date")
                val _columnIndexOfFrequencyType: Int = getColumnIndexOrThrow(_stmt, "frequency_type")
                val _columnIndexOfFrequency: Int = getColumnIndexOrThrow(_stmt, "frequency")
                val _columnIndexOfIsReminderOn: Int = getColumnIndexOrThrow(_stmt, "is_reminder_on")
                val _columnIndexOfDoseStrength: Int = getColumnIndexOrThrow(_stmt, "dose_strength")
                val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
                val _columnIndexOfInfoIdentifier: Int = getColumnIndexOrThrow(_stmt, "info_identifier")
                val _result: MutableList<Medicine> = ArrayList<Medicine>()
                while (_stmt.step()) {
                    val _item: Medicine
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    _item = Medicine()
                    _item.medicineId = _stmt.getLong(_columnIndexOfMedicineId)
                    _item.name = _tmpName
                    val _tmpDefaultUnitId: Long
                    _tmpDefaultUnitId = _stmt.getLong(_columnIndexOfDefaultUnitId)
                    _item.defaultUnitId = _tmpDefaultUnitId
                    val _tmpIsVerified: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsVerified).toInt()
                    _tmpIsVerified = _tmp != 0
                    _item.isVerified = _tmpIsVerified
                    val _tmpIsDeleted: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                    _tmpIsDeleted = _tmp_1 != 0
                    _item.isDeleted = _tmpIsDeleted
                    val _tmpScheduleId: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleId)) {
                        _tmpScheduleId = null
                    } else {
                        _tmpScheduleId = _stmt.getLong(_columnIndexOfScheduleId)
                    }
                    _item.scheduleId = _tmpScheduleId
                    val _tmpScheduleStartDate: Date?
                    val _tmp_2: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleStartDate)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getLong(_columnIndexOfScheduleStartDate)
                    }
                    _tmpScheduleStartDate = __dateLongConverter.longToDate(_tmp_2)
                    _item.scheduleStartDate = _tmpScheduleStartDate
                    val _tmpScheduleEndDate: Date?
                    val _tmp_3: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleEndDate)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_columnIndexOfScheduleEndDate)
                    }
                    _tmpScheduleEndDate = __dateLongConverter.longToDate(_tmp_3)
                    _item.scheduleEndDate = _tmpScheduleEndDate
                    val _tmpFrequencyType: String?
                    if (_stmt.isNull(_columnIndexOfFrequencyType)) {
                        _tmpFrequencyType = null
                    } else {
                        _tmpFrequencyType = _stmt.getText(_columnIndexOfFrequencyType)
                    }
                    _item.frequencyType = _tmpFrequencyType
                    val _tmpFrequency: String?
                    if (_stmt.isNull(_columnIndexOfFrequency)) {
                        _tmpFrequency = null
                    } else {
                        _tmpFrequency = _stmt.getText(_columnIndexOfFrequency)
                    }
                    _item.frequency = _tmpFrequency
                    val _tmpIsReminderOn: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfIsReminderOn).toInt()
                    _tmpIsReminderOn = _tmp_4 != 0
                    _item.isReminderOn = _tmpIsReminderOn
                    val _tmpDoseStrength: String?
                    if (_stmt.isNull(_columnIndexOfDoseStrength)) {
                        _tmpDoseStrength = null
                    } else {
                        _tmpDoseStrength = _stmt.getText(_columnIndexOfDoseStrength)
                    }
                    _item.doseStrength = _tmpDoseStrength
                    val _tmpQuantity: Double?
                    if (_stmt.isNull(_columnIndexOfQuantity)) {
                        _tmpQuantity = null
                    } else {
                        _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
                    }
                    _item.quantity = _tmpQuantity
                    val _tmpInfoIdentifier: String?
                    if (_stmt.isNull(_columnIndexOfInfoIdentifier)) {
                        _tmpInfoIdentifier = null
                    } else {
                        _tmpInfoIdentifier = _stmt.getText(_columnIndexOfInfoIdentifier)
                    }
                    _item.infoIdentifier = _tmpInfoIdentifier
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reads only the first row; id is the primary key used by the delete and update adapters, so
     * at most one row is expected. Returns null when the id is absent, whether or not the row is
     * soft-deleted.
     */
    override fun getMedicineById(id: Long): Medicine? {
        // This query does not filter on is_deleted, so a soft-deleted medicine is still returned.
        val _sql: String = "SELECT * from medicines where id = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfMedicineId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfDefaultUnitId: Int = getColumnIndexOrThrow(_stmt, "default_unit_id")
                val _columnIndexOfIsVerified: Int = getColumnIndexOrThrow(_stmt, "is_verified")
                val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfScheduleStartDate: Int = getColumnIndexOrThrow(_stmt, "schedule_start_date")
                val _columnIndexOfScheduleEndDate: Int = getColumnIndexOrThrow(_stmt, "schedule_end_date")
                val _columnIndexOfFrequencyType: Int = getColumnIndexOrThrow(_stmt, "frequency_type")
                val _columnIndexOfFrequency: Int = getColumnIndexOrThrow(_stmt, "frequency")
                val _columnIndexOfIsReminderOn: Int = getColumnIndexOrThrow(_stmt, "is_reminder_on")
                val _columnIndexOfDoseStrength: Int = getColumnIndexOrThrow(_stmt, "dose_strength")
                val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
                val _columnIndexOfInfoIdentifier: Int = getColumnIndexOrThrow(_stmt, "info_identifier")
                val _result: Medicine?
                if (_stmt.step()) {
                    val _tmpMedicineId: Long
                    _tmpMedicineId = _stmt.getLong(_columnIndexOfMedicineId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpDefaultUnitId: Long
                    _tmpDefaultUnitId = _stmt.getLong(_columnIndexOfDefaultUnitId)
                    val _tmpIsVerified: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsVerified).toInt()
                    _tmpIsVerified = _tmp != 0
                    val _tmpIsDeleted: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                    _tmpIsDeleted = _tmp_1 != 0
                    val _tmpScheduleId: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleId)) {
                        _tmpScheduleId = null
                    } else {
                        _tmpScheduleId = _stmt.getLong(_columnIndexOfScheduleId)
                    }
                    val _tmpScheduleStartDate: Date?
                    val _tmp_2: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleStartDate)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getLong(_columnIndexOfScheduleStartDate)
                    }
                    _tmpScheduleStartDate = __dateLongConverter.longToDate(_tmp_2)
                    val _tmpScheduleEndDate: Date?
                    val _tmp_3: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleEndDate)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_columnIndexOfScheduleEndDate)
                    }
                    _tmpScheduleEndDate = __dateLongConverter.longToDate(_tmp_3)
                    val _tmpFrequencyType: String?
                    if (_stmt.isNull(_columnIndexOfFrequencyType)) {
                        _tmpFrequencyType = null
                    } else {
                        _tmpFrequencyType = _stmt.getText(_columnIndexOfFrequencyType)
                    }
                    val _tmpFrequency: String?
                    if (_stmt.isNull(_columnIndexOfFrequency)) {
                        _tmpFrequency = null
                    } else {
                        _tmpFrequency = _stmt.getText(_columnIndexOfFrequency)
                    }
                    val _tmpIsReminderOn: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfIsReminderOn).toInt()
                    _tmpIsReminderOn = _tmp_4 != 0
                    val _tmpDoseStrength: String?
                    if (_stmt.isNull(_columnIndexOfDoseStrength)) {
                        _tmpDoseStrength = null
                    } else {
                        _tmpDoseStrength = _stmt.getText(_columnIndexOfDoseStrength)
                    }
                    val _tmpQuantity: Double?
                    if (_stmt.isNull(_columnIndexOfQuantity)) {
                        _tmpQuantity = null
                    } else {
                        _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
                    }
                    val _tmpInfoIdentifier: String?
                    if (_stmt.isNull(_columnIndexOfInfoIdentifier)) {
                        _tmpInfoIdentifier = null
                    } else {
                        _tmpInfoIdentifier = _stmt.getText(_columnIndexOfInfoIdentifier)
                    }
                    // The Medicine is built after every column is read, so a read that throws
                    // leaves no half-filled object.
                    val _item = Medicine()
                    _item.medicineId = _tmpMedicineId
                    _item.name = _tmpName
                    _item.defaultUnitId = _tmpDefaultUnitId
                    _item.isVerified = _tmpIsVerified
                    _item.isDeleted = _tmpIsDeleted
                    _item.scheduleId = _tmpScheduleId
                    _item.scheduleStartDate = _tmpScheduleStartDate
                    _item.scheduleEndDate = _tmpScheduleEndDate
                    _item.frequencyType = _tmpFrequencyType
                    _item.frequency = _tmpFrequency
                    _item.isReminderOn = _tmpIsReminderOn
                    _item.doseStrength = _tmpDoseStrength
                    _item.quantity = _tmpQuantity
                    _item.infoIdentifier = _tmpInfoIdentifier
                    _result = _item
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Unlike getMedicineById, this signature has a non-null return, so the id must exist.
     */
    override suspend fun getMedicineByIdSuspend(id: Long): Medicine {
        val _sql: String = "SELECT * from medicines where id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfMedicineId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfDefaultUnitId: Int = getColumnIndexOrThrow(_stmt, "default_unit_id")
                val _columnIndexOfIsVerified: Int = getColumnIndexOrThrow(_stmt, "is_verified")
                val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfScheduleStartDate: Int = getColumnIndexOrThrow(_stmt, "schedule_start_date")
                val _columnIndexOfScheduleEndDate: Int = getColumnIndexOrThrow(_stmt, "schedule_end_date")
                val _columnIndexOfFrequencyType: Int = getColumnIndexOrThrow(_stmt, "frequency_type")
                val _columnIndexOfFrequency: Int = getColumnIndexOrThrow(_stmt, "frequency")
                val _columnIndexOfIsReminderOn: Int = getColumnIndexOrThrow(_stmt, "is_reminder_on")
                val _columnIndexOfDoseStrength: Int = getColumnIndexOrThrow(_stmt, "dose_strength")
                val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
                val _columnIndexOfInfoIdentifier: Int = getColumnIndexOrThrow(_stmt, "info_identifier")
                val _result: Medicine
                if (_stmt.step()) {
                    val _tmpMedicineId: Long
                    _tmpMedicineId = _stmt.getLong(_columnIndexOfMedicineId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpDefaultUnitId: Long
                    _tmpDefaultUnitId = _stmt.getLong(_columnIndexOfDefaultUnitId)
                    val _tmpIsVerified: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsVerified).toInt()
                    _tmpIsVerified = _tmp != 0
                    val _tmpIsDeleted: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                    _tmpIsDeleted = _tmp_1 != 0
                    val _tmpScheduleId: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleId)) {
                        _tmpScheduleId = null
                    } else {
                        _tmpScheduleId = _stmt.getLong(_columnIndexOfScheduleId)
                    }
                    val _tmpScheduleStartDate: Date?
                    val _tmp_2: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleStartDate)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getLong(_columnIndexOfScheduleStartDate)
                    }
                    _tmpScheduleStartDate = __dateLongConverter.longToDate(_tmp_2)
                    val _tmpScheduleEndDate: Date?
                    val _tmp_3: Long?
                    if (_stmt.isNull(_columnIndexOfScheduleEndDate)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_columnIndexOfScheduleEndDate)
                    }
                    _tmpScheduleEndDate = __dateLongConverter.longToDate(_tmp_3)
                    val _tmpFrequencyType: String?
                    if (_stmt.isNull(_columnIndexOfFrequencyType)) {
                        _tmpFrequencyType = null
                    } else {
                        _tmpFrequencyType = _stmt.getText(_columnIndexOfFrequencyType)
                    }
                    val _tmpFrequency: String?
                    if (_stmt.isNull(_columnIndexOfFrequency)) {
                        _tmpFrequency = null
                    } else {
                        _tmpFrequency = _stmt.getText(_columnIndexOfFrequency)
                    }
                    val _tmpIsReminderOn: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfIsReminderOn).toInt()
                    _tmpIsReminderOn = _tmp_4 != 0
                    val _tmpDoseStrength: String?
                    if (_stmt.isNull(_columnIndexOfDoseStrength)) {
                        _tmpDoseStrength = null
                    } else {
                        _tmpDoseStrength = _stmt.getText(_columnIndexOfDoseStrength)
                    }
                    val _tmpQuantity: Double?
                    if (_stmt.isNull(_columnIndexOfQuantity)) {
                        _tmpQuantity = null
                    } else {
                        _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
                    }
                    val _tmpInfoIdentifier: String?
                    if (_stmt.isNull(_columnIndexOfInfoIdentifier)) {
                        _tmpInfoIdentifier = null
                    } else {
                        _tmpInfoIdentifier = _stmt.getText(_columnIndexOfInfoIdentifier)
                    }
                    val _item = Medicine()
                    _item.medicineId = _tmpMedicineId
                    _item.name = _tmpName
                    _item.defaultUnitId = _tmpDefaultUnitId
                    _item.isVerified = _tmpIsVerified
                    _item.isDeleted = _tmpIsDeleted
                    _item.scheduleId = _tmpScheduleId
                    _item.scheduleStartDate = _tmpScheduleStartDate
                    _item.scheduleEndDate = _tmpScheduleEndDate
                    _item.frequencyType = _tmpFrequencyType
                    _item.frequency = _tmpFrequency
                    _item.isReminderOn = _tmpIsReminderOn
                    _item.doseStrength = _tmpDoseStrength
                    _item.quantity = _tmpQuantity
                    _item.infoIdentifier = _tmpInfoIdentifier
                    _result = _item
                } else {
                    // A missing id throws IllegalStateException inside the suspend call rather
                    // than returning null; use getMedicineById when absence is expected.
                    error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.obvivio.trackers.medicine.`data`.model.Medicine'.")
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun insert(obj: Medicine): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfMedicine.insert(_connection, obj)
    }

    override fun update(obj: Medicine): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfMedicine.handle(_connection, obj)
    }

    override fun update(obj: List<Medicine>): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfMedicine.handleMultiple(_connection, obj)
    }

    override fun delete(obj: List<Medicine>): Unit = performBlocking(__db, false, true) { _connection ->
        __deleteAdapterOfMedicine.handleMultiple(_connection, obj)
    }

    companion object {
        /**
         * Lists no converters to be supplied from outside; DateLongConverter is created directly
         * in this class.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
