package com.obvivio.basic.streaks

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.Lazy
import kotlin.reflect.KClass

/**
 * The schema below must agree with UserActivityLogEntity; any difference fails validation on open.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class StreaksDatabase_Impl : StreaksDatabase() {
  private val _userActivityLogDao: Lazy<UserActivityLogDao> = lazy {
    UserActivityLogDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "5d1c0f3b8e7a4c2d9b6e1f0a3c5d7e92", "5d1c0f3b8e7a4c2d9b6e1f0a3c5d7e92") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_activity_log` (`log_date` TEXT NOT NULL, `activity` TEXT NOT NULL, `log_time` TEXT NOT NULL, `is_synced` INTEGER, PRIMARY KEY(`log_date`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d1c0f3b8e7a4c2d9b6e1f0a3c5d7e92')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `user_activity_log`")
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

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsUserActivityLog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserActivityLog.put("log_date", TableInfo.Column("log_date", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserActivityLog.put("activity", TableInfo.Column("activity", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserActivityLog.put("log_time", TableInfo.Column("log_time", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserActivityLog.put("is_synced", TableInfo.Column("is_synced", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _infoUserActivityLog: TableInfo = TableInfo("user_activity_log", _columnsUserActivityLog,
            mutableSetOf(), mutableSetOf())
        val _existingUserActivityLog: TableInfo = read(connection, "user_activity_log")
        if (!_infoUserActivityLog.equals(_existingUserActivityLog)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |user_activity_log(com.obvivio.basic.streaks.model.UserActivityLogEntity).
              | Expected:
              |""".trimMargin() + _infoUserActivityLog + """
              |
              | Found:
              |""".trimMargin() + _existingUserActivityLog)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_activity_log")
  }

  public override fun clearAllTables() {
    super.performClear(false, "user_activity_log")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(UserActivityLogDao::class, UserActivityLogDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun userActivityLogDao(): UserActivityLogDao = _userActivityLogDao.value
}
