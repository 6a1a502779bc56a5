/*
 * Concrete Room database for YogaDb. It creates and validates the schema of the yoga_pan_log and
 * yoga_day_plan tables and builds each DAO implementation lazily. It also tells Room which tables
 * the invalidation tracker watches and which converters and migrations exist. Room uses the open
 * delegate when it opens the file to create the tables, record and check the identity hash, and
 * validate the schema. The schema version is 1, and no migrations are supplied.
 */
package com.obvivio.basic.zenvetec.data.sources

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class YogaDb_Impl : YogaDb() {
  /**
   * Each DAO is built once per database object, on its first request, and shares this database.
   */
  private val _yogaPanLogDao: Lazy<YogaPanLogDao> = lazy {
    YogaPanLogDaoImpl(this)
  }

  private val _yogaDayPlanDao: Lazy<YogaDayPlanDao> = lazy {
    YogaDayPlanDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash is the value written into room_master_table below, and Room checks the stored
    // value against it when the file is opened.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "6b9e6e0bafc308428856ae85f831cb75", "379514b90f805a2cd6987b9cc1b31854") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // These column lists must agree with the TableInfo definitions in onValidateSchema, or
        // validation of a freshly created file fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `yoga_pan_log` (`_id` INTEGER NOT NULL, `yoga_id` INTEGER NOT NULL, `date` TEXT, PRIMARY KEY(`_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `yoga_day_plan` (`day` INTEGER NOT NULL, `modified_at` INTEGER NOT NULL, `rest_day` INTEGER, `sections` TEXT, PRIMARY KEY(`day`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Records the schema's identity hash in one row so that later opens can detect a changed
        // schema.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b9e6e0bafc308428856ae85f831cb75')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the two entity tables are dropped, and room_master_table stays.
        connection.execSQL("DROP TABLE IF EXISTS `yoga_pan_log`")
        connection.execSQL("DROP TABLE IF EXISTS `yoga_day_plan`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up the tracker that notices writes to the watched tables so that observers of those
        // tables can be notified.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes the triggers Room keeps for full-text tables before a migration. Neither table
        // here is full-text.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected layout of each table, reads the actual layout from the open file, and
      // compares the two. It returns a failing result for a table whose columns, foreign keys or
      // indices differ, with both layouts in the message.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsYogaPanLog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, SQL type, not-null flag, primary-key position and default
        // value. The position is 1 for the first key column and 0 for a column outside the key, so
        // _id is the only key column.
        _columnsYogaPanLog.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsYogaPanLog.put("yoga_id", TableInfo.Column("yoga_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsYogaPanLog.put("date", TableInfo.Column("date", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysYogaPanLog: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesYogaPanLog: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoYogaPanLog: TableInfo = TableInfo("yoga_pan_log", _columnsYogaPanLog,
            _foreignKeysYogaPanLog, _indicesYogaPanLog)
        val _existingYogaPanLog: TableInfo = read(connection, "yoga_pan_log")
        // Returns at the first table that does not match, so yoga_day_plan is checked only when
        // yoga_pan_log matches.
        if (!_infoYogaPanLog.equals(_existingYogaPanLog)) {
          return ValidationResult(false, """
              |yoga_pan_log(com.obvivio.basic.zenvetec.data.models.ZenveTecLog).
              | Expected:
              |""".trimMargin() + _infoYogaPanLog + """
              |
              | Found:
              |""".trimMargin() + _existingYogaPanLog)
        }
        val _columnsYogaDayPlan: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsYogaDayPlan.put("day", TableInfo.Column("day", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsYogaDayPlan.put("modified_at", TableInfo.Column("modified_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // rest_day and sections are nullable, which matches the nullable Boolean and the list that
        // the DAO reads back.
        _columnsYogaDayPlan.put("rest_day", TableInfo.Column("rest_day", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsYogaDayPlan.put("sections", TableInfo.Column("sections", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysYogaDayPlan: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesYogaDayPlan: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoYogaDayPlan: TableInfo = TableInfo("yoga_day_plan", _columnsYogaDayPlan,
            _foreignKeysYogaDayPlan, _indicesYogaDayPlan)
        val _existingYogaDayPlan: TableInfo = read(connection, "yoga_day_plan")
        if (!_infoYogaDayPlan.equals(_existingYogaDayPlan)) {
          return ValidationResult(false, """
              |yoga_day_plan(com.obvivio.basic.zenvetec.data.models.ZenveTecItem).
              | Expected:
              |""".trimMargin() + _infoYogaDayPlan + """
              |
              | Found:
              |""".trimMargin() + _existingYogaDayPlan)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow or view tables, and only the two entity tables are watched by name.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "yoga_pan_log", "yoga_day_plan")
  }

  public override fun clearAllTables() {
    // The false flag tells Room there are no foreign keys to handle while it deletes the rows of
    // both tables.
    super.performClear(false, "yoga_pan_log", "yoga_day_plan")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Both DAO implementations report an empty list, and the day-plan DAO calls YogaDBConverter
    // directly.
    _typeConvertersMap.put(YogaPanLogDao::class, YogaPanLogDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(YogaDayPlanDao::class, YogaDayPlanDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Schema version 1 has no auto-migration specs and no auto-migrations.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getYogaPanLogDao(): YogaPanLogDao = _yogaPanLogDao.value

  public override fun getYogaDayPlanDao(): YogaDayPlanDao = _yogaDayPlanDao.value
}
