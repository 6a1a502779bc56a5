/*
 * Room-side implementation of AnalyticsDatabase that creates, checks and tracks the single
 * Analytics table. When the database opens, the open delegate creates the tables if they are
 * missing, validates the on-disk columns against the expected schema, and wires up the
 * invalidation tracker. That tracker watches only Analytics, so changes to that table reach
 * observers. The DAO is built lazily from this instance and then reused.
 */
package com.obvivio.analyticsapi.local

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
import analyticsdata.AnalyticsDao

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
internal class AnalyticsDatabase_Impl : AnalyticsDatabase() {
  /**
   * The DAO is built on the first analyticsDao() call and then reused; Kotlin's default lazy is
   * synchronized, so concurrent first calls still get one instance.
   */
  private val lazyDao: Lazy<AnalyticsDao> = lazy {
    AnalyticsDaoImpl(this@AnalyticsDatabase_Impl)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1 matches the @Database annotation; the first hash is the same value
    // createAllTables writes into room_master_table, and neither string should be edited
    // independently of the other.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "2c9bac2081d4d4677df249fe0bddac44", "af9db297465c0428e3ade2c16e781912") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Analytics` (`id` INTEGER NOT NULL, `data` TEXT, `type` TEXT, `synced` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // A single fixed row (id 42) stores the identity hash; INSERT OR REPLACE keeps it to one
        // row even if this runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2c9bac2081d4d4677df249fe0bddac44')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `Analytics`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Registering the tracker on each open is what lets writes to Analytics notify observers
        // of that table.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected layout: id INTEGER not null and primary key position 1, data and type
      // nullable TEXT, synced INTEGER not null, with no foreign keys or indices. It then compares
      // that layout with the table read from the connection. Any difference, even a nullability
      // change, fails validation, and the message lists the expected and found layouts.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAnalytics: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAnalytics.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalytics.put("data", TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalytics.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalytics.put("synced", TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAnalytics: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAnalytics: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAnalytics: TableInfo = TableInfo("Analytics", _columnsAnalytics, _foreignKeysAnalytics, _indicesAnalytics)
        val _existingAnalytics: TableInfo = read(connection, "Analytics")
        if (!_infoAnalytics.equals(_existingAnalytics)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Analytics(com.obvivio.analyticsapi.local.Analytics).
              | Expected:
              |""".trimMargin() + _infoAnalytics + """
              |
              | Found:
              |""".trimMargin() + _existingAnalytics)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow or view tables exist, so the tracker observes only the Analytics table itself.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Analytics")
  }

  public override fun clearAllTables() {
    // Empties the Analytics table through the base class rather than dropping it, so the schema
    // stays in place.
    super.performClear(false, "Analytics")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The converter classes the DAO needs are supplied by AnalyticsDaoImpl's companion and checked
    // against those registered on the database.
    _typeConvertersMap.put(AnalyticsDao::class, AnalyticsDaoImpl.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Empty because no auto-migrations are declared at version 1.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun analyticsDao(): AnalyticsDao {
    return lazyDao.value
  }
}
