/*
 * Supplies the concrete Room database for the medicine cache. Its open delegate creates, drops and
 * validates four tables, and the same four table names go to the invalidation tracker and the
 * clear routine. A single DAO is built lazily and handed out. When a connection opens, the
 * delegate's version and identity hash are checked against what the file records, and
 * createAllTables stores that hash in room_master_table so later opens can match it. The table
 * names are repeated in creation, dropping, validation, tracking and clearing, so a change to one
 * list must be made in every one.
 */
package com.obvivio.trackers.medicine_v2.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import medicine.cache.MedicineCacheDao
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MedicineV2CacheDatabase_Impl : MedicineV2CacheDatabase() {
  /**
   * Built on the first medicineDao call and reused afterwards, so every caller shares one DAO
   * bound to this database. Kotlin's default lazy mode synchronizes that first construction across
   * threads.
   */
  private val _cacheDao: Lazy<MedicineCacheDao> = lazy {
    MedicineV2CacheDao(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Carries schema version 2 and two hash strings. Room compares them with what the database
    // file records to decide whether to create the schema, migrate it or accept it as it is.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "5254208b384abf9f4c8602c430d82ba1", "df131365a5d78478d6d4011d247bafbd") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Keyed by the supplied id with no AUTOINCREMENT, so a second row with the same id
        // conflicts instead of adding a row. Boolean-like fields such as isDeleted and
        // isReminderOn are stored as INTEGER, and unitsPerIntake is stored as REAL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `medicine_v2_cache` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `unitId` INTEGER NOT NULL, `unitName` TEXT NOT NULL, `unitImageUrl` TEXT, `doseStrength` TEXT, `unitsPerIntake` REAL NOT NULL, `numOfDoses` INTEGER NOT NULL, `frequencyType` TEXT NOT NULL, `frequencyJson` TEXT NOT NULL, `startDate` TEXT, `endDate` TEXT, `isDeleted` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `syncStatus` TEXT NOT NULL, `isReminderOn` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `medicine_v2_unit_cache` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `imageUrl` TEXT, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Dose logs get their own localId from AUTOINCREMENT, so a row needs no outside key to be
        // stored. remoteLogId is a separate, nullable column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `medicine_v2_dose_log_cache` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `medicineId` INTEGER NOT NULL, `doseNumber` INTEGER NOT NULL, `prescriptionDate` TEXT NOT NULL, `timeTaken` TEXT, `status` TEXT NOT NULL, `doseStrength` TEXT, `syncStatus` TEXT NOT NULL, `remoteLogId` INTEGER)")
        // entryId is the primary key but is not generated, so the inserting code must supply it.
        // symptomId may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `medicine_v2_pending_symptom_cache` (`entryId` INTEGER NOT NULL, `symptomId` INTEGER, `name` TEXT NOT NULL, `intensityLevel` TEXT NOT NULL, `intensityScaleValue` INTEGER NOT NULL, `additionalInfo` TEXT, `loggedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`entryId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, and repeated creation simply
        // overwrites the stored hash.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5254208b384abf9f4c8602c430d82ba1')")
      }

      // Drops only the four data tables and leaves room_master_table in place. IF EXISTS keeps the
      // drop from failing when a table is already gone.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `medicine_v2_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `medicine_v2_unit_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `medicine_v2_dose_log_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `medicine_v2_pending_symptom_cache`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Sets up invalidation tracking on each opened connection, so observers of the four tables
      // hear about writes made through it.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Uses Room's helper to remove FTS sync triggers before any migration runs.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables in a fixed order: medicines, units, dose logs, pending symptoms. For
      // each one it builds the expected TableInfo, reads the live table's info through read and
      // compares the two with equals. The first mismatch returns a failed result, and the
      // remaining tables are not checked. For example, if isReminderOn were missing from
      // medicine_v2_cache, the method would fail on the first table and never read
      // medicine_v2_unit_cache.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsCachedMedicine: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are the name, the type, notNull, the position in the primary key and the
        // default value. Position 1 makes id the only key column, 0 means a column is not part of
        // the key, and true here matches NOT NULL in the CREATE statement.
        _columnsCachedMedicine.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("unitId", TableInfo.Column("unitId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("unitName", TableInfo.Column("unitName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Nullable columns pass false for notNull, so a live column that had been declared NOT
        // NULL would make the table comparison fail.
        _columnsCachedMedicine.put("unitImageUrl", TableInfo.Column("unitImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("doseStrength", TableInfo.Column("doseStrength", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("unitsPerIntake", TableInfo.Column("unitsPerIntake", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("numOfDoses", TableInfo.Column("numOfDoses", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("frequencyType", TableInfo.Column("frequencyType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("frequencyJson", TableInfo.Column("frequencyJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("startDate", TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("endDate", TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("syncStatus", TableInfo.Column("syncStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicine.put("isReminderOn", TableInfo.Column("isReminderOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty, so the expected table has no foreign keys and no indices. An index
        // or constraint added only to the live table would make equals fail.
        val _foreignKeysCachedMedicine: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedMedicine: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedMedicine: TableInfo = TableInfo("medicine_v2_cache", _columnsCachedMedicine, _foreignKeysCachedMedicine, _indicesCachedMedicine)
        val _existingCachedMedicine: TableInfo = read(connection, "medicine_v2_cache")
        if (!_infoCachedMedicine.equals(_existingCachedMedicine)) {
          // The failure message names the table and its entity class, then prints the expected and
          // found TableInfo on separate lines so the difference can be read off.
          return RoomOpenDelegate.ValidationResult(false, """
              |medicine_v2_cache(com.obvivio.trackers.medicine_v2.data.local.CachedMedicine).
              | Expected:
              |""".trimMargin() + _infoCachedMedicine + """
              |
              | Found:
              |""".trimMargin() + _existingCachedMedicine)
        }
        // Same check for the unit table. It has four columns and id is the only primary key
        // column.
        val _columnsCachedMedicineUnit: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCachedMedicineUnit.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicineUnit.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicineUnit.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMedicineUnit.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedMedicineUnit: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedMedicineUnit: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedMedicineUnit: TableInfo = TableInfo("medicine_v2_unit_cache", _columnsCachedMedicineUnit, _foreignKeysCachedMedicineUnit, _indicesCachedMedicineUnit)
        val _existingCachedMedicineUnit: TableInfo = read(connection, "medicine_v2_unit_cache")
        if (!_infoCachedMedicineUnit.equals(_existingCachedMedicineUnit)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |medicine_v2_unit_cache(com.obvivio.trackers.medicine_v2.data.local.CachedMedicineUnit).
              | Expected:
              |""".trimMargin() + _infoCachedMedicineUnit + """
              |
              | Found:
              |""".trimMargin() + _existingCachedMedicineUnit)
        }
        // The dose log check marks localId as key position 1. AUTOINCREMENT is not part of the
        // compared column data, so only the name, type, nullability and key position must match.
        val _columnsCachedDoseLog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCachedDoseLog.put("localId", TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedDoseLog.put("medicineId", TableInfo.Column("medicineId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedDoseLog.put("doseNumber", TableInfo.Column("doseNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedDoseLog.put("prescriptionDate", TableInfo.Column("prescriptionDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedDoseLog.put("timeTaken", TableInfo.Column("timeTaken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedDoseLog.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedDoseLog.put("doseStrength", TableInfo.Column("doseStrength", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedDoseLog.put("syncStatus", TableInfo.Column("syncStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedDoseLog.put("remoteLogId", TableInfo.Column("remoteLogId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedDoseLog: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedDoseLog: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedDoseLog: TableInfo = TableInfo("medicine_v2_dose_log_cache", _columnsCachedDoseLog, _foreignKeysCachedDoseLog, _indicesCachedDoseLog)
        val _existingCachedDoseLog: TableInfo = read(connection, "medicine_v2_dose_log_cache")
        if (!_infoCachedDoseLog.equals(_existingCachedDoseLog)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |medicine_v2_dose_log_cache(com.obvivio.trackers.medicine_v2.data.local.CachedDoseLog).
              | Expected:
              |""".trimMargin() + _infoCachedDoseLog + """
              |
              | Found:
              |""".trimMargin() + _existingCachedDoseLog)
        }
        // The pending symptom table is checked under the CachedSymptomLog entity, with entryId as
        // its only key column.
        val _columnsCachedSymptomLog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCachedSymptomLog.put("entryId", TableInfo.Column("entryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedSymptomLog.put("symptomId", TableInfo.Column("symptomId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedSymptomLog.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedSymptomLog.put("intensityLevel", TableInfo.Column("intensityLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedSymptomLog.put("intensityScaleValue", TableInfo.Column("intensityScaleValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedSymptomLog.put("additionalInfo", TableInfo.Column("additionalInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedSymptomLog.put("loggedAtMillis", TableInfo.Column("loggedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedSymptomLog: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedSymptomLog: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedSymptomLog: TableInfo = TableInfo("medicine_v2_pending_symptom_cache", _columnsCachedSymptomLog, _foreignKeysCachedSymptomLog, _indicesCachedSymptomLog)
        val _existingCachedSymptomLog: TableInfo = read(connection, "medicine_v2_pending_symptom_cache")
        if (!_infoCachedSymptomLog.equals(_existingCachedSymptomLog)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |medicine_v2_pending_symptom_cache(com.obvivio.trackers.medicine_v2.data.local.CachedSymptomLog).
              | Expected:
              |""".trimMargin() + _infoCachedSymptomLog + """
              |
              | Found:
              |""".trimMargin() + _existingCachedSymptomLog)
        }
        // Reached only when all four tables match, so success carries no message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Both maps are empty because the tracker has no FTS shadow tables and no views to follow. The
   * four table names must match the ones created above, or writes to a missing table would go
   * unnoticed.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "medicine_v2_cache", "medicine_v2_unit_cache", "medicine_v2_dose_log_cache", "medicine_v2_pending_symptom_cache")
  }

  public override fun clearAllTables() {
    // Clears the same four data tables. The false argument declares that no foreign keys need
    // handling, which matches the empty foreign-key sets used in validation.
    super.performClear(false, "medicine_v2_cache", "medicine_v2_unit_cache", "medicine_v2_dose_log_cache", "medicine_v2_pending_symptom_cache")
  }

  /**
   * Maps the DAO interface to the converter classes reported by its companion, so Room can check
   * that those converters are provided when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(MedicineCacheDao::class, MedicineV2CacheDao.Companion.getRequiredConverterClasses())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so the set is always empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no auto-migrations, and the spec map passed in is not read.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the shared lazy instance, building it on the first call.
   */
  public override fun medicineDao(): MedicineCacheDao = _cacheDao.value
}
