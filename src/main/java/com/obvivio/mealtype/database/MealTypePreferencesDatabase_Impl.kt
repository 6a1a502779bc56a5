/*
 * Room implementation of MealTypePreferencesDatabase that creates, checks and tracks the single
 * UserMealPreferences table. Room calls createOpenDelegate when a connection opens. Its delegate
 * creates the tables on a new file, drops the FTS sync triggers before a migration, and compares
 * the live table with the expected columns after opening. The DAO is built lazily around this
 * database, and clearAllTables and the invalidation tracker both work on the same table name.
 */
package com.obvivio.mealtype.database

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

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class MealTypePreferencesDatabase_Impl : MealTypePreferencesDatabase() {
  /**
   * Built on first access and reused after that; Kotlin's default lazy lets only one thread run
   * the initializer.
   */
  private val _mealTypePrefDao: Lazy<MealTypePrefDao> = lazy {
    MealTypePrefDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash is the same value that createAllTables writes into room_master_table, and the
    // leading 2 matches the declared schema version.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "42b824ea5651fadd99903d50323086c0", "cb408f7ff9870208bee4dd260f6d2afa") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The column list and the three-column key are the same as the table that MIGRATION_1_2
        // builds, so new and migrated files end with one shape.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UserMealPreferences` (`date` INTEGER NOT NULL, `meal_type` TEXT NOT NULL, `meal_type_int` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `meal_time` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `calories_percent` REAL NOT NULL, `carbs_budget` REAL NOT NULL, `protein_budget` REAL NOT NULL, `fats_budget` REAL NOT NULL, `fibre_budget` REAL NOT NULL, `is_calorie_credit_back` INTEGER NOT NULL, PRIMARY KEY(`date`, `meal_type_int`, `is_calorie_credit_back`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '42b824ea5651fadd99903d50323086c0')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `UserMealPreferences`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking on each open, so observers of UserMealPreferences see later writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // The expected table is rebuilt from the entity on each check and compared field by field
      // with what the file holds.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsUserMealPreferences: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The fourth argument is the column's position in the primary key: date 1, meal_type_int
        // 2, is_calorie_credit_back 3, and 0 for every column outside the key.
        _columnsUserMealPreferences.put("date", TableInfo.Column("date", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMealPreferences.put("meal_type", TableInfo.Column("meal_type", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMealPreferences.put("meal_type_int", TableInfo.Column("meal_type_int",
            "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMealPreferences.put("display_name", TableInfo.Column("display_name", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMealPreferences.put("meal_time", TableInfo.Column("meal_time", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMealPreferences.put("calories", TableInfo.Column("calories", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMealPreferences.put("calories_percent", TableInfo.Column("calories_percent",
            "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMealPreferences.put("carbs_budget", TableInfo.Column("carbs_budget", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMealPreferences.put("protein_budget", TableInfo.Column("protein_budget", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMealPreferences.put("fats_budget", TableInfo.Column("fats_budget", "REAL", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMealPreferences.put("fibre_budget", TableInfo.Column("fibre_budget", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMealPreferences.put("is_calorie_credit_back",
            TableInfo.Column("is_calorie_credit_back", "INTEGER", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserMealPreferences: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserMealPreferences: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserMealPreferences: TableInfo = TableInfo("UserMealPreferences",
            _columnsUserMealPreferences, _foreignKeysUserMealPreferences, _indicesUserMealPreferences)
        // Reads the table's actual layout from SQLite through the open connection.
        val _existingUserMealPreferences: TableInfo = read(connection, "UserMealPreferences")
        // Any mismatch in a column's type, nullability or key position, or in the foreign keys or
        // indices, fails validation.
        if (!_infoUserMealPreferences.equals(_existingUserMealPreferences)) {
          // The message prints the expected table and the found table one after the other, so a
          // bad migration shows its exact difference.
          return RoomOpenDelegate.ValidationResult(false, """
              |UserMealPreferences(com.obvivio.mealtype.database.MealPreferenceEntity).
              | Expected:
              |""".trimMargin() + _infoUserMealPreferences + """
              |
              | Found:
              |""".trimMargin() + _existingUserMealPreferences)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow tables or views are registered, so only UserMealPreferences is observed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserMealPreferences")
  }

  public override fun clearAllTables() {
    // false tells Room that there are no foreign keys to handle while clearing, which matches the
    // empty foreign key set above.
    super.performClear(false, "UserMealPreferences")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO's converter list is returned here, so Room can check that the converters it needs
    // were supplied.
    _typeConvertersMap.put(MealTypePrefDao::class, MealTypePrefDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty because the database declares no auto-migrations, and all upgrades come from added
   * Migration objects.
   */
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

  /**
   * Every read of this property returns the one lazily built DAO.
   */
  public override val mealPreferencesDao: MealTypePrefDao
    get() = _mealTypePrefDao.value
}
