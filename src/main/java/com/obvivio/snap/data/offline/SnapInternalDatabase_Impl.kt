package com.obvivio.snap.`data`.offline

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.snap.`data`.SnapNoFoodDao
import kotlin.Lazy
import kotlin.reflect.KClass

/**
 * The schema below must agree with NoFoodImageEntity at version 5; any difference fails validation
 * on open.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class SnapInternalDatabase_Impl : SnapInternalDatabase() {
  private val _snapNoFoodDao: Lazy<SnapNoFoodDao> = lazy {
    SnapNoFoodDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5,
        "8a3e51c0d27f4b96a1c5e08f3d9b2c74", "8a3e51c0d27f4b96a1c5e08f3d9b2c74") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SnapNoFood` (`timestamp` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `file_path` TEXT NOT NULL, `confidence` REAL NOT NULL DEFAULT -1.0, `threshold_confidence` REAL NOT NULL DEFAULT -1.0, `ml_model_version` INTEGER NOT NULL DEFAULT 0, `ocr_enabled` INTEGER NOT NULL DEFAULT false, `ocr_threshold` INTEGER NOT NULL DEFAULT -1, `ocr_recognised_text` TEXT, `ocr_recognition_crashed` INTEGER NOT NULL DEFAULT false, `session_id` TEXT, `is_look_back` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`timestamp`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a3e51c0d27f4b96a1c5e08f3d9b2c74')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `SnapNoFood`")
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
        val _columns: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columns.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columns.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columns.put("file_path", TableInfo.Column("file_path", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columns.put("confidence", TableInfo.Column("confidence", "REAL", true, 0, "-1.0",
            TableInfo.CREATED_FROM_ENTITY))
        _columns.put("threshold_confidence", TableInfo.Column("threshold_confidence", "REAL", true, 0, "-1.0",
            TableInfo.CREATED_FROM_ENTITY))
        _columns.put("ml_model_version", TableInfo.Column("ml_model_version", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columns.put("ocr_enabled", TableInfo.Column("ocr_enabled", "INTEGER", true, 0, "false",
            TableInfo.CREATED_FROM_ENTITY))
        _columns.put("ocr_threshold", TableInfo.Column("ocr_threshold", "INTEGER", true, 0, "-1",
            TableInfo.CREATED_FROM_ENTITY))
        _columns.put("ocr_recognised_text", TableInfo.Column("ocr_recognised_text", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columns.put("ocr_recognition_crashed", TableInfo.Column("ocr_recognition_crashed", "INTEGER", true, 0, "false",
            TableInfo.CREATED_FROM_ENTITY))
        _columns.put("session_id", TableInfo.Column("session_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columns.put("is_look_back", TableInfo.Column("is_look_back", "INTEGER", true, 0, "false",
            TableInfo.CREATED_FROM_ENTITY))
        val _info: TableInfo = TableInfo("SnapNoFood", _columns, mutableSetOf(), mutableSetOf())
        val _existing: TableInfo = read(connection, "SnapNoFood")
        if (!_info.equals(_existing)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |SnapNoFood(app.food.api.NoFoodImageEntity).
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
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "SnapNoFood")
  }

  public override fun clearAllTables() {
    super.performClear(false, "SnapNoFood")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(SnapNoFoodDao::class, SnapNoFoodDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Only the 2 to 3 step of the declared auto-migrations is in the tree.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(SnapInternalDatabase_AutoMigration_2_3_Impl())
    return _autoMigrations
  }

  public override val internalDao: SnapNoFoodDao
    get() = _snapNoFoodDao.value
}
