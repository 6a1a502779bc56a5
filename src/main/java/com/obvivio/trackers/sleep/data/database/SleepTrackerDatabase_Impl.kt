package com.obvivio.trackers.sleep.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.sleep.dao.SleepLogDao
import kotlin.reflect.KClass

class SleepTrackerDatabase_Impl : SleepTrackerDatabase() {
  private val sleepLogDao: Lazy<SleepLogDao> = lazy {
    SleepLogDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "5b0f7c1e3f1a4f8e9d2c6a7b8e9f0a1b", "5b0f7c1e3f1a4f8e9d2c6a7b8e9f0a1b") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sleep_tracker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_synced` INTEGER NOT NULL, `metadata_id` TEXT, `client_record_id` TEXT, `client_record_version` INTEGER, `data_origin` TEXT, `last_modified_time` INTEGER, `recording_method` INTEGER, `server_id` TEXT, `is_deleted` INTEGER NOT NULL, `start_time` INTEGER, `end_time` INTEGER, `local_id` TEXT, `entry_time` INTEGER, `source` INTEGER NOT NULL, `source_log_id` TEXT, `device_id` TEXT, `stage_type` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b0f7c1e3f1a4f8e9d2c6a7b8e9f0a1b')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `sleep_tracker`")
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
        _columns.put("metadata_id", TableInfo.Column("metadata_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("client_record_id", TableInfo.Column("client_record_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("client_record_version", TableInfo.Column("client_record_version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("data_origin", TableInfo.Column("data_origin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("last_modified_time", TableInfo.Column("last_modified_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("recording_method", TableInfo.Column("recording_method", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("server_id", TableInfo.Column("server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("is_deleted", TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("start_time", TableInfo.Column("start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("end_time", TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("local_id", TableInfo.Column("local_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("entry_time", TableInfo.Column("entry_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("source", TableInfo.Column("source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("source_log_id", TableInfo.Column("source_log_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("device_id", TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columns.put("stage_type", TableInfo.Column("stage_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeys: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indices: MutableSet<TableInfo.Index> = mutableSetOf()
        val _info: TableInfo = TableInfo("sleep_tracker", _columns, _foreignKeys, _indices)
        val _existing: TableInfo = read(connection, "sleep_tracker")
        if (!_info.equals(_existing)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sleep_tracker(com.obvivio.trackers.sleep.data.model.SleepLog).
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
    return InvalidationTracker(this, shadowTablesMap, viewTables, "sleep_tracker")
  }

  public override fun clearAllTables() {
    super.performClear(false, "sleep_tracker")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(SleepLogDao::class, SleepLogDaoImpl.supportedTypes)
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

  public override fun sleepLogDao(): SleepLogDao = sleepLogDao.value
}
