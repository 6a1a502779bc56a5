/*
 * Concrete Room database that creates, checks and tracks the single UserRatingPublishDetail table
 * and hands out its one DAO. On first creation Room calls createAllTables. On every open it calls
 * onValidateSchema to compare the live table with the expected layout, then onOpen to start change
 * tracking. The invalidation tracker watches the same table name, so observers of DAO queries are
 * told when it changes.
 */
package com.obvivio.userrating

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.userrating.data.UserRatingPublishDao
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ArrayInDataClass", "ClassName", "EqualsBetweenInconsistentTypes", "FunctionName", "LocalVariableName", "LongParameterList", "LongMethod" ])
public class DashboardRatingDatabase_Impl : DashboardRatingDatabase() {
  /**
   * One DAO instance is built on the first userRatingDao() call and reused after that.
   */
  private val userRatingDaoLazy: Lazy<UserRatingPublishDao> = lazy {
    UserRatingDao_Impl(this)
  }

  override fun clearAllTables() {
    // Empties the only table this database declares.
    super.performClear(false, "UserRatingPublishDetail")
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database annotation. The first hash is the same value stored in
    // room_master_table when tables are created.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "257dd8720c69fde322e4a64311f8391f", "8df4992ac55ac774c04d4bc1993a1e75") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // id is the sole primary key and every column is NOT NULL, matching the column map built
        // in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserRatingPublishDetail` (`data` TEXT NOT NULL, `priority` INTEGER NOT NULL, `id` INTEGER NOT NULL, `user_responded` INTEGER NOT NULL, `user_responded_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with a fixed id keeps room_master_table at exactly one row, even if
        // this runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '257dd8720c69fde322e4a64311f8391f')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `UserRatingPublishDetail`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts invalidation tracking on each open, so change notifications work from the first
        // query onward.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Runs before any migration step. No FTS tables are declared here, so nothing relies on
        // its result.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo and compares it with what read() finds on disk. Any
      // difference in a column's type, nullability or key position, or in the foreign-key or index
      // sets, fails validation.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsUserRatingPublishDetail: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, SQL type, not-null flag, primary-key position, default value and
        // origin. A position of 0 means the column is not part of the key.
        _columnsUserRatingPublishDetail.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserRatingPublishDetail.put("priority", TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Position 1 makes id the first, and only, primary-key column.
        _columnsUserRatingPublishDetail.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserRatingPublishDetail.put("user_responded", TableInfo.Column("user_responded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserRatingPublishDetail.put("user_responded_timestamp", TableInfo.Column("user_responded_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserRatingPublishDetail: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserRatingPublishDetail: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserRatingPublishDetail: TableInfo = TableInfo("UserRatingPublishDetail", _columnsUserRatingPublishDetail, _foreignKeysUserRatingPublishDetail, _indicesUserRatingPublishDetail)
        val _existingUserRatingPublishDetail: TableInfo = read(connection, "UserRatingPublishDetail")
        // If validation fails, Room gets false plus a message listing the expected and the found
        // table info for comparison.
        if (!_infoUserRatingPublishDetail.equals(_existingUserRatingPublishDetail)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |UserRatingPublishDetail(com.obvivio.userrating.UserRatingEntity).
              | Expected:
              |""".trimMargin() + _infoUserRatingPublishDetail + """
              |
              | Found:
              |""".trimMargin() + _existingUserRatingPublishDetail)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // The maps are empty because there are no FTS shadow tables or views, so only
    // UserRatingPublishDetail is tracked.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserRatingPublishDetail")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The type converters a DAO needs come from the DAO implementation itself.
    _typeConvertersMap.put(UserRatingPublishDao::class, UserRatingDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs and no auto-migrations are declared, since the schema exists only at
    // version 1.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun userRatingDao(): UserRatingPublishDao = userRatingDaoLazy.value
}
