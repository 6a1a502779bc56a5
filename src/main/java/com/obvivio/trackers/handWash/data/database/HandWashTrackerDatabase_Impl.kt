package com.obvivio.trackers.handWash.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import handwashdao.HandWashLogDao
import kotlin.reflect.KClass

class HandWashTrackerDatabase_Impl : HandWashTrackerDatabase() {
  private val _handWashLogDao: Lazy<HandWashLogDao> = lazy {
    HandWashLogDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "3c8e2a6d94b1f05e7a4c1d9b2e6f8a30", "3c8e2a6d94b1f05e7a4c1d9b2e6f8a30") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `hand_wash_tracker_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_synced` INTEGER NOT NULL, `local_id` TEXT, `entry_time` INTEGER NOT NULL, `device_id` TEXT, `server_id` INTEGER, `is_deleted` INTEGER NOT NULL, `tracker_for_date` INTEGER, `count` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c8e2a6d94b1f05e7a4c1d9b2e6f8a30')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `hand_wash_tracker_log`")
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

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columns: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columns.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("local_id", TableInfo.Column("local_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("entry_time", TableInfo.Column("entry_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("device_id", TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("server_id", TableInfo.Column("server_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("tracker_for_date", TableInfo.Column("tracker_for_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeys: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indices: MutableSet<TableInfo.Index> = mutableSetOf()
        val _info: TableInfo = TableInfo("hand_wash_tracker_log", _columns, _foreignKeys, _indices)
        val _existing: TableInfo = read(connection, "hand_wash_tracker_log")
        if (!_info.equals(_existing)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |hand_wash_tracker_log(com.obvivio.trackers.handWash.data.model.HandWashLog).
              | Expected:
              |""".trimMargin() + _info + """
              |
              | Found:
              |""".trimMargin() + _existing)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "hand_wash_tracker_log")
  }

  public override fun clearAllTables() {
    super.performClear(false, "hand_wash_tracker_log")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(HandWashLogDao::class, HandWashLogDaoImpl.supportedTypes)
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun handWashDao(): HandWashLogDao = _handWashLogDao.value
}
