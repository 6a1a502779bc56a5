package com.obvivio.basic.analytics.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import applaunch.AppLaunchDao
import applaunch.AppLaunchDaoImpl
import appsession.AppSessionDao
import appsession.AppSessionDaoImpl
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "NON_FINAL_MEMBER_IN_FINAL_CLASS"])
public class HmeAnalyticsDatabase_Impl : HmeAnalyticsDatabase() {
  private val appLaunchDaoHolder: Lazy<AppLaunchDao> = lazy { AppLaunchDaoImpl(this) }

  private val appSessionDaoHolder: Lazy<AppSessionDao> = lazy { AppSessionDaoImpl(this) }

  public override fun clearAllTables() {
    super.performClear(false, "app_launch", "app_session")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "app_launch", "app_session")
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "5b1f0c3e2d4a6b7c8d9e0f1a2b3c4d5e", "5b1f0c3e2d4a6b7c8d9e0f1a2b3c4d5e") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_launch` (`timestamp` INTEGER NOT NULL, `app_version` TEXT, `user_id` INTEGER NOT NULL, `pre_auth_key` TEXT, `is_synced` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_session` (`session_id` TEXT NOT NULL, `session_start` INTEGER NOT NULL, `session_end` INTEGER NOT NULL, `session_time` INTEGER NOT NULL, `session_minimize` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, `pre_auth_key` TEXT, `user_id` INTEGER NOT NULL, `app_session_ended` INTEGER NOT NULL, PRIMARY KEY(`session_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1f0c3e2d4a6b7c8d9e0f1a2b3c4d5e')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `app_launch`")
        connection.execSQL("DROP TABLE IF EXISTS `app_session`")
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
        val _columnsAppLaunch: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppLaunch.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLaunch.put("app_version", TableInfo.Column("app_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLaunch.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLaunch.put("pre_auth_key", TableInfo.Column("pre_auth_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLaunch.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLaunch.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoAppLaunch = TableInfo("app_launch", _columnsAppLaunch, mutableSetOf(), mutableSetOf())
        val _existingAppLaunch: TableInfo = read(connection, "app_launch")
        if (!_infoAppLaunch.equals(_existingAppLaunch)) {
          return ValidationResult(false, "app_launch(applaunch.AppLaunchModel).\n Expected:\n" + _infoAppLaunch + "\n Found:\n" + _existingAppLaunch)
        }
        val _columnsAppSession: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppSession.put("session_id", TableInfo.Column("session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSession.put("session_start", TableInfo.Column("session_start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSession.put("session_end", TableInfo.Column("session_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSession.put("session_time", TableInfo.Column("session_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSession.put("session_minimize", TableInfo.Column("session_minimize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSession.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSession.put("pre_auth_key", TableInfo.Column("pre_auth_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSession.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSession.put("app_session_ended", TableInfo.Column("app_session_ended", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoAppSession = TableInfo("app_session", _columnsAppSession, mutableSetOf(), mutableSetOf())
        val _existingAppSession: TableInfo = read(connection, "app_session")
        if (!_infoAppSession.equals(_existingAppSession)) {
          return ValidationResult(false, "app_session(session.data.AppSessionEntity).\n Expected:\n" + _infoAppSession + "\n Found:\n" + _existingAppSession)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
    mutableListOf()

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AppLaunchDao::class, AppLaunchDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(AppSessionDao::class, AppSessionDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun appLaunchDao(): AppLaunchDao = appLaunchDaoHolder.value

  public override fun appSessionDao(): AppSessionDao = appSessionDaoHolder.value
}
