/*
 * Implements the database declared in WorkoutSetActivityDatabase for the Room runtime. It creates
 * the two tables for a new file and checks, through the open delegate, that their columns and keys
 * still match what the entities expect. It also tells the invalidation tracker which tables to
 * watch and hands out the two DAOs. The same two table names must appear in createAllTables,
 * dropAllTables, onValidateSchema, the tracker and clearAllTables.
 */
package com.obvivio.basic.workoutset.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import dao.UserRatingDao
import dao.WorkoutSetActivityDao
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
internal class WorkoutSetActivityDatabase_Impl: WorkoutSetActivityDatabase() {
  /**
   * Each DAO is created on its first request and reused afterwards; it receives this database so
   * it can get connections through it.
   */
  private val workoutSetActivityDaoLazy: Lazy<WorkoutSetActivityDao> = lazy {
    WorkoutSetActivityLogDao_Impl(this)
  }

  private val userRatingPublishDaoLazy: Lazy<UserRatingDao> = lazy {
    UserRatingPublishDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 2 passed here must equal the annotation's version. The first hash is the one
    // createAllTables writes into room_master_table, and Room compares it with the hash stored in
    // an existing file when it opens.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "b765fcdb6643fddc7fa8fdfe0dadfa31", "7d972541c0adac329808518698491315") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The composite key makes each (workout_set_id, activity) pair unique, and the insert
        // adapter's INSERT OR REPLACE relies on this to overwrite an existing row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserWorkoutSetActivity` (`activity` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `workout_set_id` INTEGER NOT NULL, PRIMARY KEY(`workout_set_id`, `activity`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserRatingPublishDetail` (`data` TEXT NOT NULL, `priority` INTEGER NOT NULL, `id` INTEGER NOT NULL, `user_responded` INTEGER NOT NULL, `user_responded_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The single row of room_master_table records the schema hash; OR REPLACE keeps it a
        // single row if this runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b765fcdb6643fddc7fa8fdfe0dadfa31')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity tables are dropped; room_master_table stays.
        connection.execSQL("DROP TABLE IF EXISTS `UserWorkoutSetActivity`")
        connection.execSQL("DROP TABLE IF EXISTS `UserRatingPublishDetail`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so the tracker can watch the two tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any triggers Room uses to keep full-text tables in sync, before migrations
        // change the schema.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsUserWorkoutSetActivity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The fourth argument is the column's place in the primary key, or 0 for none:
        // workout_set_id is 1 and activity is 2, which matches PRIMARY KEY(`workout_set_id`,
        // `activity`). Every column is not null and has no default.
        _columnsUserWorkoutSetActivity.put("activity", TableInfo.Column("activity", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserWorkoutSetActivity.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserWorkoutSetActivity.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserWorkoutSetActivity.put("workout_set_id", TableInfo.Column("workout_set_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserWorkoutSetActivity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserWorkoutSetActivity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserWorkoutSetActivity: TableInfo = TableInfo("UserWorkoutSetActivity", _columnsUserWorkoutSetActivity, _foreignKeysUserWorkoutSetActivity, _indicesUserWorkoutSetActivity)
        // Reads the table as it exists in the file. If columns, keys, foreign keys or indices
        // differ, validation fails with a message showing both versions, and Room then refuses to
        // open the database.
        val _existingUserWorkoutSetActivity: TableInfo = read(connection, "UserWorkoutSetActivity")
        if (!_infoUserWorkoutSetActivity.equals(_existingUserWorkoutSetActivity)) {
          return ValidationResult(false, """
              |UserWorkoutSetActivity(com.obvivio.basic.workoutset.data.model.WorkoutSetUserActivityEntity).
              | Expected:
              |""".trimMargin() + _infoUserWorkoutSetActivity + """
              |
              | Found:
              |""".trimMargin() + _existingUserWorkoutSetActivity)
        }
        // The migration's CREATE TABLE must produce exactly these columns and this key, or a file
        // upgraded from version 1 fails this check. Columns are held in a map keyed by name, so
        // their order in the SQL does not matter.
        val _columnsUserRatingPublishDetail: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserRatingPublishDetail.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserRatingPublishDetail.put("priority", TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserRatingPublishDetail.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserRatingPublishDetail.put("user_responded", TableInfo.Column("user_responded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserRatingPublishDetail.put("user_responded_timestamp", TableInfo.Column("user_responded_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserRatingPublishDetail: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserRatingPublishDetail: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserRatingPublishDetail: TableInfo = TableInfo("UserRatingPublishDetail", _columnsUserRatingPublishDetail, _foreignKeysUserRatingPublishDetail, _indicesUserRatingPublishDetail)
        val _existingUserRatingPublishDetail: TableInfo = read(connection, "UserRatingPublishDetail")
        if (!_infoUserRatingPublishDetail.equals(_existingUserRatingPublishDetail)) {
          return ValidationResult(false, """
              |UserRatingPublishDetail(com.obvivio.userrating.UserRatingEntity).
              | Expected:
              |""".trimMargin() + _infoUserRatingPublishDetail + """
              |
              | Found:
              |""".trimMargin() + _existingUserRatingPublishDetail)
        }
        // Reached only when both tables match.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow tables or views, so only the two named tables are watched for changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserWorkoutSetActivity", "UserRatingPublishDetail")
  }

  public override fun clearAllTables() {
    // The false flag matches the empty foreign-key sets in onValidateSchema; both tables are
    // emptied but not dropped.
    super.performClear(false, "UserWorkoutSetActivity", "UserRatingPublishDetail")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // WorkoutSetActivityLogDao_Impl reports no converters, so its entry is an empty list.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(WorkoutSetActivityDao::class, WorkoutSetActivityLogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserRatingDao::class, UserRatingPublishDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Empty, since the only migration is the manual one the builder adds in
    // WorkoutSetActivityDatabase.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecsMap: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * After the first call, each getter returns the same DAO instance every time.
   */
  public override fun workoutSetActivityDao(): WorkoutSetActivityDao = workoutSetActivityDaoLazy.value

  public override fun userRatingPublishDao(): UserRatingDao = userRatingPublishDaoLazy.value
}
