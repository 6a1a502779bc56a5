/*
 * Implements MedicineCacheDao over a Room database as a local cache of medicines, medicine units,
 * dose logs and pending symptom entries, kept in four tables. Inserts go through four nested
 * adapters, each holding one INSERT OR REPLACE statement and the code that binds an entity's
 * fields to its placeholders. Updates and deletes prepare their own statements. Reads prepare a
 * SELECT, find each column's index by name and map every row to a cached entity. Every write runs
 * read-write inside a transaction and every read is flagged read-only without one; the symptom
 * methods block the calling thread while all others suspend.
 */
package com.obvivio.trackers.medicine_v2.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import medicine.cache.CachedDoseLog
import medicine.cache.CachedMedicine
import medicine.cache.CachedMedicineUnit
import medicine.cache.CachedSymptomLog
import medicine.cache.MedicineCacheDao

/**
 * Takes the RoomDatabase whose connections every method borrows; the unchecked-cast warning is
 * suppressed for the whole class.
 */
@Suppress("UNCHECKED_CAST")
public class MedicineV2CacheDao(
  __db: RoomDatabase,
) : MedicineCacheDao {
  /**
   * Shared by every query and write; each call borrows a connection from it only for the length of
   * one block.
   */
  private val __db: RoomDatabase

  /**
   * Adapters are built once and reused by every call; they carry no fields, only their SQL text
   * and binding logic.
   */
  private val __insertAdapterOfCachedMedicine: EntityInsertAdapter<CachedMedicine>

  private val __insertAdapterOfCachedMedicineUnit: EntityInsertAdapter<CachedMedicineUnit>

  private val __insertAdapterOfCachedDoseLog: EntityInsertAdapter<CachedDoseLog>

  private val __insertAdapterOfCachedSymptomLog: EntityInsertAdapter<CachedSymptomLog>
  /**
   * Every adapter is assigned here during construction, so each one exists before any insert
   * method can run.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfCachedMedicine = MedicineCacheInsertAdapter()
    this.__insertAdapterOfCachedMedicineUnit = UnitCacheInsertAdapter()
    this.__insertAdapterOfCachedDoseLog = DoseLogInsertAdapter()
    this.__insertAdapterOfCachedSymptomLog = PendingSymptomInsertAdapter()
  }

  /**
   * Writes one medicine read-write in a transaction; because the statement is INSERT OR REPLACE, a
   * row that collides on a key is replaced rather than raising a conflict error.
   */
  public override suspend fun insertMedicine(medicine: CachedMedicine): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedMedicine.insert(_connection, medicine)
  }

  /**
   * The whole list is written inside one transaction, so a failure on any row rolls back the
   * batch; an empty list writes nothing.
   */
  public override suspend fun insertMedicines(medicines: List<CachedMedicine>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedMedicine.insert(_connection, medicines)
  }

  /**
   * Uses the same replace-on-conflict insert for units; clearUnitCache followed by this call
   * rebuilds the unit cache, but the two run as separate transactions.
   */
  public override suspend fun insertUnits(units: List<CachedMedicineUnit>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedMedicineUnit.insert(_connection, units)
  }

  /**
   * Returns the row id SQLite reports for the inserted row. If localId is the table's integer key,
   * a localId of 0 is bound as NULL, so a fresh id is assigned, such as 15 when the largest
   * existing id is 14. A nonzero localId is stored as given, and that same value is returned.
   */
  public override suspend fun insertDoseLog(log: CachedDoseLog): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedDoseLog.insertAndReturnId(_connection, log)
  }

  /**
   * Blocking variant: it runs on the caller's thread and holds that thread until the transaction
   * commits; an existing row with the same key is overwritten.
   */
  public override fun insertPendingSymptom(log: CachedSymptomLog): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfCachedSymptomLog.insert(_connection, log)
  }

  /**
   * All entries go in one transaction; if entryId is the key, a duplicate entryId inside the list
   * leaves only the row written last.
   */
  public override fun insertPendingSymptoms(logs: List<CachedSymptomLog>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfCachedSymptomLog.insert(_connection, logs)
  }

  /**
   * Returns medicines that are neither soft-deleted nor marked for deletion: rows with isDeleted =
   * 1 or syncStatus 'pending_delete' are skipped. There is no ORDER BY, so the order of the result
   * is not defined.
   */
  public override suspend fun getActiveMedicines(): List<CachedMedicine> {
    val _sql: String =
        "SELECT * FROM medicine_v2_cache WHERE isDeleted = 0 AND syncStatus != 'pending_delete'"
    // The arguments true, false mark the block read-only with no transaction, the reverse of the
    // write methods' false, true.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name rather than assumed from SELECT *, so a missing
        // column throws here before any row is read, and the column order in the table does not
        // matter.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUnitId: Int = getColumnIndexOrThrow(_stmt, "unitId")
        val _columnIndexOfUnitName: Int = getColumnIndexOrThrow(_stmt, "unitName")
        val _columnIndexOfUnitImageUrl: Int = getColumnIndexOrThrow(_stmt, "unitImageUrl")
        val _columnIndexOfDoseStrength: Int = getColumnIndexOrThrow(_stmt, "doseStrength")
        val _columnIndexOfUnitsPerIntake: Int = getColumnIndexOrThrow(_stmt, "unitsPerIntake")
        val _columnIndexOfNumOfDoses: Int = getColumnIndexOrThrow(_stmt, "numOfDoses")
        val _columnIndexOfFrequencyType: Int = getColumnIndexOrThrow(_stmt, "frequencyType")
        val _columnIndexOfFrequencyJson: Int = getColumnIndexOrThrow(_stmt, "frequencyJson")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "syncStatus")
        val _columnIndexOfIsReminderOn: Int = getColumnIndexOrThrow(_stmt, "isReminderOn")
        val _result: MutableList<CachedMedicine> = mutableListOf()
        // Each step() advances one row and returns false after the last, so an empty table yields
        // an empty list, never null.
        while (_stmt.step()) {
          val _item: CachedMedicine
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          // Non-null text columns are read without an isNull check; the mapping relies on the
          // table never holding NULL in them.
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpUnitId: Long
          _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
          val _tmpUnitName: String
          _tmpUnitName = _stmt.getText(_columnIndexOfUnitName)
          val _tmpUnitImageUrl: String?
          if (_stmt.isNull(_columnIndexOfUnitImageUrl)) {
            _tmpUnitImageUrl = null
          } else {
            _tmpUnitImageUrl = _stmt.getText(_columnIndexOfUnitImageUrl)
          }
          val _tmpDoseStrength: String?
          if (_stmt.isNull(_columnIndexOfDoseStrength)) {
            _tmpDoseStrength = null
          } else {
            _tmpDoseStrength = _stmt.getText(_columnIndexOfDoseStrength)
          }
          val _tmpUnitsPerIntake: Double
          _tmpUnitsPerIntake = _stmt.getDouble(_columnIndexOfUnitsPerIntake)
          val _tmpNumOfDoses: Int
          // Integer columns come back as 64-bit values and are narrowed to Int with toInt(), which
          // keeps only the low 32 bits.
          _tmpNumOfDoses = _stmt.getLong(_columnIndexOfNumOfDoses).toInt()
          val _tmpFrequencyType: String
          _tmpFrequencyType = _stmt.getText(_columnIndexOfFrequencyType)
          val _tmpFrequencyJson: String
          _tmpFrequencyJson = _stmt.getText(_columnIndexOfFrequencyJson)
          val _tmpStartDate: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null
          } else {
            _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          }
          val _tmpEndDate: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null
          } else {
            _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          }
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          // Booleans are stored as integers: 0 maps to false and any other value, such as 1 or 2,
          // maps to true.
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpUpdatedAt: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpSyncStatus: String
          _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
          val _tmpIsReminderOn: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsReminderOn).toInt()
          _tmpIsReminderOn = _tmp_1 != 0
          // Constructor arguments are positional, so their order must match the CachedMedicine
          // parameter list exactly. A new column needs its own index lookup, a read, and an
          // argument in the right slot.
          _item =
              CachedMedicine(_tmpId,_tmpName,_tmpUnitId,_tmpUnitName,_tmpUnitImageUrl,_tmpDoseStrength,_tmpUnitsPerIntake,_tmpNumOfDoses,_tmpFrequencyType,_tmpFrequencyJson,_tmpStartDate,_tmpEndDate,_tmpIsDeleted,_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatus,_tmpIsReminderOn)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Filters only on isDeleted, with no syncStatus check as medicines have; after clearUnitCache
   * this returns an empty list until units are inserted again.
   */
  public override suspend fun getActiveUnits(): List<CachedMedicineUnit> {
    val _sql: String = "SELECT * FROM medicine_v2_unit_cache WHERE isDeleted = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _result: MutableList<CachedMedicineUnit> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedMedicineUnit
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          _item = CachedMedicineUnit(_tmpId,_tmpName,_tmpImageUrl,_tmpIsDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up by id without the isDeleted or pending_delete filters, so a soft-deleted medicine is
   * still returned; the result is null only when no row has that id.
   */
  public override suspend fun getMedicine(id: Long): CachedMedicine? {
    val _sql: String = "SELECT * FROM medicine_v2_cache WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameters are 1-based, so the single placeholder is index 1, and it must be
        // bound before step() runs the query.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUnitId: Int = getColumnIndexOrThrow(_stmt, "unitId")
        val _columnIndexOfUnitName: Int = getColumnIndexOrThrow(_stmt, "unitName")
        val _columnIndexOfUnitImageUrl: Int = getColumnIndexOrThrow(_stmt, "unitImageUrl")
        val _columnIndexOfDoseStrength: Int = getColumnIndexOrThrow(_stmt, "doseStrength")
        val _columnIndexOfUnitsPerIntake: Int = getColumnIndexOrThrow(_stmt, "unitsPerIntake")
        val _columnIndexOfNumOfDoses: Int = getColumnIndexOrThrow(_stmt, "numOfDoses")
        val _columnIndexOfFrequencyType: Int = getColumnIndexOrThrow(_stmt, "frequencyType")
        val _columnIndexOfFrequencyJson: Int = getColumnIndexOrThrow(_stmt, "frequencyJson")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "syncStatus")
        val _columnIndexOfIsReminderOn: Int = getColumnIndexOrThrow(_stmt, "isReminderOn")
        val _result: CachedMedicine?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpUnitId: Long
          _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
          val _tmpUnitName: String
          _tmpUnitName = _stmt.getText(_columnIndexOfUnitName)
          val _tmpUnitImageUrl: String?
          if (_stmt.isNull(_columnIndexOfUnitImageUrl)) {
            _tmpUnitImageUrl = null
          } else {
            _tmpUnitImageUrl = _stmt.getText(_columnIndexOfUnitImageUrl)
          }
          val _tmpDoseStrength: String?
          if (_stmt.isNull(_columnIndexOfDoseStrength)) {
            _tmpDoseStrength = null
          } else {
            _tmpDoseStrength = _stmt.getText(_columnIndexOfDoseStrength)
          }
          val _tmpUnitsPerIntake: Double
          _tmpUnitsPerIntake = _stmt.getDouble(_columnIndexOfUnitsPerIntake)
          val _tmpNumOfDoses: Int
          _tmpNumOfDoses = _stmt.getLong(_columnIndexOfNumOfDoses).toInt()
          val _tmpFrequencyType: String
          _tmpFrequencyType = _stmt.getText(_columnIndexOfFrequencyType)
          val _tmpFrequencyJson: String
          _tmpFrequencyJson = _stmt.getText(_columnIndexOfFrequencyJson)
          val _tmpStartDate: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null
          } else {
            _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          }
          val _tmpEndDate: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null
          } else {
            _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          }
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpUpdatedAt: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpSyncStatus: String
          _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
          val _tmpIsReminderOn: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsReminderOn).toInt()
          _tmpIsReminderOn = _tmp_1 != 0
          _result =
              CachedMedicine(_tmpId,_tmpName,_tmpUnitId,_tmpUnitName,_tmpUnitImageUrl,_tmpDoseStrength,_tmpUnitsPerIntake,_tmpNumOfDoses,_tmpFrequencyType,_tmpFrequencyJson,_tmpStartDate,_tmpEndDate,_tmpIsDeleted,_tmpCreatedAt,_tmpUpdatedAt,_tmpSyncStatus,_tmpIsReminderOn)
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
   * Stores the flag as 1 or 0 on the given row. If no row has that id, nothing changes and no
   * error is raised, because the count of affected rows is not read.
   */
  public override suspend fun updateReminderFlag(id: Long, isReminderOn: Boolean): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE medicine_v2_cache SET isReminderOn = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (isReminderOn) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      // Indexes follow the placeholder order in the SQL text: the flag is the first ?, the id the
      // second.
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the row outright rather than setting isDeleted. This statement touches only
   * medicine_v2_cache; dose logs are removed separately through deleteDoseLogsForMedicine.
   */
  public override suspend fun deleteMedicine(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM medicine_v2_cache WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Has no WHERE clause, so every unit row is deleted and the table is left empty.
   */
  public override suspend fun clearUnitCache(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM medicine_v2_unit_cache"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every cached dose log of the medicine; a medicineId with no logs deletes nothing and
   * raises no error.
   */
  public override suspend fun deleteDoseLogsForMedicine(medicineId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM medicine_v2_dose_log_cache WHERE medicineId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, medicineId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Both values must match. A log whose remoteLogId is NULL is never removed this way, because
   * NULL = ? is never true in SQL.
   */
  public override suspend fun deleteDoseLog(medicineId: Long, remoteLogId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "DELETE FROM medicine_v2_dose_log_cache WHERE medicineId = ? AND remoteLogId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, medicineId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, remoteLogId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Overwrites every editable column of one pending symptom and returns the number of rows
   * changed: 0 when no row has that entryId, so a missed update can be told apart from a
   * successful one. entryId itself is never changed.
   */
  public override fun updatePendingSymptom(
    entryId: Long,
    symptomId: Int?,
    name: String,
    intensityLevel: String,
    intensityScaleValue: Int,
    additionalInfo: String?,
    loggedAtMillis: Long,
  ): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE medicine_v2_pending_symptom_cache
        |        SET symptomId = ?,
        |            name = ?,
        |            intensityLevel = ?,
        |            intensityScaleValue = ?,
        |            additionalInfo = ?,
        |            loggedAtMillis = ?
        |        WHERE entryId = ?
        |        
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // A null argument is bound as SQL NULL, which clears any value stored before.
      if (symptomId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, symptomId.toLong())
      }
      _argIndex = 2
      _stmt.bindText(_argIndex, name)
      _argIndex = 3
      _stmt.bindText(_argIndex, intensityLevel)
      _argIndex = 4
      _stmt.bindLong(_argIndex, intensityScaleValue.toLong())
      _argIndex = 5
      if (additionalInfo == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, additionalInfo)
      }
      _argIndex = 6
      _stmt.bindLong(_argIndex, loggedAtMillis)
      // entryId is bound last because its placeholder sits in the WHERE clause, after the six SET
      // values.
      _argIndex = 7
      _stmt.bindLong(_argIndex, entryId)
      _stmt.step()
      // The changed-row count is read right after step() on the same connection inside the same
      // block, so it reflects this UPDATE.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * LIMIT 1 stops at the first match; a null result means no entry has that id.
   */
  public override fun getPendingSymptom(entryId: Long): CachedSymptomLog? {
    val _sql: String = "SELECT * FROM medicine_v2_pending_symptom_cache WHERE entryId = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, entryId)
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
        val _columnIndexOfSymptomId: Int = getColumnIndexOrThrow(_stmt, "symptomId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIntensityLevel: Int = getColumnIndexOrThrow(_stmt, "intensityLevel")
        val _columnIndexOfIntensityScaleValue: Int = getColumnIndexOrThrow(_stmt,
            "intensityScaleValue")
        val _columnIndexOfAdditionalInfo: Int = getColumnIndexOrThrow(_stmt, "additionalInfo")
        val _columnIndexOfLoggedAtMillis: Int = getColumnIndexOrThrow(_stmt, "loggedAtMillis")
        val _result: CachedSymptomLog?
        if (_stmt.step()) {
          val _tmpEntryId: Long
          _tmpEntryId = _stmt.getLong(_columnIndexOfEntryId)
          val _tmpSymptomId: Int?
          if (_stmt.isNull(_columnIndexOfSymptomId)) {
            _tmpSymptomId = null
          } else {
            // A stored NULL stays null here rather than becoming 0.
            _tmpSymptomId = _stmt.getLong(_columnIndexOfSymptomId).toInt()
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIntensityLevel: String
          _tmpIntensityLevel = _stmt.getText(_columnIndexOfIntensityLevel)
          val _tmpIntensityScaleValue: Int
          _tmpIntensityScaleValue = _stmt.getLong(_columnIndexOfIntensityScaleValue).toInt()
          val _tmpAdditionalInfo: String?
          if (_stmt.isNull(_columnIndexOfAdditionalInfo)) {
            _tmpAdditionalInfo = null
          } else {
            _tmpAdditionalInfo = _stmt.getText(_columnIndexOfAdditionalInfo)
          }
          val _tmpLoggedAtMillis: Long
          _tmpLoggedAtMillis = _stmt.getLong(_columnIndexOfLoggedAtMillis)
          _result =
              CachedSymptomLog(_tmpEntryId,_tmpSymptomId,_tmpName,_tmpIntensityLevel,_tmpIntensityScaleValue,_tmpAdditionalInfo,_tmpLoggedAtMillis)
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
   * Returns all cached logs of the medicine in no defined order, including logs whose remoteLogId
   * is null.
   */
  public override suspend fun getDoseLogsForMedicine(medicineId: Long): List<CachedDoseLog> {
    val _sql: String = "SELECT * FROM medicine_v2_dose_log_cache WHERE medicineId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, medicineId)
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
        val _columnIndexOfMedicineId: Int = getColumnIndexOrThrow(_stmt, "medicineId")
        val _columnIndexOfDoseNumber: Int = getColumnIndexOrThrow(_stmt, "doseNumber")
        val _columnIndexOfPrescriptionDate: Int = getColumnIndexOrThrow(_stmt, "prescriptionDate")
        val _columnIndexOfTimeTaken: Int = getColumnIndexOrThrow(_stmt, "timeTaken")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDoseStrength: Int = getColumnIndexOrThrow(_stmt, "doseStrength")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "syncStatus")
        val _columnIndexOfRemoteLogId: Int = getColumnIndexOrThrow(_stmt, "remoteLogId")
        val _result: MutableList<CachedDoseLog> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedDoseLog
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpMedicineId: Long
          _tmpMedicineId = _stmt.getLong(_columnIndexOfMedicineId)
          val _tmpDoseNumber: Int
          _tmpDoseNumber = _stmt.getLong(_columnIndexOfDoseNumber).toInt()
          val _tmpPrescriptionDate: String
          _tmpPrescriptionDate = _stmt.getText(_columnIndexOfPrescriptionDate)
          val _tmpTimeTaken: String?
          if (_stmt.isNull(_columnIndexOfTimeTaken)) {
            _tmpTimeTaken = null
          } else {
            _tmpTimeTaken = _stmt.getText(_columnIndexOfTimeTaken)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpDoseStrength: String?
          if (_stmt.isNull(_columnIndexOfDoseStrength)) {
            _tmpDoseStrength = null
          } else {
            _tmpDoseStrength = _stmt.getText(_columnIndexOfDoseStrength)
          }
          val _tmpSyncStatus: String
          _tmpSyncStatus = _stmt.getText(_columnIndexOfSyncStatus)
          val _tmpRemoteLogId: Long?
          if (_stmt.isNull(_columnIndexOfRemoteLogId)) {
            _tmpRemoteLogId = null
          } else {
            _tmpRemoteLogId = _stmt.getLong(_columnIndexOfRemoteLogId)
          }
          _item =
              CachedDoseLog(_tmpLocalId,_tmpMedicineId,_tmpDoseNumber,_tmpPrescriptionDate,_tmpTimeTaken,_tmpStatus,_tmpDoseStrength,_tmpSyncStatus,_tmpRemoteLogId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * BETWEEN includes both ends, so an entry logged exactly at startMillis or endMillis is
   * returned. Results run newest first, and entries with the same timestamp are ordered by larger
   * entryId first. If startMillis exceeds endMillis nothing matches and the list is empty.
   */
  public override fun getPendingSymptomsInRange(startMillis: Long, endMillis: Long):
      List<CachedSymptomLog> {
    val _sql: String =
        "SELECT * FROM medicine_v2_pending_symptom_cache WHERE loggedAtMillis BETWEEN ? AND ? ORDER BY loggedAtMillis DESC, entryId DESC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startMillis)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endMillis)
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
        val _columnIndexOfSymptomId: Int = getColumnIndexOrThrow(_stmt, "symptomId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIntensityLevel: Int = getColumnIndexOrThrow(_stmt, "intensityLevel")
        val _columnIndexOfIntensityScaleValue: Int = getColumnIndexOrThrow(_stmt,
            "intensityScaleValue")
        val _columnIndexOfAdditionalInfo: Int = getColumnIndexOrThrow(_stmt, "additionalInfo")
        val _columnIndexOfLoggedAtMillis: Int = getColumnIndexOrThrow(_stmt, "loggedAtMillis")
        val _result: MutableList<CachedSymptomLog> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedSymptomLog
          val _tmpEntryId: Long
          _tmpEntryId = _stmt.getLong(_columnIndexOfEntryId)
          val _tmpSymptomId: Int?
          if (_stmt.isNull(_columnIndexOfSymptomId)) {
            _tmpSymptomId = null
          } else {
            _tmpSymptomId = _stmt.getLong(_columnIndexOfSymptomId).toInt()
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIntensityLevel: String
          _tmpIntensityLevel = _stmt.getText(_columnIndexOfIntensityLevel)
          val _tmpIntensityScaleValue: Int
          _tmpIntensityScaleValue = _stmt.getLong(_columnIndexOfIntensityScaleValue).toInt()
          val _tmpAdditionalInfo: String?
          if (_stmt.isNull(_columnIndexOfAdditionalInfo)) {
            _tmpAdditionalInfo = null
          } else {
            _tmpAdditionalInfo = _stmt.getText(_columnIndexOfAdditionalInfo)
          }
          val _tmpLoggedAtMillis: Long
          _tmpLoggedAtMillis = _stmt.getLong(_columnIndexOfLoggedAtMillis)
          _item =
              CachedSymptomLog(_tmpEntryId,_tmpSymptomId,_tmpName,_tmpIntensityLevel,_tmpIntensityScaleValue,_tmpAdditionalInfo,_tmpLoggedAtMillis)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes one entry by entryId; an unknown id changes nothing, and unlike updatePendingSymptom
   * no count is returned.
   */
  public override fun deletePendingSymptom(entryId: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM medicine_v2_pending_symptom_cache WHERE entryId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, entryId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Counts logs whose prescriptionDate begins with the given day string. substr takes the first 10
   * characters, so day must have exactly that 10-character form; a day of any other length never
   * matches, and the count is 0.
   */
  public override suspend fun countDoseLogsOnDay(day: String): Int {
    val _sql: String =
        "SELECT COUNT(*) FROM medicine_v2_dose_log_cache WHERE substr(prescriptionDate, 1, 10) = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound as text, so the match is plain string equality: a different separator or padding
        // in day fails to match.
        _stmt.bindText(_argIndex, day)
        val _result: Int
        // COUNT(*) always yields exactly one row, so the 0 fallback applies only if step() returns
        // no row; column 0 is the count, since the query selects nothing else.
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

  /**
   * Binds all 17 medicine columns by position. The numbers must match the column list in
   * createQuery; a shift would store values in the wrong columns whenever their types allow it.
   */
  private class MedicineCacheInsertAdapter : EntityInsertAdapter<CachedMedicine>() {
    /**
     * OR REPLACE makes every insert an upsert: on a key conflict SQLite removes the old row and
     * writes the new one, so the stored row holds only the new entity's values.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `medicine_v2_cache` (`id`,`name`,`unitId`,`unitName`,`unitImageUrl`,`doseStrength`,`unitsPerIntake`,`numOfDoses`,`frequencyType`,`frequencyJson`,`startDate`,`endDate`,`isDeleted`,`createdAt`,`updatedAt`,`syncStatus`,`isReminderOn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CachedMedicine) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindLong(3, entity.unitId)
      statement.bindText(4, entity.unitName)
      val _tmpUnitImageUrl: String? = entity.unitImageUrl
      if (_tmpUnitImageUrl == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpUnitImageUrl)
      }
      val _tmpDoseStrength: String? = entity.doseStrength
      if (_tmpDoseStrength == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpDoseStrength)
      }
      statement.bindDouble(7, entity.unitsPerIntake)
      statement.bindLong(8, entity.numOfDoses.toLong())
      statement.bindText(9, entity.frequencyType)
      statement.bindText(10, entity.frequencyJson)
      val _tmpStartDate: String? = entity.startDate
      if (_tmpStartDate == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpStartDate)
      }
      val _tmpEndDate: String? = entity.endDate
      if (_tmpEndDate == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpEndDate)
      }
      // Booleans are written as 1 or 0, which the readers turn back into a Boolean with != 0.
      val _tmp: Int = if (entity.isDeleted) 1 else 0
      statement.bindLong(13, _tmp.toLong())
      val _tmpCreatedAt: String? = entity.createdAt
      if (_tmpCreatedAt == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpCreatedAt)
      }
      val _tmpUpdatedAt: String? = entity.updatedAt
      if (_tmpUpdatedAt == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpUpdatedAt)
      }
      statement.bindText(16, entity.syncStatus)
      val _tmp_1: Int = if (entity.isReminderOn) 1 else 0
      statement.bindLong(17, _tmp_1.toLong())
    }
  }

  /**
   * Upserts one unit row; imageUrl is the only nullable column.
   */
  private class UnitCacheInsertAdapter : EntityInsertAdapter<CachedMedicineUnit>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `medicine_v2_unit_cache` (`id`,`name`,`imageUrl`,`isDeleted`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CachedMedicineUnit) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
      val _tmpImageUrl: String? = entity.imageUrl
      if (_tmpImageUrl == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpImageUrl)
      }
      val _tmp: Int = if (entity.isDeleted) 1 else 0
      statement.bindLong(4, _tmp.toLong())
    }
  }

  private class DoseLogInsertAdapter : EntityInsertAdapter<CachedDoseLog>() {
    /**
     * nullif(?, 0) turns a localId of 0 into NULL. When localId is the integer key, an unsaved log
     * then gets a new key from SQLite, while any nonzero localId is stored as given and replaces
     * the row holding that id.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `medicine_v2_dose_log_cache` (`localId`,`medicineId`,`doseNumber`,`prescriptionDate`,`timeTaken`,`status`,`doseStrength`,`syncStatus`,`remoteLogId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CachedDoseLog) {
      // localId is bound exactly as it is; the step that turns 0 into NULL happens in the SQL, not
      // here.
      statement.bindLong(1, entity.localId)
      statement.bindLong(2, entity.medicineId)
      statement.bindLong(3, entity.doseNumber.toLong())
      statement.bindText(4, entity.prescriptionDate)
      val _tmpTimeTaken: String? = entity.timeTaken
      if (_tmpTimeTaken == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpTimeTaken)
      }
      statement.bindText(6, entity.status)
      val _tmpDoseStrength: String? = entity.doseStrength
      if (_tmpDoseStrength == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpDoseStrength)
      }
      statement.bindText(8, entity.syncStatus)
      // A null remoteLogId is bound as SQL NULL, which deleteDoseLog can never match afterwards.
      val _tmpRemoteLogId: Long? = entity.remoteLogId
      if (_tmpRemoteLogId == null) {
        statement.bindNull(9)
      } else {
        statement.bindLong(9, _tmpRemoteLogId)
      }
    }
  }

  /**
   * Upserts one pending symptom. Unlike dose logs, entryId goes in without nullif, so 0 is stored
   * as 0 rather than replaced by a generated id.
   */
  private class PendingSymptomInsertAdapter : EntityInsertAdapter<CachedSymptomLog>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `medicine_v2_pending_symptom_cache` (`entryId`,`symptomId`,`name`,`intensityLevel`,`intensityScaleValue`,`additionalInfo`,`loggedAtMillis`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CachedSymptomLog) {
      statement.bindLong(1, entity.entryId)
      // A null symptomId is bound as SQL NULL; otherwise the Int is widened to Long for binding.
      if (entity.symptomId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, entity.symptomId.toLong())
      }
      statement.bindText(3, entity.name)
      statement.bindText(4, entity.intensityLevel)
      statement.bindLong(5, entity.intensityScaleValue.toLong())
      val _tmpAdditionalInfo: String? = entity.additionalInfo
      if (_tmpAdditionalInfo == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpAdditionalInfo)
      }
      statement.bindLong(7, entity.loggedAtMillis)
    }
  }

  /**
   * The empty list means no type converters are used: every field is a Long, Int, Double, String
   * or Boolean that binds directly.
   */
  public companion object {
    public fun getRequiredConverterClasses(): List<KClass<*>> = emptyList()
  }
}
