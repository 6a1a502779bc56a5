package com.obvivio.lordevel.data.local

// Written by hand in the form of Room's generated database code (no annotation processor in this
// build): Room loads IFDatabase_Impl by name. The tables are those of UserFastingPlan and
// UserCustomFastingLog as their @ColumnInfo declare them; dates are stored as DateLongConverter's Long.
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
import app.fasting.data.UserCustomFastingLogDao
import app.fasting.data.UserFastingPlanDao
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "NON_FINAL_MEMBER_IN_FINAL_CLASS", "SUSPICIOUS_COLLECTION_REFERENCE_GETTER"])
@StabilityInferred(parameters = 0)
public class IFDatabase_Impl : IFDatabase() {
  private val _userFastingPlanDao: Lazy<UserFastingPlanDao> = lazy {
    UserFastingPlanDaoImpl(this)
  }

  private val _userCustomFastingLogDao: Lazy<UserCustomFastingLogDao> = lazy {
    CustomFastingLogDaoImpl(this)
  }

  public override fun clearAllTables() {
    super.performClear(false, "UserFastingPlans", "UserCustomFastingLogs")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "UserFastingPlans", "UserCustomFastingLogs")
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "c83841935589dd577c6fe36771907a64", "c83841935589dd577c6fe36771907a64") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserFastingPlans` (`id` INTEGER NOT NULL, `fasting_hours` INTEGER NOT NULL, `eating_hours` INTEGER NOT NULL, `plan_start_date` INTEGER NOT NULL, `plan_end_date` INTEGER, `fasting_starts_at` INTEGER NOT NULL, `fasting_ends_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserCustomFastingLogs` (`server_id` INTEGER, `user_fasting_plan_id` INTEGER NOT NULL, `started_at` INTEGER NOT NULL, `ended_at` INTEGER NOT NULL, `is_goal_met` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c83841935589dd577c6fe36771907a64')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `UserFastingPlans`")
        connection.execSQL("DROP TABLE IF EXISTS `UserCustomFastingLogs`")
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
        val _columnsUserFastingPlans: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserFastingPlans.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserFastingPlans.put("fasting_hours", TableInfo.Column("fasting_hours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserFastingPlans.put("eating_hours", TableInfo.Column("eating_hours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserFastingPlans.put("plan_start_date", TableInfo.Column("plan_start_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserFastingPlans.put("plan_end_date", TableInfo.Column("plan_end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserFastingPlans.put("fasting_starts_at", TableInfo.Column("fasting_starts_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserFastingPlans.put("fasting_ends_at", TableInfo.Column("fasting_ends_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserFastingPlans: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserFastingPlans: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserFastingPlans: TableInfo = TableInfo("UserFastingPlans", _columnsUserFastingPlans, _foreignKeysUserFastingPlans, _indicesUserFastingPlans)
        val _existingUserFastingPlans: TableInfo = read(connection, "UserFastingPlans")
        if (!_infoUserFastingPlans.equals(_existingUserFastingPlans)) {
          return ValidationResult(false, """
              |UserFastingPlans(app.fasting.data.UserFastingPlan).
              | Expected:
              |""".trimMargin() + _infoUserFastingPlans + """
              |
              | Found:
              |""".trimMargin() + _existingUserFastingPlans)
        }
        val _columnsUserCustomFastingLogs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserCustomFastingLogs.put("server_id", TableInfo.Column("server_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserCustomFastingLogs.put("user_fasting_plan_id", TableInfo.Column("user_fasting_plan_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserCustomFastingLogs.put("started_at", TableInfo.Column("started_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserCustomFastingLogs.put("ended_at", TableInfo.Column("ended_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserCustomFastingLogs.put("is_goal_met", TableInfo.Column("is_goal_met", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserCustomFastingLogs.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserCustomFastingLogs.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserCustomFastingLogs.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserCustomFastingLogs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserCustomFastingLogs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserCustomFastingLogs: TableInfo = TableInfo("UserCustomFastingLogs", _columnsUserCustomFastingLogs, _foreignKeysUserCustomFastingLogs, _indicesUserCustomFastingLogs)
        val _existingUserCustomFastingLogs: TableInfo = read(connection, "UserCustomFastingLogs")
        if (!_infoUserCustomFastingLogs.equals(_existingUserCustomFastingLogs)) {
          return ValidationResult(false, """
              |UserCustomFastingLogs(app.fasting.data.UserCustomFastingLog).
              | Expected:
              |""".trimMargin() + _infoUserCustomFastingLogs + """
              |
              | Found:
              |""".trimMargin() + _existingUserCustomFastingLogs)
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
    _typeConvertersMap.put(UserFastingPlanDao::class, UserFastingPlanDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(UserCustomFastingLogDao::class, CustomFastingLogDaoImpl.getDependencies())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun userFastingPlanDao(): UserFastingPlanDao = _userFastingPlanDao.value

  public override fun userCustomFastingLogDao(): UserCustomFastingLogDao = _userCustomFastingLogDao.value
}
