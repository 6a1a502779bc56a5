/*
 * Supplies Room with the concrete schema, migrations, validation, change tracking and DAO for
 * SnapDatabase. On a new file the delegate creates SnapDetectedImage and records the identity
 * hash. On an older file Room applies the step-by-step migrations from createAutoMigrations, and
 * onValidateSchema then compares the expected column layout with the one on disk. The invalidation
 * tracker watches SnapDetectedImage so observed queries refresh after writes, and the DAO is built
 * lazily once per database object.
 */
package com.obvivio.snap.data.offline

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
import app.snap.data.SnapDetectedImageMigration1To2
import app.snap.data.SnapDetectedImageMigration2To3
import app.snap.data.SnapDetectedImageMigration3To4
import app.snap.data.SnapDetectedImageMigration4To5
import app.snap.data.SnapDetectedImageMigration5To6
import app.snap.data.SnapDetectedImageMigration6To7
import app.snap.data.SnapDetectedImageMigration7To8

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ktlint"])
class SnapDatabase_Impl : SnapDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first reads of detectedImageDao still
   * share one DAO.
   */
  private val detectedImageDaoLazy: Lazy<DetectedImageDao> = lazy {
    createDetectedImageDao(this)
  }

  /**
   * Returns one migration per version step, in ascending order, covering 1 to 8. The spec map is
   * not consulted because no step declares a spec.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val migrations = mutableListOf<Migration>()
    migrations.add(SnapDetectedImageMigration1To2())
    migrations.add(SnapDetectedImageMigration2To3())
    migrations.add(SnapDetectedImageMigration3To4())
    migrations.add(SnapDetectedImageMigration4To5())
    migrations.add(SnapDetectedImageMigration5To6())
    migrations.add(SnapDetectedImageMigration6To7())
    migrations.add(SnapDetectedImageMigration7To8())
    return migrations
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version passed here matches SnapDatabase.VERSION, and the first hash string is the one
    // createAllTables writes into room_master_table.
    val _openDelegate = object : RoomOpenDelegate(8, "79d74bd802607dfd2dbeed47ce170ccb", "83a3eebda607027a78fc09e2731cea14") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // timestamp alone is the primary key, so two images with the same timestamp cannot
        // coexist. server_image_id has no default, and the DAO treats -1 in it as having no server
        // copy. Boolean flags are INTEGER columns that default to false.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SnapDetectedImage` (`timestamp` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `file_path` TEXT NOT NULL, `file_lat_lng` TEXT, `is_synced` INTEGER NOT NULL, `server_image_id` INTEGER NOT NULL, `uuid` TEXT, `confidence` REAL NOT NULL DEFAULT -1.0, `threshold_confidence` REAL NOT NULL DEFAULT -1.0, `ml_model_version` INTEGER NOT NULL DEFAULT 0, `is_uploading` INTEGER NOT NULL DEFAULT false, `uploading_timestamp` INTEGER NOT NULL DEFAULT -1, `ocr_enabled` INTEGER NOT NULL DEFAULT false, `ocr_threshold` INTEGER NOT NULL DEFAULT -1, `ocr_recognised_text` TEXT, `ocr_recognition_crashed` INTEGER NOT NULL DEFAULT false, `session_id` TEXT, `is_look_back` INTEGER NOT NULL DEFAULT false, `upload_retry` INTEGER NOT NULL DEFAULT false, `upload_status` INTEGER, `image_hash` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`timestamp`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row id 42 holds the identity hash that later opens read back and compare against this
        // delegate's.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '79d74bd802607dfd2dbeed47ce170ccb')")
      }

      // Drops only the data table; room_master_table stays.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `SnapDetectedImage`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Registers the invalidation tracker on this connection so Flow queries such as
      // observeAllImages are told of changes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes any FTS sync triggers before migrations run; this schema creates none.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Each Column entry gives the name, SQL type, not-null flag, primary key position and
      // default. timestamp at position 1 is therefore the only key column. The defaults here must
      // match what createAllTables and the migrations leave on disk.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsSnapDetectedImage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSnapDetectedImage.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("file_path", TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("file_lat_lng", TableInfo.Column("file_lat_lng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("server_image_id", TableInfo.Column("server_image_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("confidence", TableInfo.Column("confidence", "REAL", true, 0, "-1.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("threshold_confidence", TableInfo.Column("threshold_confidence", "REAL", true, 0, "-1.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("ml_model_version", TableInfo.Column("ml_model_version", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("is_uploading", TableInfo.Column("is_uploading", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("uploading_timestamp", TableInfo.Column("uploading_timestamp", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("ocr_enabled", TableInfo.Column("ocr_enabled", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("ocr_threshold", TableInfo.Column("ocr_threshold", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("ocr_recognised_text", TableInfo.Column("ocr_recognised_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("ocr_recognition_crashed", TableInfo.Column("ocr_recognition_crashed", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("session_id", TableInfo.Column("session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("is_look_back", TableInfo.Column("is_look_back", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("upload_retry", TableInfo.Column("upload_retry", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("upload_status", TableInfo.Column("upload_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapDetectedImage.put("image_hash", TableInfo.Column("image_hash", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSnapDetectedImage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSnapDetectedImage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSnapDetectedImage: TableInfo = TableInfo("SnapDetectedImage", _columnsSnapDetectedImage, _foreignKeysSnapDetectedImage, _indicesSnapDetectedImage)
        // Reads the table's actual columns, foreign keys and indices from the open connection.
        val _existingSnapDetectedImage: TableInfo = read(connection, "SnapDetectedImage")
        // Any mismatch, such as a missing column or a changed type, nullability or default, makes
        // the open fail with a message listing both layouts.
        if (!_infoSnapDetectedImage.equals(_existingSnapDetectedImage)) {
          return ValidationResult(false, """
              |SnapDetectedImage(com.obvivio.snap.data.model.DetectedImageEntity).
              | Expected:
              |""".trimMargin() + _infoSnapDetectedImage + """
              |
              | Found:
              |""".trimMargin() + _existingSnapDetectedImage)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No shadow or view tables exist, so only SnapDetectedImage is tracked.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "SnapDetectedImage")
  }

  public override fun clearAllTables() {
    // false tells the clear that no foreign keys need handling, which fits the empty foreign-key
    // set used in validation.
    super.performClear(false, "SnapDetectedImage")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps the DAO to the converter classes its implementation reports needing, so Room can check
    // that they are available.
    _typeConvertersMap.put(DetectedImageDao::class, DetectedImageDao_Impl.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty because none of the auto-migrations uses a spec.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  internal override val detectedImageDao: DetectedImageDao
    get() = detectedImageDaoLazy.value

  private companion object {
    public fun createDetectedImageDao(_db: SnapDatabase_Impl): DetectedImageDao_Impl = DetectedImageDao_Impl(_db)
  }
}
