/*
 * Room's concrete CgmDatabase, which creates, validates and clears the three tables and builds the
 * DAOs on demand. When the file opens, Room drives the open delegate. A new file gets
 * createAllTables plus the identity-hash row. An older file runs the manual and auto migrations
 * between onPreMigrate and onPostMigrate, and onValidateSchema then compares the live tables with
 * the expected shapes. onOpen attaches the invalidation tracker, which watches the same three
 * table names that clearAllTables lists, so adding a table means updating all these lists
 * together.
 */
package com.obvivio.cgm.data.db

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import dao.CgmOffsetDao
import dao.CgmOffsetDaoImpl
import app.tracking.db.CgmOffsetMigration
import app.tracking.db.GlucoseDataDao
import app.tracking.db.SensorRawDataDao
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "NON_FINAL_MEMBER_IN_FINAL_CLASS", "SUSPICIOUS_COLLECTION_REFERENCE_GETTER"])
@StabilityInferred(parameters = 0)
public class CgmDatabase_Impl : CgmDatabase() {
  /**
   * Each DAO is built once, on first access; Kotlin's default lazy is synchronized, so concurrent
   * callers share one instance.
   */
  private val glucoseDaoHolder: Lazy<GlucoseDataDao> = lazy {
    createGlucoseDao(this)
  }

  private val sensorRawDaoHolder: Lazy<SensorRawDataDao> = lazy {
    createSensorRawDao(this)
  }

  private val cgmOffsetDaoHolder: Lazy<CgmOffsetDao> = lazy {
    createCgmOffsetDao(this)
  }

  public override fun clearAllTables() {
    // Passing false tells Room there are no foreign keys to suspend while deleting rows, which
    // matches the empty foreign-key sets expected below.
    super.performClear(false, "glucose_data", "sensor_raw_data", "cgm_offset")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because there are no FTS shadow tables or views to map, so only the
    // three listed tables produce change notifications.
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(
      this,
      shadowTablesMap,
      viewTables,
      "glucose_data",
      "sensor_raw_data",
      "cgm_offset"
    )
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version must equal the @Database version of 7. The first hash is the schema identity
    // that Room stores and checks on open; the second is the legacy identity hash.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(7, "0fcb72a7af3bcf93aeacbb11ce90a487", "bbc213b6b242313f56ecd1edb4f150f9") {
      // This runs only for a brand-new file, so these statements must produce exactly the columns
      // that a migrated version-7 file ends up with; otherwise fresh and upgraded installs would
      // differ at validation.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `glucose_data` (`id` TEXT NOT NULL, `sensor_id` TEXT, `sensor_type` TEXT, `sensor_start_date` INTEGER NOT NULL, `type` TEXT, `age_in_sensor_minutes` INTEGER NOT NULL, `glucose_level_raw` INTEGER NOT NULL, `calibrated_glucose` INTEGER NOT NULL, `raw_glucose` INTEGER NOT NULL, `date` INTEGER NOT NULL, `timezone_offset_minutes` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, `metadata_id` TEXT, `client_record_id` TEXT, `client_record_version` TEXT, `data_origin` TEXT, `last_modified_time` TEXT, `recording_method` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sensor_raw_data` (`sync_timestamp` INTEGER NOT NULL, `raw_data` BLOB NOT NULL, `sensor_id` TEXT NOT NULL, `sensor_model` INTEGER NOT NULL, `patch_info` BLOB NOT NULL, `last_sync_age` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, PRIMARY KEY(`sync_timestamp`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cgm_offset` (`created_at` INTEGER NOT NULL, `offset_value` INTEGER NOT NULL, `sensor_device_id` TEXT NOT NULL, PRIMARY KEY(`created_at`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row id 42 is the fixed key that Room reads the stored identity hash from, and it holds
        // the same hash that was passed to the delegate above.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0fcb72a7af3bcf93aeacbb11ce90a487')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Room calls this when it discards the schema instead of migrating it; room_master_table
        // is not dropped here.
        connection.execSQL("DROP TABLE IF EXISTS `glucose_data`")
        connection.execSQL("DROP TABLE IF EXISTS `sensor_raw_data`")
        connection.execSQL("DROP TABLE IF EXISTS `cgm_offset`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Attaches the invalidation tracker to the new connection so that observers of the three
        // tables receive change notifications.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes Room's FTS sync triggers before any migration SQL runs; onCreate and
        // onPostMigrate stay empty because nothing else has to happen around creation or
        // migration.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Each expected column gives its name, SQL affinity, not-null flag, primary-key position
        // (1 for the key column, 0 otherwise), default value and origin; for example, id is TEXT,
        // not null and the first key column.
        val _columnsGlucoseData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGlucoseData.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("sensor_id", TableInfo.Column("sensor_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("sensor_type", TableInfo.Column("sensor_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("sensor_start_date", TableInfo.Column("sensor_start_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("age_in_sensor_minutes", TableInfo.Column("age_in_sensor_minutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("glucose_level_raw", TableInfo.Column("glucose_level_raw", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("calibrated_glucose", TableInfo.Column("calibrated_glucose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("raw_glucose", TableInfo.Column("raw_glucose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("timezone_offset_minutes", TableInfo.Column("timezone_offset_minutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("metadata_id", TableInfo.Column("metadata_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("client_record_id", TableInfo.Column("client_record_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("client_record_version", TableInfo.Column("client_record_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("data_origin", TableInfo.Column("data_origin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("last_modified_time", TableInfo.Column("last_modified_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlucoseData.put("recording_method", TableInfo.Column("recording_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGlucoseData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGlucoseData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGlucoseData: TableInfo = TableInfo("glucose_data", _columnsGlucoseData, _foreignKeysGlucoseData, _indicesGlucoseData)
        val _existingGlucoseData: TableInfo = read(connection, "glucose_data")
        if (!_infoGlucoseData.equals(_existingGlucoseData)) {
          // Returning invalid stops the check at the first mismatched table; Room then refuses to
          // open the database and reports this expected-versus-found text.
          return ValidationResult(false, """
              |glucose_data(com.obvivio.cgm.libre1.data.GlucoseData).
              | Expected:
              |""".trimMargin() + _infoGlucoseData + """

              | Found:
              |""".trimMargin() + _existingGlucoseData)
        }
        // Does the same check for sensor_raw_data; the migrations add sensor_model, patch_info and
        // last_sync_age as NOT NULL, which matches the true flags here.
        val _columnsSensorRawData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSensorRawData.put("sync_timestamp", TableInfo.Column("sync_timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorRawData.put("raw_data", TableInfo.Column("raw_data", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorRawData.put("sensor_id", TableInfo.Column("sensor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorRawData.put("sensor_model", TableInfo.Column("sensor_model", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorRawData.put("patch_info", TableInfo.Column("patch_info", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorRawData.put("last_sync_age", TableInfo.Column("last_sync_age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorRawData.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSensorRawData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSensorRawData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSensorRawData: TableInfo = TableInfo("sensor_raw_data", _columnsSensorRawData, _foreignKeysSensorRawData, _indicesSensorRawData)
        val _existingSensorRawData: TableInfo = read(connection, "sensor_raw_data")
        if (!_infoSensorRawData.equals(_existingSensorRawData)) {
          return ValidationResult(false, """
              |sensor_raw_data(com.obvivio.cgm.data.model.SensorRawData).
              | Expected:
              |""".trimMargin() + _infoSensorRawData + """

              | Found:
              |""".trimMargin() + _existingSensorRawData)
        }
        // cgm_offset rows are keyed by created_at alone, so two offsets with the same timestamp
        // collide.
        val _columnsCgmOffset: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCgmOffset.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCgmOffset.put("offset_value", TableInfo.Column("offset_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCgmOffset.put("sensor_device_id", TableInfo.Column("sensor_device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCgmOffset: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCgmOffset: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCgmOffset: TableInfo = TableInfo("cgm_offset", _columnsCgmOffset, _foreignKeysCgmOffset, _indicesCgmOffset)
        val _existingCgmOffset: TableInfo = read(connection, "cgm_offset")
        if (!_infoCgmOffset.equals(_existingCgmOffset)) {
          return ValidationResult(false, """
              |cgm_offset(com.obvivio.cgm.data.model.CgmOffsetEntity).
              | Expected:
              |""".trimMargin() + _infoCgmOffset + """

              | Found:
              |""".trimMargin() + _existingCgmOffset)
        }
        // All three tables matched, so Room completes the open.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // Room adds this list to the migrations passed in createDatabase; the spec map is ignored
    // because no auto-migration spec class is required, as the empty set below reports.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(CgmOffsetMigration())
    return _autoMigrations
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each DAO implementation reports the converter classes it needs, and Room uses these lists to
    // check and supply converters per DAO.
    _typeConvertersMap.put(GlucoseDataDao::class, GlucoseDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(SensorRawDataDao::class, SensorRawDataDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(CgmOffsetDao::class, CgmOffsetDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * These getters only unwrap the lazy holders, so every caller gets the same DAO for a given
   * database.
   */
  public override val glucoseDao: GlucoseDataDao
    get() = glucoseDaoHolder.value

  public override val cgmOffsetDao: CgmOffsetDao
    get() = cgmOffsetDaoHolder.value

  public override val sensorRawDao: SensorRawDataDao
    get() = sensorRawDaoHolder.value

  public companion object {
    /**
     * The factories take the concrete database so that each DAO implementation runs its queries
     * against this instance.
     */
    private fun createGlucoseDao(_db: CgmDatabase_Impl): GlucoseDaoImpl = GlucoseDaoImpl(_db)

    private fun createSensorRawDao(_db: CgmDatabase_Impl): SensorRawDataDaoImpl = SensorRawDataDaoImpl(_db)

    private fun createCgmOffsetDao(_db: CgmDatabase_Impl): CgmOffsetDaoImpl = CgmOffsetDaoImpl(_db)
  }
}
