package com.obvivio.cgm.data.db

// Written by hand in the form of Room's generated database code (no annotation processor in this
// build): Room loads StepsDatabase_Impl by name. The tables are those of StepsData and
// StepsAggregatedData as their @ColumnInfo declare them.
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
import app.tracking.db.StepsAggregatedDataDao
import app.tracking.db.StepsAggregatedDataDaoImpl
import app.tracking.db.StepsDataDao
import app.tracking.db.StepsDataDaoImpl
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "NON_FINAL_MEMBER_IN_FINAL_CLASS", "SUSPICIOUS_COLLECTION_REFERENCE_GETTER"])
@StabilityInferred(parameters = 0)
public class StepsDatabase_Impl : StepsDatabase() {
  private val stepsDaoHolder: Lazy<StepsAggregatedDataDao> = lazy {
    StepsAggregatedDataDaoImpl(this)
  }

  private val stepsSummaryDaoHolder: Lazy<StepsDataDao> = lazy {
    StepsDataDaoImpl(this)
  }

  public override fun clearAllTables() {
    super.performClear(false, "steps_data", "steps_aggregated_data")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "steps_data", "steps_aggregated_data")
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "31b7950656a2ee02d53396b41022eb30", "31b7950656a2ee02d53396b41022eb30") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `steps_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` TEXT NOT NULL, `install_id` TEXT NOT NULL, `start_ts` INTEGER NOT NULL, `end_ts` INTEGER NOT NULL, `steps_value` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `steps_aggregated_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `steps_value` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '31b7950656a2ee02d53396b41022eb30')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `steps_data`")
        connection.execSQL("DROP TABLE IF EXISTS `steps_aggregated_data`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsStepsData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStepsData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsData.put("device_id", TableInfo.Column("device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsData.put("install_id", TableInfo.Column("install_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsData.put("start_ts", TableInfo.Column("start_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsData.put("end_ts", TableInfo.Column("end_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsData.put("steps_value", TableInfo.Column("steps_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsData.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsData.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStepsData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStepsData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStepsData: TableInfo = TableInfo("steps_data", _columnsStepsData, _foreignKeysStepsData, _indicesStepsData)
        val _existingStepsData: TableInfo = read(connection, "steps_data")
        if (!_infoStepsData.equals(_existingStepsData)) {
          return ValidationResult(false, """
              |steps_data(app.glucose.data.StepsData).
              | Expected:
              |""".trimMargin() + _infoStepsData + """
              |
              | Found:
              |""".trimMargin() + _existingStepsData)
        }
        val _columnsStepsAggregatedData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStepsAggregatedData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsAggregatedData.put("server_id", TableInfo.Column("server_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsAggregatedData.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStepsAggregatedData.put("steps_value", TableInfo.Column("steps_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStepsAggregatedData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStepsAggregatedData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStepsAggregatedData: TableInfo = TableInfo("steps_aggregated_data", _columnsStepsAggregatedData, _foreignKeysStepsAggregatedData, _indicesStepsAggregatedData)
        val _existingStepsAggregatedData: TableInfo = read(connection, "steps_aggregated_data")
        if (!_infoStepsAggregatedData.equals(_existingStepsAggregatedData)) {
          return ValidationResult(false, """
              |steps_aggregated_data(app.glucose.data.StepsAggregatedData).
              | Expected:
              |""".trimMargin() + _infoStepsAggregatedData + """
              |
              | Found:
              |""".trimMargin() + _existingStepsAggregatedData)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(StepsAggregatedDataDao::class, StepsAggregatedDataDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(StepsDataDao::class, StepsDataDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override val stepsDao: StepsAggregatedDataDao
    get() = stepsDaoHolder.value

  public override val stepsSummaryDao: StepsDataDao
    get() = stepsSummaryDaoHolder.value
}
