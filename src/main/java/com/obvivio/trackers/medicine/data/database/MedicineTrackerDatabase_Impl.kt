/*
 * Implements MedicineTrackerDatabase for Room: it creates the logs and medicines tables, checks an
 * opened file against their expected layout, tracks changes to both tables and hands out one DAO
 * of each kind. Room uses the delegate from createOpenDelegate to create a fresh file, prepare
 * migrations and validate the result. The tracker from createInvalidationTracker is attached to
 * each opened connection. The DAO getters build their instances lazily on first use. No automatic
 * migrations or view tables exist, so all schema changes come from the manual migration list.
 */
package com.obvivio.trackers.medicine.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.medicine.data.MedicineDao
import app.medicine.data.MedicineLogDao
import kotlin.reflect.KClass

class MedicineTrackerDatabase_Impl : MedicineTrackerDatabase() {
  /**
   * The DAO is built on the first getMedicineDao call and reused after that, and Kotlin's default
   * synchronized lazy gives one instance per database even across threads.
   */
  private val medicineDao: Lazy<MedicineDao> = lazy {
    MedicineDaoImpl(this)
  }

  private val medicineLogDao: Lazy<MedicineLogDao> = lazy {
    MedicineLogDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 4 here must match @Database, and the first hash string is the same value that
    // createAllTables writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4, "3585fb55d36df5df9ac7be429f4c2211", "23ce7af5c946f4834de7fede52fed6d5") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Only local_id, device_id and server_id may be null in logs. Every other column is NOT
        // NULL, and id grows with AUTOINCREMENT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_synced` INTEGER NOT NULL, `local_id` TEXT, `device_id` TEXT, `server_id` INTEGER, `medicine_id` INTEGER NOT NULL, `unit_id` INTEGER NOT NULL, `quantity` REAL NOT NULL, `prescription_time` INTEGER NOT NULL, `local_log_time` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL)")
        // Unlike logs, medicines uses a plain primary key on id with no AUTOINCREMENT, and more of
        // its columns, including quantity, are nullable.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `medicines` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `default_unit_id` INTEGER NOT NULL, `is_verified` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `schedule_id` INTEGER, `schedule_start_date` INTEGER, `schedule_end_date` INTEGER, `frequency_type` TEXT, `frequency` TEXT, `is_reminder_on` INTEGER NOT NULL, `dose_strength` TEXT, `quantity` REAL, `info_identifier` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed row id keeps a single identity row current rather than
        // adding a new one on each create.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3585fb55d36df5df9ac7be429f4c2211')")
      }

      // Only the two entity tables are dropped; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `logs`")
        connection.execSQL("DROP TABLE IF EXISTS `medicines`")
      }

      // The empty body means no data is seeded when a fresh file is created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // This hooks the invalidation tracker into the opened connection so that observers of logs
        // and medicines hear about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Neither table is an FTS table (the shadow table map is empty), so this only clears any
        // FTS triggers present before a migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table this builds the expected TableInfo and compares it with the layout read
      // from the live connection. The first mismatch returns an invalid result, and because logs
      // is checked first, a problem in logs hides any problem in medicines.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsLogs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, SQL type, notNull and primary key position (1 for id, 0 for
        // other columns), then no default value. For example, if a migration left logs.quantity
        // nullable, the read column would have notNull false and the equality check below would
        // fail.
        _columnsLogs.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("local_id", TableInfo.Column("local_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("device_id", TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("server_id", TableInfo.Column("server_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("medicine_id", TableInfo.Column("medicine_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("unit_id", TableInfo.Column("unit_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("quantity", TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("prescription_time", TableInfo.Column("prescription_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("local_log_time", TableInfo.Column("local_log_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The empty sets mean the entity declares no foreign keys or indices on logs.
        val _foreignKeysLogs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLogs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLogs: TableInfo = TableInfo("logs", _columnsLogs, _foreignKeysLogs, _indicesLogs)
        val _existingLogs: TableInfo = read(connection, "logs")
        if (!_infoLogs.equals(_existingLogs)) {
          // The message shows the expected and found layouts one after the other, so the differing
          // column can be spotted by comparing them.
          return RoomOpenDelegate.ValidationResult(false, """
              |logs(com.obvivio.trackers.medicine.data.model.MedicineLog).
              | Expected:
              |""".trimMargin() + _infoLogs + """
              |
              | Found:
              |""".trimMargin() + _existingLogs)
        }
        // The same comparison is repeated for medicines; it is reached only once logs has matched.
        val _columnsMedicines: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMedicines.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("default_unit_id", TableInfo.Column("default_unit_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("is_verified", TableInfo.Column("is_verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("schedule_id", TableInfo.Column("schedule_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("schedule_start_date", TableInfo.Column("schedule_start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("schedule_end_date", TableInfo.Column("schedule_end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("frequency_type", TableInfo.Column("frequency_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("frequency", TableInfo.Column("frequency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("is_reminder_on", TableInfo.Column("is_reminder_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("dose_strength", TableInfo.Column("dose_strength", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("quantity", TableInfo.Column("quantity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("info_identifier", TableInfo.Column("info_identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMedicines: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMedicines: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMedicines: TableInfo = TableInfo("medicines", _columnsMedicines, _foreignKeysMedicines, _indicesMedicines)
        val _existingMedicines: TableInfo = read(connection, "medicines")
        if (!_infoMedicines.equals(_existingMedicines)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |medicines(com.obvivio.trackers.medicine.data.model.Medicine).
              | Expected:
              |""".trimMargin() + _infoMedicines + """
              |
              | Found:
              |""".trimMargin() + _existingMedicines)
        }
        // Both tables matched, so the file is accepted and no message is needed.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only the two real tables are watched, with no shadow tables or views to map.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "logs", "medicines")
  }

  public override fun clearAllTables() {
    // The false argument tells Room no foreign keys need handling while clearing, which fits the
    // empty foreign key sets in onValidateSchema.
    super.performClear(false, "logs", "medicines")
  }

  /**
   * This maps each DAO interface to the converters its implementation needs, so Room can check
   * that those converters are available.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(MedicineDao::class, MedicineDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(MedicineLogDao::class, MedicineLogDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The set is empty because no automatic migrations exist; all upgrades come from the manual
   * migrations passed in buildDatabase.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Repeated calls return the same lazily created instance rather than a new DAO each time.
   */
  public override fun getMedicineLogDao(): MedicineLogDao = medicineLogDao.value

  public override fun getMedicineDao(): MedicineDao = medicineDao.value
}
